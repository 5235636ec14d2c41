/*
 * Lists status and error conditions of a delivery, each with a numeric code, a short label and a
 * sentence. They range from ROM checksum and temperature faults through stop reasons, pending
 * tickets and active-flow or preset states. getItems wraps any entry in an LcrFieldListItem. The
 * codes are not contiguous: 0 through 25 are used in order, then 28 and 30, so for the last two
 * entries the code is not the ordinal. END_OF_LIST is described as an end marker rather than a
 * condition.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_16 implements ListInterface {
    /**
     * Codes 0 through 25 follow declaration order, so for these entries the value equals
     * ordinal(); ROM_CHECKSUM is 0.
     */
    ROM_CHECKSUM            (0, "ROM CHECKSUM",             "The checksum on the program ROM space has failed", null,null),
    TEMPERATURE             (1, "TEMPERATURE",              "An error occurred while reading the temperature",  null,null),
    /**
     * Short labels mix spaces and underscores, as with VCF_TYPE against PRESET STOP, so a lookup
     * by short text has to use the exact string.
     */
    VCF_TYPE                (2, "VCF_TYPE",                 "An invalid volume compensation type was detected", null, null),
    VCF_PARAMETER           (3, "VCF_PARAMETER",            "An invalid volume compensation parameter was detected", null, null),
    VCF_DOMAIN              (4, "VCF_DOMAIN",               "One of the volume compensation parameters was out of range", null, null),
    METER_CALIBRATION       (5, "METER_CALIBRATION",        "A meter calibration error occurred", null, null),
    PULSER                  (6, "PULSER",                   "The current delivery was ended due to a pulser failure",   null,null),
    PRESET_STOP             (7, "PRESET STOP",              "The current delivery was ended due to the preset value being reached",   null,null),
    NO_FLOW_STOP            (8, "NO FLOW STOP",             "The current delivery was ended due to a no-flow timeout condition", null,null),
    STOP_REQUESTED          (9, "STOP REQUESTED",           "A request has been issued to stop (pause) the current delivery", null,null),
    DELIVERY_END_REQUEST    (10, "DELIVERY END REQUEST",    "A request has been issued to end the current delivery", null, null),
    POWER_FAIL              (11, "POWER FAIL",              "A power fail condition was detected", null, null),
    PRESET                  (12, "PRESET",                  "The current delivery is a preset delivery", null, null),
    NO_TERMINAL             (13, "NO TERMINAL",             "The terminal connected to the LCR when the delivery was started has been disconnected", null, null),
    /**
     * The long text refers to field number 37 being set to 0. This enum holds that condition only
     * as text and checks nothing.
     */
    PRINTER_NOT_READY       (14, "PRINTER NOT READY",       "Field #37 is set to 0 and the printer attached to the RS-232 printer port is not ready", null, null),
    DATA_ACCESS_ERROR       (15, "DATA ACCESS ERROR",       "An error occurred while accessing one of the data fields during a delivery", null, null),
    /**
     * The long text states that no new delivery can start until this flag is cleared.
     */
    DELIVERY_TICKET_PENDING (16, "DELIVERY TICKET PENDING", "A delivery ticket is pending. A new delivery cannot be started until this flag is cleared", null, null),
    SHIFT_TICKET_PENDING    (17, "SHIFT TICKET PENDING",    "A shift ticket is pending", null, null),
    FLOW_ACTIVE             (18, "FLOW_ACTIVE",             "The product being delivered is flowing through the meter", null,null),
    DELIVERY_ACTIVE         (19, "DELIVERY_ACTIVE",         "A delivery is currently in progress", null, null),
    GROSS_PRESET_ACTIVE     (20, "GROSS PRESET ACTIVE",     "A gross preset delivery is active", null, null),
    NET_PRESET_ACTIVE       (21, "NET PRESET ACTIVE",       "A net preset delivery is active", null, null),
    GROSS_PRESET_STOP       (22, "GROSS PRESET STOP",       "A gross preset delivery has stopped", null, null),
    NET_PRESET_STOP         (23, "NET PRESET STOP",         "A net preset delivery has stopped", null, null),
    TVC_ACTIVE              (24, "TVC ACTIVE",              "Temperature volume compensation is active on the current delivery", null, null),
    S1_CLOSE                (25, "S1 CLOSE",                "Solenoid 1 has been closed and the delivery is continuing in dwell mode", null, null),
    /**
     * INIT_WARNING jumps to code 28 while its ordinal is 26, and codes 26 and 27 have no entry.
     * From here on, indexing values() with an incoming code would give the wrong constant.
     */
    INIT_WARNING            (28, "INIT WARNING",            "A warning condition was detected during the initialization of a delivery", null, null),
    /**
     * END_OF_LIST has code 30 and ordinal 27. Code 29 has no entry, and a code above 30 matches
     * nothing in this list.
     */
    END_OF_LIST             (30, "END_OF_LIST",             "End of list marker", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * The second argument is the short label and the third the sentence. No entry sets a format
     * string or extra value.
     */
    LCR_LIST_16(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    public LcrFieldListItem getItems(){
        return new LcrFieldListItem(value,
                unitShortText, unitLongText,
                formatString, extraValue);
    }
}
