/*
 * Static helpers that load a URL or a resource id into an ImageView through GlideApp, either
 * plain, with 20 px rounded corners, or cropped to a circle. Each String-URL variant first checks
 * the URL. If it is null or empty, the variant hands over to its int overload, which loads the
 * fallback drawable itself as the image instead of a remote one.
 */
package com.hh.beikemm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hazz.baselibs.glide.GlideApp;
import com.hh.beikemm.R;

public class GlideUtils {

    /**
     * url goes to Glide as any model it accepts, with no placeholder or error drawable.
     */
    public static void loadImage(Context context, ImageView imageView, Object url) {
        GlideApp.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int def) {
        if (!TextUtils.isEmpty(url)) {
            // def shows while loading and on error. The view's current drawable is not reused as
            // placeholder: into() clears the old request and pools that bitmap.
            GlideApp.with(context).load(url).error(def).placeholder(def).into(imageView);
        } else {
            // TextUtils.isEmpty treats null and "" alike; either way def becomes both the loaded
            // image and the placeholder.
            loadImage(context, imageView, def, def);
        }
    }

    public static void loadRoundImage(Context context, ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // RoundedCorners takes a radius in pixels, so 20 is 20 px on every screen density.
            // bg_loding covers the loading, error and empty-url cases.
            GlideApp.with(context).load(url).error(R.drawable.bg_loding).placeholder(R.drawable.bg_loding).transform(new RoundedCorners(20)).into(imageView);
        } else {
            // An empty URL still gets rounded corners, applied to bg_loding itself.
            loadRoundImage(context, imageView, R.drawable.bg_loding, R.drawable.bg_loding);
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url, int def) {
        if (!TextUtils.isEmpty(url)) {
            // CircleCrop cuts the largest centered circle from the image; def is shown uncropped
            // as placeholder and error drawable.
            GlideApp.with(context).load(url).error(def).placeholder(def).transform(new CircleCrop()).into(imageView);
        } else {
            // Falls back to def cropped to a circle when url is null or empty.
            loadCircleImage(context, imageView, def, def);
        }
    }

    public static void loadImage(Context context, ImageView imageView, int url, int def) {
        // The int overloads set a placeholder but no error drawable.
        GlideApp.with(context).load(url).placeholder(def).into(imageView);
    }

    public static void loadRoundImage(Context context, ImageView imageView, int url, int def) {
        GlideApp.with(context).load(url).placeholder(def).transform(new RoundedCorners(20)).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, int url, int def) {
        GlideApp.with(context).load(url).placeholder(def).transform(new CircleCrop()).into(imageView);
    }

    /**
     * Despite its name, dp goes straight to RoundedCorners, which takes pixels, so dp = 10 rounds
     * corners by 10 px.
     */
    public static void loadRoundImageBitmap(Context context, Bitmap url, ImageView imageView, int dp) {

        GlideApp.with(context).load(url).placeholder(R.drawable.bg_loding).transform(new RoundedCorners(dp)).into(imageView);
    }

}
