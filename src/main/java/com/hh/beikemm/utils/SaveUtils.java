/*
 * Manages the image files the app writes and reads. Shared images go as PNGs into a "share_img"
 * folder under the app's pictures directory, or under the cache directory when external storage is
 * not mounted. Gallery saves go as JPEGs into a public Downloads subfolder and are passed to the
 * media scanner. It also downloads bitmaps over HTTP and reads text assets. Callers that build
 * share files should pass the result to refreshGallery so the file is indexed.
 */
package com.hh.beikemm.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hh.beikemm.app.BKApplication;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SaveUtils {

    private static CustomDialog wxDialog;

    /**
     * 相对于app的位置
     */
    public static File getShareFile(Context context, String fileName) {
        // Only the share_img folder is created here; the returned file may not exist yet and is
        // created when the bitmap overload below opens it for writing.
        File photo = new File(SaveUtils.getDir(context, Environment.DIRECTORY_PICTURES) + "/share_img");
        if (!photo.exists()) {
            photo.mkdirs();
        }
        return new File(photo, fileName);
    }

    /**
     * Returns the path only when the file already exists, and otherwise an empty string, so
     * callers must treat "" as "not saved yet".
     */
    public static String getShareFilePath(Context context, String fileName) {
        File photo = new File(SaveUtils.getDir(context, Environment.DIRECTORY_PICTURES) + "/share_img", fileName);
        if (photo.exists()) {
            return photo.getPath();
        }
        return "";
    }

    /**
     * Points at the same folder getShareFile uses, but does not create it.
     */
    private static File getShareFolder(Context context) {
        return new File(SaveUtils.getDir(context, Environment.DIRECTORY_PICTURES) + "/share_img");
    }

    /**
     * 获取相对于app的位置
     */
    public static File getDir(Context context, String dir) {
        // When external storage is mounted this is the app-specific external directory for the
        // given type; otherwise it falls back to the internal cache directory, and the dir
        // argument is ignored.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return context.getExternalFilesDir(dir);
        }
        return context.getCacheDir();
    }

    public static void deletFile(String filePath) {
        // Blank paths are ignored. Existing directories are left in place, and a missing path is
        // only logged.
        if (StringUtils.isTrimEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            if (file.isFile()) {
                deletSingFile(filePath);
            }
        } else {
            LogUtils.d(filePath + "-----不存在");
        }
    }

    public static void deletShareDir() {
        // Uses the application context, so it can run without an activity. Only the direct
        // children of share_img are deleted, and each delete result is ignored; listFiles gives
        // null when the folder cannot be read.
        File file = getShareFolder(BKApplication.getContext());
        if (file.isDirectory() && file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * 删除单个文件
     */
    private static void deletSingFile(String filePath) {
        // The outcome is only logged, so callers cannot tell whether the delete worked.
        File file = new File(filePath);
        if (file.delete()) {
            LogUtils.d("删除-----" + filePath + "-----成功");
        } else {
            LogUtils.d("删除-----" + filePath + "-----失败");
        }
    }

    /**
     * 保存分享图片
     */
    public static File getShareFile(Context context, Bitmap b, String name) {
        // A null bitmap gives null. Otherwise the bitmap is written as a PNG into share_img,
        // replacing any file of the same name, and null is returned if writing fails.
        if (b == null) {
            return null;
        }
        File shareFile = getShareFile(context, name);
        try (FileOutputStream fos = new FileOutputStream(shareFile)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
        return shareFile;
    }

    public static Bitmap returnBitmap(String url) {
        Bitmap bitmap = null;

        try {
            // A blocking network call, so it must run off the main thread. Only an HTTP 200
            // response is decoded; any other code or an IOException yields null.
            HttpURLConnection conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();

                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }

        } catch (IOException e) {
            e.printStackTrace();

        }

        return bitmap;

    }

    /**
     * The wait dialog is shown on the UI thread, then writing happens on a worker thread. The
     * dialog closes only after every written path has reported back from the scanner, or at once
     * with a failure toast when a bitmap could not be written.
     */
    public static void saveyGallery(final AppCompatActivity activity, final List<Bitmap> bitmapList) {
        // A null or empty list returns at once, before any dialog is shown.
        if (bitmapList == null || bitmapList.size() == 0) {
            return;
        }
        activity.runOnUiThread(() -> {
            WaitDialog.show(activity, "请稍候...");
            new Thread(() -> {
                //保存图片
                final String saveFileDir = getSaveFileDir(activity);
                final String[] paths = new String[bitmapList.size()];
                String[] mimeTypes = new String[bitmapList.size()];
                // Reverses the caller's list in place, so the list passed in ends up in reverse
                // order and the files are written from last to first.
                Collections.reverse(bitmapList);

                for (int i = 0; i < bitmapList.size(); i++) {
                    paths[i] = saveBitmap(saveFileDir, bitmapList.get(i));
                    mimeTypes[i] = "image/*";
                }
                // saveBitmap returns null on a failed write, so a single null here stops the whole
                // batch before the scanner runs.
                if (Arrays.asList(paths).contains(null)) {
                    activity.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtils.showShort("图片保存失败");
                    });
                    return;
                }

                //扫描图片
                MediaScannerConnection.scanFile(activity, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
                    // Receives one callback per scanned path. The uri can be null when a scan
                    // fails but is still counted, so the dialog closes once the count reaches
                    // paths.length.
                    List uriList = new ArrayList<>();

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        uriList.add(uri);
                        if (uriList.size() < paths.length) {
                            return;
                        }

                        WaitDialog.dismiss();
                        ToastUtils.showShort("图片保存成功");
                    }
                });
            }).start();
        });
    }

    /**
     * 保存图片
     * Returns null when the file cannot be written.
     */
    private static String saveBitmap(String baseDir, Bitmap b) {
        // Names the file by the current time in milliseconds, for example "/base" becomes
        // "/base/<millis>.jpg".
        String s = String.format("%s%s%s.jpg", baseDir, File.separator, System.currentTimeMillis());
        if (!b.isRecycled()) {
            try (FileOutputStream fos = new FileOutputStream(s)) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return s;
    }

    private static String getSaveFileDir(Context context) {
        // Resolves to the public Downloads directory plus the package name and a fixed subfolder,
        // and creates those folders when they are missing.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String splitFile = String.format("%s%s贝壳满满", context.getPackageName(), File.separator);
        File mediaStorageDir = new File(file, splitFile);
        if (!mediaStorageDir.exists()){
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    public static void refreshGallery(Context context, File shareFile) {
        // Null is ignored; otherwise the scan broadcast asks the media scanner to index the file,
        // for example after getShareFile.
        if (shareFile == null) {
            return;
        }
        Uri uri = Uri.fromFile(shareFile);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /*
     * 读取json
     * */
    public static String getJson(Context context, String fileName) {
        // Lines are joined without their line breaks, which suits JSON. On an IOException whatever
        // was read so far is returned, possibly an empty string.
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static Bitmap getBitmapFromFile(String file) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file);
    }
}
