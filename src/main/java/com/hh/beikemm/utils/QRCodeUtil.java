/*
 * Builds square QR code bitmaps with ZXing and captures views as bitmaps. The short createQRCode
 * methods delegate to the full createQRCodeBitmap. It encodes the content into a BitMatrix and
 * paints each module from two colors or from a scaled pattern bitmap. When a logo is given, it
 * passes the result to addLogo, which draws the logo centered. Empty content, a non-positive size
 * or an encoding failure give null. The two view helpers stand apart: one copies the view's
 * drawing cache, the other draws the view onto a fresh canvas.
 */
package com.hh.beikemm.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 生成二维码Bitmap
     *
     * @param content        内容
     * @param widthAndHeight 图片宽高
     * @return 二维码Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthAndHeight) {
        // Defaults are UTF-8, error correction H and a 4-module quiet zone, with black modules on
        // white.
        return createQRCodeBitmap(content, widthAndHeight, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, null, 0f);
    }

    /**
     * 生成无边距的二维码Bitmap
     *
     * @param content        内容
     * @param widthAndHeight 图片宽高
     * @param logoBitmap     未使用
     * @return 二维码Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeLogoBitmap(String content, int widthAndHeight, @Nullable Bitmap logoBitmap) {
        // Passes null as the logo, so logoBitmap is ignored and the 0.2 ratio has no effect;
        // margin "0" removes the quiet zone.
        return createQRCodeBitmap(content, widthAndHeight,
                "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE, null, null, 0.2f);
    }

    /**
     * 生成带logo的二维码Bitmap
     *
     * @param content        内容
     * @param widthAndHeight 图片宽高
     * @param logoBitmap     logo bitmap
     * @return 二维码Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeLogoBitmap2(String content, int widthAndHeight, @Nullable Bitmap logoBitmap) {
        // Same as above but forwards logoBitmap, so addLogo covers a centered square 0.2 of the
        // code's width; error correction H is what lets scanners read past the covered modules.
        return createQRCodeBitmap(content, widthAndHeight,
                "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE, null, logoBitmap, 0.2f);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content               内容
     * @param widthPix              图片宽高
     * @param character_set
     * @param error_correction      容错级别 L M Q H
     * @param margin                空白边距
     * @param colorBlack            黑色色块
     * @param colorWhite            白色色块
     * @param colorBarCodeBitmap    替代黑色的图片
     * @param logoBitmap            logo图片
     * @param ratio                 logo图片占原图片的比例
     * @return 二维码Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int widthPix, @Nullable String character_set, @Nullable String error_correction,
                                            @Nullable String margin, @ColorInt int colorBlack, @ColorInt int colorWhite, @Nullable Bitmap colorBarCodeBitmap, @Nullable Bitmap logoBitmap, float ratio) {
        if (TextUtils.isEmpty(content)) return null;
        if (widthPix <= 0) return null;


        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            /** 字符转码格式设置 */
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            /** 容错率设置 */
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            /** 空白边距设置 */
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, widthPix, hst);
            // The pattern is stretched to the code size so that getPixel(x, y) below stays in
            // bounds.
            if(colorBarCodeBitmap != null)
                colorBarCodeBitmap = Bitmap.createScaledBitmap(colorBarCodeBitmap, widthPix, widthPix, false);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * widthPix];
            for (int y = 0; y < widthPix; y++) {// y 为行，x 为列
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        if(colorBarCodeBitmap != null) {
                            // Row-major index: with widthPix 300, pixel x=5, y=2 lands at 2*300+5
                            // = 605.
                            pixels[y * widthPix + x] = colorBarCodeBitmap.getPixel(x, y);//计算每个像素点的颜色值
                        } else {
                            pixels[y * widthPix + x] = colorBlack;//计算每个像素点的颜色值
                        }
                    } else {
                        pixels[y * widthPix + x] = colorWhite;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because each row in pixels is exactly one bitmap row.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);

            /** 5.为二维码添加logo图标 */
            if(logoBitmap != null) return addLogo(bitmap, logoBitmap, ratio);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     *
     * @param srcBitmap 原图
     * @param logoBitmap logo图片
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap srcBitmap, @Nullable Bitmap logoBitmap, float ratio) {
        if (srcBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return srcBitmap;
        }
        //传值不合法时使用默认值2/10
        if (ratio < 0 || ratio > 1) {
            ratio = 2f / 10;
        }
        /** 获取图片的宽高 */
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        // Draws into a copy so srcBitmap itself is left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        int centerX = srcWidth / 2;
        int centerY = srcHeight / 2;
        /** logo大小为二维码整体大小的ratio */
        canvas.scale(srcWidth * ratio / logoWidth, srcHeight * ratio / logoHeight, centerX, centerY);
        // The canvas was scaled about the center just before, so drawing the logo at its own size
        // and centered makes it ratio times the code size: a 100px logo on a 300px code with ratio
        // 0.2 is scaled by 0.6 to 60px.
        canvas.drawBitmap(logoBitmap, centerX - logoWidth / 2, centerY - logoHeight / 2, null);
        return bitmap;
    }

    // 从View的绘制缓存生成Bitmap
    public static Bitmap getCacheBitmapFromView(View view) {
        final boolean drawingCacheEnabled = true;
        // Turning the cache off and then on drops any stale cache, so buildDrawingCache renders
        // the current content.
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        view.buildDrawingCache(drawingCacheEnabled);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null) {
            // Copies the measured area out of the cache before disabling it, since disabling
            // destroys the cache bitmap.
            bitmap = Bitmap.createBitmap(drawingCache, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    // 将View绘制到新的Bitmap上
    public static Bitmap getMagicDrawingCache(View view) {
        if (view == null) return null;
        Bitmap bitmap = null;
        final int w = view.getMeasuredWidth();
        final int h = view.getMeasuredHeight();
        // An unmeasured view has zero size, and createBitmap rejects zero sizes, so null is
        // returned instead.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            view.draw(c);
        }
        return bitmap;
    }
}
