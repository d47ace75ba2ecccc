/*
 * Builds a static promotional home screen: a vertical list of ten hard-coded goods entries sits
 * under a header that holds an auto-playing image banner, a five-column menu grid and a two-column
 * window grid. All the data is local drawables and link strings. Every tap on a banner page, menu
 * cell, window cell or goods row maps the tapped position back to its link and passes it to
 * Skip.goWeb. init attaches the header to the main adapter before filling that adapter, and it
 * assigns the banner field that onStart and onStop later use to resume or pause autoplay.
 */
package com.hh.beikemm.mvp.temp

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.mvp.contract.ReviewPeriodContract
import com.hh.beikemm.mvp.presenter.ReviewPeriodPresenter
import com.hh.beikemm.mvp.ui.adapter.ReviewPeriodHomeAdapter
import com.hh.beikemm.utils.Skip
import com.ms.banner.Banner
import com.ms.banner.listener.OnBannerClickListener

class ReviewPeriodHomeFragment : BaseFragment<ReviewPeriodPresenter>(), ReviewPeriodContract.View {
    /**
     * Computed once, when the fragment is constructed: the screen width minus 30dp, which is 15dp
     * of margin on each side. It is used later to derive the banner height.
     */
    val bannerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15 * 2f)
    /**
     * Assigned in init, so the lifecycle callbacks must check isInitialized before they touch it.
     */
    lateinit var banner: Banner
    private lateinit var reviewPeriodHomeAdapter: ReviewPeriodHomeAdapter


    override fun useEventBus(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_review_period
    override fun createPresenter(): ReviewPeriodPresenter {
        return ReviewPeriodPresenter()
    }

    /**
     * Calls requireView, so it must run after the fragment's view exists; otherwise requireView
     * throws IllegalStateException.
     */
    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(baseActivity)
        reviewPeriodHomeAdapter = ReviewPeriodHomeAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = reviewPeriodHomeAdapter

        val header: View =
            LayoutInflater.from(mContext).inflate(R.layout.header_home_review_period, null)
        // The header is attached before any data is set, so it stays above the goods rows.
        reviewPeriodHomeAdapter.addHeaderView(header)
        banner = header.findViewById(R.id.banner_home)
        // bannerData and bannerUrls are parallel lists: page i shows drawable i and opens URL i.
        // Both must keep the same length (three here), or a click on an extra page would index
        // past the end of bannerUrls.
        val bannerData: ArrayList<Int> =
            ArrayList<Int>(
                listOf(
                    R.drawable.temp_review_banner_one,
                    R.drawable.temp_review_banner_two,
                    R.drawable.temp_review_banner_three
                )
            )
        val bannerUrls: Array<String> = arrayOf(
            "https://s.click.taobao.com/YPXxOzu",
            "https://s.click.taobao.com/2qHxOzu",
            "https://s.click.taobao.com/TiLQOzu"
        )
        // Deferred with post, so the banner's height is adjusted and the banner is started from
        // the view's message queue rather than directly inside init.
        banner.post {
            // keep the banner at a 345:150 aspect ratio
            val layoutParams = banner.layoutParams
            // Example: with bannerWidth of 1050px, the height is 1050 * 150 / 345 = 456.52,
            // truncated to 456px.
            layoutParams.height = (bannerWidth * 150f / 345).toInt()
            banner.layoutParams = layoutParams
            // Autoplay turns pages every 3000 ms. The click listener's position is used directly
            // as an index into bannerUrls.
            banner.setAutoPlay(true).setDelayTime(3000).setPages(bannerData, TempRoundImageViewHolder()).setOnBannerClickListener(
                OnBannerClickListener { _, position -> Skip.goWeb(mContext, bannerUrls[position]) }
            ).start()
        }
        // Five columns for five entries, so the menu fills exactly one row.
        header.findViewById<RecyclerView>(R.id.rvMenu).layoutManager =
            GridLayoutManager(mContext, 5)
        val list: ArrayList<TempMenuInfo> = arrayListOf(
            TempMenuInfo(R.drawable.temp_home_review_icon1, "肯德基", "https://lu.10010.wiki/Shopping/User/AppLogin?enterpriseId=YOUR_ENTERPRISE_ID&type=31"),
            TempMenuInfo(R.drawable.temp_home_review_icon2, "饿了么", "https://s.click.taobao.com/t?e=m%3D2%26s%3DKWKHLvTwNwgcQipKwQzePCperVdZeJviK7Vc7tFgwiFRAdhuF14FMVghAeFA8r2ZnsuZCKOWWOszuTGl041QAs0jgvcaKE8GttrVrjAZ1F%2ByWgu%2FlsCuW2Kche5LvsSoK9eNzQ6gOuR4roDJo31w0V0e2jLct33cHppQIdzgpl3kt7z1zOLKlsDYogxfMukv&pid=YOUR_PID"),
            TempMenuInfo(R.drawable.temp_home_review_icon3, "话费充值", "http://cz.doubill.com/H5Recharge/Index.html?channel=YOUR_CHANNEL&uid=123"),
            TempMenuInfo(R.drawable.temp_home_review_icon9, "天猫超市", "https://s.click.taobao.com/NXg1Pzu"),
            TempMenuInfo(R.drawable.temp_home_review_icon10, "爆款商品", "https://s.click.taobao.com/AzE2Pzu")
        )

        val menuAdapter: TempHomeMenuPicAdapter = TempHomeMenuPicAdapter(list)
        header.findViewById<RecyclerView>(R.id.rvMenu).adapter = menuAdapter
        // The tapped position is looked up in the menu adapter itself, so the URL always matches
        // the entry that was shown.
        menuAdapter.setOnItemClickListener { _, _, position ->
            Skip.goWeb(mContext, menuAdapter.getItem(position).url)
        }
        // Two columns for four window entries gives two rows.
        header.findViewById<RecyclerView>(R.id.rvWindow).layoutManager =
            GridLayoutManager(mContext, 2)
        // Window entries carry empty labels; only the image and the link are used on tap.
        val windowList = arrayListOf<TempMenuInfo>(
            TempMenuInfo(
                R.drawable.temp_window1,
            "",
                "https://s.click.taobao.com/seEMOzu"
            ),
            TempMenuInfo(
                R.drawable.temp_window2,
                "",
                "https://s.click.taobao.com/kCF0Pzu"
            ),
            TempMenuInfo(
                R.drawable.temp_window3,
                "",
                "https://s.click.taobao.com/V84MOzu"
            ),
            TempMenuInfo(
                R.drawable.temp_window4,
                "",
                "https://s.click.taobao.com/63zzOzu"
            )
        )
        // Width of each window cell: half the screen minus 35dp. Example: a 1080px screen at
        // density 3 gives 540 - 105 = 435px.
        val w = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(35f)
        val windowAdapter = TempHomeWindowAdapter(
           w
        )
        header.findViewById<RecyclerView>(R.id.rvWindow).adapter = windowAdapter
        windowAdapter.setOnItemClickListener { _, _, position ->
            Skip.goWeb(mContext, windowAdapter.getItem(position).url)
        }
        // The menu adapter receives its list in its constructor, but the window adapter gets its
        // data here, after its click listener is already set.
        windowAdapter.setNewInstance(windowList)

        // Ten goods entries. Each holds a drawable, a title, a multi-line price text and the link
        // opened on tap.
        val goodsList: MutableList<TempGoodsInfo> = ArrayList<TempGoodsInfo>(
            listOf(
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_one,
                    "100个现货一次性三层防护口罩含熔喷层成人儿童防粉尘透气",
                    "【在售价】89.90 元\n【券后价】29.90元",
                    "https://s.click.taobao.com/4T9UOzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_two,
                    "ZC二裂酵母润养修护套装天然补水保湿改善暗沉提亮肤色正品",
                    "【在售价】1089.90 元\n【券后价】89.90元",
                    "https://s.click.taobao.com/gSD8Pzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_three,
                    "诺必行小蜜蜂扩音器教师用无线耳麦户外教学讲课专用录音地摊喇叭夜市摆摊叫卖小型便携式麦克风扬声喊话机",
                    "【在售价】29.90 元\n【券后价】19.90元",
                    "https://s.click.taobao.com/bzc7Pzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_four,
                    "【爆款推荐】健美创研洗脸巾女一次性纯棉加厚洗面擦脸洁面纸卸妆棉无菌抽取式",
                    "原价4.90元，券后价仅1.90元",
                    "https://s.click.taobao.com/ZqhTOzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_five,
                    "【爆款推荐】第2只10元！美国潮牌联名出品 支持400电话查防伪 口红专柜同款11",
                    "2小时销量达5609件\n原价109.90元，券后价仅29.90元",
                    "https://s.click.taobao.com/XhtSOzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_six,
                    "【爆款推荐】短裤男士夏季休闲五分裤宽松外穿冰丝七分中裤子运动沙滩大裤衩潮",
                    "2小时销量达7208件\n原价19.80元，券后价仅9.80元",
                    "https://s.click.taobao.com/cc87Pzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_seven,
                    "【爆款推荐】晨光直液式走珠笔中性笔简约碳素水笔速干学生用考试笔大容量作业神器0.5mm黑色红色蓝色学习办公文具用品",
                    "2小时销量达5209件\n原价4.90元，券后价仅1.90元",
                    "https://s.click.taobao.com/QrsSOzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_eight,
                    "汤臣倍健维生素C咀嚼片vc含片补充维c搭配天然VE维生素e软胶囊",
                    "【在售价】129.90 元\n【券后价】29.90元",
                    "https://s.click.taobao.com/lvTSOzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_nine,
                    "八杯水九件套护肤套装水乳全套正品补水保湿化妆品学生男女士",
                    "【在售价】1059.90 元\n【券后价】59.90元",
                    "https://s.click.taobao.com/xx77Pzu"
                ),
                TempGoodsInfo(
                    R.drawable.temp_home_review_list_ten,
                    "【爆款推荐】3个厨房长柄清洁刷家用去污洗锅刷洗碗刷可挂式水槽灶台清洁刷子",
                    "2小时销量达714件\n原价8.90元，券后价仅5.90元",
                    "https://s.click.taobao.com/RyhSOzu"
                )
            )
        )

        // The position is resolved through getItem on the same adapter, so the opened URL belongs
        // to the goods row that was tapped.
        reviewPeriodHomeAdapter.setOnItemClickListener { _, _, position ->
            Skip.goWeb(
                mContext,
                reviewPeriodHomeAdapter.getItem(position).url
            )
        }
        // The list is supplied last, so the header and the click handler are already in place when
        // the rows first bind.
        reviewPeriodHomeAdapter.setNewInstance(goodsList)

        }

    override fun showError(msg: String?, isNetError: Boolean) {

    }

    override fun onStart() {
        super.onStart()
        // The isInitialized check comes first because reading banner before init assigns it would
        // throw. Autoplay is resumed only when the banner is prepared and not already running.
        if (this::banner.isInitialized && banner.isPrepare()) {
            if (!banner.isStart()) {
                banner.startAutoPlay()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart: pauses autoplay while the fragment is stopped, and only if the banner
        // is currently running.
        if (this::banner.isInitialized && banner.isPrepare()) {
            if (banner.isStart()) {
                banner.stopAutoPlay()
            }
        }
    }

}
