/*
 * Decodes the switch position from the low three bits of a reading and notifies the device's
 * listeners when it differs from the last reported position. newState is the latest decoded
 * constant; oldState is the last one passed to listeners. Disconnecting reports a change to null
 * only if something was reported before, and then forgets both.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SWITCH_STATE;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

public class SwitchState {

	private LCR_SWITCH_STATE newState = null;
	private LCR_SWITCH_STATE oldState = null;
    private final Integer STATE_MASK = 0x7;
	private final Device device;

    public SwitchState(Device device) {
		this.device = device;
	}

    void doConnectProcess() {
	}

	void doDisconnectProcess() {
		resetAndNotifyAllValues();
	}

	private void resetAndNotifyAllValues() {
		if (oldState != null) {
			notifyListeners(null, oldState);
			newState = null;
            oldState = null;
		}
    }

    public void setValuesFromLCRData(Integer lcrSwitchState) {
        if (lcrSwitchState != null) {
            // Example: 0x0D & 0x7 = 5, which selects the constant whose value is 5. If no constant
            // matches, newState keeps its previous value, so no notification follows.
            Integer switchStatePart = lcrSwitchState & STATE_MASK;
            for (LCR_SWITCH_STATE value : LCR_SWITCH_STATE.values()) {
                if (value.value.equals(switchStatePart)) {
					this.newState = value;
				    break;
                }
            }
			// The new position is reported first and only then becomes oldState, so the same
			// position is never reported twice in a row.
			if (newState != null && !newState.equals(oldState)) {
                notifyListeners(newState, oldState);
				oldState = newState;
            }
		}
    }

	public LCR_SWITCH_STATE getSwitchState() {
		return newState;
	}

    private void notifyListeners(LCR_SWITCH_STATE newState, LCR_SWITCH_STATE oldState) {
        if (device.getDeviceListener() != null) {
            for (SdkDeviceListenerToService listener : device.getDeviceListener()) {
                listener.onSwitchStateChanged(device, newState, oldState);
            }
    	}
	}

}
