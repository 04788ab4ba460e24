/*
 * Runs the account-cancellation screen. A confirmation checkbox enables the cancel button, which
 * sends a first-step request through the presenter and shows a shared progress dialog. The
 * presenter reports back through cancelAccountSuccess or cancelAccountFailure. The type argument
 * tells which step replied: type 2 means the final request succeeded. Other types branch on the
 * server code into a double-confirmation flow that sends the type 2 request, a contact-support
 * dialog, a logout dialog, or a plain toast. Clearing the presenter's view in onDestroy ends the
 * link between them.
 */
package com.quasalia.ui.account.activity

import android.app.Dialog
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView

import com.quasalia.R
import com.quasalia.base.AbsFragmentActivity
import com.quasalia.ui.account.model.CancelAccountResult
import com.quasalia.ui.account.presenter.CancelAccountPresenter
import com.quasalia.ui.account.presenter.iview.ICancelAccountView
import com.quasalia.utils.DialogUtil
import com.quasalia.utils.RouteUtil
import com.talvotix.utils.ToastUtil
import com.talvotix.utils.dialog.LicenseDialogUtil
import com.talvotix.view.dialog.GeneralDialog
import com.talvotix.view.dialog.listener.OnDialogListener
import com.calrovel.QiYuUtil

class CancelAccountActivity : AbsFragmentActivity(), ICancelAccountView {
    /**
     * Assigned in prepareData and used only by the click and dialog handlers, so it must be set
     * before any request can start.
     */
    lateinit var mPresenter: CancelAccountPresenter
    /**
     * One progress dialog is created in initializeViews and reused for both the first-step and
     * final requests. Every reply path dismisses it.
     */
    var mLoginWaitProgress: Dialog? = null

    override fun setContentView() {
        setContentView(R.layout.activity_my_cancel_account)
    }

    override fun prepareData() {
        mPresenter = CancelAccountPresenter(this)
    }

    override fun initializeData() {

    }

    override fun initializeViews() {
        findViewById<TextView>(R.id.mTopBarText)?.text = getString(R.string.cancel_account)
        val cancelAccountBtn = findViewById<Button>(R.id.btn_cancel_account)
        // The button starts disabled and only the checkbox listener below enables it, so no
        // request can be sent until the user ticks the box.
        cancelAccountBtn?.isEnabled = false
        findViewById<View>(R.id.mTopBarBack)?.setOnClickListener { finish() }
        initCancelAccountHint(cancelAccountBtn)
        mLoginWaitProgress = DialogUtil.createProgressDialog(this, "请求中...", true)
    }

    private fun initCancelAccountHint(cancelAccountBtn: Button?) {
        val readAgreeCheckBox = findViewById<AppCompatCheckBox>(R.id.chk_read_agreed)
        readAgreeCheckBox?.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            cancelAccountBtn?.isEnabled = isChecked
        }
        // This larger tap area forwards its click to the checkbox. performClick toggles the box
        // and fires the listener, so the button state follows.
        findViewById<View>(R.id.view_checkbox_delegate)?.setOnClickListener {
            readAgreeCheckBox?.performClick()
        }
        findViewById<View>(R.id.tv_cancel_account_important_hint)?.setOnClickListener {
            RouteUtil.openBrowser(this,"https://h5.shop-portal.example/home/cancelPolicy?is_pull_to_refresh=false&is_show_loading=1&is_use_common_activity=true","好购商城注销重要提醒")
        }

