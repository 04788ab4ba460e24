/*
 * Maps integer order status codes to named states, using -1 for an unknown error; Success, Cancel
 * and Fail are marked as terminal, while code 6 marks goods confirmed but not received.
 */
package com.quasalia.lehuaka.recharge.enums

/**
 * 订单状态
 */
enum class OrderStatusEnum(val order_status: Int) {
    UnKnow(-1),                                 // 未知错误
    WaitingPay(1),                              // 待付款
    WaitingReceivedOrChargeing(2),              // 已付款-待收货或充值中
    Success(3),                                 // 成功（终态）
    Cancel(4),                                  // 取消（终态）
    Fail(5),                                    // 失败（终态)
    ConfirmedReceiptButNotReceived(6)           // 未收到货
}
