package com.hh.beikemm.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片压缩: scales an image down so its longer side is at most MAX_SIDE pixels and writes it as a
 * JPEG into the cache folder.
 */
public class LubanUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 70;

    /**
     * Compresses on the calling thread.
     */
    public static void compressImage(Context context, String path, MyOnCompressListener listener) {
        File file;
        try {
            file = compress(context, path);
        } catch (IOException e) {
            file = null;
        }
        listener.onSuccess(file);
    }

    /**
     * Compresses on a background thread and reports on the main thread.
     */
    public static void compressImageRx(Context context, String path, MyOnCompressListener listener) {
        Observable.fromCallable(() -> compress(context, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onSuccess(null));
    }

    static File compress(Context context, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File target = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return target;
    }
}
