package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

/**
 * Stand-in for Umeng share (com.umeng.socialize), which Maven Central does not serve: an image to share, from a
 * file or a bitmap, with an optional thumbnail. Only the members this app calls, plus the hand-over to WeChat.
 */
public class UMImage {
    private static final int THUMB_SIZE = 120;
    private final File file;
    private final Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        this.file = file;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.file = null;
        this.bitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** A WeChat image message for this image, the thumbnail scaled down to WeChat's size limit. */
    public WXMediaMessage toWeChat() {
        WXImageObject image = file != null ? new WXImageObject() : new WXImageObject(bitmap);
        if (file != null) image.setImagePath(file.getAbsolutePath());
        WXMediaMessage message = new WXMediaMessage(image);
        Bitmap b = thumb == null ? null : thumb.bitmap != null ? thumb.bitmap : BitmapFactory.decodeFile(thumb.file.getPath());
        if (b != null && b.getWidth() > 0) {
            message.setThumbImage(Bitmap.createScaledBitmap(b, THUMB_SIZE, Math.max(1, THUMB_SIZE * b.getHeight() / b.getWidth()), true));
        }
        return message;
    }
}
