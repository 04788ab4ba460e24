/*
 * Shows an auto-playing video banner inside a given container and reports its playback events to
 * HomeGaController. show() is the entry point: it stores the cache entry and decides from the
 * novice-help protocol flag and a stored per-resource boolean whether the banner may appear. If it
 * may, show() inflates the layout, colours the background, binds the video source and wires the
 * close button, in that order. The entry's localPath keys both the stored boolean and every
 * analytics model. The auto-play helper is registered under the activity's hash code, and the same
 * key releases it when the banner is hidden.
 */
package com.syrora.homevideo

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvotix.presf.FhSharePreEx
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.syrora.R
import com.syrora.fhbanner.video.view.HomeVideoAutoPlayHelper
import com.syrora.fhbanner.video.view.VipHomeFhVideo
import com.syrora.pagecache.CacheEntry
import com.syrora.protocol.ISyroRaSearchDialog
import com.library.util.EmptyCheckUtil
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.video2.BaseVideoView

class HomeVideoBannerHelper(val activity: Activity) {
    /**
     * Created anew on each inflate and set to null when show() hides the banner, so later
     * isAutoPlay or setPlayerState calls then do nothing.
     */
    private var videoPlayer: HomeVideoAutoPlayHelper? = null
    private var currentData: CacheEntry? = null
    private var videoView: VipHomeFhVideo? = null
    private var closeIcon: View? = null
    private var contentView: View? = null
    private var rootView: ViewGroup? = null

    /**
     * Can be set before or after show(): the setter resumes an existing player, and inflateBanner
     * resumes a newly created one when this is already true.
     */
    var isAutoPlay = false
        set(value) {
            field = value
            if (value) {
                videoPlayer?.onResume()
            }
        }

    /**
     * 视频点击上报
     */
    private fun reportVideoClick() {
        HomeGaController.getInstance().clickHomeVideoXr(buildGaModel(currentData, videoView))
    }

    /**
     * When the view is null only resources_id is filled and the other fields keep the model's
     * defaults; a null player position falls back to longDefualt.
     */
    private fun buildGaModel(
        data: CacheEntry?,
        view: BaseVideoView?
    ): HomeGaModel {
        val model = HomeGaModel()
        model.resources_id = data?.localPath
        view?.apply {
            model.duration = data?.timestamp ?: model.longDefualt
            model.play_duration = quavolixPlayer?.currentPos ?: model.longDefualt
            model.public_type = if (isCompleted) "1" else "0"
        }
        return model
    }

    private fun reportVideoPause(
        data: CacheEntry?,
        view: BaseVideoView?
    ) {
        // Failures while building or sending the pause report are swallowed so they do not
        // propagate into the playback callbacks.
        try {
            HomeGaController.getInstance().executeHomeVideoPause(buildGaModel(data, view))
        } catch (e: Exception) {
            // 上报失败时忽略
        }
    }

    private fun getResourceId(data: CacheEntry?): String? {
        val resource = data?.localPath
        return resource
    }

    private fun applyBackground(data: CacheEntry) {
        // The entry's key is parsed as a colour string. Color.parseColor throws on an unparseable
        // value, which show() catches, and that skips bindVideoSource and bindCloseButton.
        if (EmptyCheckUtil.isNotBlank(data.key)) {
            rootView?.setBackgroundColor(Color.parseColor(data.key))
        } else {
            // 默认背景
            rootView?.setBackgroundResource(R.color.talvotix_root_bg)
        }
    }

    private fun bindCloseButton() {
        // The close icon appears only when the entry's size is exactly 1; a null entry or null
        // size counts as 0 and hides it.
        if ((currentData?.size ?: 0) == 1) {
            closeIcon?.apply {
                visibility = View.VISIBLE
                setOnClickListener { onCloseClicked(it) }
            }
        } else {
            closeIcon?.visibility = View.GONE
        }
    }

