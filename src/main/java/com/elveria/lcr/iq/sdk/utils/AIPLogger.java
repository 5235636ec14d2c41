/*
 * Writes SDK messages to one shared java.util.logging logger. Messages are formatted only for
 * loggable levels, and only when arguments are given.
 */
package com.elveria.lcr.iq.sdk.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SDK log, with String.format messages.
 */
public class AIPLogger {
    private static final Logger LOG = Logger.getLogger("LcrSdk");

    public void e(String format, Object... args) { log(Level.SEVERE, format, args); }

    public void log(Level level, String format, Object... args) {
        if (LOG.isLoggable(level)) LOG.log(level, args.length == 0 ? format : String.format(format, args));
    }
}
