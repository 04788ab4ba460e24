/*
 * Binds an OrderNotificationModel into the base banner's inflated layout, opens the model's
 * redirect URL on tap, and reports exposure and click events through HomeGaController. showAnim is
 * the entry point: it refuses a null model and fills the title, image, product title and
 * relative-time views before the base class attaches and animates the view.
 */
package com.syrora.ordermodel.msg

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.syrora.R
import com.syrora.entity.TitleTagEntity
import com.syrora.ordermodel.msg.model.OrderNotificationModel
import com.syrora.utils.FlowTagHelper
import com.library.view.RoundCornerImageView
import com.oblatia.app.common.util.StringUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class OrderBannerView(context: Context?, model: OrderNotificationModel?) :
    MsgNotifyBannerView(context) {

    val model: OrderNotificationModel? = model
    private val msgViewHelper: FlowTagHelper? = FlowTagHelper(context)
    /**
     * These lookups succeed because the base constructor has already inflated getLayoutId into
     * this view before subclass property initializers run.
     */
    private val titleView: TextView? = findViewById<View>(R.id.fmon_tv_title) as? TextView
    private val googsTitleView: TextView? = findViewById<View>(R.id.fmon_tv_googs_title) as? TextView
    private val googsImage: RoundCornerImageView? = findViewById<View>(R.id.fmon_rci_googs) as? RoundCornerImageView
    private val timeView: TextView? = findViewById<View>(R.id.fmon_tv_time) as? TextView


    /**
     * 点击埋点
     */
    private fun trackBannerClick() {
        var gaModel = createGaModel()
        HomeGaController.getInstance().clickHomeOrderGuideDialog(gaModel)
    }


    /**
     * Click and exposure tracking share this model and differ only in which HomeGaController
     * method receives it.
     */
    private fun createGaModel(): HomeGaModel {
        var model = HomeGaModel()
        //来源id
        model.yzj_homepage_resuorces_id = "4"
        return model
    }

    /**
     * 将时间格式化为指定时间格式
     */
    private fun formatTime(release: Date): String? {
        //当前时间
        val now = Date()
        //时间差距秒
        val diff = (now.time - release.time) / 1000
        // Differences are whole seconds, truncated: 5400 s gives 1 hour, exactly 3600 s falls to
        // the minute branch as 60 minutes, 60 s or less (including a release time in the future)
        // shows the "now" text, and 86400 s up to just under 7 days gives 1 to 6 days.
        return if (diff < 24 * 60 * 60) {
            //小于一天，展示小时/分钟
            if (diff > 60 * 60) {
                (diff / (60 * 60)).toString() + "小时前"
            } else if (diff > 60) {
                (diff / (60)).toString() + "分钟前"
            } else {
                "现在"
            }
        } else if (diff < 7 * 24 * 60 * 60) {
            //一天前到七天前展示天数
            (diff / (24 * 60 * 60)).toString() + "天前"
        } else {
            //判断是否同一年
            val sdf1 = SimpleDateFormat("yyyy")
            // Older dates compare calendar years in the default time zone, leaving the year out
            // when it matches the current one.
            val nowYear = sdf1.format(now)
            val releaseYear = sdf1.format(release)
            if (nowYear == releaseYear) {
                //同一年，展示月-日
                val sdf = SimpleDateFormat("M-d")
                sdf.format(release)
            } else {
                //展示年-月-日
                val sdf = SimpleDateFormat("yyyy-M-d")
                sdf.format(release)
            }
        }
    }


    private fun bindData() {
        try {
            // Goes through the base override, so the lambda is only stored and is called by the
            // base class's tap detection.
            this.setOnClickListener { v: View -> onBannerClick(v) }
            //设置标题内容
            setHtmlTitle(titleView, model?.getMsgTitleHtml())
            //设置图片
            msgViewHelper?.loadDefaultImage(googsImage, model?.getMessageImage(), 5)
            //设置商品标题
            val tags: MutableList<TitleTagEntity> = ArrayList()
            // A non-empty logo becomes a single type-1 tag; otherwise the product title is set
            // with an empty tag list.
            if (!StringUtils.isEmpty(model?.getMessageContentLogo())) {
                //当前带有平台标识logo
                val tag = TitleTagEntity()
                tag.type = 1
                tag.value = model?.getMessageContentLogo()
                tags.add(tag)
            }
            msgViewHelper?.setTitleWithTags(googsTitleView, model?.getMessageContent(), tags)
            //时间
            var time = model?.getDisplayDate()
            if (time != null) {
                var date = Date(time)
                timeView?.setText(formatTime(date))
            }
        } catch (e: java.lang.Exception) {
        }
    }

    private fun onBannerClick(v: View) {
        ProtocolUriManager.getInstance().parserUri(model?.getRedirectUrl())
        trackBannerClick();
    }

    private fun setHtmlTitle(textView: TextView?, title: String?) {
        var title = title
        // A missing title or view leaves the layout's existing text untouched.
        if (title == null || title.isEmpty()) return
        if (textView == null) return
        // Removes that font-family declaration, ignoring case, before wrapping the title in bold
        // markup.
        title = title.replace(
            "font-family:PingFangSC-Semibold;",
            "",
            true
        )
        // The flags overload exists from API 24; a flag of 0 is the legacy parsing mode, the same
        // as the single-argument call on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.text = Html.fromHtml("<b>$title<b>", 0)
        } else {
            textView.text = Html.fromHtml("<b>$title<b>")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_main_order_notify
    }

    override fun showAnim(rootView: ViewGroup?) {
        // Without a model nothing is bound or shown, and the shared showing flag is left
        // unchanged.
        if (model == null) return
        bindData();
        super.showAnim(rootView)
    }

    override fun exposureGa() {
        var gaModel = createGaModel()
        HomeGaController.getInstance().exposureHomeOrderGuideDialog(gaModel)
    }


}
