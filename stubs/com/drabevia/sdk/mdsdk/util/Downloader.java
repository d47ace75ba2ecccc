package com.drabevia.sdk.mdsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the offer-wall SDK's util.Downloader (com.drabevia.sdk.mdsdk), which is not in the tree: downloads
 * one file with OkHttp on its own thread, going on from what is on disk after a pause, and tells the listener
 * on the main thread.
 */
public class Downloader {
    /** The URLs being downloaded. */
    public static Set<String> downloadUrls = Collections.synchronizedSet(new HashSet<String>());

    private final String url;
    private final String path;
    private final String packageName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private DownloadListener2 listener;

    public Downloader(Context context, String url, String path, String packageName) {
        this.url = url;
        this.path = path;
        this.packageName = packageName;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        downloadUrls.add(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    public void pause() {
        running = false;
        downloadUrls.remove(url);
    }

    public void release() {
        pause();
        listener = null;
    }

    private void download() {
        File file = new File(path);
        long done = file.length();
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + done + "-").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            if (response.code() != 206) done = 0;
            long total = done + response.body().contentLength();
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(file, done > 0)) {
                for (int n; running && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onProgress(progress, packageName);
                        }
                    });
                }
            }
            if (!running) return;
            pause();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onComplete(path);
                }
            });
        } catch (IOException e) {
            pause();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onFailure();
                }
            });
        }
    }

    public interface DownloadListener2 {
        void onProgress(int progress, String packageName);

        void onComplete(String path);

        void onFailure();
    }
}
