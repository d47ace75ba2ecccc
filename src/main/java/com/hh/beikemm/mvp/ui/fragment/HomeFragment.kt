/*
 * Runs the home screen: init builds each section's widgets and click handling, and refresh asks
 * the presenter for every section's data. Results come back through showBannerData and
 * showTaskData, which route on a location or role string to one setter per section, while
 * showError reports failures. Each setter hides its section on null or empty data and otherwise
 * shows and fills it. refresh runs on every resume, on unhiding, on pull-to-refresh and on the
 * empty-state tap. Every view is looked up from the fragment's root view, so these methods need
 * the view to exist.
 */
package com.hh.beikemm.mvp.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.SlidingTabLayout
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.event.MessageEvent
import com.hh.beikemm.mvp.contract.HomeContract
import com.hh.beikemm.mvp.model.bean.BannerBean
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.mvp.model.bean.TaskPagingBean
import com.hh.beikemm.mvp.presenter.HomePresenter
import com.hh.beikemm.mvp.ui.adapter.HomeMenuPicAdapter
import com.hh.beikemm.mvp.ui.adapter.HomePageAdapter
import com.hh.beikemm.mvp.ui.adapter.HomeRecommendAdapter
import com.hh.beikemm.mvp.ui.adapter.HomeWindowAdapter
import com.hh.beikemm.mvp.ui.adapter.NewUserAdapter
import com.hh.beikemm.mvp.ui.adapter.RoundImageViewHolder
import com.hh.beikemm.mvp.ui.view.SquareImageView
import com.hh.beikemm.utils.BannerSkipHelper
import com.hh.beikemm.utils.GlideUtils
import com.hh.beikemm.utils.HttpUtils
import com.hh.beikemm.utils.Skip
import com.hh.beikemm.utils.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import org.greenrobot.eventbus.EventBus

class HomeFragment : BaseFragment<HomePresenter>(), HomeContract.View {

    /**
     * Holds one HomeTabFragment per tab, filled in initPagerView in the same order as tabPaths.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * tabPaths, mTitles and mSubTitles are parallel arrays indexed by tab position, so they must
     * keep the same length and order; refresh maps the current tab index to a path through
     * tabPaths.
     */
    private val tabPaths = arrayOf("simple", "new", "high_volume")
    private val mTitles = arrayOf("简单", "上新", "高额")
    private val mSubTitles = arrayOf("快速完成", "每日上新", "赏金多多")
    private lateinit var homePagerAdapter: HomePageAdapter
    private lateinit var httpUtils: HttpUtils
    private lateinit var bannerSkipHelper: BannerSkipHelper
    private lateinit var windowAdapter: HomeWindowAdapter
    private lateinit var newUserAdapter: NewUserAdapter
    private lateinit var homeMenuPicAdapter: HomeMenuPicAdapter
    /**
     * Screen width less 30dp, fixed when the fragment is constructed; banner heights are derived
     * from it against a 345-wide reference, e.g. a 1080px screen at density 3 gives 990, so the
     * top banner gets 990*150/345 = 430px and the window image 990*100/345 = 286px.
     */
    private val bannerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun useEventBus(): Boolean {
        return false
    }

    /**
     * Calls initData on every resume, so all sections reload each time the fragment comes back to
     * the foreground and the refresh listeners are set again.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * A fragment switched by show/hide transactions gets no onResume, so becoming visible again
     * triggers the reload here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            refresh()
        }
    }

    /**
     * The helpers are assigned before the widgets are configured because the click listeners set
     * up below call into them.
     */
    override fun init() {
        httpUtils = HttpUtils.getInstance(baseActivity)

        bannerSkipHelper = BannerSkipHelper.getInstance(baseActivity)
        initTopBanner()
        initMenu()
        initWindowRecyclerView()
        initNewUserView()
        initPagerView()
    }

