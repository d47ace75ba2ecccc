/*
 * Central navigation helpers. Each goWeb* method pairs a fixed H5 page address with goWeb, which
 * puts it in a Bundle under "url" and hands it to skip to start WebContentActivity. The
 * MainActivity entries likewise pass an int "page" extra (0, 1 or 2) through skip, which builds an
 * explicit Intent, attaches any extras and starts it from the given context. Two routes leave the
 * app's own screens: launchAppByScheme fires an ACTION_VIEW intent for a scheme URI, and
 * openBrowser offers a browser chooser.
 */
package com.hh.beikemm.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.ui.activity.MainActivity
import com.hh.beikemm.mvp.ui.activity.WebContentActivity
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment

object Skip {

    fun goWebBKIncome(context: Context?) {
        val url = "https://h5.app.example/#/WithdrawalRecord"
        goWeb(context, url)
    }

    fun goWebBKExchange(context: Context?) {
        val url = "https://h5.app.example/#/bkExchange"
        goWeb(context, url)
    }

    fun goWebBKExchangeRecord(context: Context?) {
        val url = "https://h5.app.example/#/bkRecord"
        goWeb(context, url)
    }
    fun goWebCashExchangeRecord(context: Context?) {
        val url = "https://h5.app.example/#/cashWithdraw"
        goWeb(context, url)
    }


    fun goWebMyTask(context: Context?) {
        val url = "https://h5.app.example/#/myTask"
        goWeb(context, url)
    }

    fun goWebInviteFriend(context: Context?) {
        val url = "https://h5.app.example/#/invite"
        goWeb(context, url)
    }

    fun goWebUserAgreement(context: Context?) {
        val url = "https://h5.app.example/#/user"
        goWeb(context, url)
    }

    fun goWebPrivacy(context: Context?) {
        val url = "https://h5.app.example/#/privacy"
        goWeb(context, url)
    }

    fun goWebVip(context: Context?) {
        val url = "https://h5.app.example/#/member"
        goWeb(context, url)
    }

    fun goWebVipPartner(context: Context?) {
        val url = "https://h5.app.example/#/partner"
        goWeb(context, url)
    }

    fun goWebRankList(context: Context?) {
        val url = "https://h5.app.example/#/incomeList"
        goWeb(context, url)
    }

    fun goWebMyFans(context: Context?) {
        val url = "https://h5.app.example/#/myFans"
        goWeb(context, url)
    }

    fun goWebMyFAQ(context: Context?) {
        val url = "https://h5.app.example/#/problem"
        goWeb(context, url)
    }

    /**
     * 新手任务列表
     */
    fun goNewTaskList(context: Context?) {
        val url = "https://h5.app.example/#/newTaskList"
        goWeb(context, url)
    }

    /**
     * 通用的H5进入
     */
    fun goWeb(context: Context?, url: String) {
        // The address travels as the string extra "url", and no other extras are added before skip
        // starts WebContentActivity.
        val bundle = Bundle()
        bundle.putString("url", url)
        skip(context, bundle, WebContentActivity::class.java)
    }

    /**
     * 进入首页
     */
    fun goHomepage(context: Context?) {
        val bundle = Bundle()
        // Index 0 of the "page" extra; goMoney sends 1 and goFaquan 2, all to the same
        // MainActivity target.
        bundle.putInt("page", 0)
        skip(context, bundle, MainActivity::class.java)
    }

    /**
     * 进入赚钱
     */
    fun goMoney(context: Context?) {
        // While AppDefine.VERSION_REVIEW.RESULT is true the call returns before any intent is
        // built, so no navigation happens.
        if (AppDefine.VERSION_REVIEW.RESULT) return
        val bundle = Bundle()
        bundle.putInt("page", 1)
        skip(context, bundle, MainActivity::class.java)

    }
    //进入赚钱二级页面
    fun goMoneyTab(context: Context?,tab:String) {
        // The tab code goes into MoneyFragment's static tabCode first, and goMoney then decides
        // whether to navigate; the assignment happens either way.
        MoneyFragment.tabCode=tab
        goMoney(context)
    }
    /**
     * 进入发圈
     */
    fun goFaquan(context: Context?) {
        val bundle = Bundle()
        bundle.putInt("page", 2)
        skip(context, bundle, MainActivity::class.java)
    }

    /**
     * scheme 跳转
     * @param context
     * @param scheme
     * @param exStr
     */
    fun launchAppByScheme(context: Context?, scheme: String?, exStr: String?) {
        // Any exception from parsing or starting, such as no installed app handling the scheme, is
        // caught. The user then sees exStr as a short toast, or nothing if exStr is null or empty.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(scheme)
            context?.startActivity(intent)
        } catch (e: Exception) {
            if (!exStr.isNullOrEmpty()) {
                ToastUtils.showShort(exStr)
            }
        }
    }

    fun skip(context: Context?, cls: Class<*>) {
        // Same as the three-argument form, with no extras.
        skip(context, null, cls)
    }

    fun skip(context: Context?, bundle: Bundle?, cls: Class<*>) {
        val intent = Intent(context, cls)
        // A null bundle leaves the intent without extras.
        bundle?.let {
            intent.putExtras(bundle)
        }
        context?.startActivity(intent)
    }

    /**
     * 通过浏览器打开url
     */
    fun openBrowser(context: Context?, url: String) {
        if (context == null) return
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // Starting only when some activity resolves the VIEW intent avoids
        // ActivityNotFoundException; otherwise the call does nothing and shows no message.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        }
    }
}
