/*
 * Order block showing the pay channel's icon and name. It is filled either from OrderCreatedData
 * through bindData or from OrderStatusData through bindOrderStatusData. Both take only the first
 * pay way in the list. bindData also sets the channel row's alpha to 0.5 or 1.0, depending on the
 * balance fields in the data. Icons load through loadPayIcon at a 20dp target size.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.model.OrderStatusData
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class BlockAlipayView : BaseBlockView {
    private var viSpanPayIcon:LoaderImageView? = null
    private var viSpanPayChannel:TextView? = null
    private var flobaRlAlipay: View?=null
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_alipay, this, true)
        this.viSpanPayIcon = findViewById(R.id.viSpanPayIcon)
        this.viSpanPayChannel = findViewById(R.id.viSpanPayChannel)
        this.flobaRlAlipay = findViewById(R.id.floba_rl_alipay)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_alipay, this, true)
        this.viSpanPayIcon = findViewById(R.id.viSpanPayIcon)
        this.viSpanPayChannel = findViewById(R.id.viSpanPayChannel)
        this.flobaRlAlipay = findViewById(R.id.floba_rl_alipay)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_alipay, this, true)
        this.viSpanPayIcon = findViewById(R.id.viSpanPayIcon)
        this.viSpanPayChannel = findViewById(R.id.viSpanPayChannel)
        this.flobaRlAlipay = findViewById(R.id.floba_rl_alipay)
    }

    fun bindData(data: OrderCreatedData?){
        // With a null or empty list, this block is skipped and the icon and name keep their
        // previous content.
        data?.pay_way_list?.firstOrNull()?.let {
            loadPayIcon(it.pay_way_icon)
            viSpanPayChannel?.text = it.pay_way_name
        }
        // 可以使用/余额足够支付
        if (data?.isCheckYue ?: false && (data?.asset_paid_info?.asset_pay_price?.equals("0")?:false)){
            // Returns before touching alpha when the row view was not found; by then the icon and
            // name have already been set.
            flobaRlAlipay?: return
            flobaRlAlipay?.alpha = 0.5f
        } else {
            flobaRlAlipay?: return
            flobaRlAlipay?.alpha = 1.0f
        }
    }

    /**
     * Same first-item lookup as bindData, but reads the icon and text fields and leaves the row's
     * alpha as it is.
     */
    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        orderData?.pay_way_list?.firstOrNull()?.let {
            loadPayIcon(it.icon)
            viSpanPayChannel?.text = it.text
        }
    }

    /**
     * The path goes to ImageLoader2 unchanged, including null, with the application context. Width
     * and height are both 20dp converted to pixels for the device density, and displayMode is
     * passed as 2.
     */
    private fun loadPayIcon(path:String?){
        ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(),
                viSpanPayIcon,
                path,
                DisplayOptions().let{
                    it.targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 20.0f)
                    it.targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 20.0f)
                    it.displayMode = 2
                    it
                }, null)
    }

}
