/*
 * Process-wide static store for payment settings: addPayParameterBean appends a bean only while
 * the list holds fewer than MAX_ARRAY_LIST_COUNT entries, then records the list size.
 */
package com.belranix.android.main.bean;

import java.util.ArrayList;

/**
 * @功能说明: 所有支付方式的支付参数存储的JavaBean
 */
public class PayBean {
    public static final int MAX_ARRAY_LIST_COUNT = 2;
    /**
     * -1 until the first add call, then the size seen at the last call; a third add is dropped and
     * leaves it at 2.
     */
    public static int ARRAY_LIST_COUNT = -1;

    public static ArrayList<Object> payParameterBeanList = new ArrayList<Object>();// 动态存储几种支付方式的支付参数

    public static AliPayParameterBean aliPayParameterBean = null;
    public static WeixinPayParameterBean weixinPayParameterBean = null;

    /**
     * 向ArrayList中添加支付参数: 列表大小小于MAX_ARRAY_LIST_COUNT时添加, 并记录当前数量
     */
    public static void addPayParameterBean(Object Bean) {
        if(PayBean.payParameterBeanList.size() < MAX_ARRAY_LIST_COUNT) {
            PayBean.payParameterBeanList.add(Bean);
        }

        ARRAY_LIST_COUNT = PayBean.payParameterBeanList.size();
    }
}
