/*
 * Holds the reward data for one task, including popup title and appended text. Its reward item
 * list has a getter that strips null entries in place each time it is read.
 */
package com.quasalia.task.newcommon.model.common

import com.library.util.EmptyCheckUtil

class CommonTaskRewardInfo {
    var id: Int = 0
    var prompt: String? = null //文案
    var belong_task_serial_num: String? = null

    var rewardPopupTitle: String? = null //弹窗标题
    var rewardPopupAppendText: String? = null //弹窗追加文案

    var bean: String? = null
    var love: String? = null
    var operatorImg: String? = null
    var buttonDesc: String? = null
    var doubleFlag: String? = null

    //去除列表中的空元素后返回
    var rewardInfoList: MutableList<CommonNativeTaskRewardInfoItem>? = null
        get() {
            if (EmptyCheckUtil.isNotEmpty(field)) {
                // Null entries are removed through the iterator, which avoids the concurrent
                // modification error that removing inside a for-each loop would raise; the stored
                // list itself shrinks.
                val iterator = field!!.iterator()
                while (iterator.hasNext()) {
                    val item: CommonNativeTaskRewardInfoItem? = iterator.next()
                    if (item == null) {
                        iterator.remove()
                    }
                }
            }
            return field
        }
}
