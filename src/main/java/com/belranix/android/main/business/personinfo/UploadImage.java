/*
 * Uploads either the single clipped image at UpgradeClipConfig.clipImagePath or every path from
 * the multi-image selector to UploadImageInfo.UPLOAD_AVATAR_URL. Each file goes through
 * uploadFile, which sends the compressed bitmap, Base64-encoded, as a form-encoded POST together
 * with the file name and UploadImageInfo.STATE. The server's JSON reply decides SUCCESS or
 * FAILURE. Every file produces one message to the MyHandler singleton whether it succeeded or not.
 * In multi mode the message also carries a finished count, so the receiver can compare it with
 * UPLOAD_MULTI_IMAGE_SUM. Call setContext before either upload method, since their toasts use it.
 */
package com.belranix.android.main.business.personinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tianrun.multiimageselectorlovetuzitong.MultiImageSelectorResult;
import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipConfig;
import com.belranix.android.R;
import com.belranix.android.main.activity.MyHandler;
import com.belranix.android.main.bean.UploadAvatarReceiveServerInfoBean;
import com.belranix.android.utils.BitmapUtils;
import com.belranix.android.utils.FileUtils;
import com.belranix.android.utils.SDCardUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All upload state is in static fields shared by every instance. Each submitted upload gets its
 * own new single-thread executor, shut down once its upload is done, so the files of one batch
 * upload concurrently.
 */
public class UploadImage
{
    // 上传只有一张图片的模式
    public final static String UPLOAD_ONE_IMAGE_MODE = "UPLOAD_ONE_IMAGE_MODE";
    
    // 上传多张图片的模式
    public final static String UPLOAD_MULTI_IMAGE_MODE = "UPLOAD_MULTI_IMAGE_MODE";
    
    //当前正在上传图片的数量，如：当前正在上传的是第3张
    public static int UPLOAD_MULTI_IMAGE_CURRENT_COUNT = 0;
    
    //已经上传完成的图片数量(各张图片同时上传, 完成的先后不定)
    private static final AtomicInteger UPLOAD_MULTI_IMAGE_FINISHED_COUNT = new AtomicInteger();
    
    //总共要上传的图片总数量
    public static int UPLOAD_MULTI_IMAGE_SUM = 0;
    
    // 通过bundle传递响应消息
    public static String RESPONSE_MESSAGE_BUNDLE = "RESPONSE_MESSAGE_BUNDLE";
    
    // 通过bundle传递：多张上传时，当前上传的图片数量
    public static String UPLOAD_MULTI_IMAGE_CURRENT_COUNT_BUNDLE = "UPLOAD_MULTI_IMAGE_CURRENT_COUNT_BUNDLE";
    
    // 上传成功的标记
    public final static int UPLOAD_IMAGE_SUCCESS = 1;
    
    /**
     * 10秒, 与OkHttp客户端相同. It is used as both the connect and the read timeout.
     */
    private final static int TIME_OUT = 10 * 1000; // 超时时间
    
    /**
     * Sent only as the Charset request header.
     */
    private final static String CHARSET = "utf-8"; // 设置编码
    
    private final static String TAG = "uploadFile";
    
    //响应状态码：成功连接上服务器
    public final static int RESPONSE_STATUS_SUCCESS = 200;
    
    /** 标识请求结果 */
    public final static String SUCCESS = "SUCCESS"; //成功
    public final static String FAILURE = "FAILURE"; //失败
    
    /**
     * Stays null until setContext is called. The error toasts in both upload methods read it.
     */
    public Context context = null;
    
    /**
     * May be null. Both upload methods check it before calling uploadBefore.
     */
    public UploadImageInterface uploadImageInterface = null;
    
    public UploadImage(UploadImageInterface uploadImageInterface) {
        this.uploadImageInterface = uploadImageInterface;
    }
    
