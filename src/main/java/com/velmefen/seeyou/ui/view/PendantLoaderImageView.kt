/*
 * Shows an avatar pendant image for one bound user. bindPendantData records the user and frame. It
 * hides the view for ranks 1 to 3 while rank checking is on, or when the frame lacks a positive id
 * or a URL; otherwise it loads the URL through the shared image loader. Each constructor
 * subscribes to EventBus, attach subscribes again if needed, and detach unsubscribes. While
 * subscribed, a SyncPendantEvent for the bound user rewrites the stored frame and reloads it on
 * the main thread.
 */
package com.velmefen.seeyou.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velmefen.seeyou.community.ui.views.SyncPendantEvent
import com.velmefen.seeyou.ui.activity.community.model.AvatarFrameModel
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.ImageLoader2Entry
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PendantLoaderImageView : LoaderImageView {

    private var pendantOptions: DisplayOptions? = null
    /**
     * Target side in pixels for the pendant; zero or below falls back to the measured width.
     */
    private var pendantSize = -1

    private var avatarFrame: AvatarFrameModel? = null

    private var checkRank = true
    private var boundUserId: Long = 0

    private fun initOptions() {
        // Default 48dp square, used until a bind size or a measured width replaces it.
        val size = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 48.0F)
        pendantOptions = DisplayOptions()
        pendantOptions!!.targetWidth = size
        pendantOptions!!.targetHeight = size
        pendantOptions!!.animated = true
    }


    fun bindPendantData(
        avatarFrameModel: AvatarFrameModel?,
        userId: Long,
        viewGroup: ViewGroup?,
        from: Int = -1,
        rank: Int = -1,
        wh: Int = -1
    ) {
        boundUserId = userId
        avatarFrame = avatarFrameModel
        // An empty model is stored so a later SyncPendantEvent has an object to write into.
        if (avatarFrame == null) {
            avatarFrame = AvatarFrameModel()
        }
        pendantSize = wh
        // With checkRank on, rank 2 hides the view even with a valid frame; rank 5 or -1 goes on
        // to the id and URL checks.
        if (rank in 1..3 && checkRank || avatarFrameModel == null || avatarFrameModel.id <= 0 || !StringUtils.isNotEmpty(avatarFrameModel.url)) {
            visibility = View.GONE
            return
        }
        loadPendant(avatarFrameModel.url)
    }

    private fun loadPendant(pendantUrl: String?) {
        visibility = View.GONE
        if (StringUtils.isEmpty(pendantUrl)) {
            return
        }
        visibility = View.VISIBLE
        // The shared options are changed in place, so with wh -1 and a measured width of 0 the
        // size from the previous load stays.
        pendantOptions?.let { option ->
            if (pendantSize > 0) {
                option.targetWidth = pendantSize
                option.targetHeight = pendantSize
            } else if (measuredWidth != 0) {
                option.targetWidth = measuredWidth
                option.targetHeight = measuredWidth
            }
        }
        ImageLoader2Entry.getInstance().displayUrl(
            AppContextHolder.getContext(), this,
            pendantUrl, pendantOptions, null
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach; the guard skips this while the constructor's
        // registration is still active, since EventBus rejects duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPendantChangeEvent(event: SyncPendantEvent) {
        // Before any bind boundUserId is 0, so every event is dropped here.
        if (event.user_id <= 0 || event.user_id != boundUserId) {
            return
        }
        avatarFrame?.id = event.pendant_id
        avatarFrame?.url = event.pendant_url
        loadPendant(avatarFrame?.url)
    }

    /**
     * Takes effect only on the next bindPendantData call.
     */
    fun setIsCheckRank(check: Boolean) {
        checkRank = check
    }


    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initOptions()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initOptions()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    constructor(
        context: Context?
    ) : super(context) {
        initOptions()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
