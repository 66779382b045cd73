/*
 * Holds process-wide state objects, each created lazily on its first getter call: login and user
 * state, plus two device registries keyed by uuid, one for each DeviceIntf interface type. A
 * registry accepts either an object already of its interface type or any other object, which it
 * converts through JSON into a concrete Device model. dispatchUpdate hands one set of context,
 * uid, hooks and flags to two initializers in a fixed order.
 */
package app.format;

import android.content.Context;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;
import com.fenletix.lockrepo.ydimpl.model.cyrato.Device;

import java.util.HashMap;
import java.util.Map;

import app.api.BaseApiRequest;
import app.lock2.LockServiceHolder;
import device.LockApiFactory;
import rose.android.jlib.kit.data.JACKSON;

public final class DeviceStore {
    /**
     * Each field stays null until its getter first runs. After that the getter keeps returning the
     * same object.
     */
    private static AuthState authState;
    private static LegacyDeviceRegistry clientState;
    private static DeviceRegistry deviceCache;

    public static AuthState getAuthState() {
        if (authState == null) {
            authState = new AuthState();
        }
        return authState;
    }

    public static LegacyDeviceRegistry getClientState() {
        if (clientState == null) {
            clientState = new LegacyDeviceRegistry();
        }
        return clientState;
    }

    public static DeviceRegistry getDeviceCache() {
        if (deviceCache == null) {
            deviceCache = new DeviceRegistry();
        }
        return deviceCache;
    }

    /**
     * LockApiFactory.initialize runs before LockServiceHolder.init, with identical arguments. The
     * flags varargs array is passed on as is, and may be empty.
     */
    public static void dispatchUpdate(Context context, String uid, BaseApiRequest.RequestHooks selector, boolean... flags) {
        LockApiFactory.initialize(context, uid, selector, flags);
        LockServiceHolder.init(context, uid, selector, flags);
    }

    public static final class DeviceRegistry {
        /**
         * Keys come from getUuid(). A HashMap accepts a null key, so a device with no uuid is
         * still stored under null.
         */
        private final Map<String, DeviceIntf> devices = new HashMap<>();

        /**
         * Objects that are not already DeviceIntf are turned into JSON and parsed as a cyrato
         * Device. A null parse result is dropped. A repeated uuid replaces the earlier entry.
         */
        public void register(Object device) {
            DeviceIntf item;
            if (device instanceof DeviceIntf) {
                item = (DeviceIntf) device;
            } else {
                // JSON round-trip: the parse can fill only the Device properties whose names match
                // the source object's serialized fields.
                String json = JACKSON.toString(device);
                item = JACKSON.parseObject(json, Device.class);
            }
            if (item != null) {
                this.devices.put(item.getUuid(), item);
            }
        }

        /**
         * Returns null when nothing was registered under this uuid.
         */
        public DeviceIntf findByUuid(String uuid) {
            return this.devices.get(uuid);
        }
    }

    public static final class LegacyDeviceRegistry {
        /**
         * Same uuid-keyed layout as DeviceRegistry, but it holds the other DeviceIntf interface
         * type.
         */
        private final Map<String, com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf> devices = new HashMap<>();

        /**
         * Same steps as DeviceRegistry.register. An instance of the interface type is stored
         * directly, and anything else goes through JSON into a Device model. Null results are
         * skipped, and a repeated uuid overwrites the earlier entry.
         */
        public void register(Object device) {
            com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf item;
            if (device instanceof com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf) {
                item = (com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf) device;
            } else {
                String json = JACKSON.toString(device);
                item = JACKSON.parseObject(json, com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device.class);
            }
            if (item != null) {
                this.devices.put(item.getUuid(), item);
            }
        }

        /**
         * Differs from register only in the fallback target, which is the fenletix Device instead of
         * the cyrato one.
         */
        public void registerByType(Object device) {
            com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf item;
            if (device instanceof com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf) {
                item = (com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf) device;
            } else {
                String json = JACKSON.toString(device);
                item = JACKSON.parseObject(json, com.fenletix.lib3rdparty.scienercomp.model.fenletix.Device.class);
            }
            if (item != null) {
                this.devices.put(item.getUuid(), item);
            }
        }

        /**
         * Returns null when nothing was registered under this uuid.
         */
        public com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf findByUuid(String uuid) {
            return this.devices.get(uuid);
        }
    }

    /**
     * In-memory holder only. It starts not logged in, with a null token and a null user id.
     */
    public static final class AuthState {
        private boolean loggedIn = false;
        private String token;

        /**
         * Both values are overwritten together, so clearing a session means passing both, e.g.
         * update(null, false).
         */
        public void update(String token, boolean loggedIn) {
            this.token = token;
            this.loggedIn = loggedIn;
        }

        public String getToken() {
            return this.token;
        }

        public boolean getLoggedIn() {
            return this.loggedIn;
        }

        private String userId;
        private boolean blurLocked = false;

        /**
         * Records the signed-in user and whether its lock passwords are blurred (user param
         * BlurLockPassword).
         */
        public void setBlurLocked(String userId, boolean blurLocked) {
            this.userId = userId;
            this.blurLocked = blurLocked;
        }

        public String getUserId() {
            return this.userId;
        }

        /**
         * True while blur lock is on: lock passwords are shown as "******".
         */
        public boolean isPasswordHidden() {
            return this.blurLocked;
        }

        /**
         * Reads the same flag as isPasswordHidden, so the two always agree.
         */
        public boolean isPasswordMasked() {
            return this.blurLocked;
        }
    }
}
