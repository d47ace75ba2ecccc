/*
 * Glide bitmap transformation that rounds the corners of a loaded image. The radius is given in dp
 * and converted to pixels once, at construction. Glide calls transform for each image, while
 * equals and updateDiskCacheKey tell instances apart by radius, so cached results are reused only
 * for the same radius.
 */
package com.hazz.baselibs.glide.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * HalfRoundTransfromation 实现 glide 图片 自定义圆角
 */
public class HalfRoundTransfromation extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
    /**
     * Encoded once with Glide's charset and written first into every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int radius = 0;

    /**
     * @param radius  圆角半径
     *                <p>
     *                px -> dp 如果设置的是 10（实际 10px） 转换以后就是 10dp = 10 * px
     */
    public HalfRoundTransfromation(Context context, int radius) {
        // Uses the system display density, so density 3 with radius 4 gives 12 px; any fractional
        // part is truncated by the int cast.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.radius = (int) (density * radius);
    }

    public HalfRoundTransfromation(Context context) {
        this(context, 4); // 默认 4dp
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);

    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HalfRoundTransfromation &&
                radius == ((HalfRoundTransfromation) o).radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The int radius is widened to float and packed into four bytes, so different radii
        // produce different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
