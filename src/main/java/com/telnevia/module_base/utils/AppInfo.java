package com.telnevia.module_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.wandersnail.commons.base.AppHolder;

/**
 * The app's version, name and distribution channel (the manifest meta-data "channel").
 */
public final class AppInfo {
    public static final String versionName;
    public static final int versionCode;

    static {
        PackageInfo info = packageInfo();
        versionName = info == null ? "" : info.versionName;
        versionCode = info == null ? 0 : info.versionCode;
    }

    private AppInfo() {
    }

    private static PackageInfo packageInfo() {
        Context context = AppHolder.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getAppName() {
        Context context = AppHolder.getInstance().getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Whether this build is the one distributed through Google Play. */
    public static boolean isGoogleChannel() {
        Context context = AppHolder.getInstance().getContext();
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = app.metaData;
            return meta != null && "googlePlay".equals(meta.getString("channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
