/*
 * Shows one task's details and lets the user register for it, give it up, or go on to upload
 * proof. getIntent stores the task id; requestData and later the registration result ask the
 * presenter for details, which come back through showTaskDetail. showTaskDetail fills the views
 * and picks the visible buttons from the join status. For a task in progress it starts a
 * one-second RxJava countdown that writes to the upload button and clears uploadClickable at zero,
 * and onClick checks that flag before opening the upload screen.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.TaskDetailContract
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.model.bean.TextImage
import com.hh.beikemm.mvp.presenter.TaskDetailPresenter
import com.hh.beikemm.mvp.ui.adapter.TaskDetailSampleAdapter
import com.hh.beikemm.mvp.ui.adapter.TaskDetailStepAdapter
import com.hh.beikemm.mvp.ui.fragment.MineFragment
import com.hh.beikemm.utils.ClipboardUtils
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TaskDetailActivity : BaseMvpActivity<TaskDetailPresenter>(), TaskDetailContract.View, View.OnClickListener {

    /**
     * Stays 0 when the intent has no "task_id" extra; it is sent with every detail and
     * registration request and passed on to the upload screen.
     */
    private var taskId: Long = 0
    /**
     * Assigned only in the join_status 1 branch of showTaskDetail; the give-up request sends it.
     */
    private var joinId: Long = 0
    /**
     * Holds the sample list first and is then reassigned, so after init it points at the step
     * list.
     */
    private var rv: RecyclerView? = null
    /**
     * Gets half the screen width because the sample grid below has two columns.
     */
    private val sampleAdapter: TaskDetailSampleAdapter by lazy { TaskDetailSampleAdapter(ScreenUtils.getScreenWidth()/2) }
    private val stepAdapter: TaskDetailStepAdapter by lazy { TaskDetailStepAdapter() }
    private var mTimer: Disposable? = null
    /**
     * Set to false when the countdown reaches zero and never set back to true in this class.
     */
    private var uploadClickable = true


    /**
     * The loading dialog shown here is dismissed in showTaskDetail when the detail arrives.
     */
    override fun requestData() {
        WaitDialog.show(this, "加载中...")
        mPresenter.getTaskDetail(taskId, this)
    }

    override fun init() {
        // Sets the static MineFragment.REFRESH flag to true each time this screen initialises.
        MineFragment.REFRESH = true
        rv = findViewById(R.id.rv_sample)
        rv!!.layoutManager = GridLayoutManager(this, 2)
        // Both lists have nested scrolling turned off, so they don't dispatch nested scroll events
        // to a scrolling parent.
        rv!!.isNestedScrollingEnabled = false
        rv!!.adapter = sampleAdapter

        rv = findViewById(R.id.rv_step)
        rv!!.layoutManager = LinearLayoutManager(this)
        rv!!.isNestedScrollingEnabled = false
        rv!!.adapter = stepAdapter

        // The high-reward hint is hidden when UserSession.getVip() returns 30 and shown for any
        // other value.
        findViewById<TextView>(R.id.tv_high_reward).visibility =
                 if (UserSession.getVip() == 30) View.GONE else View.VISIBLE

        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.btn_start).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_left).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_high_reward).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_task_address).setOnClickListener(this)

        // A tap opens the sample image only when Utils.isFastClick() returns true; the item is the
        // image URL string.
        sampleAdapter.setOnItemClickListener { _, _, position ->
            if (!Utils.isFastClick()) return@setOnItemClickListener
            val item = sampleAdapter.getItem(position)
            Utils.showSingleImage(this@TaskDetailActivity, item)
        }

        // The view id must be registered as a child click view, or the child click listener below
        // is not called for iv_pic.
        stepAdapter.addChildClickViewIds(R.id.iv_pic)
        stepAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!Utils.isFastClick()) return@setOnItemChildClickListener
            val item = adapter.getItem(position) as TextImage
            when (view.id) {
                R.id.iv_pic -> {
                   Utils.showSingleImage(this@TaskDetailActivity, item.image_url)
                }
            }
        }
    }

    override
    fun createPresenter(): TaskDetailPresenter = TaskDetailPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_task_detail
    }

    /**
     * A null intent leaves taskId unchanged; a missing extra gives 0.
     */
    override fun getIntent(intent: Intent?) {
        if (null != intent) {
            taskId = intent.getLongExtra("task_id", 0)
        }
    }

    /**
     * With null info this only dismisses the loading dialog and changes no views.
     */
    override fun showTaskDetail(info: TaskBean?) {
        WaitDialog.dismiss()
        if (null != info) {
            GlideUtils.loadImage(this, findViewById(R.id.iv_img), info.main_image_url)

            findViewById<TextView>(R.id.tv_task_title).text = info.name
            findViewById<TextView>(R.id.tv_title).text = info.name

            var fee  = ""
            var feeHigh = ""
            // Type 1 formats the money fields with PriceUtils, and type 2 uses the virtual values
            // as they are. Any other type leaves both strings empty, so the fee labels show only
            // their fixed text.
            when (info.commission_type) {
                //金额
                1 -> {
                    fee = PriceUtils.formatPrice2(info.commission)
                    feeHigh = PriceUtils.formatPrice2(info.max_commission)
                }
                2 -> {
                    fee = "${info.commission_virtual}"
                    feeHigh = "${info.max_commission_virtual}"
                }
            }
            // Two spans: the amount in red at 18dp and the unit in grey at 12dp. The false flag
            // makes setFontSize read the value as pixels, which dp2px has already produced.
            SpanUtils.with(findViewById(R.id.tv_fee))
                     .append(fee).setForegroundColor(ColorUtils.getColor(R.color.red))
                            .setFontSize(SizeUtils.dp2px(18f), false)
                     .append("元/份").setForegroundColor(ColorUtils.getColor(R.color.gray_666))
                            .setFontSize(SizeUtils.dp2px(12f), false).create()

            var content = "立即完成可赚￥${fee}元"
            findViewById<TextView>(R.id.tv_reward_info).text = content

            content = "戳我任务奖励可拿￥${feeHigh}元"
            findViewById<TextView>(R.id.tv_high_reward).text = content

            content = "剩余名额: ${info.remain_num}份"
            findViewById<TextView>(R.id.tv_remain).text = content

            // An unknown cycle_type leaves the period label with nothing after the colon.
            var day = ""
            when(info.cycle_type) {
                1 -> day = "一人一次"
                2 -> day = "一天一次"
                3 -> day = "不限制"
            }
            content = "任务周期: $day"
            findViewById<TextView>(R.id.tv_count).text = content


            // end_time is read as epoch milliseconds.
            content = "结束时间: "+TimeUtils.date2String(TimeUtils.millis2Date(info.end_time),"yyyy.MM.dd HH:mm:ss")
            findViewById<TextView>(R.id.tv_date).text = content

            var html = info.content
            findViewById<TextView>(R.id.tv_content).text = html

            html = info.explanation
            findViewById<TextView>(R.id.tv_demand).text = html

            if (!StringUtils.isTrimEmpty(info.remark)) {
                findViewById<TextView>(R.id.tv_remark).text = info.remark
                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.VISIBLE
            } else{
                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.GONE
            }

            if (info.url.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.address_layout).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_task_address).text = info.url
                findViewById<LinearLayout>(R.id.address_layout).visibility = View.VISIBLE
            }

            // -1 shows only the start button, 1 shows the two-button row and starts the countdown,
            // and 2 hides both. Any other value leaves the buttons as they were.
            when (info.join_status) {
                //未参加
                -1->{
                    findViewById<TextView>(R.id.btn_start).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_button).visibility = View.GONE
                }
                //进行中
                1->{
                    findViewById<TextView>(R.id.btn_start).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_button).visibility = View.VISIBLE
                    joinId = info.join_id
                    findViewById<TextView>(R.id.btn_start).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_button).visibility = View.VISIBLE

                    // Milliseconds become whole seconds with truncation, e.g. 90500 becomes 90.
                    doCountDownTimer(info.remain_timestamp / 1000)
                }
                //完成
                2->{
                    findViewById<TextView>(R.id.btn_start).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_button).visibility = View.GONE
                }
            }

            // Splits the comma-separated URLs, e.g. "a,b" gives two grid items. A blank value
            // leaves the adapter's current list in place.
            if (!StringUtils.isTrimEmpty(info.audit_image_urls)) {
                val split = info.audit_image_urls.split(",")
                sampleAdapter.setNewInstance(split.toMutableList())
            }
            if (!StringUtils.isTrimEmpty(info.step_explanation)) {
                try {
                    // The anonymous TypeToken subclass keeps the generic ArrayList<TextImage> type
                    // so Gson can build the right element type.
                    val type = object : TypeToken<ArrayList<TextImage>>() {

                    }.type
                    // Malformed JSON is caught and ignored, so the step list stays unchanged.
                    val list = Gson().fromJson<ArrayList<TextImage>>(info.step_explanation, type)
                    stepAdapter.setNewInstance(list)
                }catch (e:Exception){

                }
            }
        }
    }



    //倒计时
    private fun doCountDownTimer(second : Long) {
        // Disposes any running countdown first, so reloading the detail does not leave two timers
        // writing to the button.
        timeDismiss()
        // intervalRange(0, second + 1, 0, 1, SECONDS) emits 0..second, with the first value at
        // once, so remain runs from second down to 0. bindUntilEvent stops emission when the
        // activity is destroyed.
        mTimer = Observable.intervalRange(0, second + 1, 0, 1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    val remain = second - (value?:0L)
                    // Splits remain into h/m/s, e.g. 3725 gives 1 hour (3725-3600=125), 2 minutes
                    // (125-120=5), 5 seconds, shown as 01:02:05.
                    var l = remain
                    val hour = l / 3600
                    l -= hour * 3600
                    val minute = l / 60
                    l -= minute * 60
                    val sec = l
                    findViewById<TextView>(R.id.btn_right)?.apply {
                        text = String.format("上传验证  %02d:%02d:%02d", hour, minute, sec)
                    }

                    // The last emission, remain 0, replaces the countdown text and blocks
                    // uploading. With second 0 this happens on the first emission.
                    if (0L == remain) {//时间没了
                        findViewById<TextView>(R.id.btn_right)?.apply {
                           text = "已超时,无法上传"
                        }
                        uploadClickable = false
                    }
                }
    }


    /**
     * Disposing stops further ticks; nulling lets the next call skip the dispose.
     */
    private fun timeDismiss() {
        mTimer?.apply {
            dispose()
            mTimer = null
        }
    }

    /**
     * Reloads the detail so the new join status switches the buttons. That reload's result also
     * dismisses the "正在报名..." dialog.
     */
    override fun showCommitResult(any: Any?) {
        ToastUtils.showShort("申请报名成功")
        mPresenter.getTaskDetail(taskId, this)
    }

    /**
     * Finishes the screen after a successful give-up instead of reloading it.
     */
    override fun showCommintGiveUpResult(any: Any?) {
        ToastUtils.showShort("任务已放弃")
        this@TaskDetailActivity.finish()
    }

    /**
     * Empty or null messages are not shown; isNetError is not used here.
     */
    override fun showError(msg: String?, isNetError: Boolean) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showShort(msg)
        }
    }

    override fun onClick(v: View?) {
        v?.apply {
            // Each click is handled only when Utils.isFastClick(id) returns true for this view's
            // id.
            if (!Utils.isFastClick(id)) return
            when(id) {
                //返回
                R.id.iv_back -> {
                    onBackPressed()
                }
                //开始任务
                R.id.btn_start -> {
                    WaitDialog.show(this@TaskDetailActivity, "正在报名...")
                    mPresenter.commitTaskRegister(UserSession.getUserId(), taskId)
                }
                //放弃任务
                R.id.btn_left -> {
                    showLeftButtonDialog()
                }
                //上传验证
                R.id.btn_right -> if (uploadClickable) {
                    val bundle = Bundle()
                    bundle.putLong("task_id", taskId)
                    bundle.putBoolean("fix",false)
                    startActivity(TaskUploadActivity::class.java, bundle)
                    finish()
                } else {
                    ToastUtils.showShort("任务已超时,无法上传")
                }
                //升级VIP
                R.id.tv_high_reward -> {
                    // Vip value 30 goes to the partner web page, and every other value goes to the
                    // VIP page.
                    if (UserSession.getVip() == 30) {
                        Skip.goWebVipPartner(this@TaskDetailActivity)
                    } else {
                        Skip.goWebVip(this@TaskDetailActivity)
                    }
                }
                //点击复制
                R.id.tv_task_address -> {
                    val tv = findViewById<TextView>(R.id.tv_task_address)
                    // Copies the text shown in the address view, which showTaskDetail set to
                    // info.url.
                    ClipboardUtils.copyText(tv.text)
                    ToastUtils.showShort("复制成功")
                }
            }
        }
    }


    private  fun showLeftButtonDialog() {
        // Shows a confirm dialog with an empty title.
        MessageDialog.show(this, "", "确认放弃该任务?", "确定", "取消")
            .setOnOkButtonClickListener(OnDialogButtonClickListener { baseDialog, view ->
                if (!Utils.isFastClick(R.id.btn_left))  return@OnDialogButtonClickListener true
                mPresenter.commitTaskGiveUp(UserSession.getUserId(), joinId)
                return@OnDialogButtonClickListener false
            })
            .setCancelable(false)
    }

}
