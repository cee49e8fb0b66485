/*
 * Holds the UUID strings the bracelet code uses for its GATT service and characteristics. It maps
 * three of them to readable names, which lookup returns, falling back to a caller default.
 */
package cn.com.k3;

import java.util.HashMap;

/**
 * GATT UUIDs used by the bracelet, with readable names for some of them.
 */
public class SampleGattAttributes {
    private static HashMap<String, String> attributes = new HashMap<>();
    public static final String IHEALTH_SERVICE = "14701820-620a-3973-7c78-9cfff0876abd";
    public static final String IHEALTH_MEASUREMENT = "14702853-620a-3973-7c78-9cfff0876abd";
    public static final String IHEALTH_FUNC = "14702854-620a-3973-7c78-9cfff0876abd";
    public static final String PARAM_CHARACTERISTIC_CONFIG = "14702856-620a-3973-7c78-9cfff0876abd";
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    static {
        attributes.put(IHEALTH_SERVICE, "iHealth Service");
        attributes.put(IHEALTH_MEASUREMENT, "iHealth Measurement");
        attributes.put(PARAM_CHARACTERISTIC_CONFIG, "iHealth param");
    }

    /**
     * Keys with no entry, such as IHEALTH_FUNC, CLIENT_CHARACTERISTIC_CONFIG or null, return
     * defaultName. The match is case-sensitive, so keys must be in the same lowercase form as the
     * constants.
     */
    public static String lookup(String uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }
}
