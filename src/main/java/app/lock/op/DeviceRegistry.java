/*
 * Holds two lazily created singletons: a store of devices keyed by UUID and a matcher that tells
 * whether a device belongs to the current account or user. The store takes DeviceIntf objects as
 * they are and converts anything else through a JSON round-trip into one of two Device types. The
 * matcher compares Device by aid against ApiPaths.account and cyrato Device by a userId set on it.
 */
package app.lock.op;

import android.text.TextUtils;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.fenletix.Device;

import app.lock.remote.ApiPaths;

import java.util.HashMap;
import java.util.Map;

import rose.android.jlib.kit.data.JACKSON;

public final class DeviceRegistry {

    private static DeviceOwnerMatcher ownerMatcher;

    /**
     * Created on the first call; later calls return that same instance.
     */
    public static DeviceOwnerMatcher getOwnerMatcher() {
        if (ownerMatcher == null) {
            ownerMatcher = new DeviceOwnerMatcher();
        }
        return ownerMatcher;
    }

    private static DeviceStore deviceStore;

    public static DeviceStore getDeviceStore() {
        if (deviceStore == null) {
            deviceStore = new DeviceStore();
        }
        return deviceStore;
    }

    public static final class DeviceStore {

        /**
         * Keyed by UUID, so a later device with the same UUID replaces the earlier one.
         */
        private final Map<String, DeviceIntf> devices = new HashMap<>();

        public DeviceIntf getDevice(String uuid) {
            return devices.get(uuid);
        }

        /**
         * Other objects, such as a map parsed from JSON, are written to JSON and read back as
         * Device; a null result stores nothing.
         */
        public void putDevice(Object deviceObj) {
            DeviceIntf device = null;
            if (deviceObj instanceof DeviceIntf) {
                device = (DeviceIntf) deviceObj;
            } else {
                device = JACKSON.parseObject(JACKSON.toString(deviceObj), Device.class);
            }
            if (device != null) {
                devices.put(device.getUuid(), device);
            }
        }

        /**
         * Works like putDevice, except that conversion targets the cyrato Device type.
         */
        public void putCyratoDevice(Object deviceObj) {
            DeviceIntf device = null;
            if (deviceObj instanceof DeviceIntf) {
                device = (DeviceIntf) deviceObj;
            } else {
                device = JACKSON.parseObject(JACKSON.toString(deviceObj),
                        com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device.class);
            }
            if (device != null) {
                devices.put(device.getUuid(), device);
            }
        }
    }

    public static final class DeviceOwnerMatcher {

        /**
         * Read only for cyrato devices; it stays null until setUserId is called.
         */
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Device matches by aid and cyrato Device by the userId set here. TextUtils.equals
         * counts two nulls as equal. Any other type, or null, never matches.
         */
        public boolean matchesDevice(DeviceIntf deviceIntf) {
            if (deviceIntf instanceof Device) {
                // Compared with the aid of the account held in ApiPaths.account.
                return TextUtils.equals(deviceIntf.getAid(), ApiPaths.account.getAid());
            }

            if (deviceIntf instanceof com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device) {
                return TextUtils.equals(deviceIntf.getUserId(), this.userId);
            }

            return false;
        }

        public String getUserId() {
            return userId;
        }
    }


}
