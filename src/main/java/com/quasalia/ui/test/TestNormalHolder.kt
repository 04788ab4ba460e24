/*
 * Holds a RecyclerView row view and looks up its tamki_tv text view once, when the holder is
 * created.
 */
package com.quasalia.ui.test

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.quasalia.R

class TestNormalHolder(itemView: View, itemModel: TestUriModel) :
        RecyclerView.ViewHolder(itemView) {


    var textView: TextView = itemView.findViewById(R.id.tamki_tv)

}
