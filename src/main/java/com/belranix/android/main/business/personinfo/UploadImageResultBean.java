/*
 * Carries one upload's outcome, either the SUCCESS or the FAILURE constant of UploadImage,
 * together with the server's reply text. Both fields start as empty strings, not null.
 */
package com.belranix.android.main.business.personinfo;

/**
 * 上传图片时的返回实体类
 * @类名: UploadImageResultBean
 */
public class UploadImageResultBean
{
    //上传结果
    private String uploadResult = "";
    
    //服务器返回的信息
    private String responceMessage = "";

    public String getUploadResult()
    {
        return uploadResult;
    }

    public void setUploadResult(String uploadResult)
    {
        this.uploadResult = uploadResult;
    }

    public String getResponceMessage()
    {
        return responceMessage;
    }

    public void setResponceMessage(String responceMessage)
    {
        this.responceMessage = responceMessage;
    }
    
}
