/*
 * Binds TaskBean items to audit record rows, turning cycle_type and audit_status into text and
 * colours and showing the audit date only for statuses 2 and 3. Uploaded images come as one
 * comma-separated string, and each row shows them in a nested grid backed by GridImageAdapter. A
 * tap on an image goes to onImageClickListener with the whole list and the tapped index. The cell
 * width is computed on the first row that has images and reused for later rows.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hh.beikemm.R
import com.hh.beikemm.mvp.model.bean.TaskBean
import com.hh.beikemm.utils.GlideUtils

class AuditRecordAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_record_audit),
    LoadMoreModule {

    /**
     * Cell width in pixels, 0 until first computed.
     */
    private var imageWidth = 0

    /**
     * Implemented by the host to receive taps on uploaded images.
     */
    interface OnImageClickListener {

        fun onImageClick(data: ArrayList<String>?, position: Int)
    }

    var onImageClickListener: OnImageClickListener? = null

    override fun convert(holder: BaseViewHolder, item: TaskBean) {

        GlideUtils.loadImage(context, holder.getView(R.id.iv_icon), item.main_image_url, R.drawable.bg_loding)

        // An unknown cycle_type leaves empty text after the cycle label.
        val taskCycleStr: String = when(item.cycle_type) {
            1 -> "一人一次"
            2 -> "一天一次"
            3 -> "不限制"
            else -> ""
        }

        // 审核状态描述和状态颜色
        var statusStr = ""
        // An unknown status keeps this colour for its empty text, since 0 is no colour resource.
        var statusColor = R.color.gray_666

        when(item.audit_status) {
            1 -> {
                statusStr = "待审核"
                statusColor = R.color.task_audit_waiting
                // A pending record has no audit time, so its date row is hidden.
                holder.setGone(R.id.layout_audit_date, true)
            }

            2 -> {
                holder.setGone(R.id.layout_audit_date, false).setText(R.id.tv_date_audit,
                    TimeUtils.date2String(TimeUtils.millis2Date(item.audit_time), "yyyy.MM.dd HH:mm:ss"
                ))
                statusStr = "审核通过"
                statusColor = R.color.task_audit_success
            }

            3 -> {
                holder.setGone(R.id.layout_audit_date, false).setText(R.id.tv_date_audit,
                    TimeUtils.date2String(TimeUtils.millis2Date(item.audit_time), "yyyy.MM.dd HH:mm:ss"
                ))
                statusStr = "审核拒绝"
                statusColor =  R.color.task_audit_rejected
            }
        }


        // 绑定数据
        holder.setGone(R.id.line , holder.layoutPosition != 0)
            .setText(R.id.tv_title , item.name)
            .setText(R.id.tv_content , item.upload_text)
            .setText(R.id.tv_task_cycle , "任务周期： $taskCycleStr")
            .setText(R.id.tv_time , "提交时间： ${TimeUtils.date2String(TimeUtils.millis2Date(item.audit_upload_time),
                "yyyy.MM.dd HH:mm:ss"
            )}")
            .setText(R.id.tv_audit_status , statusStr).setTextColor(R.id.tv_audit_status , ColorUtils.getColor(statusColor))
            .setGone(R.id.btn_modify , item.allow_update_flag != 1)


        // The modify button is visible only when allow_update_flag is 1.
        initImageView(holder, item.audit_upload_image_urls)
    }


    /**
     * 初始化图片九宫格
     */
    private fun initImageView(holder: BaseViewHolder, imageUrls: String){
        val rvPic = holder.getView<RecyclerView>(R.id.rv_pic)

        // A blank or whitespace-only string hides the image grid.
        if(StringUtils.isTrimEmpty(imageUrls)){
            rvPic.visibility = View.GONE
        }else{
            rvPic.visibility = View.VISIBLE

            val imageList = imageUrls.split(",")

            //根据上传的图片数量动态显示列数
            if(!imageList.isNullOrEmpty()){
                // Four images in 2 columns form a 2x2 block. Any other count uses 3 columns, so 5
                // images fill one row of 3 and one of 2.
                if(imageList.size != 4){
                    rvPic.layoutManager = GridLayoutManager(context , 3)
                }else{
                    rvPic.layoutManager = GridLayoutManager(context , 2)
                }
            }

            //动态计算图片的宽高
            if(imageWidth == 0){
                // One third of the screen width minus 30 dp. On a 1080 px screen where 30 dp is 90
                // px this gives (1080 - 90) / 3 = 330 px, with integer division dropping any
                // remainder. The width stays at a third even in the 2-column case.
                imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30F)) / 3
            }

            // The same list goes to the grid adapter and the listener, so the click position
            // indexes it directly.
            val data = ArrayList(imageList)
            val adapter = GridImageAdapter(imageWidth , data)
            rvPic.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                onImageClickListener?.onImageClick(data, position)
            }
        }
    }

}
