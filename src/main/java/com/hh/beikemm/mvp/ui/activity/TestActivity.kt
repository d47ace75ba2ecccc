/*
 * A test screen that shows a device-id line built from Utils.getIMEI() and
 * AppDefine.OTHER.getOAID(), then sends taps on four buttons, the back icon and that line through
 * one onClick. Each button starts a separate helper: a nickname input dialog, a reward-video load,
 * TbUtils' login, or YwSDK_WebActivity. Tapping the device-id line copies its text to the
 * clipboard. test and sign build a key-sorted parameter string and only log it.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseActivity
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.listener.OnRewardVideoListener
import com.hh.beikemm.utils.AdUtils
import com.hh.beikemm.utils.ClipboardUtils
import com.hh.beikemm.utils.TbUtils
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.InputDialog
import java.util.LinkedHashMap
import java.util.SortedMap

class TestActivity : BaseActivity(), View.OnClickListener {

    val info: Void? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_device_id).text = "设备id:" + Utils.getIMEI() + " OAID:" + AppDefine.OTHER.getOAID()

        findViewById<TextView>(R.id.button1).setOnClickListener(this)
        findViewById<TextView>(R.id.button2).setOnClickListener(this)
        findViewById<TextView>(R.id.button3).setOnClickListener(this)
        findViewById<TextView>(R.id.button4).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_device_id).setOnClickListener(this)
    }

    /**
     * Each handled view id is registered with this listener in init, so taps on these views arrive
     * here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.button1 -> {
                InputDialog.show(this, null, "请输入昵称", "确定", "取消")
                    .setOnOkButtonClickListener(object : OnInputDialogButtonClickListener {
                        // Returns true for null or empty input. It also returns true when
                        // Utils.isFastClick() is true and the input is shorter than 4 characters;
                        // for example, "abc" (length 3) shows the too-short toast. Any other input
                        // returns false.
                        override fun onClick(baseDialog: BaseDialog?, v: View?, inputStr: String?): Boolean {
                            return if (inputStr.isNullOrEmpty()) {
                                true
                            } else {
                                if (Utils.isFastClick() && inputStr?.length!! < 4) {
                                    ToastUtils.showShort("昵称过短")
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                    })
            }

            R.id.button2 -> {
                // Both ad id arguments are empty strings, and neither listener callback does
                // anything here.
                AdUtils.loadRewardVideoAdBySigMob(this, "", "", object : OnRewardVideoListener {
                    override fun onVideoComplete() {
                    }

                    override fun onAdClose(slotPosition: String, error: String) {

                    }
                })
            }
            R.id.button3 -> {
                TbUtils.getInstance().showLogin()
            }

            R.id.button4 -> {
                YwSDK_WebActivity.open(this)
            }
            R.id.tv_device_id -> {

                val tvDeviceId = findViewById<TextView>(R.id.tv_device_id)
                // Copies the label as it is shown, so the "设备id:" prefix and the OAID part go into
                // the clipboard too.
                ClipboardUtils.copyText(tvDeviceId.text)
            }
        }
    }

    override fun getIntent(intent: Intent?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    private fun test() {

        // Dividing by 1000 turns milliseconds into whole seconds, for example 12345678 ms becomes
        // 12345.
        val curTime = System.currentTimeMillis() / 1000//(获取当前时间戳整形)

        // toSortedMap orders keys by natural string order, so sign sees dev_code, dev_type, send,
        // time, uid in that sequence.
        var dataMap: SortedMap<String, Any> = mapOf(

                "uid" to "1",
                "dev_code" to "imei",
                "dev_type" to "1",
                "send" to "qwqwqwq",
                "time" to curTime.toString()

        ).toSortedMap()

        sign(dataMap)
    }

    private fun sign(dataMap: SortedMap<String, Any>) {
        val sb = StringBuilder()
        val es = dataMap.entries
        val keyedMap = LinkedHashMap<StringBuilder, Any>(dataMap.size)

        //循环加入拼接字符串
        for ((key, value) in es) {
            // For the map built in test, the result reads
            // dev_code=imei&dev_type=1&send=qwqwqwq&time=<seconds>&uid=1&, so it ends with a
            // trailing ampersand.
            sb.append(key).append("=").append(value).append("&")
            keyedMap[sb] = value
        }
        LogUtils.d(sb)
    }
}
