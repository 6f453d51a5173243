/*
 * An immutable key and value pair whose toString gives key=value; for example, ("id", "7") becomes
 * id=7.
 */
package com.belranix.android.main.bean;

/**
 * 键值对
 */
public class KeyValueMap {
    private final String key;
    private final String value;

    public KeyValueMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
