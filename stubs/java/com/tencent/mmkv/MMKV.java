/*
 * Stand-in for com.tencent.mmkv.MMKV, whose native library cannot load on a JVM: a key-value store
 * with the members the app calls. Every change is written through to one file under
 * <files dir>/mmkv (set by initialize), so values survive a restart of the app in the same run.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static File rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the folder that holds the stores; answers its path. */
    public static String initialize(Context context) {
        synchronized (instances) {
            rootDir = new File(context.getFilesDir(), "mmkv");
            rootDir.mkdirs();
            instances.clear();
        }
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        synchronized (instances) {
            if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
            return instances.computeIfAbsent(DEFAULT_ID, id -> new MMKV(new File(rootDir, id)));
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, null);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v = get(key);
        if (!(v instanceof byte[])) return null;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = (byte[]) v;
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field creator = tClass.getField("CREATOR");
            return ((Parcelable.Creator<T>) creator.get(null)).createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    /** As SharedPreferences.Editor.remove: removes the key (written at once). */
    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }

    /** Changes are written at once; commit only answers that they were. */
    public boolean commit() {
        return true;
    }

    private Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    private boolean put(String key, Object value) {
        synchronized (values) {
            if (value == null) values.remove(key); else values.put(key, value);
            return save();
        }
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                char type = in.readChar();
                Object value;
                switch (type) {
                    case 'Z': value = in.readBoolean(); break;
                    case 'I': value = in.readInt(); break;
                    case 'J': value = in.readLong(); break;
                    case 'F': value = in.readFloat(); break;
                    case 'S': value = new String(readBytes(in), "UTF-8"); break;
                    default: value = readBytes(in); break;
                }
                values.put(key, value);
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    /**
     * The file layout (an entry count, then per entry a key, a type char and the value) is this
     * stub's own, so a store written by the real MMKV in its own encoded format is not read as
     * such.
     */
    private boolean save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeChar('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeChar('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeChar('J'); out.writeLong((Long) v); }
                else if (v instanceof Float) { out.writeChar('F'); out.writeFloat((Float) v); }
                else {
                    byte[] bytes = v instanceof String ? ((String) v).getBytes("UTF-8") : (byte[]) v;
                    out.writeChar(v instanceof String ? 'S' : 'B');
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
