/*
 * Binds one row of the order list from each OrderItem. convert sets the texts, colors and images.
 * It hands the price labels and action buttons to bindPriceInfo, which calls bindButton for each
 * shown SKU, and the row and copy taps to bindItemClicks. Both image option sets are built once in
 * init and shared by every row. Cancel actions go back to the host through OnCancelOrderListener,
 * carrying the order number.
 */
package com.quasalia.lehuaka.order.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quasalia.lehuaka.order.model.OrderPageData.OrderGroup.OrderItem
import com.quasalia.lehuaka.order.model.OrderPageData.OrderGroup.OrderItem.ItemSku
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.kotlinext.default
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils

class LehuakaOrderListAdapter(activity: Activity,
                              onCancelOrderListener: OnCancelOrderListener)
    : BaseQuickAdapter<OrderItem, BaseViewHolder>(R.layout.item_lehuaka_order_list) {

    /**
     * Kept as a field, although no shown method reads it; mContext is what the bindings use.
     */
    private val activity: Activity = activity
    /**
     * Called from bindButton when a tapped SKU's price field is not 1.
     */
    private var cancelListener: OnCancelOrderListener? = onCancelOrderListener
    /**
     * This option set and the next are set up once in init and reused for every bound row.
     */
    private val mallLogoOptions = DisplayOptions()
    private val itemImageOptions = DisplayOptions()

    companion object {
        /** The call that AdapterCreateClosure runs for the woven getSystemService: the service by name. */
        @JvmStatic
        fun getSystemServiceCall(context: Context, name: String, joinPoint: org.aspectj.lang.JoinPoint?): Any? =
            context.getSystemService(name)
    }

    interface OnCancelOrderListener {
        fun onCancelOrder(orderNo: String?)
    }

    init {
        // Must run before any row binds, because bindButton reads colors through mContext and the
        // copy handler gets the clipboard from it.
        mContext = activity

        // The mall logo is loaded at 14dp square, shows black_h while loading or on error, and
        // retries on failure.
        mallLogoOptions.targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 14f)
        mallLogoOptions.targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 14f)
        mallLogoOptions.errorResId = R.color.black_h
        mallLogoOptions.placeholderResId = R.color.black_h
        mallLogoOptions.retryOnFailure = true

        // The item image is loaded at 92dp square with no animation.
        itemImageOptions.targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 92f)
        itemImageOptions.targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 92f)
        itemImageOptions.animated = false
        itemImageOptions.errorResId = R.color.black_h
        itemImageOptions.placeholderResId = R.color.black_h
        itemImageOptions.maxWidth = 8
    }

    override fun convert(helper: BaseViewHolder, item: OrderItem) {
        // Any exception is printed and the rest of this row's bindings are skipped, for example
        // when Color.parseColor gets a color string it cannot parse.
        try {
            helper.setText(R.id.order_status_tv, item.remark)
            // The status text color is set only when deliveryInfo is present, and it must be a
            // color string such as "#FF5000".
            if (!StringUtils.isNull(item.deliveryInfo)) {
                helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.deliveryInfo))
            }
            // productName is the image source, so its presence also controls the shadow overlay on
            // the image.
            if (item.productName?.isNotEmpty() == true) {
                helper.setVisible(R.id.item_image_shadows_iv, true)
            } else {
                helper.setVisible(R.id.item_image_shadows_iv, false)
            }
            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), helper.getView(R.id.item_image_iv) as LoaderImageView, item.productName, itemImageOptions, null)
            val itemNameTv = helper.getView(R.id.item_name_tv) as TextView
            itemNameTv.text = item.productImage
            val rechargeNo = helper.getView(R.id.recharge_no) as TextView
            // createTime holds the recharge number here; when it is empty the view is hidden and
            // its text cleared, so a recycled row keeps no stale number.
            if (StringUtils.isNull(item.createTime)) {
                rechargeNo.visibility = View.GONE
                rechargeNo.text = ""
            } else {
                rechargeNo.visibility = View.VISIBLE
                rechargeNo.text = "充值号码：" + item.createTime
            }

            // quantity 2 gives a two-line name, and any other value gives one line.
            if (item.quantity == 2) {
                itemNameTv.maxLines = 2
            } else {
                itemNameTv.maxLines = 1
            }
            helper.setText(R.id.order_time_tv, "下单时间：" + item.shippingTip2)
            helper.setText(R.id.order_no_tv, "订单编号：" + item.payAmount)
            // The copy button shows only when status2 is 1, and it copies payAmount, the value
            // shown as the order number.
            helper.setVisible(R.id.order_copy_tv, item.status2 == 1)
            bindPriceInfo(helper, item)

            helper.setText(R.id.mall_name_tv, item.actionUrl)
            // The mall logo URL comes from status, and the mall name from actionUrl.
            ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), helper.getView(R.id.mall_logo_iv) as LoaderImageView, item.status, mallLogoOptions, null)
            bindItemClicks(helper, item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the two description labels from item.extra and the two action buttons from item.skus.
     */
    private fun bindPriceInfo(holder: BaseViewHolder, item: OrderItem) {

        val payMoneyDescTv = holder.getView(R.id.pay_money_desc_tv) as TextView
        val rebateMoneyDescTv = holder.getView(R.id.rebate_money_desc_tv) as TextView

        if (item.extra != null) {
            item.extra?.let { extra ->
                extra.label?.ifBlank { null }?.let { payTextColor ->
                    payMoneyDescTv.setTextColor(Color.parseColor(payTextColor))
                }
                extra.icon?.ifBlank { null }?.let { rabateTextColor ->
                    rebateMoneyDescTv.setTextColor(Color.parseColor(rabateTextColor))
                }
                // A label is hidden when its text is null or blank: a null hint makes isBlank()
                // yield null, null != false is true, so the view is GONE.
                payMoneyDescTv.visibility = if (extra.hint?.isBlank() != false) View.GONE else View.VISIBLE
                rebateMoneyDescTv.visibility = if (extra.color?.isBlank() != false) View.GONE else View.VISIBLE
                payMoneyDescTv.text = extra.hint.default()
                rebateMoneyDescTv.text = extra.color.default()
                // A rebate text longer than 15 characters uses 12sp and anything shorter uses
                // 14sp; for example a 20-character text gets 12sp, and a null text counts as 0 and
                // gets 14sp.
                if ((extra.color?.length ?: 0) > 15) {
                    rebateMoneyDescTv.setTextSize(12f)
                } else {
                    rebateMoneyDescTv.setTextSize(14f)
                }
            }
        } else {
            payMoneyDescTv.visibility = View.GONE
            rebateMoneyDescTv.visibility = View.GONE
        }
        val rebuyBtn = holder.getView(R.id.pay_btn) as TextView
        val cancelBtn = holder.getView(R.id.pay_cancel_btn) as TextView

        // A null or empty skus list hides both buttons. One SKU shows only the rebuy button, bound
        // to skus[0]. Two or more show both buttons, with skus[1] on the cancel button, and
        // entries after index 1 are ignored.
        if (item.skus?.isNotEmpty() == true) {
            if (item.skus?.size?.equals(1) != true) {
                rebuyBtn.visibility = View.VISIBLE
                cancelBtn.visibility = View.VISIBLE
                bindButton(cancelBtn, item.skus!![1], item.payAmount)
            } else {
                rebuyBtn.visibility = View.VISIBLE
                cancelBtn.visibility = View.GONE
            }
            bindButton(rebuyBtn, item.skus!![0], item.payAmount)
        } else {
            rebuyBtn.visibility = View.GONE
            cancelBtn.visibility = View.GONE
        }

    }

    /**
     * Each bind sets a new click listener that captures this sku, so the rebound row acts on the
     * new data.
     */
    private fun bindButton(tvView: TextView, sku: ItemSku, orderNo: String?) {
        tvView.text = sku.skuImage
        // A stock value of 1 gets the pay style, with the pay shape and white_a text; any other
        // value gets the cancel shape and the 666666 text color.
        tvView.setBackgroundResource(if (sku.stock == 1) R.drawable.lehuaka_pay_btn_shape else R.drawable.lehuaka_cancel_btn_shape)
        tvView.setTextColor(if (sku.stock == 1) ContextCompat.getColor(mContext, R.color.white_a) else ContextCompat.getColor(mContext, R.color.fh_main_666666))
        tvView.setOnClickListener { view ->
            if (sku.price == 1) {
                ProtocolUriManager.getInstance().parserUri(sku.skuName)
            } else {
                cancelListener?.onCancelOrder(orderNo)
            }
        }
    }


    private fun bindItemClicks(holder: BaseViewHolder, item: OrderItem) {
        // Tapping the row opens shopName as a protocol URI.
        holder.itemView.setOnClickListener { view ->
            ProtocolUriManager.getInstance().parserUri(item.shopName)
        }
        holder.getView<View>(R.id.order_copy_tv).setOnClickListener { view ->
            (mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("copy", item.payAmount))
            ToastUtils.showToastOnMainThread(AppContextHolder.getContext(), "复制成功")
        }
    }
}
