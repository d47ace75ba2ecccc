/*
 * A plain RecyclerView adapter over a nullable list of strings. setNewData swaps in the list and
 * redraws every row, getItemCount reports the list's size, and each row inflates item_tab_hot_img
 * holding one ImageView.
 */
package com.hh.beikemm.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.hh.beikemm.R

class TabHotImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<String>? = null

    fun setNewData(data: List<String>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_hot_img, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return data?.size ?: 0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv: ImageView = itemView.findViewById(R.id.iv_img)

    }
}
