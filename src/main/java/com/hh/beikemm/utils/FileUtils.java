package com.hh.beikemm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hh.beikemm.app.BKApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files for saved and shared images; the folders, downloads and bitmap files are SaveUtils'.
 */
public class FileUtils {

    /**
     * The app's folder of that name (its files folder for "").
     */
    public static File getDir(String name) {
        return SaveUtils.getDir(BKApplication.getContext(), name);
    }

    public static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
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
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        if (mime == null || !mime.startsWith("image/")) {
            return ".jpg";
        }
        String ext = mime.substring("image/".length());
        return "." + ("jpeg".equals(ext) ? "jpg" : ext);
    }
}
