package com.hh.beikemm.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.hh.beikemm.app.BKApplication;

import java.io.File;
import java.io.IOException;

/**
 * Files for saved and shared images; the folders, downloads and bitmap files are SaveUtils', copies
 * and image types utilcode's.
 */
public class FileUtils {

    /**
     * The app's folder of that name (its files folder for "").
     */
    public static File getDir(String name) {
        return SaveUtils.getDir(BKApplication.getContext(), name);
    }

    public static void copy(File source, File target) throws IOException {
        if (!com.blankj.utilcode.util.FileUtils.copy(source, target)) {
            throw new IOException("can't copy " + source + " to " + target);
        }
    }

    /**
     * Downloads an image URL (null when that fails); blocks, so call it off the main thread.
     */
    public static Bitmap returnBitmap(String url) {
        return SaveUtils.returnBitmap(url);
    }

    /**
     * Writes the bitmap as a PNG share file.
     */
    public static File bitmap2File(Bitmap bitmap) {
        return SaveUtils.getShareFile(BKApplication.getContext(), bitmap, System.currentTimeMillis() + ".png");
    }

    /**
     * The extension that fits the image in the file, e.g. ".png", from its content.
     */
    public static String getImageFileExt(String path) {
        ImageUtils.ImageType type = ImageUtils.getImageType(path);
        return "." + (type == null || type == ImageUtils.ImageType.TYPE_UNKNOWN ? "jpg" : type.getValue());
    }
}
