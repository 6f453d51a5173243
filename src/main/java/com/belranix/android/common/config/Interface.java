/*
 * Holds server endpoint paths and UI settings as public static String fields. UpdateConfig fills
 * them by reflection, matching each JSON key to a field name, so renaming a field quietly stops it
 * from loading. Most fields start as empty strings. The countdown and colour fields start as null,
 * so readers must handle null until a config supplies them.
 */
package com.belranix.android.common.config;

/**
 * 接口地址等配置(由UpdateConfig从配置文件中载入, 字段名即配置文件中的键)
 */
public class Interface {

    // 主站地址
    public static String MAIN_URL = "";
    // 以下地址都相对于MAIN_URL
    public static String INDEX_URL = "";
    /**
     * Callers join these paths to MAIN_URL, as UpdateConfig does with MAIN_URL +
     * UPDATE_CONFIG_URL.
     */
    public static String DISTRIBUTORPOSTER_URL = "";
    public static String REDBAG_ORDER_COMMENT_SEND_URL = "";
    public static String REDBAG_ORDER_COMMENT_GET_URL = "";
    public static String REDBAG_ORDER_DETAIL_URL = "";
    public static String REDBAG_ORDER_LIST_URL = "";
    public static String REDBAG_SHOW_URL = "";
    public static String BOTTOM_TAB_1_URL = "";
    public static String BOTTOM_TAB_2_URL = "";
    public static String BOTTOM_TAB_3_URL = "";
    public static String BOTTOM_TAB_4_URL = "";
    public static String BOTTOM_TAB_5_URL = "";
    public static String PAY_SUCCESS_CALL_BACK_URL = "";
    public static String GET_REDBAG_RULE_URL = "";
    public static String GET_USER_REDBAG_LIST_URL = "";
    public static String LOGIN_URL = "";
    public static String USERCENTER_URL = "";
    public static String REDBAG_USER_ADD_URL = "";
    public static String REDBAG_SELLER_ADD_URL = "";
    public static String UPDATE_CONFIG_URL = "";
    public static String GET_PAY_PARAMETER_URL = "";

    // 红包规则文章的完整地址(运行时获取)
    public static String REDBAG_RULE_URL = "";
    // 微信统一下单的完整地址(支付参数中没有时使用)
    public static String WECHAT_PAY_UNIFIEDORDER_URL = "";

    // 打开红包后倒计时的秒数
    public static String CLOSE_REDBAG_SHOW_SECONDS = null;
    // 颜色(#RRGGBB)
    public static String REDBAG_TOOL_BAR_BG_COLOR = null;
    /**
     * Every value arrives through JSONObject.getString, so a number in the config such as 5 is
     * stored as the string "5".
     */
    public static String REDBAG_TOOL_BAR_TITLE_COLOR = null;
    public static String TOOL_BAR_BTN_BORDER_BOTTOM_COLOR = null;
}
