/*
 * Positions and plays a one-shot hug PAG animation, centered horizontally over the icon of a
 * DetailBottomHugView. The caller passes the PAG view to setPagView. That attaches a listener that
 * hides the view when the animation ends, and gives the view the configured asset path if it has
 * none. Each updateLayout call stops and hides the animation, then reads the icon's on-screen
 * bounds. It moves the view's start margin so the view's center lines up with the icon, then
 * replays the animation from the first frame. setPagPath only takes effect if it is called before
 * setPagView, and setHugWidth only affects later updateLayout calls.
 */
package com.velmefen.seeyou.ui.activity.community.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.velmefen.seeyou.community.ui.views.attitude.utils.LocationParamsModel
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.pagview.QuavolixPagView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.libpag.PAGView

/**
 * 抱抱按钮pag辅助类
 */
class BottomHugPagHelper(var context: Context, var hugView: DetailBottomHugView) {
    private var locationParams: LocationParamsModel? = null
    private var path = "assets://detail_bottom_hug.pag"
    /**
     * Pixel width of the animation, used only to shift the start margin left by half of it;
     * setHugWidth replaces it with the pixel size of another dp value.
     */
    private var hugWidth = DeviceUtils.dpToPxScaled(
        AppContextHolder.getContext(),
        150f
    ); // Pag 自身的宽度
    private var pagView: QuavolixPagView? = null
    private var listener: PAGView.PAGViewListener? = null
    /**
     * Reused buffer that getLocationOnScreen fills with the icon's screen x, then its y.
     */
    private var location = IntArray(2)

    /**
     * 获取定位信息
     *
     * */
    private fun computeHugLocation(): LocationParamsModel? {
        hugView.icon.getLocationOnScreen(location)
        var x = location[0]
        var y = location[1]
        var w = hugView.icon.width
        var h = hugView.icon.height
        // A zero or negative coordinate or size, as for an icon not yet laid out, yields null, so
        // updateLayout leaves the animation hidden.
        if (x <= 0 || y <= 0 || w <= 0 || h <= 0) return null
        var locationParams = LocationParamsModel()
        locationParams.x = x
        locationParams.y = y
        locationParams.w = w
        locationParams.h = h
        return locationParams

    }

    fun setHugWidth(width: Float) {
        hugWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), width)
    }

    fun setPagPath(path: String) {
        this.path = path
    }

    fun clearListener() {
        listener = null
    }

    /**
     * 第一次创建的时候设置动画监听, 动画结束时隐藏 pag
     * */
    private fun initPagView() {
        // The listener is created and attached only when none exists, so clearListener must run
        // before a new view passed to setPagView gets the hide-on-end listener.
        if (listener == null) {
            listener = object : PAGView.PAGViewListener {
                override fun onAnimationStart(pagView: PAGView?) {
                }

                override fun onAnimationEnd(pagView: PAGView?) {
                    LogUtils.m("hug_pag", "---=抱抱====initPagView==onAnimationEnd=----")
                    hidePag()
                }

                override fun onAnimationCancel(pagView: PAGView?) {
                }

                override fun onAnimationRepeat(pagView: PAGView?) {
                }

                override fun onAnimationUpdate(pagView: PAGView?) {
                }
            }
            pagView?.addListener(listener)
        }

        ensurePagPath()

    }


    fun setPagView(pagView: QuavolixPagView?) {
        this.pagView = pagView
        pagView ?: return
        initPagView()
    }

    private fun ensurePagPath() {
        // A path already set on the view wins, and this runs only from initPagView, so setPagPath
        // after setPagView does not reach the view.
        if (StringUtils.isEmpty(pagView?.path)) pagView?.path = path
    }

    private fun playPag() {
        // Rewinding to progress 0 makes each call play from the first frame, not from where a
        // previous run stopped.
        pagView?.setProgress(0.0)
        pagView?.play()
        pagView?.visibility = View.VISIBLE
    }

    private fun hidePag() {
        if (pagView?.isPlaying == true) {
            pagView?.stop()
        }
        pagView?.visibility = View.GONE
    }

    /**
     * 更新布局
     * */
    fun updateLayout() {
        if (pagView == null) return
        // Hiding first stops any animation still running, so the replay below restarts from the
        // beginning.
        hidePag()
        locationParams = computeHugLocation()
        if (locationParams == null) return
        // 设置 marginStart 使 pag 居中于抱抱 icon
        var pagParams = pagView?.layoutParams
        var marginParams = pagParams as? ViewGroup.MarginLayoutParams
        // The icon's screen x plus half its width, minus half the animation width, is used
        // directly as marginStart; for example, icon x 300, width 60 and hugWidth 450 give 300 +
        // 30 - 225 = 105.
        var x =
            (locationParams?.x ?: 0) + ((locationParams?.w ?: 0) / 2) - (hugWidth / 2)
        // Layout params are reassigned only when the margin actually changes, since assigning them
        // requests a new layout pass.
        if (marginParams != null && marginParams.marginStart != x) {
            marginParams.marginStart = x
            pagView?.layoutParams = marginParams
        }

        playPag()


    }


}
