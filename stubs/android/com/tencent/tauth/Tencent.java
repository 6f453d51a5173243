// Stand-in for the QQ SDK (com.tencent.tauth): 不连QQ，记录分享参数，
// 并像QQ回到调用方那样，在主线程以QQ分享的请求码把结果交给调用Activity的onActivityResult
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Tencent {

    // 所有分享过的参数（副本），按分享顺序
    public static final List<Bundle> SHARED = new ArrayList<>();
    // 应答：0 完成，1 取消，2 失败
    public static int answerCode = 0;
    // QQ分享的请求码
    public static final int REQUEST_QQ_SHARE = 10103;
    // 应答Intent里的extra名
    private static final String EXTRA_ANSWER = "_qq_share_answer";

    public String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(final Activity activity, Bundle params, IUiListener listener) {
        SHARED.add(new Bundle(params));
        final int answer = answerCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra(EXTRA_ANSWER, answer);
                int resultCode = answer == 1 ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
                try {
                    // Calls onActivityResult at once without leaving the activity, whereas the QQ
                    // SDK opens QQ and the result comes on return.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_QQ_SHARE, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || data == null || !data.hasExtra(EXTRA_ANSWER)) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data.getIntExtra(EXTRA_ANSWER, 0) == 0) {
            // An empty JSON object here; the QQ SDK passes QQ's reply.
            listener.onComplete(new JSONObject());
        } else {
            listener.onError(new UiError(-1, "share failed", null));
        }
        return true;
    }
}
