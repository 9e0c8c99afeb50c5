/*
 * Stand-in for com.tencent.mmkv.MMKV (served, but its native library cannot load on a JVM): a
 * key-value store kept in the app's SharedPreferences file "mmkv.default". Parcelables are stored
 * as their marshalled Parcel bytes in Base64.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Remembers the application context; answers the root directory of the store. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return prefs.edit().remove(key).commit();
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return prefs.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    /** Rebuilds the value through the class's CREATOR; null when absent or unreadable. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String text = prefs.getString(key, null);
        if (text == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
