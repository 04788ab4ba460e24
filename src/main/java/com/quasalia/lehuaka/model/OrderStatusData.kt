/*
 * Holds everything an order status screen can show for one order: status with its end time, shop
 * and item, prices, account and order numbers, chosen pay ways, progress steps and exchange codes.
 * Text fields default to empty strings and lists to empty ArrayLists, so most fields are non-null
 * even when the order sets nothing; only a few (button info, pay info, exchange title, tip) are
 * nullable. The class and all its nested types are Serializable, and createSample builds a fully
 * filled instance with fixed values.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import com.quasalia.lehuaka.recharge.enums.OrderItemTypeEnum
import com.quasalia.lehuaka.recharge.enums.OrderStatusEnum

import java.io.Serializable

@Keep
class OrderStatusData : Serializable {
    var order_id: Long = 0
    var detail_order_id: String? = null
    var type: Int = 0
    /**
     * Starts at the UnKnow entry of OrderStatusEnum, so an instance that never gets a status reads
     * as unknown rather than as a hard-coded number.
     */
    var order_status: Int = OrderStatusEnum.UnKnow.order_status  //订单状态
    var order_status_desc: String = ""    //订单状态描述
    /**
     * The sample sets this from System.currentTimeMillis(), so it is in epoch milliseconds.
     */
    var order_status_end_time: Long = 0//订单流程结束时间
    var order_status_sub_desc: String = ""    //订单子状态描述
    /**
     * Null when no button is given; callers must check it before reading the text or redirect.
     */
    var order_status_button_info: OrderStatusButtonInfo? = null  //订单状态按钮文字和跳转信息
    var mall_name: String = ""
    var mall_logo: String = ""
    var item_name: String = ""
    var item_image: String = ""
    var auction_amount_text: String = ""//购买数量文字
    var final_price_text: String? = ""
    var final_price_pre: String? = ""
    var pay_user_asset_amount_text: String? = ""
    var pay_user_asset_amount: String? = ""
    var price_text: String = ""
    var origin_price_text: String = ""
    var recharge_no: String = ""//充值账号
    var order_no: String = ""//订单号
    var order_no_copy_type: Int = 0            //复制类型
    var order_time_text: String = ""//创建时间
    var finish_time_text: String = ""//完成时间
    var pay_way_text: String = ""
    var is_member_deleted: Int = 0//会员删除标识
    var use_ramark: String = ""    //使用方法说明

    //---选择的支付方式----//
    var pay_way_list: List<OrderStatusPayWay> = ArrayList()
    //----订单状态流程---//
    var status_progress_list: List<OrderStatusStatusProgress> = ArrayList()
    /**
     * Matches the type of one entry in status_progress_list; the sample sets 1, the first of steps
     * 1, 2 and 3.
     */
    var current_status_progress_type: Int = 0
    //---主要说明--//
    var status_main_text: String = ""

    var exchange_info_title: String? = null
    var exchange_info_list: List<OrderStatusExchangeInfo> = ArrayList()
    var pay_info: OrderStatusPayInfo? = null
    /**
     * Defaults to the UnKnow entry of OrderItemTypeEnum, the same pattern as order_status.
     */
    var order_item_type: Int = OrderItemTypeEnum.UnKnow.order_item_type//订单商品类型
    var item_price_text: String = ""//商品总额
    var reduction_text: String = ""// 活动优惠
    var paid_text: String = ""//订单实付款
    var rebate_text: String = ""//返利金额
    var red_envelop_text: String = ""
    var price_pre: String = ""/*￥*/
    var tip_txt: String? = null/*提示文字*/

    companion object {
        /**
         * Each call returns a new instance; the end time is 100000 ms (100 s) after the call, so
         * two calls differ in that field.
         */
        fun createSample(): OrderStatusData {
            return OrderStatusData().apply {
                type = 1
                order_id = 123456L
                // Status and item type are set as raw ints here, not read from the enums.
                order_status = 1
                order_status_desc = "待付款"
                order_status_button_info = OrderStatusButtonInfo().also {
                    it.redirect_url = ""
                    it.redirect_type = 2
                    it.button_desc = "取消订单"
                }
                order_status_end_time = System.currentTimeMillis() + 100000
                order_status_sub_desc = "请在截止时间前完成付款"
                mall_name = "示例商城"
                mall_logo = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF"
                item_name = "示例商品"
                item_image = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF"
                auction_amount_text = "1件"
                price_text = "10.00"
                origin_price_text = "15.00"
                recharge_no = "1234567890"
                order_no = "ORD12345"
                order_no_copy_type = 1
                order_time_text = "2023-11-01 10:00"
                finish_time_text = "2023-11-02 08:00"
                pay_way_text = "支付宝"
                use_ramark = "使用方法说明"
                // arrayOfNulls plus filterNotNull turns a filled array into a List; every slot is
                // set, so both entries stay, in order. Each inner also shadows it, so it.text
                // refers to the new OrderStatusPayWay, not the array. The two entries are
                // identical and the list keeps both.
                pay_way_list = arrayOfNulls<OrderStatusPayWay>(2).also {
                    it[0] = OrderStatusPayWay().also {
                        it.text = "支付宝"
                        it.icon = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF"
                    }
                    it[1] = OrderStatusPayWay().also {
                        it.text = "支付宝"
                        it.icon = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF"
                    }
                }.filterNotNull()
                pay_info = OrderStatusPayInfo().also {
                    it.button_text = "按钮文案"
                    it.pay_desc = "支付描述文案"
                    it.pay_price = "1.11"
                }
                // Three steps with types 1, 2 and 3 built the same way; all three survive
                // filterNotNull.
                status_progress_list = arrayOfNulls<OrderStatusStatusProgress>(3).also {
                    it[0] = OrderStatusStatusProgress().also {
                        it.text = "通过乐花卡下单"
                        it.type = 1
                    }
                    it[1] = OrderStatusStatusProgress().also {
                        it.text = "购买成功"
                        it.type = 2
                    }
                    it[2] = OrderStatusStatusProgress().also {
                        it.text = "返还到账"
                        it.type = 3
                    }
                }.filterNotNull()
                current_status_progress_type = 1
                status_main_text = "订单状态信息"
                // Every entry has copy_type 1 and leaves card_type null, so none of the CARD_TYPE
                // codes match these samples.
                exchange_info_list = arrayOfNulls<OrderStatusExchangeInfo>(3).also {
                    it[0] = OrderStatusExchangeInfo().also {
                        it.title = "兑换码"
                        it.content = "73JDU982"
                        it.copy_type = 1
                    }
                    it[1] = OrderStatusExchangeInfo().also {
                        it.title = "卡号"
                        it.content = "729497HW372728380422788303"
                        it.copy_type = 1
                    }
                    it[2] = OrderStatusExchangeInfo().also {
                        it.title = "密码"
                        it.content = "88888888"
                        it.copy_type = 1
                    }
                }.filterNotNull()
                item_price_text = "20.00"
                reduction_text = "5.00"
                paid_text = "10.00"
                rebate_text = "2.00"
                // Replaces the UnKnow default with 0 directly.
                order_item_type = 0
                red_envelop_text = "加量返现包文案"
                price_pre = "￥"
            }
        }
    }


}
