/*
 * Shows an authorization prompt whose icons, texts, optional search-word row, button text and
 * bottom tip come from an FhJdOauthDialogParams. Data arrives through the Activity constructor or
 * showWithParams. Both store the params, which buildGaModel reads later, and call bindData.
 * bindData fills the views and then wires the close and button listeners. A button click hands
 * redirectUri to ProtocolUriManager, dismisses the dialog and posts a click event. show() and
 * showWithParams each post an exposure event built from the stored ga_info.
 */
package com.quasalia.newsq.jd.oauth

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quasalia.R
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.QuavoLixVipGaModel
import com.talvotix.view.dialog.QuasaliaDialog
import com.syrora.searchresult.FSHMImgLoadHelper

class FhJdOauthDialog : QuasaliaDialog {

    /**
     * Latest params, kept so buildGaModel can read ga_info when events fire after binding; null
     * until the Activity constructor or showWithParams sets it.
     */
    private var params: FhJdOauthDialogParams? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, theme: Int) : super(context, theme)

    constructor(
        context: Context?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun getLayoutId(): Int = R.layout.fh_jd_oauth_dialog

    /**
     * Stores data before binding so later events carry its ga_info; a null data leaves every view
     * untouched and no click listeners set.
     */
    constructor(activity: Activity?, data: FhJdOauthDialogParams?) : this(activity) {
        this.params = data
        bindData(data)
    }

    /**
     * Builds a fresh model on each call and passes it with the stored ga_info to putGaInfo, so
     * events reflect whichever params were bound last.
     */
    private fun buildGaModel(): QuavoLixVipGaModel {
        val gaModel = QuavoLixVipGaModel()
        LingganGaController.instance.putGaInfo(gaModel, this.params?.ga_info)
        return gaModel
    }

    /**
     * Each image follows one rule: a non-empty URL makes the view visible and loads it through
     * FSHMImgLoadHelper, and an empty or null URL hides it. Text views are only overwritten when
     * the value is non-empty, so the layout's own text stays otherwise. An exception stops the
     * remaining steps, listener setup included, and is only printed.
     */
    private fun bindData(params: FhJdOauthDialogParams?) {
        if (params == null) {
            return
        }
        try {
            val ivAppIcon = findDialogViewById<ImageView>(R.id.fjod_iv_app_icon)
            if (!TextUtils.isEmpty(params.appIcon)) {
                ivAppIcon?.let {
                    it.visibility = View.VISIBLE
                }
                FSHMImgLoadHelper.instance.showImage(
                    view = ivAppIcon,
                    imgUrl = params.appIcon,
                )
            } else {
                ivAppIcon?.visibility = View.GONE
            }

            val ivJdIcon = findDialogViewById<ImageView>(R.id.fjod_iv_jd_icon)
            if (!TextUtils.isEmpty(params.jdIcon)) {
                ivJdIcon?.let {
                    it.visibility = View.VISIBLE
                }
                FSHMImgLoadHelper.instance.showImage(
                    view = ivJdIcon,
                    imgUrl = params.jdIcon,
                )
            } else {
                ivJdIcon?.visibility = View.GONE
            }

            val tvTitle = findDialogViewById<TextView>(R.id.fjod_tv_top_title)
            if (!TextUtils.isEmpty(params.title)) {
                tvTitle?.text = params.title
            }

            val tvContent = findDialogViewById<TextView>(R.id.fjod_iv_description)
            if (!TextUtils.isEmpty(params.mainContent)) {
                tvContent?.text = params.mainContent
            }

            val clWordContainer = findDialogViewById<View>(R.id.fjod_cl_word_container)
            val tvSearchTitle = findDialogViewById<TextView>(R.id.fjod_tv_search_title)
            val tvSearchWord = findDialogViewById<TextView>(R.id.fjod_tv_search_word)
            // The search-word row needs both values; for example, a title with an empty display
            // hides the whole container.
            if (!TextUtils.isEmpty(params.searchWordTitle) && !TextUtils.isEmpty(
                    params.searchWordDisplay
                )
            ) {
                tvSearchTitle?.text = params.searchWordTitle
                tvSearchWord?.text = params.searchWordDisplay
                clWordContainer?.visibility = View.VISIBLE
            } else {
                clWordContainer?.visibility = View.GONE
            }

            val tvButton = findDialogViewById<TextView>(R.id.fjod_tv_button)
            if (!TextUtils.isEmpty(params.buttonTxt)) {
                tvButton?.text = params.buttonTxt
            }

            val tvBottomTips = findDialogViewById<TextView>(R.id.fjod_tv_bottom_tips)
            if (!TextUtils.isEmpty(params.bottomTxt)) {
                tvBottomTips?.text = params.bottomTxt
            }

            val ivBottomTips = findDialogViewById<ImageView>(R.id.fjod_iv_bottom_tips)
            if (!TextUtils.isEmpty(params.bottomIcon)) {
                ivBottomTips?.let {
                    it.visibility = View.VISIBLE
                }
                FSHMImgLoadHelper.instance.showImage(
                    view = ivBottomTips,
                    imgUrl = params.bottomIcon,
                )
            } else {
                ivBottomTips?.visibility = View.GONE
            }


            // Listeners are attached last, so they are set only when every earlier binding step
            // succeeded; rebinding replaces them with ones that capture the new params.
            bindClickListeners(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The button listener captures data at bind time, so its redirectUri is the one from the
     * latest bindData call.
     */
    private fun bindClickListeners(data: FhJdOauthDialogParams) {
        val ivClose = findDialogViewById<ImageView>(R.id.ivClose)
        ivClose?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
        val tvButton = findDialogViewById<TextView>(R.id.fjod_tv_button)
        tvButton?.let { tv ->
            tv.setOnClickListener {
                // The click event is posted after dismiss and uses buildGaModel, which reads the
                // stored params rather than the captured data.
                ProtocolUriManager.getInstance().parserUri(data.redirectUri)
                dismiss()
                FhJdOauthGaController.instance.postSqtcClick(this.buildGaModel())
            }
        }
    }

    /**
     * Rebinds with the new params and posts an exposure event but does not show the dialog; a
     * later show() call posts a second exposure.
     */
    fun showWithParams(dialogModel: FhJdOauthDialogParams) {
        this.params = dialogModel
        bindData(dialogModel)
        FhJdOauthGaController.instance.postSqtcExposure(this.buildGaModel())
    }

    override fun initView() {
        super.initView()

    }

    /**
     * Posts one exposure event after the superclass show, on every call.
     */
    override fun show() {
        super.show()
        FhJdOauthGaController.instance.postSqtcExposure(this.buildGaModel())
    }

}
