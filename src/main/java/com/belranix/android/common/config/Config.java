/*
 * Holds one static map of account settings, shared by all code, which stays null until
 * setAccountConfigMap assigns it.
 */
package com.belranix.android.common.config;

import java.util.Map;

/**
 * 本地化的账号配置
 */
public class Config {

    public static Map<String, String> accountConfigMap = null;

    public static void setAccountConfigMap(Map<String, String> accountConfigMap) {
        Config.accountConfigMap = accountConfigMap;
    }
}
