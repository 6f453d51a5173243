/*
 * T is the value that parseNetworkResponse returns and onResponse receives. If parsing throws,
 * OkHttpUtils delivers the exception to onError instead.
 */
package com.belranix.android.customweb.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在工作线程，其余在主线程
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
