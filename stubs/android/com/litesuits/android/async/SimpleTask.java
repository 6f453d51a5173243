// Stand-in for the async library (com.litesuits.android.async): 后台线程执行doInBackground，主线程执行onPostExecute
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

public abstract class SimpleTask<T> {

    protected abstract T doInBackground();

    protected void onPostExecute(T result) {
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
