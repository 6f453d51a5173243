/*
 * Holds an upload response. Only ResultCode has a getter, and it defaults to 0.
 */
package com.belranix.android.main.bean;

/**
 * @功能说明: 上传图片后服务器返回的信息
 */
public class UploadAvatarReceiveServerInfoBean {

    private int ResultCode = 0;// 1: 上传成功
    private String ResultValue = null;// 图片地址

    public int getResultCode() {
        return ResultCode;
    }
}
