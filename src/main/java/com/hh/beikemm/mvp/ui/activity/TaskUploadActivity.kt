/*
 * Shows one task's details and lets the user attach one image for each sample image, then uploads
 * those images and commits the task. The task id from the intent drives the detail request, and
 * showTaskDetail fills the views and creates one empty upload slot per sample URL. Tapping an
 * empty slot records its index, checks storage permission and opens a single-image picker; the
 * picked image is compressed and stored in that slot. On submit, every attached file is uploaded
 * first. Each upload callback adds its URL, and when all have returned the URLs and comment are
 * committed, which opens the result screen and closes this one.
 */
package com.hh.beikemm.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.app.UserSession
import com.hh.beikemm.mvp.contract.TaskUploadContract
import com.hh.beikemm.mvp.model.bean.ImageUrlBean
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.model.bean.TaskUploadBean
import com.hh.beikemm.mvp.presenter.TaskUploadPresenter
import com.hh.beikemm.mvp.ui.adapter.TaskUploadAdapter
import com.hh.beikemm.mvp.ui.adapter.TaskUploadSampleAdapter
import com.hh.beikemm.mvp.ui.fragment.MineFragment
import com.hh.beikemm.utils.AndroidBug5497Workaround
import com.hh.beikemm.utils.Glide4Engine
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.PriceUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.hh.beikemm.utils.luban.LubanUtils
import com.hh.beikemm.utils.luban.MyOnCompressListener
import com.kongzue.dialog.v3.WaitDialog
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.functions.Consumer

import java.io.File

/**
 * Serves as the presenter's view and as the click listener both for its own buttons and for the
 * child views of the upload rows.
 */
