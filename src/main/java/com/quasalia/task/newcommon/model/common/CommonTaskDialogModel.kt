/*
 * Plain holder of dialog texts and reward amounts; isTitleSing starts true and every other field
 * starts null.
 */
package com.quasalia.task.newcommon.model.common

class CommonTaskDialogModel {
    var trailerImgUrl: String? = null
    var bean: String? = null
    var love: String? = null
    var buttonText: String? = null
    var bottomTips: String? = null
    var isTitleSing = true
}
