package com.drabevia.sdk.mdsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the offer-wall SDK's util.BitmapUtils (com.drabevia.sdk.mdsdk), which is not in the tree: opens a
 * picked image and decodes it.
 */
public class BitmapUtils {

    public static InputStream loadImage(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    public static Bitmap toBitmap(InputStream in) throws IOException {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
