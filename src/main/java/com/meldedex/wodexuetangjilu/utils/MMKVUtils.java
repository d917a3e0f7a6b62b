/*
 * Reads and writes string and boolean values by key in MMKV's default instance, which needs
 * MMKV.initialize to have run, as the application class does at startup. Each read returns the
 * given default when the key is absent.
 */
package com.meldedex.wodexuetangjilu.utils;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void put(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void put(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
