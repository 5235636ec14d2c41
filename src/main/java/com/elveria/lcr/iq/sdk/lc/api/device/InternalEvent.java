package com.elveria.lcr.iq.sdk.lc.api.device;

import java.util.logging.Level;

/**
 * Kinds of the per-device events: their status (the log level) and who caused the exchange.
 */
public final class InternalEvent {
    private InternalEvent() {}

    public enum EVENT_STATUS {
        DEBUG(Level.FINE),
        INFO(Level.INFO),
        WARN(Level.WARNING),
        ERROR(Level.SEVERE);

        final Level level;
        EVENT_STATUS(Level level) { this.level = level; }
    }

    public enum EVENT_TYPES {
        USER_REQUEST,
        SDK_REQUEST,
        USER_COMMAND
    }
}
