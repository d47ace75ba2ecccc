/*
 * Binds FaQuanInfo posts to rows with a round avatar, a creation time, text content followed by a
 * copy icon and label, and an image grid. The path passed in and AppDefine.VERSION_REVIEW decide
 * whether the hot label and the mid and delete buttons show. Images come as a comma-separated
 * string and are laid out by GridImageAdapter. A tap on an image reaches onImageClickListener with
 * the whole list and the tapped index. The cell width is computed once and reused for later rows.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.common.AppDefine
import com.hh.beikemm.mvp.model.bean.FaQuanInfo
import com.hh.beikemm.utils.GlideUtils

/**
 * path is only compared with "publicity", which hides the hot label and both buttons.
 */
class FaQuanContentAdapter(private val path: String) : BaseQuickAdapter<FaQuanInfo, BaseViewHolder>(R.layout.item_faquan_content),
    LoadMoreModule {

    /**
     * Cell width in pixels, 0 until the first row with images computes it.
     */
    private var imageWidth = 0

    interface OnImageClickListener {
        fun onImageClick(data: ArrayList<String>?, position: Int)
    }

    var onImageClickListener: OnImageClickListener? = null

    override fun convert(holder: BaseViewHolder, item: FaQuanInfo) {
        // A true result hides all three views whatever path is. Otherwise they are hidden only for
        // "publicity".
        if (AppDefine.VERSION_REVIEW.getRESULT()) {
            holder.apply {
                setGone(R.id.mlbl_hot, true)
                setGone(R.id.btn_mid, true)
                setGone(
                    R.id.btn_del,
                    true
                )
            }
        } else {
            holder.apply {
                setGone(R.id.mlbl_hot, StringUtils.equals("publicity", path))
                setGone(R.id.btn_mid, StringUtils.equals("publicity", path))
                setGone(
                    R.id.btn_del,
                    StringUtils.equals("publicity", path)
                )
            }
        }

        GlideUtils.loadCircleImage(context, holder.getView(R.id.iv_avatar), item.main_image_url, R.drawable.icon_user_avatar_default_faquan)
        // Uses TimeUtils' default date pattern, unlike the fixed pattern of the other record rows.
        holder.setText(R.id.tv_time, TimeUtils.date2String(TimeUtils.millis2Date(item.create_time)))

        // SpanUtils styles the most recent append, so only " 复制文案" turns blue and the content
        // keeps the view's own colour.
        SpanUtils.with(holder.getView(R.id.tv_content))
            .append(item.content)
            .appendSpace(5)
            .appendImage(R.drawable.icon_copy, 2)
            .append(" 复制文案")
            .setForegroundColor(ColorUtils.getColor(R.color.blue_5a9))
            .create()

        // A null image_urls becomes an empty string, which hides the grid.
        initImageView(holder, item.image_urls ?: "")
    }

    /**
     * 初始化图片九宫格
     */
    private fun initImageView(holder: BaseViewHolder, imageUrls: String){
        val rvPic = holder.getView<RecyclerView>(R.id.rv_pic)

        if(StringUtils.isTrimEmpty(imageUrls)){
            rvPic.visibility = View.GONE
        }else{
            rvPic.visibility = View.VISIBLE

            val imageList = imageUrls.split(",")

            //根据上传的图片数量动态显示列数
            if(!imageList.isNullOrEmpty()){
                // Four images give a 2x2 grid, and any other count uses 3 columns.
                if(imageList.size != 4){
                    rvPic.layoutManager = GridLayoutManager(context , 3)
                }else{
                    rvPic.layoutManager = GridLayoutManager(context , 2)
                }
            }

            //动态计算图片的宽高
            if(imageWidth == 0){
                // Uses a 50 dp margin. On a 1080 px screen where 50 dp is 150 px this gives (1080
                // - 150) / 3 = 310 px.
                imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(50F)) / 3
            }

            // The copy is shared by the grid adapter and the listener, so the click position
            // indexes the same list.
            val data = ArrayList(imageList)
            val adapter = GridImageAdapter(imageWidth , data)
            rvPic.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                onImageClickListener?.onImageClick(data, position)
            }
        }
    }

}
