/*
 * Initializes the XUI widgets and MMKV storage once per process, before any activity runs.
 */
package com.meldedex.wodexuetangjilu;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.XUI;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XUI.init(this);
        MMKV.initialize(this);
    }
}