    private fun onCloseClicked(v: View) {
        // Clearing the stored flag makes isNoviceHelpShown false for this resource, so the next
        // show() with the same entry empties the container instead of inflating.
        markNoviceHelpShown(currentData)
        contentView?.visibility = View.GONE
        HomeGaController.getInstance().clickHomeVideoClose(buildGaModel(currentData, videoView))
    }

    private fun bindVideoSource() {
        videoView?.apply {
            setPlaySource(currentData?.url)
            setVideoPic(currentData?.imageUrl)
        }
    }

    private fun inflateBanner(
        container: ViewGroup,
        data: CacheEntry
    ) {
        // Any previous banner is removed first, so repeated show() calls leave a single banner in
        // the container.
        container.removeAllViews()
        rootView = LayoutInflater.from(container.context)
            .inflate(R.layout.fh_main_home_video_banner, container, false) as? ViewGroup
        videoView = rootView?.findViewById(R.id.vhhmirv_video)
        closeIcon = rootView?.findViewById(R.id.vhhmirv_iv_close)
        contentView = rootView?.findViewById(R.id.vhhmirv_cl_content)
        contentView?.visibility = View.VISIBLE
        //用于自动播放识别当前视频
        rootView?.setTag(R.id.auto_play_video_view_tag_id, videoView)
        // Play start, volume toggle and user pause all send the click report, while stop,
        // completion and pause send the pause report with the view that fired.
        videoView?.gaListener = object : VipHomeFhVideo.GaListener {
            override fun onPlayStart() {
                reportVideoClick()
            }

            override fun onVolumeToggled() {
                reportVideoClick()
            }

            override fun onUserPause() {
                reportVideoClick()
            }

            override fun onVideoStop(view: BaseVideoView) {
                reportVideoPause(currentData, view)
            }

            override fun onComplete(view: BaseVideoView) {
                reportVideoPause(currentData, view)
            }

            override fun onPause(view: BaseVideoView) {
                reportVideoPause(currentData, view)
            }
        }
        //视频banner相关的埋点
        HomeGaViewConfig.instance.exposureHomeVideoXr(
            videoView,
            activity,
            buildGaModel(currentData, videoView)
        )
        container.addView(rootView)
        // Created after rootView is added to the container and keyed by the activity's hash code,
        // the same key that show() passes to release().
        videoPlayer = HomeVideoAutoPlayHelper.create(
            activity.hashCode(),
            container,
            "meetyouplayer_vip_tab_fh_video",
            false
        )
        videoPlayer?.addScrollListener()
        if (isAutoPlay) {
            videoPlayer?.onResume()
        }
    }

    private fun isNoviceHelpShown(data: CacheEntry?): Boolean {
        // A resource with no stored value counts as true, so a resource not seen before lets the
        // banner show.
        return FhSharePreEx.instance.sp.getBoolean(getResourceId(data), true)
    }

    private fun markNoviceHelpShown(data: CacheEntry?) {
        FhSharePreEx.instance.sp.putBoolean(getResourceId(data), false)
    }

    fun setPlayerState(state: Int) {
        videoPlayer?.showCellularToast(state)
    }

    fun show(
        container: ViewGroup?,
        data: CacheEntry?
    ) {
        if (container == null || data == null) {
            return
        }

        try {
            currentData = data
            // The banner is shown only when both isShowNoviceHelp and the stored per-resource flag
            // are true. Otherwise the container is emptied, the player reference is dropped and
            // the auto-play helper is released.
            val hasNoviceHelp = ProtocolInterpreter.getDefault()
                .create(ISyroRaSearchDialog::class.java).isShowNoviceHelp
            if (!(hasNoviceHelp && isNoviceHelpShown(currentData))) {
                container.removeAllViews()
                videoPlayer = null
                HomeVideoAutoPlayHelper.release(activity.hashCode())
                return
            }

            // inflateBanner must run first because the later steps use the rootView, videoView and
            // closeIcon that it assigns.
            inflateBanner(container, data)
            applyBackground(data)
            bindVideoSource()
            bindCloseButton()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
