/*
 * A full-screen dialog that cannot be cancelled, showing a list of NewUserWelfareItem products and
 * two buttons. It reports an exposure when shown and a click for each choice. Construction stores
 * the param, sets up the window, inflates the layout, and builds the list adapter from
 * param.dataList. Each button tap dismisses the dialog before notifying clickListener. An item tap
 * notifies clickListener and then dismisses in a finally block. clickListener is read only at tap
 * time, so it can be set after construction.
 */
package com.syrora.ui.newuserwelfare.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.syrora.R
import com.syrora.entity.NewUserWelfareItem
import com.syrora.ui.newuserwelfare.adapter.NewUser0BackAdapter
import com.syrora.ui.newuserwelfare.adapter.entity.NewUserWelfareEntity2
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.base.BaseDialog

class NewUser0BackDialog(context: Context?, param: NewUser0BackDialogParam?) : BaseDialog(context) {

    /**
     * Filled in by init from the constructor argument of the same name.
     */
    private var param: NewUser0BackDialogParam? = null
    private var recyclerView: RecyclerView? = null
    private var againView: View? = null
    private var waiveView: View? = null

    var clickListener: OnNewUser0BackDialogClickListener? = null

    /**
     * Runs after the param initializer above it, because Kotlin runs initializers in declaration
     * order, so the null initial value does not overwrite the stored param.
     */
    init {
        init(param)
    }

    private fun init(p: NewUser0BackDialogParam?) {
        try {
            this.param = p
            // Window setup comes first because requestWindowFeature has to run before
            // setContentView in initViews.
            initWindow()
            initViews()
        } catch (e: Exception) {
        }
    }

    private fun initViews() {
        val window = LayoutInflater.from(context).inflate(
            R.layout.fh_main_dialog_newuser_0_back,
            null
        )
        setContentView(window)

        // Neither the back key nor an outside tap closes the dialog. Within this class, only a
        // button or item tap dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        recyclerView = window.findViewById<View>(R.id.fmdn0b_rv_goods) as? RecyclerView
        againView = window.findViewById(R.id.fmdn0b_tv_again)
        waiveView = window.findViewById(R.id.fmdn0b_tv_waive)

        setupRecycler()

        // The "again" button maps to onCancel and reports the action as a click with no jump.
        againView?.setOnClickListener {
            dismissSafely()
            clickListener?.onCancel()
            // 埋点：挽留弹窗-取消
            val model = HomeGaModel()
            model.action = GaConstants.ACTION_CLICK_NO_JUMP
            HomeGaController.getInstance().clickPopupDialog(model)
        }

        // The "waive" button maps to onJump and reports the action as a click with a jump.
        waiveView?.setOnClickListener {
            dismissSafely()
            clickListener?.onJump()
            // 埋点：挽留弹窗-确认
            val model = HomeGaModel()
            model.action = GaConstants.ACTION_CLICK_JUMP
            HomeGaController.getInstance().clickPopupDialog(model)
        }
    }

    private fun setupRecycler() {
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(AppContextHolder.getContext())
            val list = mutableListOf<MultiItemEntity>()
            // 列表项：单类型
            param?.dataList?.forEach {
                list.add(NewUserWelfareEntity2().apply {
                    this.item = it
                })
            }
            val adapter = NewUser0BackAdapter(list, param?.activity, param?.fragment)
            // If position is out of range, the exception falls into the catch, and the finally
            // block still dismisses the dialog.
            adapter.setOnItemClickListener { _, _, position ->
                try {
                    val raw = adapter.data[position]
                    val realItem = (raw as? NewUserWelfareEntity2)?.item
                    realItem?.let {
                        // 触发点击回调并上报点击
                        clickListener?.onItemClick(it, position)
                        adapter.dispatchItemClick(it, position)
                    }
                } catch (_: Exception) {
                } finally {
                    dismissSafely()
                }
            }
            // This is the same RecyclerView as the apply receiver; a bare adapter here would name
            // the local val.
            this@NewUser0BackDialog.recyclerView?.adapter = adapter
        }
    }

    private fun initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = getWindow()
        if (window != null) {
            setTranslucentStatus(window)
            window.setBackgroundDrawableResource(R.color.transparent)
            // Zero decor padding together with MATCH_PARENT width and height lets the content fill
            // the whole screen.
            window.getDecorView().setPadding(0, 0, 0, 0)

            val layoutParams = window.getAttributes()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.setAttributes(layoutParams)

            window.setDimAmount(0.5f)
        }
    }

    private fun setTranslucentStatus(window: Window?) {
        if (window == null) return

        // From Lollipop on, content is laid out under a transparent status bar. Older versions
        // only get the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(Color.TRANSPARENT)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun dismissSafely() {
        // Exceptions from dismiss are swallowed so the listener and analytics calls after it still
        // run.
        try { dismiss() } catch (_: Exception) {}
    }

    /**
     * onJump follows the waive button, onCancel follows the again button, and onItemClick gets the
     * tapped item with its adapter position.
     */
    interface OnNewUser0BackDialogClickListener {
        fun onJump()
        fun onCancel()
        fun onItemClick(item: NewUserWelfareItem?, position: Int)
    }

    override fun show() {
        // The exposure is reported only after super.show returns normally.
        super.show()
        HomeGaController.getInstance().exposurePopupDialog()
    }
}
