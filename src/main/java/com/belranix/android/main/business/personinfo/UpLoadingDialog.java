/*
 * Keeps at most one loading dialog through a single shared instance. onCreateDialog closes any
 * dialog still open before showing a new LoadingDialog for PROGRESS_DIALOG. hideDialog closes it
 * and forgets it.
 */
package com.belranix.android.main.business.personinfo;

import android.app.Dialog;
import android.content.Context;

import com.belranix.android.customwidget.loadingdialog.LoadingDialog;

//采用单例模式
public class UpLoadingDialog
{
    public static final int PROGRESS_DIALOG = 0;
    
    public LoadingDialog loadingDialog;
    
    private UpLoadingDialog() {
        
    }
    
    //静态内部类提供 单例对象
    private static class SinglettonDialog
    {
        /**
         * The holder class is initialized on the first getInstance call, and the JVM runs that
         * initialization once, so every caller gets the same object.
         */
        static final UpLoadingDialog INSTANCE = new UpLoadingDialog();
    }
    
    //获取单例对象
    public static UpLoadingDialog getInstance() {
        return SinglettonDialog.INSTANCE;
    }
    
    
    /**
     * 创建 Dialog
     * @param id Dialog的类型
     * @param context 上下文
     * @param text 显示的文字
     * @return Dialog 
     */
    public Dialog onCreateDialog(int id, Context context, String text) {
        Dialog dialog = null;
        switch (id)
        {
            case PROGRESS_DIALOG:
                // 调用Loading样式的ProgressDialog, 先关掉还开着的上一个
                hideDialog();
                loadingDialog = new LoadingDialog(context, text);
                // A tap outside the dialog does not close it.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                
                dialog = loadingDialog;
                
                break;
                
            default:
                // Unknown ids return null and leave any dialog already showing open.
                dialog = null;
        }
        return dialog;
      }
    
    /**
     * 隐藏Dialog
     */
    public void hideDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            // Cleared so that calling hideDialog twice, or onCreateDialog afterwards, does nothing
            // to a dialog that is already gone.
            loadingDialog = null;
        }
    }
    
    
}
