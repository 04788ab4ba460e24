/*
 * Test screen that fills OrderHomeFlipperView with fixed sample strings, so the item layout can be
 * checked without order data. initView turns each consecutive pair of strings into one item's
 * title and description.
 */
package com.syrora.ordermodel.home

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.syrora.R

class TestOrderHomeModuleActivity : AppCompatActivity() {

    private lateinit var fmohm_ofv_flipper: OrderHomeFlipperView

    var datas = arrayOf(
            "君不见黄河之水天上来，奔流到海不复回。",
            "君不见高堂明镜悲白发，朝如青丝暮成雪。",
            "碧玉妆成一树高,万条垂下绿丝绦。",
            "不知细叶谁裁出,二月春风似剪刀。",
            "劝君更尽一杯酒, 西出阳关无故人。",
            "孤帆远影碧空尽, 惟见长江天际流。",
            "好雨知时节,当春乃发生。随风潜入夜,润物细无声。",
            "旧时王谢堂前燕, 飞入寻常百姓家。",
            "凤兮凤兮归故乡，遨游四海求其凰",
            "山有木兮木有枝，心悦君兮君不知",
            "老骥伏枥，志在千里; 烈士暮年，壮心不已。"
    )

    private fun initView() {
        fmohm_ofv_flipper = findViewById(R.id.fmohm_ofv_flipper)
        val views = ArrayList<View>()
        // i takes 0, 2, …, 10: the 11 strings give 6 items, and the last item has no partner, so
        // its description is hidden.
        for (i in datas.indices step 2) {
            val itemView = View.inflate(this, R.layout.fh_main_order_home_module_item, null)
            val titleView = itemView.findViewById<TextView>(R.id.fmohmi_lset_title)
            val titleDescView = itemView.findViewById<TextView>(R.id.fmohmi_tv_title)
            titleView.text = datas[i]
            if (datas.size > i + 1) {
                titleDescView.text = datas[i + 1]
            } else {
                titleDescView.visibility = View.GONE
            }
            views.add(itemView)
        }
        fmohm_ofv_flipper.setViews(views)
    }

    /**
     * The layout must be set before initView, because findViewById searches the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fh_main_activity_test_order_msg_home_module)
        initView()
    }

}
