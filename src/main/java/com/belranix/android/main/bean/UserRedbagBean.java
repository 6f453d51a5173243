/*
 * Holds a user's red-packet balance as a whole int and the packet list as string-keyed maps, both
 * read and written through plain accessors.
 */
package com.belranix.android.main.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @功能说明: 用户红包信息
 */
public class UserRedbagBean {

    private int redbag_meters = 0;// 用户拥有的红包金额
    private ArrayList<HashMap<String, String>> user_redbag_list = null;// 用于存储用户红包列表

    public int getRedbag_meters() {
        return redbag_meters;
    }

    public void setRedbag_meters(int redbag_meters) {
        this.redbag_meters = redbag_meters;
    }

    /**
     * Returns the stored list itself, or null until a setter runs.
     */
    public ArrayList<HashMap<String, String>> getUser_redbag_list() {
        return user_redbag_list;
    }

    public void setUser_redbag_list(ArrayList<HashMap<String, String>> user_redbag_list) {
        this.user_redbag_list = user_redbag_list;
    }
}
