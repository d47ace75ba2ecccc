package com.hh.beikemm.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片压缩: scales an image down to fit MAX_SIDE pixels (utilcode's sampled decode) and writes it as
 * a JPEG into the cache folder.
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
        Bitmap bitmap = ImageUtils.getBitmap(new File(path), MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File target = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        if (!ImageUtils.save(bitmap, target, Bitmap.CompressFormat.JPEG, QUALITY)) {
            throw new IOException("can't write " + target);
        }
        return target;
    }
}
