/*
 * Wraps the Alibc login SDK and bitmap downloading behind a single instance. showLogin only
 * proceeds when a specific app package is installed, as checked by isInstallTb. getBitmapFromUrl
 * does a blocking HTTP fetch and decode, which MyTask runs on a background thread when test()
 * starts it.
 */
package com.hh.beikemm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TbUtils {

    private static TbUtils mTbUtils;

    /**
     * The JVM creates Intance the first time this holder class is used, so the instance is built
     * on the first getInstance call.
     */
    private static class INTANCE {
        private static TbUtils Intance = new TbUtils();
    }

    private TbUtils() {
    }

    /**
     * The first call copies the holder's instance into mTbUtils; later calls return that cached
     * reference.
     */
    public static TbUtils getInstance() {
        if (mTbUtils == null) {
            synchronized (TbUtils.class) {
                mTbUtils = INTANCE.Intance;
            }
        }
        return mTbUtils;
    }

    public void showLogin() {
        // When the package is absent it returns quietly after isInstallTb logs. Both login
        // callbacks only log, so no result reaches the caller.
        if (!isInstallTb()) return;

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                LogUtils.d("登录成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("登录失败");
            }
        });
    }

    public void test(){
        // Downloads one fixed image in the background; MyTask only logs the resulting bitmap.
        new MyTask().execute("https://cdn.pixabay.com/photo/2020/06/20/02/16/tree-5319431__480.jpg");
    }


    public Bitmap getBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        URL imageUrl = null;
        InputStream is = null;
        try {
            // Blocking, so it must be called off the main thread, as MyTask does. The response
            // code is not checked; a bad URL or any IOException gives null, and the stream is
            // closed in finally on every path.
            imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            is = new BufferedInputStream(conn.getInputStream());
            bitmap = BitmapFactory.decodeStream(is);
            conn.disconnect();
            return bitmap;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isInstallTb() {
        // Returns false, with a log, when that package is not installed on the device.
        if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
            LogUtils.d("没有安装淘宝");
            return false;
        }
        return true;
    }


    /**
     * Runs getBitmapFromUrl in doInBackground and logs each lifecycle step. onProgressUpdate is
     * never triggered because publishProgress is not called.
     */
    private class MyTask extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtils.dTag("AsyncTask", "异步开始");
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            LogUtils.dTag("AsyncTask", "doInBackground");
            // Only the first argument is used; execute() with no arguments would throw
            // ArrayIndexOutOfBoundsException here.
            return getBitmapFromUrl(strings[0]);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            LogUtils.dTag("AsyncTask", "onProgressUpdate");
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            LogUtils.dTag("AsyncTask", "onPostExecute");
        }
    }

}
