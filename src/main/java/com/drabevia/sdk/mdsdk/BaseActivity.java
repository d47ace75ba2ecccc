/*
 * Base screen that tints the status bar from a stored color and turns image picks into answers for
 * web file-chooser callbacks. onCreate reads the color from shared preferences, defaults to white,
 * and applies it directly, or on pre-Lollipop devices adds a colored view at the top of the decor.
 * The chooser methods start a GET_CONTENT image picker with request code 0x9001. onActivityResult
 * answers whichever of the two pending callbacks a subclass has set, then clears it so each is
 * answered once.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mdsdk.util.BitmapUtils;
import com.drabevia.sdk.mdsdk.util.DeviceInfo;
import com.drabevia.sdk.mdsdk.util.Logger;

public class BaseActivity extends Activity {

    /**
     * Single-URI form for older file-chooser APIs, with filePathCallbacks as the array form.
     * Either may be null, and each is cleared after it is answered.
     */
    protected ValueCallback<Uri> filePathCallback;
    protected ValueCallback<Uri[]> filePathCallbacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences(AppConstants.SP_NAME, MODE_PRIVATE);
        String color = sp.getString(PrefKeys.STATUS_BAR_COLOR, "");
        // An empty value means no color was configured, so white is used.
        if (TextUtils.isEmpty(color)) {
            color = "#ffffff";
        }
        // Light mode gives dark status-bar icons, which stay readable on the default white bar.
        setLightStatusBar(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(color));
        } else {
            // Before Lollipop the window can't color the status bar, so a view of the status-bar
            // height is added to the decor.
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            View statusBar = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfo.getStatusBarHeight(this));
            statusBar.setBackgroundColor(Color.parseColor(color));
            decor.addView(statusBar, params);
        }
    }

    public void setLightStatusBar(boolean isLightStatusBar) {
        // Below API 23 this does nothing. Otherwise it ORs the light flag in to set it, or ANDs
        // with its complement to clear it, and leaves the other UI flags unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                int ui = decor.getSystemUiVisibility();
                if (isLightStatusBar) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
            }
        }
    }

    public void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 0x9001 is the request code onActivityResult matches, so both chooser variants feed the
        // same callbacks.
        startActivityForResult(Intent.createChooser(intent, "Choose"), 0x9001);
    }
    public void openImageChooserTitled() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 0x9001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode===", requestCode + "====");
        Uri uri = null;

        if (resultCode == RESULT_OK) {
            if (requestCode == 0x9001) {
                try {
                    // The picked image is decoded and inserted into the media store, and the new
                    // media URI is what gets returned. If any step throws, the URI the picker
                    // returned is used instead.
                    Bitmap bitmap = BitmapUtils.toBitmap(BitmapUtils.loadImage(this,data.getData()));
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, null, null));
                } catch (Exception e) {
                    //直接获取Uri
                    e.printStackTrace();
                    if (data != null && resultCode == RESULT_OK) {
                        uri = data.getData();
                    }
                }
                // Callbacks are nulled after use because a file-chooser callback answers one pick
                // only.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uri);
                    filePathCallback = null;
                }
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(new Uri[]{uri});
                    filePathCallbacks = null;
                }
            }

        } else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        }
    }

}
