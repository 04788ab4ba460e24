/*
 * Shows the home top bar message icon with an unread badge, inflating its layout into itself and
 * keeping the icon and badge views. resumeUi loads the icon from the remote config string or falls
 * back to the bundled drawable, then applies skin colors to the badge; updateHqppUi loads the icon
 * and badge colors from an HqppTopConfig instead. Both paths notify mOnIconLoadResultListener
 * after the icon is set, so the listener has to be registered first to hear about it. update(Int,
 * Boolean) maps a count to badge text, and update(String?) turns that text into visibility, size,
 * margins and padding.
 */
package com.oblatia.common.bar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblatia.common.HqppTopConfig
import com.oblatia.common.HqppUi
import com.oblatia.framework.skin.SkinManager
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.yunqi.base.utils.EmptyImageLoadCallback
import com.oblatia.yunqi.base.utils.loadImageWithCallback

class HomeNavMsgBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr), HqppUi<HqppTopConfig> {

    val iconView: LoaderImageView
    val pointView: TextView
    /**
     * Only the success callbacks and the fallback branch notify this listener, so a remote load
     * that does not succeed never reaches it.
     */
    var mOnIconLoadResultListener: OnIconLoadResultListener? = null

    init {
        ViewFactory.from(context).layoutInflater.inflate(R.layout.layout_common_home_nav_msg_box, this, true)
        iconView = findViewById<LoaderImageView>(R.id.iv_msg_icon)
        pointView = findViewById<TextView>(R.id.tv_msg_icon)
        // This default icon stays until resumeUi or updateHqppUi replaces it.
        iconView.setImageResource(R.drawable.home_navbar_icon_message)
    }

    override fun resumeUi() {

        val iconConfig = HomeNavTopBarConfig.messageIconConfig

        // A null or empty config string falls back to the bundled icon.
        if (iconConfig != null && iconConfig.isNotEmpty()) {

            iconView.loadImageWithCallback(iconConfig,callback = object : EmptyImageLoadCallback(){
                override fun onSuccess(imageView: ImageView?, bitmap: Bitmap?, url: String?, vararg obj: Any?) {
                    try {
                        // If building or setting the drawable throws, the exception is printed and
                        // the listener call below is skipped.
                        val bitmapDrawable = BitmapDrawable(resources, bitmap)
                        bitmapDrawable?.let {
                            this@HomeNavMsgBoxView.iconView?.setImageDrawable(it)
                        }
                        this@HomeNavMsgBoxView.mOnIconLoadResultListener?.onIconLoaded(iconView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        } else {
            iconView.setImageResource(R.drawable.home_navbar_icon_message)
            this@HomeNavMsgBoxView.mOnIconLoadResultListener?.onIconLoaded(iconView)
        }

        // Badge colors go through SkinManager so they follow the current skin, while updateHqppUi
        // sets them directly.
        SkinManager.getInstance().setBackground(pointView, R.color.red_e)
        SkinManager.getInstance().setTextColor(pointView, R.color.white_an)

    }


    fun setOnIconLoadResultListener(listener: OnIconLoadResultListener) {
        this.mOnIconLoadResultListener = listener
    }

    /**
     * For example, 150 gives "99+", 7 gives "7", 0 with unread gives an empty string shown as a
     * dot, and 0 without unread hides the badge. Negative counts take the zero branch.
     */
    fun update(msgCount: Int, hasUnread: Boolean) {
        if (msgCount >= 100) {
            update("99+")
        } else if (msgCount > 0) {
            update(msgCount.toString())
        } else {
            if (hasUnread) {
                update("")
            } else {
                update(null)
            }
        }
    }


    override fun updateHqppUi(config: HqppTopConfig) {

        // Unlike resumeUi, there is no empty check and no fallback drawable here, and the URL is
        // passed as it is.
        iconView.loadImageWithCallback(config.msgIconUrl,callback = object : EmptyImageLoadCallback(){
            override fun onSuccess(imageView: ImageView?, bitmap: Bitmap?, url: String?, vararg obj: Any?) {
                try {
                    val bitmapDrawable = BitmapDrawable(resources, bitmap)
                    bitmapDrawable?.let {
                        this@HomeNavMsgBoxView.iconView?.setImageDrawable(it)
                    }
                    this@HomeNavMsgBoxView.mOnIconLoadResultListener?.onIconLoaded(iconView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


        // Each color is optional, and a null one leaves the badge's current color in place.
        val bgColor = config.msgUnreadBgColor
        bgColor?.let {
            val color = bgColor.toInt()
            pointView.setBackgroundColor(color)
        }
        val textColor = config.msgUnreadTextColor
        textColor?.let {
            val color = textColor.toInt()
            pointView.setTextColor(color)
        }
    }


    /**
     * The badge is also hidden when its layout params are not MarginLayoutParams, because its
     * margins could not be adjusted.
     */
    fun update(text: String?) {
        val layoutParams = pointView.layoutParams
        val marginLayoutParams = layoutParams as? MarginLayoutParams
        if (text == null || marginLayoutParams == null) {
            pointView.visibility = View.GONE
        } else {
            pointView.visibility = View.VISIBLE
            // 空文本只显示圆点，文本越长角标越宽
            when (text.length) {
                0 -> {
                    marginLayoutParams.leftMargin = DeviceUtils.dpToPxScaled(context, 32f)
                    marginLayoutParams.topMargin = DeviceUtils.dpToPxScaled(context, 4f)
                    val decisionValue = DeviceUtils.dpToPxScaled(context, 10f)
                    marginLayoutParams.width = decisionValue
                    marginLayoutParams.height = decisionValue
                    pointView.setPadding(0, 0, 0, 0)
                }
                1 -> {
                    marginLayoutParams.leftMargin = DeviceUtils.dpToPxScaled(context, 28f)
                    marginLayoutParams.topMargin = DeviceUtils.dpToPxScaled(context, 1f)
                    val decisionValue = DeviceUtils.dpToPxScaled(context, 16f)
                    marginLayoutParams.width = decisionValue
                    marginLayoutParams.height = decisionValue
                    pointView.setPadding(0, 0, 0, 0)
                }
                2 -> {
                    marginLayoutParams.leftMargin = DeviceUtils.dpToPxScaled(context, 25f)
                    marginLayoutParams.topMargin = DeviceUtils.dpToPxScaled(context, 1f)
                    marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    marginLayoutParams.height = DeviceUtils.dpToPxScaled(context, 16f)
                    pointView.setPadding(
                        DeviceUtils.dpToPxScaled(context, 4f), 0,
                        DeviceUtils.dpToPxScaled(context, 4f), 0)
                }
                else -> {
                    marginLayoutParams.leftMargin = DeviceUtils.dpToPxScaled(context, 16f)
                    marginLayoutParams.topMargin = DeviceUtils.dpToPxScaled(context, 1f)
                    marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    marginLayoutParams.height = DeviceUtils.dpToPxScaled(context, 16f)
                    pointView.setPadding(
                        DeviceUtils.dpToPxScaled(context, 6f), 0,
                        DeviceUtils.dpToPxScaled(context, 6f), 0)
                }
            }
            pointView.text = text
            // Size and margins were changed on the existing params object, so a layout pass is
            // needed for them to take effect.
            requestLayout()
        }
    }

    /**
     * Called with the icon view once its image has been set.
     */
    interface OnIconLoadResultListener {
        fun onIconLoaded(iconView: LoaderImageView)
    }


}
