package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View

/**
 * 初始化参数模型
 * @param activity 上下文
 * @param homeBaseFragment 首页 fragment
 * @param rootView 根布局
 * @param exposuredModelList 已经曝光的数据
 * @param abTextData 诊断实验数据
 */
class DiagnosisHomeParams(
    val activity: Activity? = null,
    val homeBaseFragment: Fragment? = null,
    val rootView: View? = null,
    val exposuredModelList: List<ExposureItem>?=null,
    val abTextData: DiagnosisAbTestData?=null,
)
