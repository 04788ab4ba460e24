/*
 * Swaps named children of a YunqiVideoView for replacements supplied by the caller. Each typed
 * replace method looks up the current child by its resource ID inside the video view and passes it
 * to replaceChild. replaceChild checks the pair and hands the swap to ViewUtils.replaceChild.
 * Every failure is logged under the tag and reported as false instead of being thrown.
 */
package com.oblatia.yunqi.base.video

import android.view.View
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.video.QuavolixVideoImageView
import com.oblatia.framework.ui.video2.CustomProgressBar
import com.oblatia.framework.ui.video2.VideoCompleteLayout
import com.oblatia.framework.ui.video2.VideoOperateLayout
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.ViewUtils

class ChildViewReplacer(private val videoView: YunqiVideoView) {
    private val tag = "ReplaceChildHelper"

    fun replaceProgressBar(newView: CustomProgressBar): Boolean {
        return replaceChild(videoView.findViewById(R.id.video_play_progress), newView)
    }

    /**
     * Returns false in three cases: the old view is missing, the new view's class is neither the
     * old view's class nor a subclass of it, or the swap throws. Otherwise it returns whatever
     * ViewUtils.replaceChild reports.
     */
    fun replaceChild(oldView: View?, newView: View): Boolean {
        if (oldView == null) {
            AppLogger.error(tag, "replaceChild: null")
            return false
        }
        if (!oldView.javaClass.isAssignableFrom(newView.javaClass)) {
            AppLogger.error(
                tag,
                "replaceChild: type error，" + oldView.javaClass + " -> " + newView.javaClass
            )
            return false
        }
        try {
            return ViewUtils.replaceChild(
                videoView,
                oldView,
                newView
            )
        } catch (e: Exception) {
            AppLogger.error(tag, "replaceChild", e)
        }
        return false
    }

    fun replaceCompleteLayout(newView: VideoCompleteLayout): Boolean {
        return replaceChild(
            videoView.findViewById(R.id.quavolix_video_complete_layout),
            newView
        )
    }

    fun replaceCoverImage(newView: LoaderImageView): Boolean {
        return replaceChild(videoView.findViewById(R.id.video_cover_imv), newView)
    }

    fun replacePauseImage(newView: QuavolixVideoImageView): Boolean {
        return replaceChild(videoView.findViewById(R.id.video_pause_imv), newView)
    }

    fun replaceOperateLayout(newView: VideoOperateLayout): Boolean {
        return replaceChild(
            videoView.findViewById(R.id.quavolix_video_operate_layout),
            newView
        )
    }
}
