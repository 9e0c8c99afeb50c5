/*
 * Stand-in for cn.wandersnail.commons.util.ImageUtils (a library no registry here serves): the
 * system crop intent.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** An intent asking the system crop screen to crop in to out, at that aspect and output size. */
    public static Intent getCropImageIntent(Context context, File in, int aspectX, int aspectY, int outputX,
                                            int outputY, File out, Bitmap.CompressFormat format) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileUtils.toUri(in, context), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", format.toString());
        return intent;
    }
}
