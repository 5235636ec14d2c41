/*
 * Builds the list of FieldItem objects offered to SDK users from
 * device.fields.getAllSupportedFields(). Each item copies the field's id, name, limits, type,
 * security level and list items. Connecting rebuilds the list and pushes it to
 * device.fields.notifyFieldInfoListeners; disconnecting empties it and pushes the empty list.
 * Lookups by id answer false while the list is empty or a rebuild is running. While
 * SET_USER_FIELD_ACCESS is false, every non-null supported field is listed with read and write
 * permission, and updateUserFieldListBySecurityLevel does nothing.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.ListItem;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_ACCESS_MODE;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_SECURITY_LEVELS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SECURITY_LEVEL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UserFields {

	/**
	 * Gates per-field permission computation and, through ALLOW_SECURITY_LEVEL_UPDATE, rebuilds
	 * triggered by security-level changes.
	 */
	private final Boolean SET_USER_FIELD_ACCESS = false;
	private final Boolean ALLOW_SECURITY_LEVEL_UPDATE = SET_USER_FIELD_ACCESS;
	private final List<FieldItem> userFields = new ArrayList<>();
	/**
	 * Set while setUserFieldList runs. A second call made during that time returns at once, and
	 * permission and existence queries answer false.
	 */
	private Boolean userFieldsListUpdateProcessOn = false;
	private final Device device;

	public UserFields(Device device) {
		this.device = device;
	}

	void doConnectProcess() {
		updateUserFieldList();
	}

	void doDisconnectProcess() {
		userFields.clear();
		notifyUserFieldListeners();
	}

	void releaseAllResources() {
		userFields.clear();
	}

	/**
	 * Linear search by id that returns null when absent. Unlike the permission queries, it ignores
	 * the rebuild flag.
	 */
	FieldItem getFieldItem(Integer fieldNumber) {
		Iterator<FieldItem> iterator = userFields.iterator();
		while (iterator.hasNext()) {
			FieldItem next = iterator.next();
			if (next.getId().equals(fieldNumber)) {
				return next;
			}
		}
		return null;
	}

	List<FieldItem> getUserFieldList() {
		// A new list, so callers adding or removing entries leave the stored list intact; the
		// FieldItem objects themselves are shared.
		return new ArrayList<>(userFields);
	}

	private void updateUserFieldList() {
		setUserFieldList();
		notifyUserFieldListeners();
	}

	void updateUserFieldListBySecurityLevel() {
		if (ALLOW_SECURITY_LEVEL_UPDATE) {
			updateUserFieldList();
		}
	}

	/**
	 * Answers false when the list is empty, being rebuilt, or lacks the id; otherwise it returns
	 * the stored item's permission.
	 */
	Boolean getWritePermission(FieldItem field) {
		Boolean writePermission = false;

		if (!userFields.isEmpty() && !getUserFieldsListUpdateProcessActiveState()) {
			for (FieldItem userField : userFields) {
				if (userField.getId().equals(field.getId())) {
					writePermission = userField.getWritePermission();
					break;
				}
			}
		}

		return writePermission;
	}

	Boolean isUserFieldExistInList(FieldItem field) {
		Boolean exist = false;

		if (!userFields.isEmpty() && !getUserFieldsListUpdateProcessActiveState()) {
			for (FieldItem userField : userFields) {
				if (userField.getId().equals(field.getId())) {
					exist = true;
					break;
				}
			}
		}

		return exist;
	}

	/**
	 * Write is allowed when the device level's value is at least that of the level the field
	 * requires. For example, a PAUSE_LEVEL field is editable at pause level or any higher-valued
	 * level. This needs the device level to be decoded, and a field with no level gets false.
	 */
	private Boolean compareFieldAndDeviceSecurityLevelsForWritePermission(LcrField field) {
		FIELD_SECURITY_LEVELS fieldSecurityLevel = field.getFieldSecurityLevel();
		if (fieldSecurityLevel == null) {
			return false;
		}
		boolean writePermission = false;
		switch (field.getFieldSecurityLevel()) {
			case NEVER_EDITABLE:
				writePermission = false;
				break;
			case ALWAYS_EDITABLE:
				writePermission = true;
				break;
			case PAUSE_LEVEL:
				writePermission = device.securityLevel.getSecurityLevel().value.intValue() >= LCR_SECURITY_LEVEL.PAUSE_LEVEL.value.intValue();
				break;
			case DELIVERY_LEVEL:
				writePermission = device.securityLevel.getSecurityLevel().value.intValue() >= LCR_SECURITY_LEVEL.DELIVERY_LEVEL.value.intValue();
				break;
			case UNLOCKED_LEVEL:
				writePermission = device.securityLevel.getSecurityLevel().value.intValue() >= LCR_SECURITY_LEVEL.UNLOCKED_LEVEL.value.intValue();
				break;
			case WM_LEVEL:
				writePermission = device.securityLevel.getSecurityLevel().value.intValue() >= LCR_SECURITY_LEVEL.WM_LEVEL.value.intValue();
				break;
			case FACTORY_LEVEL:
				writePermission = device.securityLevel.getSecurityLevel().value.intValue() >= LCR_SECURITY_LEVEL.FACTORY_LEVEL.value.intValue();
				break;
			default:
				writePermission = false;
				break;
		}

		return writePermission;
	}

	private FIELD_ACCESS_MODE checkFieldAccessMode() {
		return device.securityLevel.getUserFieldListAccessMode();
	}

	/**
	 * A field counts as visible when its type is known and is not UNSUPPORTED.
	 */
	private Boolean setFieldVisibilityByFieldType(LcrField field) {
		return ((field != null) && (field.getFieldType().getType() != null) && (!field.getFieldType().getType().equals(FIELD_TYPES.UNSUPPORTED)));
	}

	private void setUserFieldList() {
		if (getUserFieldsListUpdateProcessActiveState()) {
			return;
		}

		setUserFieldsListUpdateProcess(true);
		userFields.clear();

		// Iterates over a copy of the supported-field collection rather than the collection
		// itself.
		List<LcrField> fieldList = new ArrayList<>(device.fields.getAllSupportedFields());
		for (LcrField field : fieldList) {
			Boolean writePermission = true;
			Boolean readPermission = true;
			if (SET_USER_FIELD_ACCESS) {
				if (!setFieldVisibilityByFieldType(field)) {
					readPermission = false;
					writePermission = false;
				} else {

					writePermission = compareFieldAndDeviceSecurityLevelsForWritePermission(field);
					Boolean fieldVisibilityByManualCheck = true;
                    // The access mode can only withdraw the write permission computed from
                    // security levels, never grant it. Read comes straight from the SDK or setup
                    // flag of the matching mode.
                    switch (checkFieldAccessMode()) {
						case USER:
							if (!field.getSdkAllowWrite()) {
								writePermission = false;
							}
							readPermission = field.getSdkAllowRead();
							break;
						case SETUP:
							if (!field.getSetupAllowWrite()) {
								writePermission = false;
							}
                            readPermission = field.getSetupAllowRead();
						break;
					default:
                        writePermission = false;
                        readPermission = true;
                        break;
                }
            }
			}

            // Fields with neither read nor write permission are left out of the list entirely.
            if ((field != null) && (readPermission || writePermission)) {
				FieldItem item = new FieldItem(field.getNumber(), field.getFieldName(), writePermission, readPermission,
						field.getMinValue(), field.getMaxValue(), field.getFieldType().getType(), field.getFieldSecurityLevel());
				List<ListItem> listItemList = new ArrayList<>();

                if (field.getListItems() != null) {
					for (LcrFieldListItem listItem : field.getListItems()) {
						listItemList.add(new ListItem(listItem.getId(), listItem.getShortText(), listItem.getLongText(),
								listItem.getFormatString(), listItem.getExtraValue()));
					}
				}
				item.setListItems(listItemList);
				userFields.add(item);
			}
		}

		setUserFieldsListUpdateProcess(false);
	}

	private Boolean getUserFieldsListUpdateProcessActiveState() {
		return userFieldsListUpdateProcessOn;
	}

	private void setUserFieldsListUpdateProcess(Boolean state) {
		userFieldsListUpdateProcessOn = state;
	}

	private void notifyUserFieldListeners() {
		// Passes the stored list itself, not a copy.
		device.fields.notifyFieldInfoListeners(userFields);
	}
}