    fun initData() {
        refresh()
        // Only pull-to-refresh is used, so load-more is switched off.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }
        view!!.findViewById<TextView>(R.id.tv_empty_refresh).setOnClickListener {
            // The empty-state button reloads only when Utils.isFastClick returns true for this
            // view id, which throttles repeated taps.
            if (Utils.isFastClick(R.id.tv_empty_refresh)) {
                refresh()
            }
        }
    }

    private fun initPagerView() {
        mFragments.add(HomeTabFragment.newInstance(tabPaths[0]))
        mFragments.add(HomeTabFragment.newInstance(tabPaths[1]))
        mFragments.add(HomeTabFragment.newInstance(tabPaths[2]))
        // A limit equal to the tab count keeps every tab page alive, because ViewPager retains
        // that many pages on each side of the current one.
        view!!.findViewById<ViewPager>(R.id.pager).offscreenPageLimit = mFragments.size
        homePagerAdapter = HomePageAdapter(mFragments, mTitles, childFragmentManager)
        view!!.findViewById<ViewPager>(R.id.pager).adapter = homePagerAdapter
        view!!.findViewById<SlidingTabLayout>(R.id.tab_layout).setSubTitles(mSubTitles)
        view!!.findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(view!!.findViewById<ViewPager>(R.id.pager))
        // Opens on index 1, which maps to the "new" path.
        view!!.findViewById<SlidingTabLayout>(R.id.tab_layout).currentTab = 1
    }


    /**
     * Issues all seven section requests at once without waiting for any of them; the views are
     * filled later by the presenter's callbacks.
     */
    private fun refresh() {
        mPresenter.getBanner()
        mPresenter.getMenuData(baseActivity)
        mPresenter.getBigShopWindow()
        mPresenter.getSmallShopWindow()
        mPresenter.getNewUserTask(baseActivity)
        mPresenter.getHotRecommendTaskData()
        mPresenter.getWelfareData()
        // Posts event code 4 with the path of the selected tab over EventBus, e.g. currentTab 2
        // posts "high_volume".
        EventBus.getDefault().post(
            MessageEvent(
                4,
                tabPaths[view!!.findViewById<SlidingTabLayout>(R.id.tab_layout).currentTab]
            )
        )
    }

    private fun initWindowRecyclerView() {
        // Two-column grid that scrolls with the page rather than by itself.
        view!!.findViewById<RecyclerView>(R.id.rv_window).layoutManager = GridLayoutManager(activity, 2)
        view!!.findViewById<RecyclerView>(R.id.rv_window).isNestedScrollingEnabled = false
        // Each cell is half the screen less 35dp, e.g. 540 - 105 = 435px on a 1080px screen at
        // density 3.
        val width = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(35f)
        windowAdapter = HomeWindowAdapter(width)
        view!!.findViewById<RecyclerView>(R.id.rv_window).adapter = windowAdapter
        windowAdapter.setOnItemClickListener { adapter, view, position ->
            if (!Utils.isFastClick()) {
                return@setOnItemClickListener
            }
            val bannerBean: BannerBean = windowAdapter.getItem(position)
            // Opens whatever destination the tapped BannerBean describes.
            bannerSkipHelper.skipType(mContext, bannerBean)
        }
    }

    private fun initNewUserView() {
        view!!.findViewById<RecyclerView>(R.id.rv_task_new_user).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rv_task_new_user).isNestedScrollingEnabled = false
        view!!.findViewById<TextView>(R.id.tv_more_new_user_task).setOnClickListener {
            if (Utils.isFastClick(R.id.tv_more_new_user_task)) {
                Skip.goNewTaskList(mContext)
            }
        }

