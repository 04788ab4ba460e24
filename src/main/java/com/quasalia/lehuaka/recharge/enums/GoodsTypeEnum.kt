package com.quasalia.lehuaka.recharge.enums

/**
 * 商品类型枚举
 */
enum class GoodsTypeEnum(val goodsType: Int) {
    /**
     * UnKnow uses -1 so that real goods types start at 0.
     */
    UnKnow(-1),             // 未知
    Product(0),             // 速充匹配实物
    PhoneSlow(1),           // 手机话费-慢充
    PhoneFast(2),           // 手机话费-快充
    Redirect(3),            // 直充直链接
    Ticket(4)               // 券码
}
