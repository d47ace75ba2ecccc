/*
 * Screen for new-user tasks that only sets its title and wires its back arrow. The presenter is
 * created, but requestData and showError are empty, so nothing is loaded and errors are ignored.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.mvp.contract.NewUserTaskContract
import com.hh.beikemm.mvp.presenter.NewUserTaskPresenter

class NewUserTaskActivity : BaseMvpActivity<NewUserTaskPresenter>(), NewUserTaskContract.View {

    override fun getIntent(intent: Intent?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_new_user
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "新人任务"
        // The back arrow behaves like the system Back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun createPresenter(): NewUserTaskPresenter {
       return NewUserTaskPresenter()
    }

    override fun requestData() {

    }

    override fun showError(msg: String?, isNetError: Boolean) {

    }
}
