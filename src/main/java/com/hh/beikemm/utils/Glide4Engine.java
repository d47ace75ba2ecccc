/*
 * Adapts Glide to the picker library's ImageEngine interface, which calls these methods for grid
 * thumbnails and full previews. Thumbnails are always decoded as still bitmaps, cropped square to
 * resize pixels, with the given placeholder. Full images are fitted inside resizeX by resizeY at
 * high priority. GIFs are decoded as animated only through loadGifImage.
 */
package com.hh.beikemm.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {//设置缩略图
        // override(resize, resize) together with centerCrop fills a square cell and cuts off the
        // edges of non-square images.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);

    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a single still frame, so a GIF in the grid does not animate.
        Glide.with(context)
                .asBitmap()  //加载gif 静态图
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {//加载大图
        // No asBitmap or asGif here, so Glide chooses the decode type from the data. No
        // placeholder is set, so the view keeps its old content until the load finishes.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {//加载动态图
        // asGif decodes the animation; fitCenter scales the whole image inside the bounds without
        // cropping.
        Glide.with(context)
                .asGif()  //加载gif格式的图片
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports to the picker that animated GIFs are supported.
        return true;  //这个方法意为是否支持动态图,默认为真
    }
}
