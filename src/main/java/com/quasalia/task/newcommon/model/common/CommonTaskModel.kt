/*
 * Holds one task module's data: name, subtitle, total and finished task counts, an optional task
 * list, and a default of four tasks shown.
 */
package com.quasalia.task.newcommon.model.common

class CommonTaskModel {
    /**
     * "taskAllNumber": 总任务条数
     * "taskFinishNumber": 总任务完成条数
     */
    var moduleName: String? = null
    var taskAllNumber: Int = 0
    var taskFinishNumber: Int = 0
    var subTitle: String? = null
    var moreListText: String? = null
    var taskList: List<CommonTaskItemModel>? = null

    //展示任务条数
    var listShowNum = 4

    var jinbiLastNumber: String? = null
}
