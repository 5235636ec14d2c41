/*
 * Decodes a security-level reading into two values. Bit 0x80 gives the delivery-active flag, and
 * the low four bits select the LCR_SECURITY_LEVEL whose value equals them. Each change is sent to
 * the device's listeners before the field is overwritten, so the callback receives the old value
 * explicitly. A level change raises userFieldListUpdateRequired; other code reads that flag and
 * clears it with resetUserFieldListUpdateRequired. needUpdate paces polling at 300 ms.
 * Disconnecting reports both values as null and clears them.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_ACCESS_MODE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SECURITY_LEVEL;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

class SecurityLevel {
	private final Long MIN_UPDATE_INTERVAL = 300L;
	private LCR_SECURITY_LEVEL securityLevel = null;
	private final Integer STATE_MASK = 0xF;
	private final Integer DELIVERY_ACTIVE_BIT = 0x80;
	private Boolean deliveryActive = null;
	/**
	 * Set at construction, so needUpdate stays false for the first 300 ms even before any reading.
	 */
	private Long lastUpdated;
	private Boolean allowNotifyListeners = true;
	private Device device;
	private Boolean userFieldListUpdateRequired = false;

	SecurityLevel(Device device) {
		this.device = device;
		lastUpdated = System.currentTimeMillis();
	}

	void releaseResources() {
		allowNotifyListeners = false;
	}

	void doDisconnectProcess() {
		resetAndNotifyAllValues();
	}

	void doConnectProcess() {
	}

	private void resetAndNotifyAllValues() {
		if (deliveryActive != null) {
			notifyDeliveryStateListener(null);
			deliveryActive = null;
		}

		if (securityLevel != null) {
			notifySecurityLevelListeners(null, securityLevel);
			securityLevel = null;
		}
	}

	void setValuesFromLCRData(Integer securityLevelValue) {
		lastUpdated = System.currentTimeMillis();
		// A null reading only refreshes the timestamp; stored values and listeners are untouched.
		if (securityLevelValue == null) {
			return;
		}

		boolean deliveryState = (securityLevelValue & DELIVERY_ACTIVE_BIT) > 0;
		setDeliveryActiveState(deliveryState);

		// Example: 0x83 gives delivery active (0x80 set) and state 3, which selects the constant
		// whose value is 3. If no constant matches, the stored level stays unchanged and nothing
		// is notified.
		Integer securityLevelState = securityLevelValue & STATE_MASK;

		LCR_SECURITY_LEVEL[] allStates = LCR_SECURITY_LEVEL.values();
		for (LCR_SECURITY_LEVEL state : allStates) {
			if (securityLevelState.equals(state.value)) {
				setSecurityLevel(state);
				break;
			}
		}
	}

	private void setSecurityLevel(LCR_SECURITY_LEVEL securityLevel) {
		// The stored level starts as null, so the first decoded level is always reported with a
		// null old value.
		if (getSecurityLevel() != securityLevel) {
			notifySecurityLevelListeners(securityLevel, getSecurityLevel());
			this.securityLevel = securityLevel;

			onSecurityLevelStateChanged();
		}
	}

	private void onSecurityLevelStateChanged() {
		setUserFieldListUpdateRequired();
	}

	private void setDeliveryActiveState(Boolean deliveryStateActive) {
		// deliveryState arrives autoboxed from a primitive boolean, which yields the shared
		// TRUE/FALSE instances, so the reference comparison acts as a value comparison. The
		// initial null always differs.
		if (getDeliveryActiveState() != deliveryStateActive) {
			notifyDeliveryStateListener(deliveryStateActive);
			this.deliveryActive = deliveryStateActive;
		}
	}

	public Boolean getDeliveryActiveState() {
		return deliveryActive;
	}

	private void notifySecurityLevelListeners(LCR_SECURITY_LEVEL newState, LCR_SECURITY_LEVEL oldState) {
		if (device != null && allowNotifyListeners && device.getDeviceListener() != null) {
			for (SdkDeviceListenerToService listener : device.getDeviceListener()) {
				listener.onSecurityLevelChanged(device, newState, oldState);
			}
		}
	}

	private void notifyDeliveryStateListener(Boolean deliveryState) {
		if (device != null && allowNotifyListeners && device.getDeviceListener() != null) {
			for (SdkDeviceListenerToService listener : device.getDeviceListener()) {
				listener.onDeliveryActiveStateChanged(device, deliveryState);
			}
		}
	}

	private void setUserFieldListUpdateRequired() {
		userFieldListUpdateRequired = true;
	}

	void resetUserFieldListUpdateRequired() {
		userFieldListUpdateRequired = false;
	}

	/**
	 * Raises the same flag that a level change raises.
	 */
	void applyUserFieldListUpdate() {
		userFieldListUpdateRequired = true;
	}

	Boolean getUserFieldListUpdateRequired() {
		return userFieldListUpdateRequired;
	}

	public Boolean needUpdate() {
		Boolean result = false;
		if ((System.currentTimeMillis() - lastUpdated) > MIN_UPDATE_INTERVAL) {
			result = true;
		}
		return result;
	}

	LCR_SECURITY_LEVEL getSecurityLevel() {
		return securityLevel;
	}

	/**
	 * Requires a level to have been decoded already. Levels whose value is at or above
	 * UNLOCKED_LEVEL get SETUP mode, and all others get USER.
	 */
	FIELD_ACCESS_MODE getUserFieldListAccessMode() {
		if (getSecurityLevel().value.intValue() >= LCR_SECURITY_LEVEL.UNLOCKED_LEVEL.value.intValue()) {
			return FIELD_ACCESS_MODE.SETUP;
		} else {
			return FIELD_ACCESS_MODE.USER;
		}
	}
}
