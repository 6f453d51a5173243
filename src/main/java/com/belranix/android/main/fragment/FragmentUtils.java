/*
 * Replaces whatever fragment occupies a container view of an activity with a new one, in a single
 * support-library transaction.
 */
package com.belranix.android.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 替换Fragment的工具类
 */
public class FragmentUtils {
    public static void replaceFragment(FragmentActivity activity, int layoutId, Fragment fragment) {
        FragmentTransaction fagmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fagmentTransaction.replace(layoutId, fragment);
        // Unlike commit(), this does not throw after the activity has saved its state; the change
        // may then be lost on restore.
        fagmentTransaction.commitAllowingStateLoss();
    }
}
