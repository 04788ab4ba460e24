/*
 * Fills a RecyclerView with thirty placeholder rows. Each row inflates a test item layout and
 * shows its own position as text.
 */
package com.syrora.shoppingcart

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrora.R

/**
 * 测试 rc 数据
 */
class RcAdapter(var context: Context) : RecyclerView.Adapter<RcAdapter.Holder>() {


    override fun onBindViewHolder(holder: Holder, position: Int) {

        // The text comes from the position alone, so the rows show the indexes 0 through 29 and no
        // backing list is read.
        holder.textView.text = "模拟数据position=${position}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.fh_main_fragment_ss_rc_item_test, parent, false)
        return Holder(view)
    }

    /**
     * The count is fixed, so positions always run from 0 to 29.
     */
    override fun getItemCount() = 30

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.testText)
    }
}
