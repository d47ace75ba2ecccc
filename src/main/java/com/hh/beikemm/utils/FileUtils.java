package com.hh.beikemm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.hh.beikemm.app.BKApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files for saved and shared images.
 */
public class FileUtils {

    /**
     * The app's picture folder (created when missing), or a sub folder of it.
     */
    public static File getDir(String name) {
        File dir = new File(BKApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        dir.mkdirs();
        return dir;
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
     * Downloads an image URL into a Bitmap; blocks, so call it off the main thread.
     */
    public static Bitmap returnBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Writes the bitmap as a PNG in the cache folder.
     */
    public static File bitmap2File(Bitmap bitmap) throws IOException {
        File file = new File(BKApplication.getContext().getExternalCacheDir(), System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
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
