/*
 * Loads endpoint settings into Interface. The copy saved in the app files directory is used first.
 * The bundled raw resource is used when that copy is missing, blank or not valid JSON. If the
 * network is up, the server copy is then fetched asynchronously. A fetched config that parses is
 * applied at once and written back to the files directory, so the next start loads it first. The
 * online URL is built from the values just loaded, so the local load must finish before
 * updateOnline is called.
 */
package com.belranix.android.common.config;

import android.content.Context;

import com.belranix.android.R;
import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.customweb.okhttp.callback.StringCallback;
import com.belranix.android.utils.FileUtils;
import com.belranix.android.utils.JsonUtils;
import com.belranix.android.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;

/**
 * 配置参数: 先获取app安装目录下的配置, 为空时获取raw资源中的配置, 然后从主站在线更新
 */
public class UpdateConfig {

    private int rawResource = R.raw.app_config;
    private String configFileName = "app_config.config";

    /**
     * A null context returns at once, leaving Interface unchanged.
     */
    public void updateAppCfg(Context context) {
        if (context == null) {
            return;
        }
        File innerJsonFile = new File(context.getFilesDir(), configFileName);
        // app安装目录下的配置优先
        if (!setInterfaceFromJson(readInnerFile(innerJsonFile))) {
            try {
                // An IOException from the raw resource is only logged, so Interface keeps its
                // defaults.
                setInterfaceFromJson(FileUtils.readTextInputStream(context.getResources().openRawResource(rawResource)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The callback fires later on the main thread, after this method has returned, so callers
        // cannot assume the online values are already present.
        if (NetworkUtils.isNetworkAvailable(context)) {
            updateOnline(innerJsonFile);
        }
    }

    /**
     * Returns null when the file is missing or cannot be read, and setInterfaceFromJson treats
     * null as a failure.
     */
    private String readInnerFile(File innerJsonFile) {
        if (!innerJsonFile.exists()) {
            return null;
        }
        try {
            return FileUtils.readTextInputStream(new FileInputStream(innerJsonFile));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在线更新配置, 成功后保存到app安装目录下
     */
    private void updateOnline(final File innerJsonFile) {
        OkHttpUtils
                .get()
                .url(Interface.MAIN_URL + Interface.UPDATE_CONFIG_URL)
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored, and the values loaded locally stay in effect.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only the ResultValue member is applied and saved. If it is null, blank
                        // or not JSON, neither the file nor the flag changes.
                        String json = JsonUtils.getValueFromJson(response, "ResultValue");
                        if (setInterfaceFromJson(json)) {
                            try {
                                // A write failure is only logged. The flag is still set, because
                                // Interface already holds the new values.
                                FileUtils.writeTextFile(innerJsonFile, json);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Env.IS_ONLINE_UPDATE_CONFIG_FILE = true;
                        }
                    }
                });
    }

    /**
     * 把json中的键值写入Interface中同名的字段, json为空或解析失败时返回false
     */
    private boolean setInterfaceFromJson(String jsonString) {
        if (jsonString == null || "".equals(jsonString.trim())) {
            return false;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // The key must name a public field of Interface, and every such field is a
                    // String, so set gets the matching type.
                    Interface.class.getField(key).set(null, jsonObj.getString(key));
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // 不认识的键忽略
                }
            }
            // Returns true even when no key matched a field; for example, "{}" counts as a
            // success.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