        findViewById<View>(R.id.btn_cancel_account)?.setOnClickListener {
            // The argument 1 marks the first step. The final step is sent with 2 from the second
            // confirmation dialog.
            mPresenter?.cancelAccount(1)
            mLoginWaitProgress?.show()
        }
    }

    override fun cancelAccountSuccess(type: Int, cancelAccountResult: CancelAccountResult) {
        mLoginWaitProgress?.dismiss()
        val dialogBuilder: GeneralDialog.Builder?

        if (type == 2){
            mActivity?.also { ToastUtil.getInstance(it).showShort("已成功注销账号") }
            mPresenter?.loginOut2MyTab()
            return
        }
        // Dialog shown for the first step; the confirm dialog may dismiss it
        var cancelDialog: Dialog?=null
        // A null data or code falls into else, which leaves the builder null and ends in a toast.
        when(cancelAccountResult.data?.code){
            2 ->{
                dialogBuilder = GeneralDialog.Builder(mActivity).setContent(cancelAccountResult.data?.msg?:"再次确认是否注销，注销后一切权益将视为自动放弃")
                dialogBuilder?.setLeftBtnText("放弃注销")
                        ?.setRightBtnText("确认注销")?.setRightBtnTextColor(R.color.cancel_account_confirm_color)
                        ?.setDialogType(2)
                        ?.setOnDialogListener(object :OnDialogListener{
                            override fun onLeftClick(dialog: Dialog?, type: Int) {
                                dialog?.dismiss()
                            }

                            // Code 2 needs two confirmations. This right click opens a second
                            // dialog, and only that dialog's right button sends cancelAccount(2).
                            override fun onRightClick(dialog: Dialog?, type: Int) {
                                dialog?.dismiss()
                                GeneralDialog.Builder(mActivity)
                                        .setContent("成功注销后，账号将无法继续登录及使用！请谨慎操作！")
                                        ?.setLeftBtnText("放弃注销")
                                        ?.setRightBtnText("确认注销")
                                        ?.setRightBtnTextColor(R.color.cancel_account_confirm_color)
                                        ?.setDialogType(2)
                                        ?.setOnDialogListener(object :OnDialogListener{
                                            override fun onLeftClick(dialog: Dialog?, type: Int) {
                                                dialog?.dismiss()
                                                cancelDialog?.dismiss()
                                            }

                                            override fun onRightClick(dialog: Dialog?, type: Int) {
                                                dialog?.dismiss()
                                                mPresenter?.cancelAccount(2)
                                                mLoginWaitProgress?.show()
                                            }
                                        })
                                        ?.build()?.show()
                            }
                        })
            }
            3 ->{
                dialogBuilder = GeneralDialog.Builder(mActivity).setContent(cancelAccountResult.data?.msg?:"你的账号疑似存在安全风险\n请联系客服")
                dialogBuilder?.setLeftBtnText("取消")
                        ?.setRightBtnText("联系客服")?.setRightBtnTextColor(R.color.cancel_account_confirm_color)
                        ?.setDialogType(2)
                        ?.setOnDialogListener(object :OnDialogListener{
                            override fun onLeftClick(dialog: Dialog?, type: Int) {
                                dialog?.dismiss()
                            }

                            override fun onRightClick(dialog: Dialog?, type: Int) {
                                dialog?.dismiss()
                                // The service screen opens only from inside the callback of this
                                // license dialog. The Boolean passed to the callback is not read.
                                LicenseDialogUtil.showQiYuCameraStorageGrantedLicenseDialog(mActivity){ openService: Boolean ->
                                    QiYuUtil.getInstance().openService(mActivity, "", "")
                                }
                            }

                        })
            }
            4 ->{
                dialogBuilder = GeneralDialog.Builder(mActivity).setContent(cancelAccountResult.data?.msg?:"你的账号存在异常，请点击确认返回登录界面")
                dialogBuilder?.setCenterBtnText("确认")?.setDialogType(2)
                        ?.setOnClickDialogCenterBtnListener { dialog, type ->
                            dialog?.dismiss()
                            // Code 4 logs the user out back to the "my" tab and then runs the
                            // presenter's login check.
                            mPresenter?.loginOut2MyTabThenCheckLogin()
                        }
            }
            else ->dialogBuilder = null
        }

        // The builder is null only in the else branch, so any other code gets the server message,
        // or a default, as a toast.
        if (dialogBuilder!=null){
            cancelDialog = dialogBuilder?.build()
            cancelDialog?.show()
        }else{
            ToastUtil.getInstance().showShort(cancelAccountResult.data?.msg?:"操作失败，请重试,")
        }

    }

    override fun cancelAccountFailure(type: Int, statusCode: Int, error: Throwable) {
        window?.let {
            it.decorView?.let {
                // The dismissal is posted to the decor view so it runs on the UI thread's queue.
                // The toast below is shown directly.
                it.post {
                    mLoginWaitProgress?.also { it.dismiss() }
                }
            }
        }
        ToastUtil.getInstance(mActivity).showShort(error.message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the presenter's view reference stops it from holding this activity after
        // destruction.
        mPresenter?.view = null
    }
}
