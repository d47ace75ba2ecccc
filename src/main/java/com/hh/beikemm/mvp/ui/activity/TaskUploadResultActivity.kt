/*
 * Shows one joined task's details along with the images and text already submitted for it, and
 * offers give-up, re-upload, audit-record and web-page actions. getIntent reads task_id,
 * requestData asks the presenter for the task, and the presenter answers through showTaskDetail or
 * showError. showTaskDetail stores cycle_type, join_id, allow_update_flag and audit_status in
 * fields that onClick and the dialogs read later. Until the detail arrives those fields stay 0, so
 * btn_right matches no branch and give-up would send a joinId of 0.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.TaskUploadResultContract
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.presenter.TaskUploadResultPresenter
import com.hh.beikemm.mvp.ui.adapter.TaskUploadSampleAdapter
import com.hh.beikemm.mvp.ui.fragment.MineFragment
import com.hh.beikemm.utils.AndroidBug5497Workaround
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import kotlinx.android.synthetic.main.activity_task_detail_upload_result.*

class TaskUploadResultActivity : BaseMvpActivity<TaskUploadResultPresenter>(),
    TaskUploadResultContract.View, View.OnClickListener{

    // Read from the intent's "task_id" extra, defaulting to 0, and passed on to every screen this
    // one opens.
    private var taskId: Long = 0
    private var joinId : Long = 0
    // Copy of cycle_type: 1, 2 and 3 pick the btn_right branch, and any other value makes
    // btn_right do nothing.
    private var playType : Int = 0
    // Copy of allow_update_flag; only 1 lets a cycle_type 1 task be uploaded again.
    private var modifyTag : Int = 0
    // Copy of audit_status; 1 changes the give-up tip and puts a confirm dialog before re-upload
    // for cycle_type 3.
    private var audit_status : Int = 0

    // Lists the images the user already uploaded (audit_upload_image_urls) in rv_step. It is given
    // half the screen width, for example 540 on a 1080-pixel screen.
    private val uploadResultAdapter by lazy {
        TaskUploadSampleAdapter(ScreenUtils.getScreenWidth().div(2))
    }

    // Lists the example images (audit_image_urls) in rv_sample, with the same half-width argument.
    private val sampleAdapter by lazy {
        TaskUploadSampleAdapter(ScreenUtils.getScreenWidth().div(2))
    }


    // The task is fetched by taskId alone, so getIntent must have run first.
    override fun requestData() {
        mPresenter.getTaskDetail(taskId)
    }

    // Wires both lists to their adapters and hides tv_high_reward when UserSession.vip is 30.
    override fun init() {
        // Sets MineFragment's shared static REFRESH flag every time this screen is initialised.
        MineFragment.REFRESH = true
        AndroidBug5497Workaround.assistActivity(this) //解决软键盘覆盖输入框问题

        rv_sample.layoutManager = LinearLayoutManager(this)
        rv_sample.adapter = sampleAdapter
        rv_step.layoutManager = LinearLayoutManager(this)
        rv_step.adapter = uploadResultAdapter

        tv_high_reward.visibility = if (UserSession.vip == 30)  View.GONE else View.VISIBLE

        initListener()
    }

    private fun initListener() {
        btn_left.setOnClickListener(this)
        btn_right.setOnClickListener(this)
        btn_log.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_high_reward.setOnClickListener(this)

        // Tapping an image opens it on its own; the item is the URL string split out in
        // showTaskDetail.
        sampleAdapter.setOnItemClickListener { adapter, _, position ->
            if (!Utils.isFastClick()) return@setOnItemClickListener
            val url = sampleAdapter.getItem(position)
            Utils.showSingleImage(this, url)
        }

        uploadResultAdapter.setOnItemClickListener { adapter, _, position ->
            if (!Utils.isFastClick()) return@setOnItemClickListener
            val url = uploadResultAdapter.getItem(position)
            Utils.showSingleImage(this, url)
        }
    }

    override fun createPresenter(): TaskUploadResultPresenter {
        return TaskUploadResultPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_detail_upload_result
    }

    override fun getIntent(intent: Intent?) {
        if (intent != null) {
            taskId = intent.getLongExtra("task_id", 0)
        }
    }

    // A null info changes nothing on screen.
    override fun showTaskDetail(info: TaskBean?) {
        info?.let {
            playType = it.cycle_type
            joinId = it.join_id
            GlideUtils.loadImage(this, iv_img, it.main_image_url)
            tv_title.text = it.name
            tv_task_title.text = it.name

            this.modifyTag = it.allow_update_flag
            val fee:String
            val maxFee:String
            // commission_type 1 formats commission and max_commission with PriceUtils, and 2 uses
            // the virtual amounts as plain numbers.
            when (it.commission_type) {
                1 -> {
                    //余额方式
                    fee = PriceUtils.formatPrice2(it.commission)
                    maxFee = PriceUtils.formatPrice2(it.max_commission)
                }
                2 -> {
                    //积分方式
                    fee = "${it.commission_virtual}"
                    maxFee = "${it.max_commission_virtual}"
                }
                else -> {
                    // For any other type both values are empty, so tv_fee shows only "元/份" and the
                    // reward texts show "￥元".
                    fee = ""
                    maxFee = ""
                }
            }

            // The fee is drawn at 18dp in red and the unit at 12dp in gray.
            SpanUtils.with(tv_fee).append(fee).setForegroundColor(ColorUtils.getColor(R.color.red))
                .setFontSize(SizeUtils.dp2px(18f), false)
                .append("元/份").setForegroundColor(ColorUtils.getColor(R.color.gray_666))
                .setFontSize(SizeUtils.dp2px(12f), false)
                .create()

            tv_reward_info.text = "立即完成可赚￥${fee}元"
            tv_high_reward.text = "戳我任务奖励可拿￥${maxFee}元"
            tv_remain.text = "剩余名额: ${it.remain_num}份"
            // Any cycle_type other than 1–3 leaves the period text blank.
            val playString = when (it.cycle_type) {
                1 -> "一人一次"
                2 -> "一天一次"
                3 -> "不限制"
                else -> ""
            }
            tv_count.text = "任务周期: $playString"
            // end_time is read as epoch milliseconds and shown as, for example, "2024.01.31
            // 23:59:59".
            tv_date.text = "结束时间: ${TimeUtils.date2String(TimeUtils.millis2Date(it.end_time), "yyyy.MM.dd HH:mm:ss")}"
            tv_content.text = it.content

            audit_status = it.audit_status
            // Statuses other than 1–3, 0 included, show the text for awaiting upload.
            when (it.audit_status) {
                1 -> {
                    tv_status.text = "任务状态：待审核"
                }
                2 -> {
                    tv_status.text = "任务状态：审核通过"
                }
                3 -> {
                    tv_status.text = "任务状态：审核拒绝"
                }
                else -> {
                    tv_status.text = "任务状态：待上传验证"
                }
            }

            tv_demand.text = it.explanation

            if (!StringUtils.isTrimEmpty(it.remark)){
                remark_layout.visibility = View.VISIBLE
                tv_remark.text = it.remark
            } else {
                remark_layout.visibility = View.GONE
            }

            // "a,b,c" becomes three items. A blank value leaves the adapter's current list
            // unchanged.
            if (!StringUtils.isTrimEmpty(it.audit_image_urls)){
                val list = it.audit_image_urls.split(",")
                sampleAdapter.setNewInstance(list.toMutableList())
            }

            if (!StringUtils.isTrimEmpty(it.audit_upload_image_urls)){
                val list = it.audit_upload_image_urls.split(",")
                uploadResultAdapter.setNewInstance(list.toMutableList())
            }

            if (!StringUtils.isTrimEmpty(it.upload_text)){
                input_layout.visibility = View.VISIBLE
                tv_input.text = it.upload_text
            }else{
                input_layout.visibility = View.GONE
            }
        }
    }

    // Reached after commitTaskGiveUp succeeds; the activity closes after the toast.
    override fun showCommintGiveUpResult(any: Any?) {
        ToastUtils.showShort("任务已放弃")
        finish()
    }

    // isNetError is not used, and null or empty messages are dropped without a toast.
    override fun showError(msg: String?, isNetError: Boolean) {
        if (!msg.isNullOrEmpty()){
            ToastUtils.showShort(msg)
        }
    }

    // Handling goes on only when Utils.isFastClick(v.id) returns true.
    override fun onClick(v: View?) {
        if (v != null && !Utils.isFastClick(v.id)) return
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.btn_left -> showLeftButtonDialog()
            R.id.btn_right -> {
                // cycle_type 1 re-opens the upload screen only when modifyTag is 1, cycle_type 2
                // only shows a toast, and cycle_type 3 always allows another upload.
                when (playType) {
                    1 -> {
                        if (modifyTag == 1){
                            val bundle = Bundle()
                            bundle.putLong("task_id", taskId)
                            bundle.putBoolean("fix", false)
                            // Opens TaskUploadActivity with the same task_id and fix=false, then
                            // closes this screen so it is not left under the upload page.
                            startActivity(TaskUploadActivity::class.java, bundle)
                            finish()
                        }else{
                            ToastUtils.showShort("该任务为一次性任务，无法继续上传验证")
                        }
                    }
                    2 -> {
                        ToastUtils.showShort("该任务为一天一次任务，请明日再来")
                    }
                    3 -> {
                        // When audit_status is 1, a confirm dialog shows first; otherwise the
                        // upload screen opens straight away.
                        if ( audit_status == 1) {
                            showUploadDialog()
                        } else {
                            val bundle = Bundle()
                            bundle.putLong("task_id", taskId)
                            bundle.putBoolean("fix", false)
                            startActivity(TaskUploadActivity::class.java, bundle)
                            finish()
                        }
                    }
                }
            }
            R.id.btn_log -> {
                val bundle = Bundle()
                bundle.putLong("task_id", taskId)
                startActivity(AuditRecordActivity::class.java, bundle)
            }
            R.id.tv_high_reward ->{
                // A vip of 30 opens a different web page than any other value.
                if (UserSession.vip == 30){
                    Skip.goWebVipPartner(this)
                }else{
                    Skip.goWebVip(this)
                }
            }
        }
    }

    private fun showLeftButtonDialog(){
        // The tip depends on audit_status: 1 gets the longer note about the review, and any other
        // value gets a plain confirmation.
        val tips = if (audit_status == 1) "放弃该任务不影响审核，审核通过后赏金自动进入当前账户" else "确认放弃该任务"
        val dialog = MessageDialog.show(
            this,
            "",
            tips,
            "确定",
            "取消"
        ).setOnOkButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                // The give-up request is sent only when Utils.isFastClick(R.id.btn_left) returns
                // true; it sends joinId, not taskId.
                if (Utils.isFastClick(R.id.btn_left)){
                    mPresenter.commitTaskGiveUp(UserSession.userId,joinId)
                    return false
                }
                return true
            }
        })
        // Not cancelable, so the dialog closes only through its buttons.
        dialog.isCancelable = false
    }

    private fun showUploadDialog(){
        val dialog = MessageDialog.show(
            this,
            "",
            "继续上传验证不覆盖原已上传记录，是否继续上传",
            "确定",
            "取消"
        ).setOnOkButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                // Uses the same TaskUploadActivity hand-off as the direct btn_right path, guarded
                // by btn_right's id.
                if (Utils.isFastClick(R.id.btn_right)){
                    val bundle = Bundle()
                    bundle.putLong("task_id", taskId)
                    bundle.putBoolean("fix", false)
                    startActivity(TaskUploadActivity::class.java, bundle)
                    finish()
                    return false
                }
                return true
            }
        })
        dialog.isCancelable = false
    }
}
