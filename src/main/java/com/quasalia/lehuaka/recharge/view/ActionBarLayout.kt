/*
 * Custom action bar that inflates its own layout and wires the back, customer-service and
 * order-list buttons. Each constructor runs the same inflate, find and bind steps, so every field
 * is looked up before listeners are attached. Callers toggle the title and right menu through the
 * show and hide methods. They can also replace the default back behaviour with setBackListener;
 * the default finishes the host only when it is a FragmentActivity.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quasalia.lehuaka.LhkController
import com.talvotix.controller.FhGetModuleTypeController
import com.talvotix.ifunctions.IAction
import com.syrora.R
import com.oblatia.dilutions.QuavolixDilutions

class ActionBarLayout : FrameLayout {

    /**
     * Nullable because findViewById may find nothing in the inflated layout; every use goes
     * through ?. so a missing view is skipped and does not crash.
     */
    var viBack:View? = null
    var viTitle:TextView? = null
    var viKefu:View? = null
    var viOrder:View? = null
    var viRightMenu:View? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_charge_action_bar, this, true)
        this.viBack = findViewById(R.id.viBack)
        this.viTitle = findViewById(R.id.viTitle)
        this.viKefu = findViewById(R.id.viKefu)
        this.viOrder = findViewById(R.id.viOrder)
        this.viRightMenu = findViewById(R.id.viRightMenu)
        // Must come after the lookups above; called earlier, every field is still null, the ?.
        // calls skip, and no listener is attached.
        bindClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_charge_action_bar, this, true)
        this.viBack = findViewById(R.id.viBack)
        this.viTitle = findViewById(R.id.viTitle)
        this.viKefu = findViewById(R.id.viKefu)
        this.viOrder = findViewById(R.id.viOrder)
        this.viRightMenu = findViewById(R.id.viRightMenu)
        bindClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_charge_action_bar, this, true)
        this.viBack = findViewById(R.id.viBack)
        this.viTitle = findViewById(R.id.viTitle)
        this.viKefu = findViewById(R.id.viKefu)
        this.viOrder = findViewById(R.id.viOrder)
        this.viRightMenu = findViewById(R.id.viRightMenu)
        bindClickListeners()
    }

    private fun bindClickListeners(){
        setBackListener()
        this.viKefu?.setOnClickListener(){ openKefu(it) }
        this.viOrder?.setOnClickListener(){ openOrderList(it) }
    }

    fun showRightMenus(){
        showRightMenus(true)
    }

    /**
     * With hasRight false only the title is shown; the right menu keeps whatever visibility it had
     * and is not hidden.
     */
    fun showRightMenus(hasRight:Boolean){
        viTitle?.visibility = View.VISIBLE

        if (hasRight){ viRightMenu?.visibility = View.VISIBLE }
    }

    fun hideRightMenus(){
        viTitle?.visibility = View.GONE
        viRightMenu?.visibility = View.GONE
    }

    /**
     * Unlike hideRightMenus, this leaves the title's visibility unchanged.
     */
    fun hideRightMenusOnly(){
        viRightMenu?.visibility = View.GONE
    }

    private fun openKefu(view:View){
        LhkController.instance.openChatRoom()
    }

    /**
     * linggan_module_type is added only when the module type is non-null and non-empty; an empty
     * string gives an empty map, and the route opens with no params.
     */
    private fun openOrderList(view: View){
        val params = HashMap<String, Any>()
        val moduleType = FhGetModuleTypeController.getModuleTypeFromActivityStack().moduleType
        if (moduleType !=null && moduleType.isNotEmpty()){
            params["linggan_module_type"] = moduleType
        }
        QuavolixDilutions.getInstance().openWithParams("oblatia:///fh/lhk/order/list", params)
    }

    /**
     * Calling again replaces the earlier listener; passing null, the default used by
     * bindClickListeners, restores the finish behaviour.
     */
    fun setBackListener(action: IAction?=null){
        this.viBack?.setOnClickListener(){ onBackClicked(action, it) }
    }

    /**
     * With no action and a context that is not a FragmentActivity, such as a wrapped context, the
     * click does nothing.
     */
    private fun onBackClicked(action: IAction?, view:View){
        if (action != null){
            action.run()
        }else{
            context.let{
                if (it is FragmentActivity){
                    it.finish()
                }
            }
        }
    }
}
