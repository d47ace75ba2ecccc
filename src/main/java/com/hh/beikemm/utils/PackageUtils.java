/*
 * Static helpers around the package manager. They read a manifest meta-data string, read the
 * install channel with a default, launch another app's activity by explicit component, and check
 * whether a package is installed. The first two use the application context from BKApplication, so
 * it must be set up before they are called.
 */
package com.hh.beikemm.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hh.beikemm.app.BKApplication;
import com.meituan.android.walle.WalleChannelReader;

import java.util.List;

public class PackageUtils {
    /**
     * 获取AndroidManifest.xml中 meta-data 标签中的值。 配置方法 :
     *                           <application>
     *                           <meta-data
     *                           android:name="testKey"
     *                           android:value="45457843546" />
     *                           </application>
     * @param key
     * @return value
     */
    public static String getAppMetaData(String key) {
        // An empty key returns null without touching the package manager.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = BKApplication.getContext().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = null;

                applicationInfo = packageManager.getApplicationInfo(BKApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString yields null when the key is absent or stores a
                        // non-string value.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * 获取渠道
     * @return channel
     */
    public static String getChannel(){
        String resultData = WalleChannelReader.getChannel(BKApplication.getContext());
        // A blank or missing channel from Walle falls back to the fixed default name.
        if (StringUtils.isTrimEmpty(resultData)){
            resultData = "beikemanman";
        }
        return resultData;
    }


    /*调用第三方应用*/
    public static void skipOtherApp(Context context, String packageName, String className) {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(packageName,
                    className);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets callers pass a non-Activity context; a launch failure, such as a
            // missing component, is logged rather than thrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 判断app是否安装
     * @param packageName
     * @return
     */
    public static boolean isAppInstall(Context context,String packageName) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> paklist = manager.getInstalledPackages(0);
        // Linear scan for an exact package-name match; a null list counts as empty.
        for (int i = 0; i < (paklist==null?0:paklist.size()) ; i++) {
            PackageInfo pak = paklist.get(i);
            if (pak.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
