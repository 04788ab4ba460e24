/*
 * Shows a list of TestUriModel rows as tappable text items and decides what each tap does.
 * onBindViewHolder reads the row's model and picks an effective type, where a supplied listener
 * outranks the stored type. It then attaches a click listener that opens the uri through
 * QuavolixDilutions, starts a browser ACTION_VIEW intent, or hands the tap to the supplied
 * listener. Item views are inflated with the framework context rather than the parent's.
 */
package com.quasalia.ui.test

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quasalia.R
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.QuavolixFramework

/**
 * RecyclerView 适配器
 */
class TestRecyclerViewAdapter(val list: List<TestUriModel>): RecyclerView.Adapter<TestNormalHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestNormalHolder {
        val view = LayoutInflater.from(QuavolixFramework.getContext()).inflate(R.layout.test_activity_main_kit_item, parent, false)
        return TestNormalHolder(view, list[viewType])
    }

    override fun getItemCount(): Int {
        // Each model in the list gets exactly one row, so an empty list shows nothing.
        return list.size
    }

    override fun onBindViewHolder(holder: TestNormalHolder, postion: Int) {
        val testNormalModel = list[postion]
        holder.textView.text = testNormalModel.name

        // For example, a model with type TYPE_URI and a non-null listener goes to the
        // TYPE_LISTENER branch, so its uri is ignored on tap.
        val type = if(testNormalModel.listener != null){
            //如果外面传了listener则强行设置以外面为准
            TestUriModel.TYPE_LISTENER
        } else {
            testNormalModel.type
        }

        // Holders are recycled, so every branch sets a new click listener that replaces the
        // previous row's. TYPE_OTHER and unknown types fall to else and open through
        // QuavolixDilutions, the same as TYPE_SCHEME.
        when(type){
            //通过MeetyouDilutions 进行跳转
            TestUriModel.TYPE_SCHEME -> {
                holder.textView.setOnClickListener {
                    QuavolixDilutions.getInstance().openPath(testNormalModel.uri)
                }
            }
            //通过浏览器打开
            TestUriModel.TYPE_URI -> {
                holder.textView.setOnClickListener {
                    // The uri string is parsed only when the row is tapped, not when it is bound.
                    val uri = Uri.parse(testNormalModel.uri)
                    val openBrowserIntent = Intent(Intent.ACTION_VIEW, uri)
                    // startActivity is called on the framework context rather than an Activity,
                    // and Android needs this flag to start an activity from a non-Activity
                    // context.
                    openBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    QuavolixFramework.getContext().startActivity(openBrowserIntent)
                }
            }
            //监听外面传递过来的事件
            TestUriModel.TYPE_LISTENER -> {
                holder.textView.setOnClickListener(testNormalModel.listener)
            }
            //默认直接通过MeetyouDilutions打开
            else -> {
                holder.textView.setOnClickListener {
                    QuavolixDilutions.getInstance().openPath(testNormalModel.uri)
                }
            }
        }

        // The background is set only when the model carries a config, and btnBgColor is passed as
        // a resource id.
        testNormalModel.config?.let {
            holder.textView.setBackgroundResource(it.btnBgColor)
        }
    }
}
