/*
 * A lazily loaded fragment that shows a paged list of posts fetched by its presenter and lets the
 * user view images, copy text, open a task or a money tab, and share or save a post's images.
 * onLazyLoad wires the list, adapter and refresh listeners and then calls refresh. The presenter
 * answers through showData or showError. pageNo and isRefresh are shared between the request side
 * (refresh and the load-more listener) and the answer side, which uses them to choose between
 * replacing and appending rows. Sharing first checks the storage permission, then opens a dialog
 * whose buttons decode images on the io thread and pass them to ShareUtils or SaveUtils on the
 * main thread.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseLazyFragment
import com.hh.beikemm.listener.OnShareListener
import com.hh.beikemm.mvp.contract.FaQuanContentContract
import com.hh.beikemm.mvp.model.bean.FaQuanData
import com.hh.beikemm.mvp.model.bean.FaQuanInfo
import com.hh.beikemm.mvp.presenter.FaQuanContentPresenter
import com.hh.beikemm.mvp.ui.adapter.FaQuanContentAdapter
import com.hh.beikemm.mvp.ui.adapter.base.MyItemDecoration
import com.hh.beikemm.mvp.ui.dialog.FaQuanShareDialog
import com.hh.beikemm.mvp.ui.view.CustomLoadMoreView
import com.hh.beikemm.utils.ClipboardUtils
import com.hh.beikemm.utils.FileUtils
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.SaveUtils
import com.hh.beikemm.utils.ShareUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Implements the contract's view, so the presenter reports results only through showData and
 * showError.
 */
