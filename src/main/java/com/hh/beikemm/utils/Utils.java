/*
 * Static helpers used across the app. Two click throttles and one request throttle keep their
 * timestamps in static fields, and both isFastClick overloads share lastClickTime, so calls to one
 * change what the other sees. Other helpers pull image sources out of HTML, read manifest
 * meta-data, open the image viewer activities, and label the network type. getIMEI caches a device
 * identifier in SPUtils so that later calls skip the permission and platform checks.
 */
package com.hh.beikemm.utils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hh.beikemm.app.BKApplication;
import com.hh.beikemm.common.AppDefine;
import com.hh.beikemm.common.ImageViewPagerActivity;
import com.hh.beikemm.common.SingleImageActivity;
import com.hh.beikemm.mvp.model.bean.TaskUploadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    //获得所有img的地址
    public static List<String> getImgSrc(String htmlStr) {
        List<String> imgSrcList = new ArrayList<>();
        Pattern p_image;
        Matcher m_image;

        // Group 2 captures everything between the tag name and the closing "/>", "></img>" or ">".
        // Only the exact spellings "img" and "IMG" match.
        String regEx_img = "<(img|IMG)(.*?)(/>|></img>|>)";

        p_image = Pattern.compile(regEx_img);
        m_image = p_image.matcher(htmlStr);

        boolean result = m_image.find();
        if (result) {
            while (result) {
                String str = m_image.group(2);
                //解析拿到的img，解析src，以引号区分，拿出src的绝对地址
                Pattern pSrc = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
                Matcher mSrc = pSrc.matcher(str);
                if (mSrc.find()) {
                    String strSrc = mSrc.group(3);
                    imgSrcList.add(strSrc);
                }

                result  = m_image.find();
            }
        }

        return imgSrcList;
    }

    @Deprecated
    public static boolean isFastClick() {
        // Returns true, and records the time, only when at least 1500 ms have passed since the
        // last accepted click; a rejected click leaves lastClickTime unchanged.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    public static boolean isFastClick(int viewId) {
        // Rejects a click only when it is on the same view as the previous call and within 1500 ms
        // of the last accepted click. For view 5 at t, t+1000 and t+1600, the results are true,
        // false and true, because the rejected click does not move lastClickTime.
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        if (mViewId == viewId && (curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME){
            flag = false ;
        } else {
            lastClickTime = curClickTime;
        }

        mViewId = viewId;
        return flag;
    }

    public static boolean isFastRequest() {
        // The timestamp is updated on every call, accepted or not. Calls at t, t+1000 and t+2000,
        // after a long gap, give true, false and false, because each call restarts the 1500 ms
        // window.
        long curRequestTime = System.currentTimeMillis();
        boolean flag = (curRequestTime - lastRequestTime) >= MIN_REQUEST_DELAY_TIME;
        lastRequestTime = curRequestTime;
        return flag;
    }

    /**
     * Both the click and request windows are 1500 ms. lastClickTime and mViewId start at 0, so the
     * first click on any view is accepted.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    private static long lastClickTime = 0;
    private static int mViewId = 0;

    private static final int MIN_REQUEST_DELAY_TIME = 1500;
    private static long lastRequestTime = 0;

    public static void copy(Context context, String content) {
        ClipboardManager myClipboard;
        // Replaces the system clipboard's primary clip with the text under a fixed label.
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("Label", content);
        myClipboard.setPrimaryClip(myClip);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            //获取status_bar_height资源的ID
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int dp2px(float dpValue) {
        // Delegates to ConvertUtils, which uses the app's screen density instead of a passed-in
        // context.
        return ConvertUtils.dp2px(dpValue);
    }

    /**
     * 获取Application中meta-data节点
     *
     * @param context 上下文
     * @param name    key
     * @return value
     */
    public static String getAppMetaData(Context context, String name) {
        // Returns null for a null context, an empty name, a missing key, or a package that cannot
        // be found.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(name);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static void showSingleImage(Context context, String url) {
        Intent intent = new Intent(context, SingleImageActivity.class);
        intent.putExtra(SingleImageActivity.KEY_IMAGE_URL, url);
        context.startActivity(intent);
    }

    public static void showSingleImageFile(Context context, TaskUploadBean bean) {
        Intent intent = new Intent(context, SingleImageActivity.class);
        intent.putExtra(SingleImageActivity.KEY_IMAGE_ITEM, bean);
        context.startActivity(intent);
    }

    public static void showImages(Context context, int position, ArrayList<String> imageUrls) {
        // The extras use plain string keys, so the viewer activity must read the same "position"
        // and "mImageUrls" names.
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("mImageUrls", imageUrls);
        context.startActivity(intent);
    }

    public static String getIMEI() {
        // A stored non-blank value is returned as is, so the permission and platform checks below
        // run only until something is saved.
        String phoneInfo = SPUtils.getInstance().getString("bk-IMEI");
        //判断有fou数据
        if (StringUtils.isTrimEmpty(phoneInfo)) {
            String imei = "0000";
            // From API 29, the OAID is used and saved only when it is non-blank; otherwise "0000"
            // is returned unsaved, so the next call tries again.
            if (Build.VERSION.SDK_INT > 28) {
                if (!StringUtils.isTrimEmpty(AppDefine.OTHER.Companion.getOAID())) {
                    imei = AppDefine.OTHER.Companion.getOAID();
                    SPUtils.getInstance().put("bk-IMEI", imei);
                }
            } else {
                // Before API 29, a value is saved only with READ_PHONE_STATE granted, and that
                // value may be the "0000" default when the IMEI is blank. Without the permission
                // nothing is saved.
                int hasReadPhonePermission = ActivityCompat.checkSelfPermission(BKApplication.getContext(), Manifest.permission.READ_PHONE_STATE);
                if (hasReadPhonePermission == PackageManager.PERMISSION_GRANTED) {

                    if (!StringUtils.isTrimEmpty(PhoneUtils.getIMEI())) {
                        imei = PhoneUtils.getIMEI();
                    }
                    LogUtils.dTag("phone info", "imei: " + imei);

                    SPUtils.getInstance().put("bk-IMEI", imei);
                }
            }
            return imei;
        } else {
            // Here phoneInfo is already known to be non-blank, so the stored value is returned.
            String imei = "0000";
            if (StringUtils.isTrimEmpty(phoneInfo)) {
                phoneInfo = imei;
            }
            return phoneInfo;
        }
    }

    public static String getNetworkType() {
        // Stays "UNKNOWN" when any step throws, since the exception is swallowed.
        String netWorkType = "UNKNOWN";

        try {
            TelephonyManager manager = (TelephonyManager) BKApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String type;
            //获取关于5G判断
            // The telephony type needs the phone permission (from API 30); without it the
            // connection's own type below is used.
            if (ActivityCompat.checkSelfPermission(BKApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_NR) {   //5G
                type = "5G";
            } else {
                type = NetworkUtils.getNetworkType() + "";
            }
            // The utilcode enum's text is reduced to the first of 2G, 3G, 4G, 5G or WIFI it
            // contains. Text with none of these is returned unchanged.
            if (!StringUtils.isTrimEmpty(type)) {
                if (type.contains("2G")) {
                    type = "2G";
                } else if (type.contains("3G")) {
                    type = "3G";
                } else if (type.contains("4G")) {
                    type = "4G";
                } else if (type.contains("5G")) {
                    type = "5G";
                } else if (type.contains("WIFI")) {
                    type = "WIFI";
                }
                netWorkType = type;
            }
        } catch (Exception e) {
        }

        return netWorkType;
    }

    /**
     * 生成指定位数的随机数
     *
     * @param n 随机数的位数
     * @return 生成的随机数
     */
    public static long generateRandomNumber(int n) {
        if (n < 1) {
            throw new IllegalArgumentException("随机数位数必须大于0");
        }
        // randomNum is in [0, 9) and pow is 10^(n-1), so the result lies in [10^(n-1), 10^n - 1].
        // For n = 3, 4.567 × 100 gives 456, and adding 100 gives 556. A large n overflows long.
        double randomNum = Math.random() * 9;
        double pow = Math.pow(10, n - 1);

        return (long) (randomNum * pow) + (long) pow;
    }
}
