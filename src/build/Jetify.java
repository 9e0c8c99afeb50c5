/*
 * Rewrites in place each .class file under the directories given as arguments, swapping
 * support-library name prefixes for androidx ones in its Utf8 constants. main walks the folders
 * and hands each file's bytes to rewrite. rewrite copies the header and the constant pool entry by
 * entry, changing only Utf8 entries, then copies the rest unchanged. A file is written back only
 * when a string changed.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Rewrites support-library class names to their androidx names in the constant pools of the class
 * files below the given folders (what Android's Jetifier does for AARs built before androidx).
 * Run by src/build/aapt.sh as a single-file program: java Jetify.java DIR...
 */
public class Jetify {
    /**
     * Applied in order with String.replace anywhere in a constant, descriptors included, so a
     * longer name also matches: android/support/v4/app/FragmentActivity becomes
     * androidx/fragment/app/FragmentActivity.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
        {"android/support/v7/app/AppCompatDialogFragment", "androidx/appcompat/app/AppCompatDialogFragment"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            if (!Files.isDirectory(Paths.get(dir))) continue;
            try (var files = Files.walk(Paths.get(dir))) {
                // The Iterable cast allows a plain loop, so an IOException from reading or
                // rewriting can propagate.
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] out = rewrite(Files.readAllBytes(p));
                    if (out != null) Files.write(p, out);
                }
            }
        }
    }

    /** Returns the rewritten class, or null when no name changed. */
    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream w = new DataOutputStream(bytes);
        w.writeInt(r.readInt());
        w.writeInt(r.readInt());
        // The count is one more than the number of slots, hence the loop from 1.
        int count = r.readUnsignedShort();
        w.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the length-prefixed modified UTF-8 that class files
                    // store, so an entry can be written back with a new length.
                    String s = r.readUTF(), t = s;
                    for (String[] m : MAP) t = t.replace(m[0], m[1]);
                    changed |= !t.equals(s);
                    w.writeUTF(t);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    w.writeInt(r.readInt());
                    break;
                case 5: case 6:
                    w.writeLong(r.readLong());
                    // Long and Double constants take two slots, so the next index is skipped.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    w.writeShort(r.readUnsignedShort());
                    break;
                case 15:
                    w.writeByte(r.readUnsignedByte());
                    w.writeShort(r.readUnsignedShort());
                    break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        if (!changed) return null;
        // After the pool only indices refer to it, and the entry count and order are unchanged, so
        // the rest is copied byte for byte.
        r.transferTo(w);
        return bytes.toByteArray();
    }
}
