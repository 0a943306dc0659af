/*
 * Stand-in for the OneSignal push service (3.x API): no service is reached; the device's tags
 * and subscription flag are kept in memory, as the service would hold them for this device.
 */
package com.onesignal;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    private static final Map<String, String> tags = new HashMap<>();
    private static boolean suscrito = true;

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void deleteTag(String key) {
        tags.remove(key);
    }

    public static void setSubscription(boolean enable) {
        suscrito = enable;
    }
}