    //由外面传递上下文对象
    public void setContext(Context context) {
        this.context = context;
    }
    
    
    /**
     * 上传一张图片（上传的地址、图片的状态在UploadImageInfo类中）
     */
    public void uploadOneImageNow() {

        // 判断是否有SD卡
        if (SDCardUtils.existSDCard())
        {
            // 判断是否有上传的地址并且图片是否存在
            if (TextUtils.isEmpty(UploadImageInfo.UPLOAD_AVATAR_URL) || TextUtils.isEmpty(UpgradeClipConfig.clipImagePath))
            {
                // A missing URL or a missing clipped image ends here, with no callback and no
                // message to MyHandler.
                Toast.makeText(context, R.string.upload_fail, Toast.LENGTH_SHORT).show();
            } else {
                //回调函数：上传图片前
                if (uploadImageInterface != null) {
                    // Called on the calling thread before any worker starts, so anything it shows
                    // appears before the first result message.
                    uploadImageInterface.uploadBefore();
                }
                
                File file = new File(UpgradeClipConfig.clipImagePath);
                asyncUploadImage(UploadImageInfo.UPLOAD_AVATAR_URL, file, UploadImageInfo.STATE, UPLOAD_ONE_IMAGE_MODE);
            }
        } else {
            Toast.makeText(context, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 上传多张图片
     */
    public void uploadMultiImageNow() {
        
        // 判断是否有SD卡
        if (SDCardUtils.existSDCard())
        {
            // 判断是否有上传的地址，并且图片是否为null
            if (TextUtils.isEmpty(UploadImageInfo.UPLOAD_AVATAR_URL))
            {
                Toast.makeText(context, R.string.upload_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            
            ArrayList<String> filePathList = MultiImageSelectorResult.getMultiSelectImagePathList();
            //判断获取到的图片文件列表不为空
            if (filePathList.size() <= 0) {
                Toast.makeText(context, R.string.upload_fail_without_image, Toast.LENGTH_SHORT).show();
                return;
            }
            
            //回调函数：上传图片前
            if (uploadImageInterface != null) {
                uploadImageInterface.uploadBefore();
            }
            
            //初始化上传多张图片的图片数量
            UPLOAD_MULTI_IMAGE_SUM = filePathList.size();
            UPLOAD_MULTI_IMAGE_CURRENT_COUNT = 0;
            // Reset so that the first upload to finish reports 1.
            UPLOAD_MULTI_IMAGE_FINISHED_COUNT.set(0);
            
            for (String filePath : filePathList) {
                File file = new File(filePath);
                asyncUploadImage(UploadImageInfo.UPLOAD_AVATAR_URL, file, UploadImageInfo.STATE, UPLOAD_MULTI_IMAGE_MODE);
            }
            
        } else {
            Toast.makeText(context, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
        }
        
    }
    
    /**
     * 异步提交到线程池上传图片
     * 
     * @param uploadUrl 上传的地址
     * @param file 要上传的图片文件
     * @param state 要上传的图片类型
     * @param uploadImageMode 上传图片的工作模式（上传一张还是多张图片）
     */
    private static void asyncUploadImage(String uploadUrl, File file, String state, final String uploadImageMode)
    {
        // A mode string other than the two constants starts no upload.
        if (UPLOAD_ONE_IMAGE_MODE.equals(uploadImageMode)) //上传一张图片的模式
        {
            //工作线程
            Runnable runnable = new UploadOneRunnable(uploadUrl, file, file.getName(), state);
            //提交到线程池做一个异步上传
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(runnable);
            executor.shutdown();
            
        } else if (UPLOAD_MULTI_IMAGE_MODE.equals(uploadImageMode)) //上传多张图片的模式
        {
            Runnable runnable = new UploadMultiRunnable(uploadUrl, file, file.getName(), state);
            //提交到线程池做一个异步上传
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(runnable);
            executor.shutdown();
        }
        
    }
    
    /**
     * 连接服务器，上传图片
     * 
     * @param file 文件
     * @param uploadUrl 上传图片的地址
     * @param fileName 图片文件名称
     * @param state 图片的状态
     * @return UploadImageResultBean 上传结果及服务器响应的数据
     */
    private static UploadImageResultBean uploadFile(File file, String uploadUrl, String fileName, String state)
    {
        
        // Starts with empty strings. Every path below sets the result to SUCCESS or FAILURE before
        // returning.
        UploadImageResultBean bean = new UploadImageResultBean();
        HttpURLConnection conn = null;
        
        try
        {
            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection)url.openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            // Asks for an uncompressed response, since the body below is read as plain text.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // With a form-encoded body, the server decodes every value, so each value below is
            // escaped before it is sent.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            
            if (file != null)
            {
                //上传图片
                OutputStream outputSteam = conn.getOutputStream();
                DataOutputStream dos = new DataOutputStream(outputSteam);
                StringBuffer sb = new StringBuffer();
                
                //添加图片以键值对形式
                //获取图片的Bitmap对象
                Bitmap bitmap = BitmapUtils.getBitmapFromFile(file.getAbsolutePath());
                //压缩质量
                int quality = 90;
                //以XXK为一个压缩的点
                int pointLen = 1024;
                //压缩图片
                ByteArrayOutputStream baos = BitmapUtils.compressBitmapImage(bitmap, quality, pointLen);
                //用ByteArrayInputStream存放压缩之后的图片流
                ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(baos.toByteArray());
                
                // The buffer is exactly the size of the compressed bytes. One ByteArrayInputStream
                // read fills it completely, since all the data is already in memory.
                byte[] bytes = new byte[baos.toByteArray().length];
                arrayInputStream.read(bytes);
                baos.close();
                
                // Base64.CRLF wraps the output into lines ending in CRLF. A form decoder reads a
                // raw '+' as a space, so each '+' becomes %2B, for example "a+b/" is sent as
                // "a%2Bb/". The '/', '=' and line breaks are sent as they are.
                String newStr = Base64.encodeToString(bytes, Base64.CRLF).replace("+", "%2B");
                
                sb.append("image=" + newStr + "&");
                // Both values are URL-encoded as UTF-8. An empty STATE is sent as "state=".
                sb.append("filename=" + URLEncoder.encode(fileName, "UTF-8") + "&");
                sb.append("state=" + URLEncoder.encode(state, "UTF-8"));
                
                String params = sb.toString();
                
                dos.write(params.getBytes());
                dos.flush();
                // The body is written and closed before getResponseCode, which waits for the
                // server's reply.
                dos.close();
                arrayInputStream.close();
                outputSteam.close();
                
                // 是否读取成功
                if (conn.getResponseCode() == RESPONSE_STATUS_SUCCESS)
                {
                    // 获取返回值
                    InputStream input = conn.getInputStream();
                    try {
                        // 读到流结束(分块或分几次到达的应答也读全). If reading fails, the exception
                        // is caught, the message stays empty and the result becomes FAILURE.
                        String response = FileUtils.readTextInputStream(input);
                        
                        bean.setResponceMessage(response);
                        
                        Log.d("示例:上传头像服务器返回的数据", response);
                        
                        input.close();
                        
                    } catch (Exception e) {
                        input.close();
                        
                        e.printStackTrace();
                    }
                    //判断服务器返回的内容，是否上传成功
                    if (isUploadImageSuccess(bean.getResponceMessage())) {
                        bean.setUploadResult(SUCCESS);
                        
                    } else {
                        bean.setUploadResult(FAILURE);
                        
                    }
                    
                    // Returning from inside the try still runs the finally block, so the
                    // connection is disconnected.
                    return bean;
                    
                }
            }
            
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            // 网络错误、图片无法读取、应答不是JSON等
            e.printStackTrace();
        }
        finally
        {
            // conn is still null when the URL is malformed or opening the connection failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        
        // Reached for a null file, a non-200 status or any exception, including a malformed URL.
        bean.setUploadResult(FAILURE);
        
        return bean; //失败
        
    }
    
    /**
     * 判断上传图片是否成功，根据服务器返回的消息来判断
     * @param resultInfo 上传图片之后服务器返回的信息
     * @return 上传成功：true，上传失败：false
     */
    private static boolean isUploadImageSuccess(String resultInfo) {
        
        if (TextUtils.isEmpty(resultInfo)) { //为空，则失败
            return false;
        }
        // Malformed JSON makes Gson throw an unchecked exception, which uploadFile catches and
        // reports as FAILURE.
        Gson gson = new Gson();
        UploadAvatarReceiveServerInfoBean mUploadAvatarReceiveServerInfoBean = gson
                .fromJson(resultInfo, UploadAvatarReceiveServerInfoBean.class);
        
        // Gson can return null, for example for a reply made only of whitespace, which
        // TextUtils.isEmpty does not catch.
        if (mUploadAvatarReceiveServerInfoBean == null) {
            return false;
        }
        
        // Only a resultCode equal to UPLOAD_IMAGE_SUCCESS (1) counts as success. A code of 0, for
        // example, returns false.
        if (UPLOAD_IMAGE_SUCCESS == mUploadAvatarReceiveServerInfoBean.getResultCode()) {
            return true;
        } else {
            return false;
        }
        
    }
    
    /**
     * 多张上传：上传多张图片时，发送的消息用此类
     * @类名: UploadMultiRunnable
     */
    private static class UploadMultiRunnable implements Runnable {
        
        /**
         * fileName is always file.getName(), as passed in by asyncUploadImage.
         */
        String uploadUrl = null;
        File file = null;
        String fileName = null;
        String state = null;
        
        
        /**
         * Runs on the caller's thread inside the upload loop, so CURRENT_COUNT increases in the
         * order of submission, not completion.
         */
        UploadMultiRunnable(String uploadUrl, File file, String fileName, String state) {
            this.uploadUrl = uploadUrl;
            this.file = file;
            this.fileName = fileName;
            this.state = state;
            
            //全局变量(当前上传图片的数量)加1
            UPLOAD_MULTI_IMAGE_CURRENT_COUNT++;
            
            Log.d("示例:上传头像的地址", uploadUrl);
            Log.d("示例:上传头像的图片名称", fileName);
            Log.d("示例:上传头像的状态", state);
            Log.d("示例:总上传图片数量", String.valueOf(UPLOAD_MULTI_IMAGE_SUM));
            Log.d("示例:当前上传图片数量", String.valueOf(UPLOAD_MULTI_IMAGE_CURRENT_COUNT));
        }

        @Override
        public void run()
        {
            try
            {
                // 上传图片
                UploadImageResultBean bean = uploadFile(file, uploadUrl, fileName, state);
                // 计数和发送一起做, 消息按完成的先后到达主线程
                synchronized (UPLOAD_MULTI_IMAGE_FINISHED_COUNT) {
                    // Counts in the order the uploads finish. If the second file submitted
                    // finishes first, it reports 1. The one that reports UPLOAD_MULTI_IMAGE_SUM is
                    // the last.
                    int finishedCount = UPLOAD_MULTI_IMAGE_FINISHED_COUNT.incrementAndGet();
                
                    android.os.Message msg = new android.os.Message();
                    // SUCCESS_UPLOAD_MULTI_IMAGE here and SUCCESS_UPLOAD_ONE_IMAGE for single
                    // uploads, which lets the receiver tell the modes apart. A failure sends it too,
                    // without the server's data.
                    msg.what = MyHandler.SUCCESS_UPLOAD_MULTI_IMAGE;
                
                    Bundle mbundle = new Bundle();
                    // This is a reference comparison. It holds because uploadFile only ever stores
                    // the SUCCESS constant itself.
                    if (SUCCESS == bean.getUploadResult()) // 上传图片成功：发送上传成功后，服务器返回的数据
                    {
                        mbundle.putString(UploadImage.RESPONSE_MESSAGE_BUNDLE, bean.getResponceMessage());
                    }
                    // The number of uploads finished so far, so only the last one to finish reads the sum.
                    mbundle.putInt(UPLOAD_MULTI_IMAGE_CURRENT_COUNT_BUNDLE, finishedCount);
                
                    msg.setData(mbundle);
                
                    // 发送数据到主线程
                    MyHandler.getSingleton().sendMessage(msg);
                }
                
            }
            catch (Exception e)
            {
                // uploadFile catches its own errors, so an exception here comes from building or
                // sending the message, and that file then sends no message.
                e.printStackTrace();
            }
            
        }
        
    }
    
    /**
     * 单张上传：上传一张图片时，发送的消息用此类
     * @类名: UploadOneRunnable
     */
    private static class UploadOneRunnable implements Runnable {
        
        String uploadUrl = null;
        File file = null;
        String fileName = null;
        String state = null;
        
        
        /**
         * Unlike the multi-image runnable, this one changes no shared counters.
         */
        UploadOneRunnable(String uploadUrl, File file, String fileName, String state) {
            this.uploadUrl = uploadUrl;
            this.file = file;
            this.fileName = fileName;
            this.state = state;
            
            Log.d("示例:上传头像的地址", uploadUrl);
            Log.d("示例:上传头像的图片名称", fileName);
            Log.d("示例:上传头像的状态", state);
        }
        
        @Override
        public void run()
        {
            try
            {
                // 上传图片
                UploadImageResultBean bean = uploadFile(file, uploadUrl, fileName, state);
                
                android.os.Message msg = new android.os.Message();
                // A failure sends this message too, without the server's data.
                msg.what = MyHandler.SUCCESS_UPLOAD_ONE_IMAGE;
                Bundle mbundle = new Bundle();
                // A reference comparison against the same constant that uploadFile stores.
                if (SUCCESS == bean.getUploadResult()) // 上传图片成功：发送上传成功后，服务器返回的数据
                {
                    mbundle.putString(RESPONSE_MESSAGE_BUNDLE, bean.getResponceMessage());
                }
                msg.setData(mbundle);
                
                // 发送数据到主线程
                MyHandler.getSingleton().sendMessage(msg);
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
        }
        
    }
    
    /**
     * 上传图片接口：回调函数
     * @类名: UploadImageInterface
     */
    public interface UploadImageInterface {
        /**
         * 上传图片前（如：加载Dialog）
         */
        public void uploadBefore();
    }
}
