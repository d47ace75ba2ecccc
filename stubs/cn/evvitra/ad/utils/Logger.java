/** Stand-in for the ev SDK's Logger, which is not in the tree: only the members the ev code calls. */
package cn.evvitra.ad.utils;

import android.util.Log;

import com.google.gson.Gson;

import cn.evvitra.ad.game.javabean.GameListJavaBean;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static GameListJavaBean parse(String json) {
        return new Gson().fromJson(json, GameListJavaBean.class);
    }
}
