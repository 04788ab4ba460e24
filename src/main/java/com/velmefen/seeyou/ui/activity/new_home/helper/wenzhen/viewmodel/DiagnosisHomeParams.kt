package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View

/**
 * 初始化参数模型
 * @param activity 上下文
 * @param homeFragment 首页 fragment
 * @param rootView 根布局
 * @param exposuredModels 已经曝光的数据
 * @param abTestData 诊断实验数据
 */
class DiagnosisHomeParams(
    val activity: Activity? = null,
    val homeFragment: Fragment? = null,
    val rootView: View? = null,
    val exposuredModels: MutableList<ExposureItem>?=null,
    val abTestData: DiagnosisAbTestData?=null,
)
