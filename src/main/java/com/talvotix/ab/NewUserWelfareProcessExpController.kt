/*
 * Provides the new-user welfare experiment type codes and a lazily created shared instance that
 * checks membership in the experiment group.
 */
package com.talvotix.ab

/**
 * 新用户福利选择实验组
 */
class NewUserWelfareProcessExpController private constructor() {

    companion object {

        /**
         * 新用户保持不变
         */
        const val NEW_USER_WELFARE_PROCESS_EXP_TYPE_HOLD = 0

        /**
         * 显示金币数量实验组
         */
        const val NEW_USER_WELFARE_PROCESS_EXP_TYPE_EXP = 1

        val instance: NewUserWelfareProcessExpController by lazy { NewUserWelfareProcessExpController() }

    }

    /**
     * 是否在实验组
     * @param type 实验描述类型，关注ab文档
     * @return 是否在实验组
     */
    fun isInAb(type: Int): Boolean {
        // Only type 1, the EXP constant's value, counts as in the group.
        return type == 1
    }

}
