/*
 * Account kinds keyed by integer codes 1 to 3, where 3 means unknown.
 */
package com.quasalia.lehuaka.recharge.enums

enum class AccountTypeEnum(val accountType: Int) {
    Phone(1),   // 手机号
    QQ(2),      // QQ账号
    UnKnow(3)   // 未知
}
