/*
 * Lists one task's audit records page by page, through pull-to-refresh and the adapter's
 * load-more. Refresh resets pageNo to 1 and sets isRefresh, while load-more clears isRefresh and
 * reuses pageNo. Both ask the presenter, which answers through showAuditRecordData or showError.
 * isRefresh tells those callbacks whether to replace the list and end the refresh, or to append
 * rows and settle the load-more footer.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseMvpActivity
import com.hh.beikemm.mvp.contract.AuditRecordContract
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.presenter.AuditRecordPresenter
import com.hh.beikemm.mvp.ui.adapter.AuditRecordAdapter
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.ArrayList

class AuditRecordActivity : BaseMvpActivity<AuditRecordPresenter>(), AuditRecordContract.View {
    /**
     * Read from the task_id extra in getIntent, and sent with every page request.
     */
    private var taskId: Long = 0
    private val recordAdapter: AuditRecordAdapter by lazy { AuditRecordAdapter() }
    /**
     * Holds the next page to request; it is advanced only after a successful response.
     */
    private var pageNo = 1
    /**
     * Marks whether the pending response answers a refresh or a load-more.
     */
    private var isRefresh = true

    override fun getLayoutId(): Int =R.layout.activity_record_audit

    override fun requestData() {
       refresh()
    }
    private fun refresh() {
        isRefresh=true
        pageNo=1
        mPresenter.getAuditRecordData(taskId,pageNo,this)
    }

    override fun init() {
        val mTvTitle = findViewById<TextView>(R.id.tv_title)
        mTvTitle.text = "提审记录"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // Paging uses the adapter's load-more module, so the refresh layout's own load-more is
        // turned off.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.rv_record_audit).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_record_audit).adapter = recordAdapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
           refresh()
        }
        recordAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        recordAdapter.loadMoreModule.setOnLoadMoreListener {
            isRefresh = false
            mPresenter.getAuditRecordData(taskId,pageNo,this)
        }
        recordAdapter.addChildClickViewIds(R.id.btn_modify)
        recordAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_modify) {
                val it = recordAdapter.getItem(position)
                val bundle = Bundle()
                // The tapped record's id is sent as task_id, with fix set to true.
                bundle.putLong("task_id",it.id)
                bundle.putBoolean("fix",true)//是否重新提交
                startActivity(TaskUploadActivity::class.java,bundle)
            }
        }

        recordAdapter.onImageClickListener = object :AuditRecordAdapter.OnImageClickListener{
            override fun onImageClick(imageList: ArrayList<String>?, position: Int) {
                imageList?.let {
                    Utils.showImages(this@AuditRecordActivity,position,it)
                }
            }

        }
    }

    override fun createPresenter(): AuditRecordPresenter =AuditRecordPresenter()

    /**
     * Without a task_id extra, taskId keeps its default of 0.
     */
    override fun getIntent(intent: Intent?) {
        if (intent != null) {
            taskId = intent.getLongExtra("task_id",0)
        }
    }

    /**
     * 提审记录
     */
    override fun showAuditRecordData(data: TaskPagingBean?) {
        // On refresh the spinner always stops, and null data leaves the list unchanged. On
        // load-more, only null data marks the footer as failed here.
        if (isRefresh) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        } else if (data == null) {
            recordAdapter.loadMoreModule.loadMoreFail()
        }
        data?.run {
            val size = if (rows.isNullOrEmpty()){
                0
            }else rows.size
            if (isRefresh){
                recordAdapter.setNewInstance(rows)
            }else{
                rows?.let {
                    recordAdapter.addData(it)
                }
            }
            if (isRefresh) {
                // After a refresh, a first page of 7 rows turns load-more off, while 10 or more
                // rows keep it on.
                recordAdapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else {
                // A later page of 7 rows ends paging, while a full page of 10 allows another load.
                if (size < 10) {
                    recordAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    recordAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            // Because this runs only for non-null data, a failed load-more retries the same
            // pageNo.
            pageNo++
        }
    }


    /**
     * Leaves pageNo and the list untouched, so the next refresh or load-more repeats the request.
     */
    override fun showError(msg: String?, isNetError: Boolean) {
        if (isRefresh) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        } else {
            recordAdapter.loadMoreModule.loadMoreFail()
        }
    }
}
