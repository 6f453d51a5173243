/*
 * Downloads an image from a URL into Env.DOWNLOAD_IMAGE_DIR without blocking the calling thread,
 * then tells the user when it is done. downloadSingleImage checks for an SD card, creates the
 * folder and hands off to asyncDownloadImage. asyncDownloadImage runs getImageURI on a one-off
 * worker thread and posts the resulting Uri back to a Handler on the calling thread. getImageURI
 * reuses a file that is already there, or fetches it with an HTTP GET, writes it to disk and
 * registers it with the gallery through updateMediaStoreImages. A failed download sends no
 * message, so the user sees no toast for it.
 */
package com.belranix.android.main.business.personinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.belranix.android.R;
import com.belranix.android.common.config.Env;
import com.belranix.android.utils.SDCardUtils;
import com.belranix.android.utils.UrlTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片下载类
 * @类名: DownloadImage
 */
public class DownloadImage
{
    /** 响应状态码：访问服务器 成功 */
    public final static int RESPONSE_STATUS_SUCCESS = 200;
    
    /**
     * Milliseconds (5000). It is used only as the connect timeout of the GET in getImageURI.
     */
    public final static int CONNECT_TIMEOUT = 5 * 1000; //连接超时时间
    
    /**
     * The msg.what value the worker posts and handleMessage matches. No other value is ever sent.
     */
    public final static int SUCCESS_GET_IMAGE = 0; //成功获取到了图片
    
    /**
     * 下载单张图片
     * @param imageUrl 图片的地址
     * @param context 上下文
     */
    public static void downloadSingleImage(String imageUrl, Context context)
    {
        //判断是否有SD卡
        if (SDCardUtils.existSDCard()) {
            // 创建图片保存路径
            final File destDir = new File(Env.DOWNLOAD_IMAGE_DIR);
            // mkdirs also creates missing parent folders. Its result is not checked, so a folder
            // that cannot be made shows up later as an exception from FileOutputStream, which the
            // worker prints.
            if (!destDir.exists())
            {
                destDir.mkdirs();
            }
            
            // Shown before any network work starts, because the download itself runs on another
            // thread.
            Toast.makeText(context, R.string.download_ready, Toast.LENGTH_SHORT).show();
            
            //异步下载：不带进度
            asyncDownloadImage(context, null, imageUrl, destDir);
            
        } else {
            Toast.makeText(context, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
        }
        
    }
    
    /**
     * 下载图片：异步请求，不带进度
     * @param context 上下文
     * @param imageView ImageView
     * @param imageUrl String 图片的下载地址
     * @param destDir File 图片的输出路径
     */
    private static void asyncDownloadImage(final Context context, final ImageView imageView, final String imageUrl,
            final File destDir)
    {
        //用消息机制将结果发送给主线程
        final Handler mHandler = new Handler()
        {
            // The no-argument Handler binds to the Looper of the thread that calls
            // asyncDownloadImage. handleMessage therefore runs there, which is why the worker
            // passes the Uri here instead of touching views or showing toasts itself.
            @Override
            public void handleMessage(android.os.Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                //不带进度等待
                    case SUCCESS_GET_IMAGE:
                        //成功获取到了图片
                        Uri uri = (Uri)msg.obj;
                        // imageView is always null when called from downloadSingleImage, so in
                        // that path only the toast happens.
                        if (imageView != null && uri != null) {
                            imageView.setImageURI(uri);
                        }
                        
                        Toast.makeText(context, R.string.download_success, Toast.LENGTH_SHORT).show();
                        
                        break;
                }
            }
        };
        
        //工作线程
        Runnable downloadRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // A null Uri means a status other than 200. No message is sent for it, so no
                    // toast appears.
                    Uri uri = getImageURI(context, imageUrl, destDir);
                    if (uri != null)
                    {
                        Message msg = new Message();
                        msg.what = SUCCESS_GET_IMAGE;
                        msg.obj = uri;
                        mHandler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    // Errors are only printed, and the Handler never hears of them.
                    e.printStackTrace();
                }
            }
        };
        
        //提交到线程池做一个异步下载：不带进度, 下载完线程随之结束
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(downloadRunnable);
        // shutdown still lets the task already submitted finish, and then its thread ends. Each
        // call makes its own executor, so two downloads started together run in parallel.
        executor.shutdown();
    }
    
    /**
     * 获取图片的 Uri（本地已存在则直接返回，否则先下载）
     * @param context 上下文
     * @param imageUrl String
     * @param destDir File 图片保存的文件夹
     * @return Uri
     * @throws Exception
     */
    private static Uri getImageURI(Context context, String imageUrl, File destDir) throws Exception
    {
        //获取图片的文件名
        String filename = UrlTool.getUrlFileName(imageUrl);
        
        // The file name comes from the URL alone. Two URLs ending in the same name map to the same
        // file, and the second one returns the first one's image.
        File file = new File(destDir, filename);
        if (file.exists())
        {
            // An existing file (only a finished download is kept) is returned with no request and
            // no new gallery entry.
            return Uri.fromFile(file);
        }
        else
        {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // 设置超时间为5秒
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            // 设置请求方式
            conn.setRequestMethod("GET");
            //设置输入流
            conn.setDoInput(true);
            
            // Any status other than 200 returns null without creating the file.
            if (conn.getResponseCode() == RESPONSE_STATUS_SUCCESS)
            {
                InputStream is = conn.getInputStream();
                //读取输入流到文件，并保存到 Uri
                FileOutputStream fos = new FileOutputStream(file);
                try
                {
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1)
                    {
                        fos.write(buffer, 0, len);
                    }
                }
                catch (Exception e)
                {
                    // 下载中途失败: 删掉不完整的文件, 下次重新下载
                    fos.close();
                    file.delete();
                    throw e;
                }
                finally
                {
                    // Runs on both paths. On failure fos was already closed in the catch, and
                    // closing a FileOutputStream a second time has no effect.
                    is.close();
                    fos.close();
                    conn.disconnect();
                }
                
                //获取 Uri 并发送到MediaStore
                Uri uri = Uri.fromFile(file);
                // Only a fresh download is added to the gallery. The reuse branch above skips
                // this, so repeated calls do not add duplicate entries.
                updateMediaStoreImages(context, filename, file, uri);
                
                return uri;
            }
            
            //异常情况返回空
            return null;
        }
    }
    
    /**
     * 将图片插入系统图库并通知媒体扫描
     * @param context 上下文
     * @param filename String 文件名
     * @param file 图片文件
     * @param uri 图片的 Uri
     */
    private static void updateMediaStoreImages(Context context, String filename, File file, Uri uri)
    {
        try
        {
            // insertImage adds the picture to the system gallery as a new entry, titled with the
            // file name. Only FileNotFoundException is caught here.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), filename, null);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        
        //系统会在文件系统中扫描该 URI 并将其添加到图库和其他应用
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
    
}
