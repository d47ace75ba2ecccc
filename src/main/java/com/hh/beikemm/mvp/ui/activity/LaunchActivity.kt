/*
 * Splash screen that decides where the app goes on startup. init closes a duplicate launcher
 * instance, hides the action bar, styles the status bar and starts the audit-status request, then
 * checks runtime permissions. Once the needed permissions are held, task sends a first-run user to
 * GuideActivity and anyone else to MainActivity or LoginActivity, depending on UserSession. If the
 * user refuses in the follow-up dialog, the activity finishes. Each route out of task calls
 * finish(), so the splash does not stay behind the next screen.
 */
package com.hh.beikemm.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.StatusBarUtils
import com.kongzue.dialog.v3.CustomDialog
import com.tbruyelle.rxpermissions2.RxPermissions

class LaunchActivity : BaseActivity() {


    override fun init() {
        if (!isTaskRoot) { // 防止重新打开不同的Activity
            val intent = intent
            val action = intent.action
            // The task already has a root, and this instance was started by a launcher MAIN
            // intent. This extra copy therefore closes instead of running the startup flow a
            // second time.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        supportActionBar?.hide()
        StatusBarUtils.getInstance().setStatus(this, true)
        // This request is sent before the permission check, so it runs whatever the user later
        // grants.
        HttpUtils.getInstance(this).getAuditStatus()
        initPermission()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launch
    }

    override fun getIntent(intent: Intent?) {

    }


    @SuppressLint("CheckResult")
    private fun initPermission() {
        // Fast path: when all four permissions are already held, go straight to task(). Otherwise
        // ask for them together.
        if (!PermissionUtils.isGranted(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // requestEachCombined folds the four results into one Permission, which is granted
            // only when every permission is granted. Any refusal, with or without the rationale
            // flag, falls through to checkPhone, which re-checks a narrower set.
            RxPermissions(this).requestEachCombined(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe { permission ->
                if (permission.granted) {
                    task()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    checkPhone()
                } else {
                    checkPhone()
                }
            }
        } else {
            task()
        }
    }

    /**
     * This is a second chance after a refusal. Above API level P, READ_PHONE_STATE is left out, so
     * only storage write and fine location must be held; on older levels phone state is required
     * too. If the required set is already held, task() runs. Otherwise a non-cancelable,
     * full-screen dialog appears: btn_login closes the activity and btn_ok asks again, where any
     * refusal finishes the activity.
     */
    private fun checkPhone() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                CustomDialog.show(this, R.layout.dialog_read_phone, CustomDialog.OnBindView { dialog, v ->
                    if (v == null) return@OnBindView
                    v.findViewById<TextView>(R.id.btn_login).setOnClickListener { finish() }
                    v.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
                        RxPermissions(this).requestEachCombined(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ).subscribe { permission ->
                            if (permission.granted) {
                                task()
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                finish()
                            } else {
                                finish()
                            }
                        }
                        // The dialog closes as soon as the request is issued, not when its result
                        // arrives.
                        dialog.doDismiss()
                    }
                }).setFullScreen(true).setCancelable(false)
            } else {
                task()
            }
        } else {
            if (!PermissionUtils.isGranted(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                CustomDialog.show(this, R.layout.dialog_read_phone, CustomDialog.OnBindView { dialog, v ->
                    if (v == null) return@OnBindView
                    v.findViewById<TextView>(R.id.btn_login).setOnClickListener { finish() }
                    v.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
                        RxPermissions(this).requestEachCombined(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ).subscribe { permission ->
                            if (permission.granted) {
                                task()
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                finish()
                            } else {
                                finish()
                            }
                        }
                        dialog.doDismiss()

                    }
                }).setFullScreen(true).setCancelable(false)
            } else {
                task()
            }
        }


    }


    /**
     * is_first defaults to true, so a fresh install with no stored value goes to GuideActivity.
     * This method never writes the flag itself.
     */
    fun task() {
        val is_first = SPUtils.getInstance().getBoolean("is_first", true)
        if (is_first) {
            startActivity(GuideActivity::class.java)
            finish()
        } else {
            goMainActivity()
        }
    }

    private fun goMainActivity() {
        // Example: with is_first false, a logged-in UserSession opens MainActivity and a
        // logged-out one opens LoginActivity. In either case the splash then finishes.
        if (UserSession.isLogin()) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }
}
