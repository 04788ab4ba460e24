/*
 * Shows a reward image in a dialog and opens the reward's redirect link when the image is tapped.
 * The OutSiteGiftRewardModel passed in supplies four things: the image URL, the link, an id posted
 * through the protocol interface on each show, and the analytics string copied into every exposure
 * and click event. On show, the image load starts, then the dialog appears, then the exposure
 * event and the id post follow. Tapping the image dismisses the dialog, parses the redirect URL
 * and reports a click, while the close icon only dismisses. A loaded GIF is set to play a single
 * loop.
 */
package com.syrora.func.outappgift

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.kotlinext.mfContext
import com.talvotix.utils.kotlinext.runOnMainThread
import com.talvotix.view.dialog.QuasaliaDialog
import com.syrora.R
import com.syrora.searchresult.FSHMImgLoadHelper
import com.syrora.func.outappgift.model.OutSiteGiftRewardModel
import com.syrora.protocol.IAppToSyroRaShadow
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.sdk.core.DeviceUtils

/**
 * @function 站外礼包奖励弹窗
 */
class OutAppGiftDialog(context: Context?, var rewardModel: OutSiteGiftRewardModel?) : QuasaliaDialog(context) {

    /**
     * Set in initView and read by show. It stays null if the layout view is missing or is not an
     * ImageView, and loadImage then receives null.
     */
    private var contentImage: ImageView? = null

    override fun getLayoutId(): Int = R.layout.fh_main_dialog_out_app_gift

    override fun initView() {
        super.initView()

        findViewById<View>(R.id.fmdoag_iv_close)?.setOnClickListener { onCloseClick(it) }
        contentImage = findViewById<View>(R.id.fmdoag_iv_content) as? ImageView
        contentImage?.setOnClickListener { onContentClick(it) }

    }

    override fun show() {
        // The image load starts before super.show(), using the view captured in initView.
        loadImage(contentImage)
        super.show()

        reportExposureGa()
        // A null reward_id is sent as an empty string, so the map always carries the reward_id
        // key.
        val eventParams = mapOf("reward_id" to (rewardModel?.reward_id
                ?: ""))
        ProtocolInterpreter.getDefault().create(IAppToSyroRaShadow::class.java).postOutAppGiftInfo(eventParams)
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onContentClick(view: View?) {
        dismiss()
        ProtocolUriManager.getInstance().parserUri(rewardModel?.redirect_url)
        reportClickGa()
    }

    private fun loadImage(view: ImageView?) {
        val rewardPic = rewardModel?.reward_pic

        val loadListener = GifLoadListener()

        FSHMImgLoadHelper.getInstanceLazy().showImage(view, rewardPic, null, null,
                null, loadListener, uiWidthFun = {
            DeviceUtils.getDisplayWidth(mfContext()).toDouble()
        })
    }

    private fun reportExposureGa() {
        HomeGaController.getInstance().exposureOutAppDialogExportReward(buildGaModel())
    }

    private fun reportClickGa() {
        HomeGaController.getInstance().clickOutAppDialogExportReward(buildGaModel())
    }

    private fun buildGaModel(): HomeGaModel {
        val gaModel = HomeGaModel()
        // Copies the model's GaInfo string into a fresh HomeGaModel, so the exposure and click
        // reports each build their own instance.
        LingganGaController.instance.putGaInfo(gaModel, rewardModel?.GaInfo)
        return gaModel
    }

    private class GifLoadListener : FSHMImgLoadHelper.LoadImgListener {
        override fun onLoadFailed() {

        }

        override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean) {
            // The loop-count change goes through runOnMainThread, and any exception it throws is
            // dropped.
            runOnMainThread {
                try{
                    playGifOnce(drawable)
                }catch (e: Exception){

                }
            }

        }

        private fun playGifOnce(drawable: Drawable?) {
            // Only GifDrawable results are changed; a loop count of 1 makes the animation play
            // once instead of repeating.
            if (drawable is GifDrawable) {
                drawable.setLoopCount(1)
            }
        }
    }
}
