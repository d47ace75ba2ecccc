/*
 * Records in shared preferences that the first launch is done, then shows four local guide images
 * in a BGABanner. Tapping the last image opens the login screen and closes the guide. onKeyDown
 * consumes the back and home key codes, so the guide can only be left by that tap. The inner
 * Adapter is a banner adapter that binds integer image resources through GlideUtils into holders
 * inflated from item_guide_img.
 */
package com.hh.beikemm.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGALocalImageSize
import com.blankj.utilcode.util.SPUtils
import com.hh.beikemm.R
import com.hh.beikemm.app.BaseActivity
import com.hh.beikemm.utils.GlideUtils
import com.youth.banner.adapter.BannerAdapter

class GuideActivity : BaseActivity() {
    override fun init() {
        //首次登录
        SPUtils.getInstance().put("is_first", false)
        val data: BGALocalImageSize = BGALocalImageSize(1080, 1920, 320f, 640f)
        findViewById<BGABanner>(R.id.banner_guide_background).setData(
            data,
            ImageView.ScaleType.CENTER_CROP, R.drawable.guide_1,
            R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4
        )
        // The click delegate receives the page position, and that position alone decides whether
        // the guide ends.
        findViewById<BGABanner>(R.id.banner_guide_background).setDelegate(object :
            BGABanner.Delegate<View, Any> {
            override fun onBannerItemClick(
                banner: BGABanner?,
                itemView: View?,
                model: Any?,
                position: Int
            ) {
                // Position 3 is guide_4, the last of the four images, so taps on earlier pages do
                // nothing.
                if (3 == position) {
                    startActivity(LoginActivity::class.java)
                    finish()
                }

            }

        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks these keys as handled, so they never reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getIntent(intent: Intent?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    /**
     * Each Int in data is passed straight to GlideUtils as the image to load.
     */
    inner class Adapter(private val context: Context, data: ArrayList<Int>) :
        BannerAdapter<Int, Adapter.BannerViewHolder>(data) {
        override fun onBindView(holder: BannerViewHolder, data: Int, position: Int, size: Int) {
            GlideUtils.loadImage(context, holder.imageView, data)

        }

        /**
         * Inflates with the parent for layout params but does not attach the view, leaving that to
         * the RecyclerView.
         */
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
            return BannerViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_guide_img, parent, false)
            )
        }

        inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looked up once when the holder is created, so binding does not search the view tree
             * again.
             */
            var imageView: ImageView = itemView.findViewById(R.id.image)
        }


    }
}
