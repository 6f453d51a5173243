package com.belranix.android.main.business.personinfo;

/**
 * 用于上传头像时存储图片信息的类
 * @类名: UploadImageInfo
 */
public class UploadImageInfo
{
    // 上传头像的地址
    public static String UPLOAD_AVATAR_URL = "";
    
    // 允许上传裁剪照片
    public static String CAN_EDIT_IMAGE = "1";
    
    // 图片的父网页
    public static String CALLBACK_ID = "";
    
    // 图片的用户
    public static String username = "";
    
    // 选择图片的数量
    public static String SELECT_COUNT = "1";
    
    // 1: 为多选图片模式，0：为单选图片模式
    public static String SELECT_MODE = "0";
    
    // 图片的状态
    public static String STATE = "";
}
