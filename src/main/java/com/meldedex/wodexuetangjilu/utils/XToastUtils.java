/*
 * Shows short toasts through XUI's context, so XUI.init must run first. success and error show the
 * same plain toast as toast.
 */
package com.meldedex.wodexuetangjilu.utils;

import android.widget.Toast;

import com.xuexiang.xui.XUI;

public class XToastUtils {

    public static void toast(String message) {
        Toast.makeText(XUI.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void success(String message) {
        toast(message);
    }

    public static void error(String message) {
        toast(message);
    }
}