class FaQuanContentFragment : BaseLazyFragment<FaQuanContentPresenter>(), FaQuanContentContract.View {
    private lateinit var contentAdapter: FaQuanContentAdapter
    /**
     * Set by newInstance from the tab position and written onto the root view's tag in
     * setFaQuanTag. It is not stored in the arguments, so a fragment rebuilt by the system starts
     * with 0.
     */
    private var tagFaquan = 0
    /**
     * Next page to request. refresh resets it to 1 and each non-null answer in showData raises it
     * by one, so after the first page arrives, load-more asks for page 2.
     */
    private var pageNo = 1
    /**
     * Records whether the last request was a refresh (true) or a load-more (false). Answers read
     * it to decide between replacing and appending, and how to update the load-more footer.
     */
    private var isRefresh = true
    /**
     * Read from the arguments in onLazyLoad and passed both to the adapter and to every getData
     * call.
     */
    private var path = ""
    /**
     * Created in onLazyLoad and released in onDestroy, which checks isInitialized first because
     * onLazyLoad may never have run.
     */
    lateinit var httpUtils: HttpUtils
    /**
     * Created lazily on the first share dialog and reused for later shares.
     */
    lateinit var shareUtils: ShareUtils
    override fun createPresenter(): FaQuanContentPresenter {
        return FaQuanContentPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setFaQuanTag() {
        LogUtils.dTag("tagFaquan", tagFaquan)
        mRootView?.apply { this.tag = tagFaquan }
    }

    override fun init() {
        // Turns off the refresh layout's own load-more, so paging is left to the adapter's
        // load-more module.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    }

    override fun onLazyLoad() {
        httpUtils = HttpUtils.getInstance(baseActivity)
        requireView().findViewById<TextView>(R.id.tv_empty_refresh)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The refresh runs only when isFastClick returns true for this view id.
                    if (Utils.isFastClick(v.id)) {
                        refresh()
                    }
                }
            })
        // path must be read before the adapter below is built, because the adapter takes it as a
        // constructor argument.
        arguments?.apply {
            path = this.getString("path", "")
        }
        requireView().findViewById<RecyclerView>(R.id.rv_content)
            .layoutManager = LinearLayoutManager(baseActivity);
        requireView().findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(
            MyItemDecoration(
                baseActivity,
                R.color.white_f5,
                R.dimen.dp_5
            )
        )
        contentAdapter = FaQuanContentAdapter(path)
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = contentAdapter
        contentAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        contentAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Marks the request as a load-more before sending it, so showData appends the rows
                // instead of replacing the list.
                isRefresh = false
                mPresenter.getData(path, pageNo, baseActivity)
            }
        })
        contentAdapter.onImageClickListener = object : FaQuanContentAdapter.OnImageClickListener {
            override fun onImageClick(imgsList: ArrayList<String>?, position: Int) {
                Utils.showImages(baseActivity, position, imgsList)
            }
        }
        contentAdapter.addChildClickViewIds(
            R.id.btn_bottom,
            R.id.btn_mid,
            R.id.iv_share,
            R.id.tv_forward,
            R.id.btn_right,
        )
        contentAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Same click guard as the empty-view button: child clicks go on only when
                // isFastClick returns true.
                if (!Utils.isFastClick(view.id))
                    return
                val item = contentAdapter.getItem(position)
                when (view.id) {
                    R.id.btn_bottom -> {
                        // A task_id of 0 sends no request.
                        if (item.task_id != 0L) {
                            httpUtils.getTaskDetailAction(item.task_id)
                        }
                    }
                    R.id.btn_mid -> {
                        Skip.goMoneyTab(baseActivity, "category_hot")
                    }
                    // Both the share icon and the forward text go through the permission check
                    // before the share dialog opens.
                    R.id.iv_share, R.id.tv_forward -> {
                        checkPermission(item)
                    }
                    R.id.btn_right -> {
                        ClipboardUtils.copyText(item.content)
                        ToastUtils.showShort("复制成功")
                    }
                }
            }

        })
        // The first load starts here. Pull-to-refresh, attached just below, calls the same
        // refresh.
        refresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refresh()
                }

            });
    }

    @SuppressLint("CheckResult")
    private fun checkPermission(item: FaQuanInfo) {
        // A post with no image string shows a toast and stops before any permission request.
        if (item.image_urls == null || item.image_urls.isNullOrEmpty()) {
            ToastUtils.showShort("暂无图片保存")
            return
        }
        // If the permission is already granted, the dialog opens at once. Otherwise it opens only
        // when the request is granted, and both kinds of denial show the same toast.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val rxPermissions = RxPermissions(this)
            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Permission> {
                    override fun accept(t: Permission) {
                        if (t.granted) {
                            showShareDialog(item)
                        } else if (t.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("请授权再进行分享")
                        } else {
                            ToastUtils.showShort("请授权再进行分享")
                        }
                    }
                })
        } else {
            showShareDialog(item)
        }
    }

    /**
     * Builds a new dialog on each call. The listener captures item, so every button acts on that
     * post's image_urls.
     */
    private fun showShareDialog(item: FaQuanInfo) {
        if (!this::shareUtils.isInitialized)
            shareUtils = ShareUtils.getInstance(baseActivity)
        val faQuanShareDialog = FaQuanShareDialog()
        faQuanShareDialog.setOnShareListener(object : OnShareListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.btn_pyq -> {
                        shareWechat(R.id.btn_pyq, item.image_urls)
                    }
                    R.id.btn_wechat -> {
                        shareWechat(R.id.btn_wechat, item.image_urls)
                    }
                    R.id.btn_save -> {
                        saveImage(item.image_urls)
                    }
                }
            }
        })
        faQuanShareDialog.show(baseActivity.getFragmentManager(), "")
    }

    /**
     * image_urls is a comma-separated list. Every URL is decoded on the io thread in order and
     * added to bitmaps. lastElement waits until all are decoded, so the success consumer saves the
     * whole list once: "a,b" gives two bitmaps, one success call and one saveyGallery call with
     * both.
     */
    private fun saveImage(image_urls: String?) {
        if (image_urls == null || image_urls.isNullOrEmpty()) {
            ToastUtils.showShort("暂无图片保存")
            return
        }
        // Only errors thrown while building the chain land here. Decoding itself runs later on the
        // io thread, and its failures (a download or decode that yields null) reach the error
        // consumer.
        try {
            // Splits on bare commas without trimming, so "a, b" yields " b" with a leading space.
            val asList = image_urls.split(",").toList()
            val bitmaps = ArrayList<Bitmap>();
            addDispose(
                Observable.fromIterable(asList)
                    .map {
                        val bitmap = FileUtils.returnBitmap(it)
                        bitmaps.add(bitmap);
                        bitmap;
                    }.lastElement().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Bitmap> {
                        override fun accept(t: Bitmap?) {
                            SaveUtils.saveyGallery(baseActivity, bitmaps)
                        }
                    }, { ToastUtils.showShort("保存失败") })
            )
        } catch (e: Exception) {
            ToastUtils.showShort("保存失败")
        }
    }

    @SuppressLint("CheckResult")
    private fun shareWechat(id: Int, image_urls: String?) {
        if (image_urls == null || image_urls.isNullOrEmpty()) {
            ToastUtils.showShort("暂无图片分享")
            return
        }
        try {
            addDispose(
                Observable.just(image_urls.split(",").toList()[0]).map {
                    FileUtils.returnBitmap(it);
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Bitmap> {
                        override fun accept(bitmap: Bitmap?) {
                            // A decode that produced no bitmap reports a share failure instead of
                            // sharing.
                            if (bitmap == null) {
                                ToastUtils.showShort("分享失败")
                            } else {
                                // The bitmap is written to a file, and that same file serves as
                                // both the shared image and its thumbnail.
                                val file = FileUtils.bitmap2File(bitmap)
                                val image = UMImage(context, file)
                                image.setThumb(UMImage(context, file))
                                // btn_wechat goes to the chat target. Any other id, in practice
                                // btn_pyq, goes to the moments target.
                                val shareMedia =
                                    if (id == R.id.btn_wechat) SHARE_MEDIA.WEIXIN else SHARE_MEDIA.WEIXIN_CIRCLE
                                shareUtils.shareImage(
                                    shareMedia,
                                    image
                                )
                            }
                        }
                    }, { ToastUtils.showShort("分享失败") })
            )
        } catch (e: Exception) {
            ToastUtils.showShort("分享失败")
        }
    }

    /**
     * Resets paging to page 1 and marks the request as a refresh, so the answer replaces the list.
     */
    private fun refresh() {
        pageNo = 1
        isRefresh = true
        mPresenter.getData(path, pageNo, baseActivity)
    }

    /**
     * Fewer than 10 rows is treated as the last page. Example: a refresh returning 10 rows
     * replaces the list, enables load-more and moves pageNo from 1 to 2. A load-more then
     * returning 4 rows appends them, ends paging with loadMoreEnd, and moves pageNo to 3.
     */
    override fun showData(data: FaQuanData?) {
        // A successful answer hides the network-error layout that showError may have shown.
        if (requireView().findViewById<LinearLayout>(R.id.layout_network_error).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.layout_network_error).visibility =
                View.GONE
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        data?.apply {
            var size = 0
            if (!this.rows.isNullOrEmpty()) {
                size = this.rows.size
            }
            if (isRefresh) {
                LogUtils.dTag("TabHotFragment", "setNewInstance ")
                contentAdapter.setNewInstance(data.rows)
            } else {
                data.rows?.apply {
                    contentAdapter.addData(this)
                }
            }
            if (isRefresh) {
                // The empty view is set only once, and only when a refresh returns no rows.
                if (contentAdapter.emptyLayout == null && size == 0) {
                    contentAdapter.setEmptyView(R.layout.view_data_empty)
                }
                contentAdapter.loadMoreModule.isEnableLoadMore = size >= 10
            } else {
                if (size < 10) {
                    contentAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    contentAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            // Raised on every non-null answer, even one with no rows.
            pageNo++
        }
        // A load-more answered with no data fails, so its retry asks for the same page again.
        if (data == null && !isRefresh) {
            contentAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("onDestroy")
        if (this::httpUtils.isInitialized)
            httpUtils.destroy()
    }

    /**
     * Every error stops the refresh indicator. The network-error layout is shown only when
     * isNetError is true, and a tap on its empty-refresh text starts refresh again.
     */
    override fun showError(msg: String?, isNetError: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // A failed load-more puts the footer into its retry state.
        if (!isRefresh) {
            contentAdapter.loadMoreModule.loadMoreFail()
        }
        if (isNetError) {
            if (requireView().findViewById<LinearLayout>(R.id.layout_network_error).visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.layout_network_error).visibility =
                    View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * path goes into the arguments, which onLazyLoad reads back. position is set straight on
         * the field.
         */
        fun newInstance(path: String, position: Int) =
            FaQuanContentFragment().apply {
                arguments = Bundle().apply {
                    putString("path", path)
                }
                tagFaquan = position
            }
    }

    /**
     * The base class inflates this layout, and the view ids looked up above must exist in it.
     */
    override fun getLayoutId() = R.layout.fragment_faquan_content
    override fun useEventBus() = false

}
