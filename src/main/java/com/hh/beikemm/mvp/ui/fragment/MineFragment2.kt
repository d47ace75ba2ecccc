/*
 * Fills the profile and settings screen and handles its buttons. init sets the header, shows the
 * size of a Glide photo cache folder, asks the presenter for the user's info and attaches click
 * listeners. showUserInfo fills in the profile views when the presenter answers, and the other
 * view callbacks do nothing. Logout clears the session, opens the login screen, then finishes
 * MainActivity if AppManager holds it.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.hazz.baselibs.app.AppManager
import com.hazz.baselibs.glide.GlideApp
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.SettingContract
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.UserInfo
import com.hh.beikemm.mvp.presenter.Mine2Presenter
import com.hh.beikemm.mvp.ui.activity.LoginActivity
import com.hh.beikemm.mvp.ui.activity.MainActivity
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.Skip
import kotlinx.android.synthetic.main.fragment_mine2.*
import java.io.File

class MineFragment2 : BaseFragment<Mine2Presenter>(), SettingContract.View {

    override fun createPresenter(): Mine2Presenter = Mine2Presenter()

    override fun getLayoutId(): Int = R.layout.fragment_mine2

    override fun useEventBus(): Boolean = false

    override fun init() {
        tv_title.text = "我的"
        iv_back.visibility = View.GONE

        // The version text is fixed here and is not read from the package.
        tv_version.text = "版本v1.0.8"

        //缓存目录文件
        val cacheFile: File? = GlideApp.getPhotoCacheDir(context!!, "cacheFolderName")
        // Precision 0 formats the folder's byte length with no decimal places.
        tv_cache.text = ConvertUtils.byte2FitMemorySize(FileUtils.getLength(cacheFile), 0)
        //用户信息
        mPresenter.getUserInfo(UserSession.getUserId())
        initListener()

    }

    private fun initListener() {
        btn_user_agreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Skip.goWebUserAgreement(context)
            }
        })
        btn_privacy_policy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Skip.goWebPrivacy(context)
            }
        })
        btn_exit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UserSession.loginOut()
                startActivity(LoginActivity::class.java)
                // MainActivity is finished only when AppManager can find it, so logging out from
                // elsewhere still works.
                if (AppManager.getActivity(MainActivity::class.java) != null) {
                    AppManager.getInstance().finishActivity(MainActivity::class.java)
                }
            }
        })
    }

    override fun showUserInfo(info: UserInfo?) {
        // A null result leaves every profile view unchanged.
        if (info != null) {
            GlideUtils.loadCircleImage(context, iv_user_avatar, info.head_image_url, 0)
            tv_nickname.text = info.nick_name
            // A sex of 1 shows the first label, and any other value, including 0, shows the
            // second.
            tv_sex.text = if (info.sex == 1) "男" else "女"
            // The WeChat row always shows the bound label, whatever the info holds.
            tv_wechat.text = "已绑定"
            tv_phone_number.text = info.phone

        }
    }

    override fun showSaveAvatarUrl(url: Any?) {
    }

    override fun showUploadImageResult(str: ImageUrlBean?) {
    }

    override fun showSexChangeResult(str: Any?) {
    }

    override fun showError(msg: String?, isNetError: Boolean) {
    }

    override fun showNickname(str: Any?) {
    }

}