class TaskUploadActivity : BaseMvpActivity<TaskUploadPresenter>(), TaskUploadContract.View,
    OnItemChildClickListener, View.OnClickListener {

    /**
     * Read from the intent; it is only sent to the detail request and handed on to the result
     * screen.
     */
    private var taskId = 0L
    /**
     * Set from the loaded task; while it is still 0 a submit without images does nothing.
     */
    private var joinId = 0L
    /**
     * Forwarded unchanged as the first argument of every commitTaskInfo call.
     */
    private var fixUpload = false
    /**
     * May stay null, in which case both commit paths send 0L.
     */
    private var auditId: Long? = null
    /**
     * Index of the slot chosen before the picker opened; the compressed file returned later is
     * written into whatever slot this index names at that time.
     */
    private var uploadPosition = 0
    /**
     * Count of slots holding a file at submit time; upload callbacks are compared against it.
     */
    private var imageFileNum = 0
    /**
     * Number of upload callbacks received since the last submit.
     */
    private var uploadCount = 0

    /**
     * Both adapters get half the screen width, e.g. 540 on a 1080 px wide screen.
     */
    private val uploadAdapter by lazy { TaskUploadAdapter(ScreenUtils.getScreenWidth() / 2) }
    private val sampleAdapter by lazy { TaskUploadSampleAdapter(ScreenUtils.getScreenWidth() / 2) }

    /**
     * Matched in onActivityResult to pick out the picker's result.
     */
    private val REQUEST_CODE_CHOOSE: Int = 23
    /**
     * URLs joined with a trailing comma; the last comma is stripped before commit.
     */
    private var uploadImageUrls = ""

    /**
     * Missing extras fall back to 0 and false; a null intent leaves the fields at their defaults.
     */
    override fun getIntent(intent: Intent?) {
        intent?.let {
            taskId = it.getLongExtra("task_id", 0)
            fixUpload = it.getBooleanExtra("fix", false)
            Log.i("intent", "getIntent: "+fixUpload)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_detail_upload
    }

    /**
     * Uses whatever taskId holds, 0 if no extra was read.
     */
    override fun requestData() {
        mPresenter.getTaskDetail(taskId)
    }

    override fun init() {
        // Sets the shared MineFragment.REFRESH flag as soon as this screen starts, whether or not
        // anything is submitted.
        MineFragment.REFRESH = true
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<RecyclerView>(R.id.rv_sample).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_sample).adapter = sampleAdapter
        findViewById<RecyclerView>(R.id.rv_step).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_step).adapter = uploadAdapter
        // The same vip value of 30 also picks which web page onClick opens for this view.
        findViewById<TextView>(R.id.tv_high_reward).visibility =
            if (UserSession.vip == 30) View.GONE else View.VISIBLE
        initListener()
    }

    private fun initListener() {
        // Only taps on these two child ids reach onItemChildClick.
        uploadAdapter.addChildClickViewIds(R.id.ll_img, R.id.iv_delete)
        uploadAdapter.setOnItemChildClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_high_reward).setOnClickListener(this)
        sampleAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Taps for which Utils.isFastClick returns false are dropped.
                if (!Utils.isFastClick()) {
                    return
                }
                val item = sampleAdapter.getItem(position)
                Utils.showSingleImage(this@TaskUploadActivity, item)
            }

        })
    }

    override fun createPresenter() = TaskUploadPresenter()

    /**
     * A null task leaves the screen as it is.
     */
    override fun showTaskDetail(info: TaskBean?) {
        info?.let {
            GlideUtils.loadImage(this, findViewById(R.id.iv_img), it.main_image_url)
            findViewById<TextView>(R.id.tv_title).text = it.name
            findViewById<TextView>(R.id.tv_task_title).text = it.name
            joinId = info.join_id
            auditId = info.audit_id
            var price = ""
            var maxPrice = ""
            var count = ""
            // Type 1 formats the cash amounts through PriceUtils, type 2 shows the virtual amounts
            // as plain numbers, and any other type leaves both strings empty, so the labels show
            // no amount.
            when (it.commission_type) {
                1 -> {
                    price = PriceUtils.formatPrice2(it.commission)
                    maxPrice = PriceUtils.formatPrice2(it.max_commission)
                }
                2 -> {
                    price = "" + it.commission_virtual
                    maxPrice = "" + it.max_commission_virtual
                }
            }

            // Builds one span: the price in red at 18dp followed by the unit in gray at 12dp.
            SpanUtils.with(findViewById(R.id.tv_fee)).append(price)
                .setForegroundColor(ColorUtils.getColor(R.color.red))
                .setFontSize(SizeUtils.dp2px(18F), false)
                .append("元/份")
                .setForegroundColor(ColorUtils.getColor(R.color.gray_666))
                .setFontSize(SizeUtils.dp2px(12F), false)
                .create()
            findViewById<TextView>(R.id.tv_reward_info).text = "立即完成可赚￥${price}元"


            findViewById<TextView>(R.id.tv_high_reward).text =
                "戳我任务奖励可拿￥${maxPrice}元"
            findViewById<TextView>(R.id.tv_remain).text =
                "剩余名额: ${it.remain_num}" + "份"
            // Types 0 and unknown values both give an empty period text.
            count = when (it.cycle_type) {
                0 -> ""
                1 -> "一人一次"
                2 -> "一天一次"
                3 -> "不限制"
                else -> ""
            }
            findViewById<TextView>(R.id.tv_count).text = "任务周期: $count"
            // end_time is read as epoch milliseconds.
            findViewById<TextView>(R.id.tv_date).text = "结束时间: ${
                TimeUtils.date2String(
                    TimeUtils.millis2Date(
                        it.end_time
                    ),
                    "yyyy.MM.dd HH:mm:ss"
                )
            }"
            findViewById<TextView>(R.id.tv_content).text = it.content
            // Statuses 1 to 3 get their own label; any other value, including 0, shows the
            // pending-upload label.
            when (info.audit_status) {
                1 -> findViewById<TextView>(R.id.tv_status).text =
                    "任务状态：待审核"
                2 -> findViewById<TextView>(R.id.tv_status).text =
                    "任务状态：审核通过"
                3 -> findViewById<TextView>(R.id.tv_status).text =
                    "任务状态：审核拒绝"
                else -> findViewById<TextView>(R.id.tv_status).text =
                    "任务状态：待上传验证"
            }
            findViewById<TextView>(R.id.tv_demand).text = it.explanation
            if (!StringUtils.isTrimEmpty(info.remark)) {
                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_remark).text = it.remark
            } else {
                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.GONE
            }

            // For example "a.jpg,b.jpg" yields two samples and two empty upload slots. With no
            // URLs neither list is filled, so a submit goes straight to the commit without images.
            if (!StringUtils.isTrimEmpty(info.audit_image_urls)) {
                val samples = info.audit_image_urls.split(",")
                sampleAdapter.setNewInstance(samples.toMutableList())
                val uploads = mutableListOf<TaskUploadBean>()
                samples.forEach { _ ->
                    uploads.add(TaskUploadBean())
                }
                uploadAdapter.setNewInstance(uploads)
            }
        }
    }

    override fun showError(msg: String?, isNetError: Boolean) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showShort(msg)
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Checked per view id, so taps on the two child views are filtered separately.
        if (!Utils.isFastClick(view.id)) {
            return
        }
        val item = uploadAdapter.getItem(position)
        when (view.id) {
            R.id.ll_img -> {
                // A filled slot opens a preview; an empty slot stores its index before the
                // permission check, because the picked file is placed by that index.
                if (item.imageFile != null) {
                    Utils.showSingleImageFile(this, item)
                } else {
                    uploadPosition = position
                    checkPermission()
                }

            }
            R.id.iv_delete -> {
                // setData redraws just this row with its file cleared.
                item.imageFile = null
                uploadAdapter.setData(position, item)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null || !Utils.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            R.id.btn_submit -> {
                checkCommitInfo()
            }
            R.id.iv_back -> onBackPressed()
            R.id.tv_high_reward -> {
                // vip 30 opens the partner page; every other value opens the vip page.
                if (UserSession.vip == 30) {
                    Skip.goWebVipPartner(this)
                } else {
                    Skip.goWebVip(this)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Resets the counters and counts all files before starting any upload, so each callback in
     * showUploadImageResult compares against the final total rather than a partial count.
     */
    private fun checkCommitInfo() {
        imageFileNum = 0
        uploadImageUrls = ""
        uploadCount = 0
        val beans = uploadAdapter.data
        beans.forEach {
            if (it.imageFile != null) {
                imageFileNum++
            }
        }
        // Without files the commit is sent at once with an empty URL string, but only once joinId
        // has been loaded.
        if (imageFileNum > 0) {
            WaitDialog.show(this,"正在上传...")
            beans.forEach {
                Log.i("getIntent", "checkCommitInfo: ${it.imageFile}")
                if (it.imageFile != null) {
                    val imageFile = it.imageFile!!
                    // One upload per filled slot; results come back through showUploadImageResult.
                    mPresenter.uploadImage(imageFile)
                }
            }
        } else {
            if (joinId == 0L) {
                return
            }
            WaitDialog.show(this,"正在提交...")
            val comment = findViewById<EditText>(R.id.et_input).text.toString().trim()
            Log.i("getIntent", "checkCommitInfo: ")
            // A blank comment is sent as an empty string.
            mPresenter.commitTaskInfo(fixUpload, UserSession.userId, joinId, auditId ?: 0L,
                "", if (StringUtils.isTrimEmpty(comment)) "" else comment
            )
        }
    }

    /**
     * Closes the wait dialog, opens TaskUploadResultActivity with the task id and finishes, so
     * going back does not return to this form.
     */
    override fun showCommitResult(any: Any?) {
        WaitDialog.dismiss()
        val bundle = Bundle()
        bundle.putLong("task_id",taskId)
        startActivity(TaskUploadResultActivity::class.java,bundle)
        finish()
    }

    override fun showUploadImageResult(bean: ImageUrlBean?) {
        // Counted before the null check, so a failed upload still brings the count toward
        // imageFileNum.
        uploadCount++
        bean?.let {
            Log.i("getIntent", "checkCommitInfo:11111111 " + it.image_url + uploadCount + imageFileNum)
            // URLs are joined in callback order; with three files the string grows to "u1,u2,u3,"
            // and "u1,u2,u3" is committed.
            uploadImageUrls += (it.image_url + ",")
        }
        // The commit fires once, when the callback count reaches imageFileNum from
        // checkCommitInfo, also when that last callback brings a null bean. Earlier results only
        // collect their URL.
        if (uploadCount == imageFileNum) {
            val comment = findViewById<EditText>(R.id.et_input).text.toString().trim()
            Log.i("getIntent", "checkCommitInfo:11111111 ")
            mPresenter.commitTaskInfo(
                fixUpload,
                UserSession.userId,
                joinId, auditId ?: 0L,
                uploadImageUrls.removeSuffix(","),
                if (StringUtils.isTrimEmpty(comment)) "" else comment
            )
        }

    }

    /**
     * The check covers both storage permissions, but the request asks only for write access. If it
     * is denied, with or without the rationale flag, nothing happens and the slot stays empty.
     */
    @SuppressLint("CheckResult")
    private fun checkPermission() {
        if (!PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Permission?> {
                    override fun accept(permission: Permission?) {
                        if (permission!!.granted) {
                            selectImage()
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，但是没有选中『不再询问』

                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』

                        }
                    }
                })
        } else {
            selectImage()
        }
    }

    /**
     * One image per pick, with no camera option; Glide4Engine loads the thumbnails, and the result
     * arrives in onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private fun selectImage() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(false)
            .capture(false) //是否开启照相功能
            .maxSelectable(1)
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_CODE_CHOOSE) //请求码
    }

    // 处理图片选择结果，压缩后放入当前上传位置
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code is ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            val paths = Matisse.obtainPathResult(data)
            LogUtils.dTag("upload_file", "obtainPathResult()")
            if (!paths.isNullOrEmpty()) {
                LogUtils.dTag("upload_file", "isNullOrEmpty()")
                // Only the first path is used, matching maxSelectable(1); compression finishes
                // asynchronously and its callback fills the slot at uploadPosition.
                LubanUtils.compressImageRx(this, paths[0], object : MyOnCompressListener() {

                    override fun onSuccess(file: File?) {
                        LogUtils.dTag("upload_file", "onSuccess()")
                        // If compression yields no file, the slot keeps its previous state.
                        if (file != null) {
                            LogUtils.dTag("upload_file", "file not null")
                            val item = uploadAdapter.getItem(uploadPosition)
                            item.imageFile = file
                            uploadAdapter.setData(uploadPosition, item)
                        }
                    }
                })
            }
        }
    }

}
