/*
 * Shows an avatar frame image over an avatar and keeps it in step with pendant-change events for
 * one user. bindFrame stores the user ID and frame model, finds the image view in the given group,
 * and either hides it or loads the model's URL with the DisplayOptions built in init. setSize and
 * setCircleCrop change those shared options and take effect on the next load. onPendantChangeEvent
 * runs on the main thread and reloads when the event's user ID matches the bound one.
 * bindFrameStatic uses none of this state and delegates to a PendantLoaderImageView found in the
 * group.
 */
package com.oblatia.period.base.widget

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import android.view.ViewGroup
import com.velmefen.seeyou.community.ui.views.SyncPendantEvent
import com.velmefen.seeyou.ui.activity.community.model.AvatarFrameModel
import com.velmefen.seeyou.ui.view.PendantLoaderImageView
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PendantHelper(owner: LifecycleOwner?) : AutoReleaseLifecycleObserver(owner,false) {
    companion object {
        @JvmStatic
        fun bindFrameStatic(model: AvatarFrameModel?, userId: Long, group: ViewGroup?, viewId: Int = -1, styleType: Int = -1, sizeType: Int = -1) {
            val view = group?.findViewById<PendantLoaderImageView>(viewId);
            if (view != null) {
                view.bindPendantData(model, userId, group, viewId, styleType,sizeType);
            }
        }
    }

    private var pendantView: LoaderImageView? = null
    private var frameOptions: DisplayOptions? = null
    private val pendantScale = 1.6f // 角标放大倍率
    private var userId = 0L // 头像bindview关联的用户ID
    private var frameModel: AvatarFrameModel? = null
    private var enabled = true // 为true时，styleType在1~3之间不显示头像框


    init {
        initOptions();
    }

    private fun loadPendantUrl(url: String?) {
        // The view is hidden first, so a null or empty URL leaves no earlier frame showing; it
        // becomes visible only when a load starts.
        pendantView?.visibility = View.GONE
        if (StringUtils.isEmpty(url)) {
            return
        }
        pendantView?.visibility = View.VISIBLE
        ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), pendantView, url, frameOptions, null);

    }

    private fun initOptions() {
        // The default target is 48dp scaled to pixels on both sides, with animation on; setSize
        // replaces the target size.
        val  defaultSize = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(),48.0f)
        frameOptions = DisplayOptions().apply {
            targetWidth = defaultSize
            targetHeight = defaultSize
            animated = true
        }
    }

    /**
     * 设置为true时，styleType在1~3之间的头像框不绘制
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setCircleCrop(circleCrop: Boolean) {
        frameOptions?.decodeOnly = circleCrop
    }

    fun setSize(width: Int, height: Int) {
        frameOptions?.targetWidth = width
        frameOptions?.targetHeight = height

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPendantChangeEvent(event: SyncPendantEvent) {
        // A user ID of 0, the unbound default, never matches because of the greater-than-zero
        // check. The event's id and URL are written into frameModel before the reload.
        if (event.user_id > 0 && event.user_id == userId) {
            frameModel?.id = event.pendant_id;
            frameModel?.url = event.pendant_url;
            loadPendantUrl(frameModel?.url)
        }
    }

    fun bindFrame(model: AvatarFrameModel?, userId: Long, group: ViewGroup?, viewId: Int = -1, styleType: Int = -1) {
        this.userId = userId
        frameModel = model
        if (model == null) {
            // A null model is swapped for an empty one so later events have a model to write into;
            // the checks below still test the null argument and hide the frame.
            frameModel = AvatarFrameModel()
        }
        if (group == null) return;
        pendantView = group.findViewById<LoaderImageView>(viewId)

        // Because && binds tighter than ||, the frame is hidden when styleType is 1 to 3 while
        // enabled is true, or when the model is null, has an id of 0 or less, or has an empty URL.
        // For example, styleType 2 with enabled true hides even a valid model, while with enabled
        // false the same call loads model.url.
        if ((styleType in 1..3) && enabled
                || model == null
                || model.id <= 0
                || !StringUtils.isNotEmpty(model.url)) {
            // 不满足条件，隐藏相关角标
            pendantView?.visibility = View.GONE
            return
        }
        loadPendantUrl(model.url);
    }
}
