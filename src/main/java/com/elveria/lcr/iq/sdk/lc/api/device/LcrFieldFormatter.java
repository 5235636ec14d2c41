/*
 * Formats a field's raw numeric string for display: the value is divided by a divisor and printed
 * with a number pattern, both taken from the selected list item of device field 39. The divisor
 * and pattern are cached in an inner settings holder. They are reloaded on the next format call
 * when needUpdate is set by setUpdateFlag or by a formatting failure, or while either is still
 * unset.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LIST_ITEM_TYPES;
import com.elveria.lcr.iq.sdk.utils.AIPLogger;

import java.security.InvalidParameterException;
import java.text.DecimalFormat;

//Helper class for formatting field values.
class LcrFieldFormatter {
    private static final AIPLogger logger = new AIPLogger();

    //Number of the volume decimal places field.
    private final Integer LCR_VOLUME_DECIMAL_FIELD_NUMBER = 39;

    private Device device;

    private DecimalFormat decimalFormat = new DecimalFormat();

    //Set of data, needed to make correct number formatting.
    private DecimalFormatSettings decimalFormatSettings = new DecimalFormatSettings();

    LcrFieldFormatter(Device device) {
        this.device = device;
    }

    //Divides the raw value by the extra value of the selected item of the
    //volume decimal field (field 39) and formats it with that item's format string.
    String formatVolumeDecimal(LcrField field, String value) {
        if (field != null && value != null) {
            if (decimalFormatSettings.needUpdate
                    || decimalFormatSettings.divideNumber == null
                    || decimalFormatSettings.formatPattern == null) {
                decimalFormatSettings.updateSettings();
            }
            try {
                // Example: value "1234" with divisor 100 and pattern "0.00" gives "12.34". A null
                // divisor or a non-numeric value throws here.
                return decimalFormat.format(Float.valueOf(value) / decimalFormatSettings.divideNumber);
            } catch (InvalidParameterException | NumberFormatException | NullPointerException e) {
                logger.e("Field decimal formatting error : %s", e.getLocalizedMessage());
                // Marks the settings stale so the next call rereads field 39, then returns the
                // literal "Error".
                decimalFormatSettings.needUpdate = true;
                return "Error";
            }
        }
        return null;
    }

    private void updateFormatParameter() {
        decimalFormatSettings.updateSettings();
    }

    public void setUpdateFlag(Boolean updateFlat) {
        // A null or false argument leaves the flag as it is. Nothing is read from the device here;
        // the reload happens on the next format call.
        if (updateFlat != null && updateFlat) {
            decimalFormatSettings.needUpdate = true;
        }
    }

    //Not implemented; always returns null.
    String formatListField(LcrField field, String value) {
        return null;

    }

    /**
     * needUpdate starts true, so the first format call loads the settings.
     */
    private class DecimalFormatSettings {
        Boolean needUpdate = true;
        String formatPattern = null;
        Float divideNumber = null;

        void updateSettings() {
            LcrField volumeDecimalField = device.fields.getField(LCR_VOLUME_DECIMAL_FIELD_NUMBER);
            // With these defaults (divisor 1, pattern "###"), the value is printed as a whole
            // number without scaling.
            Float localDivideNum = 1.0f;
            String localFormatPattern = "###";
            if (volumeDecimalField != null && volumeDecimalField.getListValue(LIST_ITEM_TYPES.EXTRA_VALUE) != null) {
                try {
                    // The extra value arrives as text from getListValue; if parsing fails, the
                    // divisor stays 1.
                    localDivideNum = Float.valueOf(volumeDecimalField.getListValue(LIST_ITEM_TYPES.EXTRA_VALUE));
                } catch (NumberFormatException | NullPointerException e) {
                    logger.e(e.getLocalizedMessage());
                }
                if (localDivideNum == null) localDivideNum = 1.0f;

                localFormatPattern = volumeDecimalField.getListValue(LIST_ITEM_TYPES.FORMAT_STRING);
                if (localFormatPattern == null) localFormatPattern = "###";
            } else {
                logger.e("Error initialize volume decimal settings");
            }
            try {
                // An invalid pattern throws IllegalArgumentException, and the formatter falls back
                // to "###". formatPattern still stores the item's string, which
                // formatVolumeDecimal only checks for null.
                decimalFormat.applyPattern(localFormatPattern);
            } catch (IllegalArgumentException e) {
                logger.e("Invalid format argument in LIST14");
                decimalFormat.applyPattern("###");
            }
            //settings stay as they are until an update is requested again.
            needUpdate = false;
            formatPattern = localFormatPattern;
            divideNumber = localDivideNum;
        }
    }
}
