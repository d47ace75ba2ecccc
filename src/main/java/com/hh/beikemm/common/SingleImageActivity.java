/*
 * Shows one image full-screen in a zoomable PhotoView, taken either from a URL extra or, when that
 * is blank, from the local file inside a serialized TaskUploadBean. Tapping the image closes the
 * screen. The save button is shown only for URL images. It checks storage permission and then
 * starts downloadImg. downloadImg fetches the original-size image through Glide on an IO thread,
 * copies it under a timestamped name, asks the media scanner to index the copy and reports the
 * outcome with a toast on the main thread. The isDownlading field keeps taps from starting
 * overlapping saves.
 */
package com.hh.beikemm.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.hh.beikemm.R;
import com.hh.beikemm.mvp.model.bean.TaskUploadBean;
import com.hh.beikemm.utils.FileUtils;
import com.hh.beikemm.utils.GlideUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class SingleImageActivity extends AppCompatActivity {
    /**
     * Kept in a field because downloadImg's background callback reads it long after onCreate
     * returns.
     */
    private String imageUrl;
    private static final String TAG = SingleImageActivity.class.getSimpleName();
    /**
     * Intent extra key for a serialized TaskUploadBean. It is used only when the URL extra is
     * blank.
     */
    public static final String KEY_IMAGE_ITEM = "task_image_file";
    public static final String KEY_IMAGE_URL = "image_url";

    /**
     * Set before a save starts and cleared in the error callback, so a failed save can be retried.
     */
    private boolean isDownlading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);

        PhotoView pvPic = findViewById(R.id.pv_pic);
        TextView tvSave = findViewById(R.id.tv_save);

        imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        // isTrimEmpty treats null and whitespace-only strings alike. Callers must pass either a
        // non-blank URL or a KEY_IMAGE_ITEM bean, otherwise taskUploadBean below is null and the
        // dereference throws.
        if (StringUtils.isTrimEmpty(imageUrl)) {
            TaskUploadBean taskUploadBean = (TaskUploadBean) getIntent().getSerializableExtra(KEY_IMAGE_ITEM);
            GlideUtils.loadImage(this, pvPic, taskUploadBean.imageFile);
            // Save is hidden here because downloadImg loads imageUrl, which is blank in this
            // branch.
            tvSave.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(this, pvPic, imageUrl);
            tvSave.setVisibility(View.VISIBLE);
        }
        pvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }


    @SuppressLint("CheckResult")
    private void checkPermission() {
        // Checks three permissions together, but a request is made only for write storage. If that
        // is granted the download starts even when the other two are still missing.
        boolean granted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            RxPermissions rxPermissions = new RxPermissions(SingleImageActivity.this);
            // requestEachCombined emits one combined Permission result for the requested set.
            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            LogUtils.dTag("权限", "phone 同意该权限");
                            downloadImg();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，没有选中『不再询问』
                            LogUtils.dTag("权限", "phone 拒绝了权限");
                            ToastUtils.showShort("保存失败，SD卡写入权限被拒绝");
                        } else {
                            // Both denial branches show the same toast. They differ only in
                            // whether the user chose not to be asked again, which appears only in
                            // the log text.
                            ToastUtils.showShort("保存失败，SD卡写入权限被拒绝");
                            LogUtils.dTag("权限", "phone 拒绝了权限,不再询问");
                        }
                    });
        } else {
            downloadImg();
        }
    }


    @SuppressLint("CheckResult")
    private void downloadImg() {
        // Ignores repeated taps while a save is in flight or has already begun.
        if (isDownlading)
            return;
        isDownlading = true;

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                try {
                    // downloadOnly with SIZE_ORIGINAL gets the full-resolution file from Glide's
                    // disk cache. get() blocks, which is why subscribeOn(Schedulers.io()) below is
                    // required.
                    File file = Glide.with(SingleImageActivity.this).load(imageUrl).downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL).get();
                    String path = file.getAbsolutePath();
                    // The name is the current millisecond count followed by the extension
                    // FileUtils derives from the cached path, so successive saves do not overwrite
                    // each other.
                    String fileName = System.currentTimeMillis() + FileUtils.getImageFileExt(path);

                    File destFile = new File(FileUtils.getDir(""), fileName);
                    FileUtils.copy(file, destFile);
                    // 最后通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));

                    // Emits the cached source file, not the copy. The subscriber uses it only as a
                    // success signal.
                    emitter.onNext(file);
                } catch (Exception e) {
                    LogUtils.eTag(TAG, e.getMessage());
                    // Any failure in download, copy or broadcast ends up here and reaches the
                    // error consumer on the main thread.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    ToastUtils.showShort("保存图片成功");
                }, e -> {
                    ToastUtils.showShort("保存失败");
                    isDownlading = false;
                });
    }
}