        newUserAdapter = NewUserAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv_task_new_user).adapter = newUserAdapter
        // Same tap throttle; a tap asks httpUtils for the task's details by its id.
        newUserAdapter.setOnItemClickListener { adapter, view, position ->
            if (!Utils.isFastClick()) {
                return@setOnItemClickListener
            }
            val taskBean: TaskBean = newUserAdapter.getItem(position)
            httpUtils.getTaskDetailAction(taskBean.id)
        }
    }

    /**
     * Needs exactly three rows because the block has three fixed image slots; a response with 2 or
     * 4 rows hides the whole block.
     */
    private fun setGiftView(data: TaskPagingBean?) {
        if (data == null || data.rows.isNullOrEmpty() || data.rows.size != 3) {
            view!!.findViewById<LinearLayout>(R.id.layout_gift).visibility = View.GONE
            return
        }
        if (view!!.findViewById<LinearLayout>(R.id.layout_gift).visibility == View.GONE) {
            view!!.findViewById<LinearLayout>(R.id.layout_gift).visibility = View.VISIBLE
        }
        val left: TaskBean = data.rows[0]
        GlideUtils.loadImage(mContext, view!!.findViewById<SquareImageView>(R.id.iv_welfare_left), left.main_image_url)
        val mid: TaskBean = data.rows[1]
        GlideUtils.loadImage(mContext, view!!.findViewById<SquareImageView>(R.id.iv_welfare_mid), mid.main_image_url)
        val right: TaskBean = data.rows[2]
        GlideUtils.loadImage(mContext, view!!.findViewById<SquareImageView>(R.id.iv_welfare_right), right.main_image_url)
        // Click handlers are reset on every call, so each one captures the task from the latest
        // response.
        view!!.findViewById<TextView>(R.id.tv_more_gift).setOnClickListener {
            // Sets the shared MoneyFragment.tabCode before navigating with Skip.goMoney.
            MoneyFragment.tabCode = "category_welfare"
            Skip.goMoney(mContext)
        }
        view!!.findViewById<SquareImageView>(R.id.iv_welfare_left).setOnClickListener {
            httpUtils.getTaskDetailAction(left.id)
        }
        view!!.findViewById<SquareImageView>(R.id.iv_welfare_mid).setOnClickListener {
            httpUtils.getTaskDetailAction(mid.id)
        }
        view!!.findViewById<SquareImageView>(R.id.iv_welfare_right).setOnClickListener {
            httpUtils.getTaskDetailAction(right.id)
        }
    }

    /**
     * Any banner response, whatever its location, hides the network error layout and stops the
     * refresh spinner before it is routed; an unknown location is ignored.
     */
    override fun showBannerData(data: ArrayList<BannerBean>?, location: String) {
        if (view!!.findViewById<LinearLayout>(R.id.layout_network_error).visibility == View.VISIBLE) {
            view!!.findViewById<LinearLayout>(R.id.layout_network_error).visibility = View.GONE
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        when (location) {
            "top" -> setBannerData(data)
            "menu" -> setIconMenuData(data)
            "middle" -> initWindow(data)
            "middle_bar" -> setWindowRvData(data)

        }
    }

    /**
     * Task responses are routed by role and leave the error layout and refresh spinner untouched;
     * an unknown role is ignored.
     */
    override fun showTaskData(data: TaskPagingBean?, role: String) {
        when (role) {
            "welfare" -> {
                setGiftView(data)
            }
            "hot_recommend" -> {
                if (data == null || data.rows.isNullOrEmpty()) {
                    view!!.findViewById<LinearLayout>(R.id.ll_hot_recommend).visibility = View.GONE
                    return
                }
                if (view!!.findViewById<LinearLayout>(R.id.ll_hot_recommend).visibility == View.GONE) {
                    view!!.findViewById<LinearLayout>(R.id.ll_hot_recommend).visibility = View.VISIBLE
                }
                // A new adapter is built from each response without auto-looping, and the click
                // handler reads data.rows at the tapped position from that same response.
                view!!.findViewById<Banner<TaskBean, HomeRecommendAdapter>>(R.id.banner_recommend).isAutoLoop(false).setAdapter(HomeRecommendAdapter(baseActivity, data.rows))
                    .setIndicator(RectangleIndicator(mContext))
                    .setOnBannerListener { _, position ->
                        val taskBean: TaskBean = data.rows[position]
                        httpUtils.getTaskDetailAction(taskBean.id)
                    }.start()
                view!!.findViewById<Banner<*, *>>(R.id.banner_recommend).setIntercept(false)
                view!!.findViewById<TextView>(R.id.tv_more_recommend).setOnClickListener {
                    Skip.goMoneyTab(context, "category_hot")
                }
            }
            "new_user" -> {
                if (data == null || data.rows.isNullOrEmpty()) {
                    view!!.findViewById<LinearLayout>(R.id.ll_new_user).visibility = View.GONE
                    return
                }
                if (view!!.findViewById<LinearLayout>(R.id.ll_new_user).visibility == View.GONE) {
                    view!!.findViewById<LinearLayout>(R.id.ll_new_user).visibility = View.VISIBLE
                }
                // At most three new-user tasks are shown, e.g. five rows show the first three,
                // while three or fewer are shown as they are.
                if (data.rows.size > 3) {
                    val list = ArrayList<TaskBean>()
                    list.add(data.rows[0])
                    list.add(data.rows[1])
                    list.add(data.rows[2])
                    newUserAdapter.setNewInstance(list)
                } else {
                    newUserAdapter.setNewInstance(data.rows)
                }
            }
        }
    }


    /**
     * Hides the grid on empty data and otherwise replaces its whole item list.
     */
    private fun setWindowRvData(data: ArrayList<BannerBean>?) {
        if (data == null || data.isEmpty() == true) {
            view!!.findViewById<RecyclerView>(R.id.rv_window).visibility = View.GONE
            return
        }
        if (view!!.findViewById<RecyclerView>(R.id.rv_window).visibility != View.VISIBLE) {
            view!!.findViewById<RecyclerView>(R.id.rv_window).visibility = View.VISIBLE
        }
        windowAdapter.setNewInstance(data)
    }

    /**
     * The data is copied into a mutable list because the adapter's setNewInstance takes a
     * MutableList.
     */
    private fun setIconMenuData(data: List<BannerBean>?) {
        if (data == null || data.isEmpty() == true) {
            view!!.findViewById<LinearLayout>(R.id.menu_layout).visibility = View.GONE
            return
        }
        if (view!!.findViewById<LinearLayout>(R.id.menu_layout).visibility != View.VISIBLE) {
            view!!.findViewById<LinearLayout>(R.id.menu_layout).visibility = View.VISIBLE
        }
        homeMenuPicAdapter.setNewInstance(data.toMutableList())
    }

    @SuppressLint("CheckResult")
    private fun setBannerData(data: List<BannerBean>?) {
        // The top banner is hidden when the location has no items.
        if (data == null || data.isEmpty()) {
            view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).visibility = View.GONE
            return
        }
        if (view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).visibility != View.VISIBLE) {
            view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).visibility = View.VISIBLE
        }
        // The pages are replaced on every response, and a tap opens the destination of data at
        // that position.
        view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).setPages(
            data,
            RoundImageViewHolder()
        ).setOnBannerClickListener { _, position ->
            bannerSkipHelper.skipType(mContext, data[position])
        }.start()
    }


    /**
     * Only the first item of the "middle" location is used.
     */
    private fun initWindow(data: List<BannerBean>?) {
        if (data == null || data.isNullOrEmpty()) {
            view!!.findViewById<ImageView>(R.id.iv_window_top).visibility = View.GONE
            return
        }
        if (view!!.findViewById<ImageView>(R.id.iv_window_top).visibility == View.GONE) {
            view!!.findViewById<ImageView>(R.id.iv_window_top).visibility = View.VISIBLE
        }
        // The height is set after layout via post, at 100/345 of bannerWidth; the lookup inside is
        // null-safe because the view may no longer be there when the posted block runs.
        view!!.findViewById<ImageView>(R.id.iv_window_top).post {
            val layoutParams = view!!.findViewById<ImageView>(R.id.iv_window_top)?.layoutParams
            layoutParams?.height = (bannerWidth * 100f / 345).toInt()
            view!!.findViewById<ImageView>(R.id.iv_window_top)?.layoutParams = layoutParams
        }
        GlideUtils.loadRoundImage(context, view!!.findViewById<ImageView>(R.id.iv_window_top), data[0].image_url)
        view!!.findViewById<ImageView>(R.id.iv_window_top).setOnClickListener {
            bannerSkipHelper.skipType(mContext, data[0])
        }
    }

    private fun initMenu() {
        // Two rows laid out horizontally, so the items fill each column top then bottom and the
        // list scrolls sideways.
        view!!.findViewById<RecyclerView>(R.id.rv_menu).layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)
        homeMenuPicAdapter = HomeMenuPicAdapter(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f))
        view!!.findViewById<RecyclerView>(R.id.rv_menu).adapter = homeMenuPicAdapter
        homeMenuPicAdapter.setOnItemClickListener { adapter, view, position ->
            if (!Utils.isFastClick()) {
                return@setOnItemClickListener
            }
            val bannerBean = homeMenuPicAdapter.getItem(position)
            bannerSkipHelper.skipType(mContext, bannerBean)
        }
        // Moves the menu_line indicator across its parent in proportion to how far the menu has
        // scrolled.
        view!!.findViewById<RecyclerView>(R.id.rv_menu).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val extent = view!!.findViewById<RecyclerView>(R.id.rv_menu).computeHorizontalScrollExtent()
                val range = view!!.findViewById<RecyclerView>(R.id.rv_menu).computeHorizontalScrollRange()
                val offset = view!!.findViewById<RecyclerView>(R.id.rv_menu).computeHorizontalScrollOffset()
                // When all items fit (range equals extent) there is nothing to scroll, and the line
                // stays at the start.
                val scale = if (range > extent) offset.toFloat() / (range - extent).toFloat() else 0f
                // E.g. extent 900, range 1800 and offset 450 give a scale of 0.5, so with a 200px
                // parent and a 50px line the line moves (200 - 50) * 0.5 = 75px.
                view!!.findViewById<View>(R.id.menu_line).translationX = (view!!.findViewById<RelativeLayout>(R.id.menu_parent_layout).width - view!!.findViewById<View>(R.id.menu_line).width) * scale
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun initTopBanner() {
        // The height is set after layout, at 150/345 of bannerWidth, and the block returns early
        // if the banner can no longer be found.
        view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).post {
            view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home) ?: return@post
            val layoutParams = view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).layoutParams
            layoutParams.height = (bannerWidth * 150f / 345).toInt()
            view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).layoutParams = layoutParams
        }
        // Auto-play switches pages every 3000 ms once pages are set.
        view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).setAutoPlay(true).setDelayTime(3000)
    }

    /**
     * Only network errors show the error layout, while other errors leave the current content as
     * it is; the refresh spinner stops either way.
     */
    override fun showError(msg: String, isNetError: Boolean) {
        if (isNetError && view!!.findViewById<LinearLayout>(R.id.layout_network_error).visibility == View.GONE) {
            view!!.findViewById<LinearLayout>(R.id.layout_network_error).visibility = View.VISIBLE
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // lateinit fields are checked before use, since reading one that was never assigned
        // throws.
        if (this::httpUtils.isInitialized) {
            httpUtils.destroy()
        }
        if (this::bannerSkipHelper.isInitialized) {
            bannerSkipHelper.destroy()
        }

    }

    /**
     * Resumes auto-play only when the banner is prepared and not already running, the mirror of
     * the check in onStop.
     */
    override fun onStart() {
        super.onStart()
        view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home) ?: return
        if (view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).isPrepare && (!view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).isStart))
            view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home) ?: return
        // Stops auto-play while the fragment is not visible, but only when the banner is prepared
        // and currently playing.
        if (view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).isPrepare && view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).isStart)
            view!!.findViewById<com.ms.banner.Banner>(R.id.banner_home).stopAutoPlay()
    }
}
