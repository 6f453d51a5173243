/*
 * Adds a runtime-permission gate and a two-press exit to the activity base. When
 * Env.IS_REQUIRE_CHECK is set, onCreate builds a PermissionUtils checker and each onResume asks it
 * about PERMISSIONS, requesting them all under PERMISSION_REQUEST_CODE. onRequestPermissionsResult
 * clears that global flag once every permission is granted; otherwise it marks a denial and shows
 * a dialog that either finishes the activity or opens this app's system settings page.
 */
package com.belranix.android.main.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.belranix.android.R;
import com.belranix.android.common.config.Env;
import com.belranix.android.utils.PermissionUtils;

/**
 * @功能说明: 基类Activity，实现了权限控制
 */
public abstract class BaseActivity extends BaseAppCompatActivity {
    // 程序退出
    private long exitTime = 0;
    /**
     * Window in milliseconds for the second exit press: with 2000, a second backApp call 1500 ms
     * after the first exits, one 2500 ms after shows the toast again.
     */
    private long minExitTime = 2000;

    /**
     * All four are requested in one call, so the grant results come back as one array covering
     * them together.
     */
    static final String[] PERMISSIONS = new String[] {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE
    };

    /**
     * Created in onCreate only under Env.IS_REQUIRE_CHECK, and onResume uses it only under the
     * same flag.
     */
    private PermissionUtils mPermissionsChecker;
    // 刚被拒绝: 系统申请框关闭后的那次onResume不再申请
    private boolean isPermissionDenied = false;
    /**
     * Any other request code reaching onRequestPermissionsResult is handled like a denial.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //***************************权限检查-start********************************************************
        // 需要检查权限时, 创建权限检查器
        if (Env.IS_REQUIRE_CHECK) {
            mPermissionsChecker = new PermissionUtils(this);
        }
        //***************************权限检查-end********************************************************
    }

    @Override
    protected void onResume() {
        super.onResume();
        //***************************权限检查-start********************************************************
        if (Env.IS_REQUIRE_CHECK) {
            // Runs on every resume but the one right after a denial, so coming back from the
            // settings screen checks again.
            if (isPermissionDenied) {
                isPermissionDenied = false;
            } else if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
                // When judgePermissions returns true, the whole PERMISSIONS array is requested,
                // including any already granted.
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        }
        //***************************权限检查-end********************************************************

    }

    /**
     * @功能说明: 动态权限申请结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            // Clearing the shared flag turns off the onResume check in every activity built on
            // this class.
            Env.IS_REQUIRE_CHECK = false;
        } else {
            // Set before the dialog so the onResume that follows the closed system prompt skips
            // one request and resets the flag.
            isPermissionDenied = true;
            showPermissionDialog();
        }
    }

    /**
     * @功能说明: 含有全部的权限
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // 结果为空(申请被打断)不算全部授予
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            // Stops at the first denial, e.g. results {GRANTED, DENIED, GRANTED} return false at
            // the second entry.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @功能说明: 显示缺失权限提示
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-打开所需权限。");

        // 拒绝, 退出应用
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // The user must pick exit or settings; back and outside taps cannot dismiss the dialog.
        builder.setCancelable(false);

        builder.show();
    }

    private static final String PACKAGE_URL_SCHEME = "package:";

    /**
     * @功能说明: 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Gives package:<this app's package name>, so the details-settings screen opens for this
        // app.
        Uri uri = Uri.parse(PACKAGE_URL_SCHEME + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    // 应用退出
    public void backApp() {
        if (!Env.IS_REAL_EXIT) {// 是否退出整个App
            // With IS_REAL_EXIT false the task only goes to the background and nothing is
            // finished.
            moveTaskToBack(true);
        } else {
            // A first press, or one after more than minExitTime ms, shows the toast and restarts
            // the window; a press inside it ends the app.
            if ((System.currentTimeMillis() - exitTime) > minExitTime) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Cleared first, so the receivers that check Env.IS_APP_RUNNING abort instead of
                // working.
                Env.IS_APP_RUNNING = false;
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
