package com.drabevia.sdk.mdsdk.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the offer-wall SDK's utils.BitmapUtils (com.drabevia.sdk.mdsdk), which is not in the tree: loads an
 * image URL into a view with Glide.
 */
public class BitmapUtils {

    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
