/*
 * A like button that inflates one of three layouts, picked by the praise_orientation attribute,
 * into itself and exposes its icon and count text for helpers to drive. Taps on the main layout or
 * on the icon, and long presses on the icon, all go to one listener, so nothing reacts until
 * listener is set. The detail bottom bar adjusts the spacer width and the count's top margin
 * through the IDetailBottomItemView methods, passing dp values.
 */
package com.velmefen.seeyou.community.ui.views.attitude

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.velmefen.seeyou.ui.activity.community.views.DetailBottomItemHelper
import com.velmefen.seeyou.ui.activity.community.views.IDetailBottomItemView
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class PraiseAttitudeView : LinearLayout, IDetailBottomItemView {
    /**
     * Null until the owner sets it; until then taps are ignored and long presses report unhandled.
     */
    var listener: IPraiseAttitudeView? = null
    /**
     * Assigned in initView from the inflated layout, so every selectable layout must contain views
     * with the ids imageView and textView.
     */
    lateinit var imageView: LoaderImageView
    lateinit var textView: TextView
    /**
     * 方向
     * 0:水平布局  1：竖直布局
     */
    private var orientation: Int = 0

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }
    /**
     * The attribute is read only when attrs exist, so views built in code keep 0 and get the
     * horizontal layout. Inflating with attachToRoot true makes the layout this view's children,
     * which the findViewById calls below rely on.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.PraiseAttitudeView)
            orientation = typeArray.getInt(R.styleable.PraiseAttitudeView_praise_orientation, 0)
            typeArray.recycle()
        }
        // 0 is horizontal, 1 vertical and 2 the detail layout; any other value falls back to
        // horizontal.
        val layoutId = when (orientation) {
            0 -> {
                R.layout.communityui_praise_view
            }
            1 -> {
                R.layout.communityui_praise_view_vertical
            }
            2 -> {
                R.layout.communityui_praise_detail_view
            }
            else -> {
                R.layout.communityui_praise_view
            }
        }
        ViewFactory.from(context).layoutInflater.inflate(layoutId, this, true)

        this.findViewById<View>(R.id.layout_praise_main)?.setOnClickListener {
            // Exceptions thrown by the listener are caught and printed, so a failing handler does
            // not crash the tap.
            try {
                listener?.onClick(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        imageView = findViewById(R.id.imageView)
        textView = findViewById(R.id.textView)

        imageView.setOnClickListener {
            try {
                listener?.onClick(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        imageView.setOnLongClickListener {
            // With no listener this returns false, leaving the long press unconsumed.
            return@setOnLongClickListener listener?.onLongClick(it) ?: false
        }
    }

    interface IPraiseAttitudeView {
        fun onClick(v: View)
        fun onLongClick(v: View): Boolean
    }

    /**
     * True only for 0; the vertical and detail layouts both count as not horizontal.
     */
    fun isHorizontal(): Boolean {
        return orientation == 0
    }

    override fun resetSpaceViewWidth(width: Int) {
        // Layouts without the spacer are left unchanged; the width arrives in dp and is converted
        // to pixels.
        val spaceView = findViewById<View>(R.id.view_praise_space) ?: return
        val spaceLayoutParams = spaceView.layoutParams
        spaceLayoutParams?.apply {
            spaceLayoutParams.width = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), width.toFloat())
            spaceView.layoutParams = spaceLayoutParams
        }
    }

    override fun resetTvCountTopMargin(topMargin: Int) {
        if (textView == null) return
        // The margin is given in dp and converted to pixels; the params are assigned back so the
        // change is laid out.
        textView.layoutParams = (textView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            val marginLayoutParams = this
            marginLayoutParams.topMargin =
                DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), topMargin.toFloat())
        }
    }

    override fun getTvCountView(): View {
        return DetailBottomItemHelper.findTvCountView(this)
    }

}
