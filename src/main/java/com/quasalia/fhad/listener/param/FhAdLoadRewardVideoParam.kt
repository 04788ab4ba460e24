/*
 * Carries the activity, config, type fields, task serial number, and separate load and show
 * listeners.
 */
package com.quasalia.fhad.listener.param

import android.app.Activity
import com.quasalia.fhad.config.model.FhAdConfigModel
import com.quasalia.fhad.listener.FhLoadRewardVideoAdListener
import com.quasalia.fhad.listener.FhRewardVideoAdListener

/**
 * Every field has a default, so empty construction works.
 */
data class LoadRewardVideoParam(
    val activity: Activity? = null, //广告展示的上下文环境
    val configModel: FhAdConfigModel? = null,
    val videoType: Int? = 1,
    val taskSourceType: Int? = 53,//任务来源
    val belongTaskSerialNum: String? = null,
    val loadListener: FhLoadRewardVideoAdListener? = null,
    val showListener: FhRewardVideoAdListener? = null,
)
