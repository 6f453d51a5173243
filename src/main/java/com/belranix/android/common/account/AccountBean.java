/*
 * Holds one account setting, accountName, which defaults to an empty string.
 */
package com.belranix.android.common.account;

/**
 * 账号信息(字段名即配置文件中的键)
 */
public class AccountBean {
    public String accountName = "";
}
