/*
 * Shows a vertical list of promotional posts filled from fixed sample data rather than from the
 * presenter. init sets a linear layout manager, a spacing decoration and a FaQuanContentAdapter on
 * the RecyclerView, and only then calls initData, which builds a FaQuanInfo list and passes it to
 * the adapter. contentAdapter is lateinit, so initData must not run before init has assigned it.
 */
package com.hh.beikemm.mvp.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseFragment
import com.hh.beikemm.mvp.contract.FaQuanContract
import com.hh.beikemm.mvp.model.bean.FaQuanData
import com.hh.beikemm.mvp.model.bean.FaQuanInfo
import com.hh.beikemm.mvp.presenter.FaQuanPresenter
import com.hh.beikemm.mvp.ui.adapter.FaQuanContentAdapter
import com.hh.beikemm.mvp.ui.adapter.base.MyItemDecoration
import com.hh.beikemm.utils.HttpUtils

class FaQuanFragment2 : BaseFragment<FaQuanPresenter>(), FaQuanContract.View {


    private var httpUtils: HttpUtils? = null
    private lateinit var contentAdapter: FaQuanContentAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_faquan2
    }

    override fun createPresenter(): FaQuanPresenter {
        return FaQuanPresenter()
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun init() {


        // Each findViewById call looks the RecyclerView up again; all of them resolve to the same
        // view.
        requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(context)
        // The decoration is built from the white_f5 color and dp_5 dimension resources.
        requireView().findViewById<RecyclerView>(R.id. rv_content).addItemDecoration(MyItemDecoration(context, R.color.white_f5, R.dimen.dp_5))
        contentAdapter = FaQuanContentAdapter("")


        // The adapter is attached before initData runs, so the items added there are shown at
        // once.
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = contentAdapter


        initData()
    }

    /**
     * Builds four items that share the same leading fields and differ in title, image string and
     * the two long numeric fields.
     */
    fun initData(){
        val data = ArrayList<FaQuanInfo>()
        // The image field is one string holding several image URLs joined by commas.
        data.add(FaQuanInfo(10, "900200","","","妮维雅男士净油精华抗痘洁面炭泥150g",
                "http://cdn.example/cba5bd5e5c5245c5b3244f6f2e27f7e3-20200630-cba5bd5e5c5245c5b3244f6f2e27f7e3.png," +
                "http://cdn.example/8e706025fc584e51990073dec5466eb0-20200630-8e706025fc584e51990073dec5466eb0.png," +
                "http://cdn.example/81e78b634f3144ae89279bb86952a0a4-20200630-81e78b634f3144ae89279bb86952a0a4.png," +
                "http://cdn.example/2146e44b41e542388f992d9ebeb8a9de-20200630-2146e44b41e542388f992d9ebeb8a9de.png," +
                "http://cdn.example/ffbf0ab7ee49459eb2ecdb60151b5a17-20200630-ffbf0ab7ee49459eb2ecdb60151b5a17.png," +
                "http://cdn.example/0ca6126a4b2d4f84813a6c5dd0a7f54b-20200630-0ca6126a4b2d4f84813a6c5dd0a7f54b.png",0,"",1593690866000,
                1627732469000,0,0,12,0))
        data.add(FaQuanInfo(10, "900200","","","碧欧泉男士隔离防晒霜SPF50+PA+++30ml（清爽质地 均匀肤色）",
                "http://cdn.example/b31d7fdd286c49ccab7d20bcdea79f30-20200622-b31d7fdd286c49ccab7d20bcdea79f30.png,"+
                "http://cdn.example/dc8454a6576e44c6849d57cad438e2e1-20200622-dc8454a6576e44c6849d57cad438e2e1.png,"+
                "http://cdn.example/5b004ba75cfa4411bd6aa934c30631ba-20200506-5b004ba75cfa4411bd6aa934c30631ba.jpeg,"+
                "http://cdn.example/a87c2962b1ed4995ba3703b142fe6a4b-20200506-a87c2962b1ed4995ba3703b142fe6a4b.jpeg"
                ,0,"",1593690866000,1627732469000,0,0,12,0))
        data.add(FaQuanInfo(10, "900200","","","SK-II男士焕活保湿洁面霜120g（补水保湿 控油洁面）",
                "http://cdn.example/62e53add244a44f7ad9469180921dd01-20200622-62e53add244a44f7ad9469180921dd01.png,"+
                "http://cdn.example/1a3f51d50d0b4daaafde9fbaab5f2e16-20200430-1a3f51d50d0b4daaafde9fbaab5f2e16.jpeg,"+
                "http://cdn.example/894e946f07c948778be15b69f9a7cc8b-20200617-894e946f07c948778be15b69f9a7cc8b.png"
                ,0,"",1593690989000,1627732592000,0,0,12,0))
        data.add(FaQuanInfo(10, "900200","","","大卫尼斯自然亮泽洗发水250ml（去屑止痒 舒缓头皮）",
                "http://cdn.example/b33b163865f34be19d7cae277f1e37d6-20200622-b33b163865f34be19d7cae277f1e37d6.jpeg,"+
                "http://cdn.example/9229e889c3e144359675289af6ca3d97-20200622-9229e889c3e144359675289af6ca3d97.jpeg,"+
                "http://cdn.example/d273fbfd84564e74b14ffeffd38b8f1f-20200622-d273fbfd84564e74b14ffeffd38b8f1f.jpeg"
                ,0,"",1593691134000,1627732737000,0,0,12,0))
        FaQuanData(4,1,6,0,data)
        contentAdapter.addData(data)
    }

    /**
     * Left empty, so presenter errors show nothing on this screen.
     */
    override fun showError(msg: String?, isNetError: Boolean) {}

}
