package com.telnevia.jni.security;

import android.content.Context;

public class FYSecurity {

    // 加载 fysecurity 库
    static {
        // Runs once when the class is first used, and every native method below needs this library
        // loaded.
        System.loadLibrary("fysecurity");
    }

    //初始化
    public static native boolean init(Context context, String url);

    //返回切换到测试服务器 App 需要退出倒计时时间
    public static native int getAppExitDownCount();

    //返回测试服务器地址
    public static native String getDevApiBaseUrl();

    //返回正式服务器地址
    public static native String getProApiBaseUrl();

}
