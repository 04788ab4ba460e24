package com.quasalia.lehuaka.recharge.enums

/**
 * 特权阿卡 - 订单类型枚举
 */
enum class OrderItemTypeEnum(val order_item_type: Int) {
    /**
     * Codes match GoodsTypeEnum one to one, and Coupon pairs with Ticket at 4.
     */
    UnKnow(-1),             // 未知
    Product(0),             // 速充匹配实物
    PhoneSlow(1),           // 手机话费-慢充
    PhoneFast(2),           // 手机话费-快充
    Redirect(3),            // 直充直链接
    Coupon(4)               // 券码
}
