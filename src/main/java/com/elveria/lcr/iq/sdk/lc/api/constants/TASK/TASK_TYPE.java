/*
 * Task kinds: none, subscribing to the fuel process or to a field, or publishing a field.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.TASK;

public enum TASK_TYPE {
    NONE,
    SUBSCRIBE_FUEL_PROCESS,
    SUBSCRIBE_FIELD,
    PUBLISH_FIELD,
}
