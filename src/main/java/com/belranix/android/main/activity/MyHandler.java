/*
 * A process-wide Handler singleton that passes each message it handles, unchanged, to one
 * registered callback. Callers get the instance with getSingleton and register a
 * HandleMessageInterface. Senders then post messages whose what field is one of the four int codes
 * declared here.
 */
package com.belranix.android.main.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 全局消息处理器(单例),把消息转交给设置的回调
 */
public class MyHandler extends Handler {

    /**
     * 成功拍照随后上传单张图片
     */
    public static final int SUCCESS_UPLOAD_ONE_IMAGE = 0;

    /**
     * 成功自动定位
     */
    public static final int SUCCESS_LOCATION = 1;

    /**
     * 成功上传多张图片
     */
    public static final int SUCCESS_UPLOAD_MULTI_IMAGE = 2;

    /**
     * 成功用户选择定位
     */
    public static final int SUCCESS_LOCATION_USER_CHOOSE = 3;

    /**
     * 将构造函数私有化,防止在其他类中被new
     */
    private MyHandler(){}

    /**
     * Replaces any earlier callback, so only the most recent receiver gets messages from then on.
     */
    public void setHandleMessageInterface(HandleMessageInterface handleMessageInterface) {
        this.handleMessageInterface = handleMessageInterface;
    }

    /**
     * 提供静态返回方法(单例模式)
     */
    public static MyHandler getSingleton()
    {
        return myHandler;
    }

    /**
     * 静态初始化工作
     */
    private static MyHandler myHandler = new MyHandler();

    HandleMessageInterface handleMessageInterface = null;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A callback must be registered before the first message is delivered, because it is
        // called here without a null check.
        handleMessageInterface.handleMessage(msg);
    }

    /**
     * 事件处理的回调函数
     */
    public interface HandleMessageInterface
    {
        void handleMessage(Message msg);
    }
}
