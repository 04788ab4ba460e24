/*
 * Test screen whose buttons open recharge pages through RechargeNavigator. Four buttons open the
 * order detail for the same fixed order id, each with a different OrderStatusEnum. Two more open
 * the pay page with sample order data and a coupon detail for a fixed id. All listeners are bound
 * in onCreate after the super call.
 */
package com.quasalia.lehuaka.recharge.test

import android.os.Bundle
import android.view.View
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.recharge.enums.OrderStatusEnum
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.syrora.R

class LHKChargeTestActivity :QuasaliaCommonBaseActivity() {
    override fun getLayoutId(): Int {
        return  R.layout.fh_lhk_charge_test_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The four status buttons pass the same order id and an empty equity order id, so only the
        // OrderStatusEnum differs between the pages they open.
        findViewById<View>(R.id.tv1).setOnClickListener{clickWaitingPay("1171385033679925248", "",it)}
        findViewById<View>(R.id.tv2).setOnClickListener{clickWaitingReceive("1171385033679925248", "",it)}
        findViewById<View>(R.id.tv3).setOnClickListener{clickSuccess("1171385033679925248", "",it)}
        findViewById<View>(R.id.tv4).setOnClickListener{clickFail("1171385033679925248", "",it)}

        // These two take no order id: one opens the created-order page with
        // OrderCreatedData.createSample(), the other opens equity detail for a fixed id.
        findViewById<View>(R.id.tvA1).setOnClickListener{clickSampleOrder(it)}
        findViewById<View>(R.id.tvA2).setOnClickListener{clickEquityDetail(it)}
    }

    /**
     * The clicked view is passed in but not read; the page opened depends only on the two ids and
     * the status fixed in each handler.
     */
    private fun clickWaitingPay(orderId:String, equityOrderId:String, view: View){
        RechargeNavigator.openOrderDetail(orderId, equityOrderId,
                OrderStatusEnum.WaitingPay)
    }
    private fun clickWaitingReceive(orderId:String, equityOrderId:String, view: View){
        RechargeNavigator.openOrderDetail(orderId, equityOrderId,
                OrderStatusEnum.WaitingReceivedOrChargeing)
    }
    private fun clickSuccess(orderId:String, equityOrderId:String, view: View){
        RechargeNavigator.openOrderDetail(orderId, equityOrderId,
                OrderStatusEnum.Success)
    }
    private fun clickFail(orderId:String, equityOrderId:String, view: View){
        RechargeNavigator.openOrderDetail(orderId, equityOrderId,
                OrderStatusEnum.Fail)
    }
    private fun clickSampleOrder(view: View){
        RechargeNavigator.openChargePay(
                OrderCreatedData.createSample())
    }
    private fun clickEquityDetail(view: View){
        RechargeNavigator.openCouponDetail("125")
    }
}
