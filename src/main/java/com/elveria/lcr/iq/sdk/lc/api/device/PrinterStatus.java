/*
 * Keeps one on/off flag per printer status, decoded from an integer reading, and notifies the
 * device's listeners each time a flag changes. It also paces polling. needUpdate becomes true once
 * the current interval has passed since the last reading. Each reading with ERROR_WARNING or
 * OFFLINE set widens that interval, and any other reading resets it. Disconnecting reports every
 * known flag as going to null and then marks all flags unknown again. After releaseResources no
 * listener is called and the map is empty.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_PRINTER_STATUS;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PrinterStatus {

	private static final Long MAX_UPDATE_INTERVAL = 10000L;
	private static final Long TIMER_MULTIPLY_IN_ERROR = 2L;
	private final Long MIN_UPDATE_INTERVAL = 1000L;
	private Long lastUpdated = 0L;
	private Long updateInterval = MIN_UPDATE_INTERVAL;
	private LCR_PRINTER_STATUS newState = null;
	/**
	 * Holds one entry per status, where null means unknown. Because of that, the first reading
	 * after construction or disconnect notifies every flag with an old value of null.
	 */
	private final Map<LCR_PRINTER_STATUS, Boolean> valueMap = new HashMap<>();
	private Device device;
	private Boolean allowNotifyListeners = true;

	public PrinterStatus(Device device) {
		this.device = device;

		for (LCR_PRINTER_STATUS status : LCR_PRINTER_STATUS.values()) {
			valueMap.put(status, null);
		}
	}

	void releaseResources() {
		allowNotifyListeners = false;
		valueMap.clear();
	}

	void doDisconnectProcess() {
		resetAndNotifyAllValues();
	}

	void doConnectProcess() {
	}

	private void resetAndNotifyAllValues() {
		Iterator<Entry<LCR_PRINTER_STATUS, Boolean>> iterator = valueMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<LCR_PRINTER_STATUS, Boolean> next = iterator.next();
			if (next.getValue() != null) {
				notifyListeners(next.getKey(), null, next.getValue());
			}
		}

		valueMap.clear();
		for (LCR_PRINTER_STATUS status : LCR_PRINTER_STATUS.values()) {
			valueMap.put(status, null);
		}
	}

	public void setValuesFromLCRData(Integer printerStatusValue) {
		// The timestamp is taken even for a null reading, so a null reading still defers the next
		// needUpdate by a full interval.
		lastUpdated = System.currentTimeMillis();
		if (printerStatusValue != null) {
			for (LCR_PRINTER_STATUS status : LCR_PRINTER_STATUS.values()) {
				// A flag is set when any of its bits is present in the reading, IDLE when none is.
				Boolean newValue = status == LCR_PRINTER_STATUS.IDLE ? printerStatusValue == 0 : (printerStatusValue & status.getValue().intValue()) > 0;
				Boolean oldValue = valueMap.get(status);

				// newValue is never null, so a null old value always counts as a change.
				if (!newValue.equals(oldValue)) {
					valueMap.put(status, newValue);
					notifyListeners(status, newValue, oldValue);
				}
			}

			// Example: starting at 1000 ms, successive error readings give 3000, 5000, 7000, 9000
			// and then 10000 ms, which stays capped; one reading without either flag returns it to
			// 1000.
			if (valueMap.get(LCR_PRINTER_STATUS.ERROR_WARNING) || valueMap.get(LCR_PRINTER_STATUS.OFFLINE)) {
				addUpdateIntervalOnError();
			} else {
				resetUpdateInterval();
			}
		}
	}

	public LCR_PRINTER_STATUS getPrinterState() {
		return newState;
	}

	private void notifyListeners(LCR_PRINTER_STATUS status, Boolean newState, Boolean oldState) {
		if (device != null && allowNotifyListeners && device.getDeviceListener() != null) {
			for (SdkDeviceListenerToService listener : device.getDeviceListener()) {
				listener.onPrinterStateChanged(device, status, newState, oldState);
			}
		}
	}

	public Boolean needUpdate() {
		Boolean result = false;
		// True only when strictly more than updateInterval milliseconds have passed, so right
		// after construction (lastUpdated 0) it is true.
		if ((System.currentTimeMillis() - lastUpdated) > updateInterval) {
			result = true;
		} else {
			result = false;
		}
		return result;

	}

	private void resetUpdateInterval() {
		updateInterval = MIN_UPDATE_INTERVAL;
	}

	/**
	 * Adds 2 x 1000 ms per call and clamps the result to MAX_UPDATE_INTERVAL.
	 */
	private void addUpdateIntervalOnError() {
		updateInterval += TIMER_MULTIPLY_IN_ERROR * MIN_UPDATE_INTERVAL;
		if (updateInterval > MAX_UPDATE_INTERVAL) {
			updateInterval = MAX_UPDATE_INTERVAL;
		}
	}
}
