/*
 * Serializable holder for one hit_fold_crowd flag that defaults to false.
 */
package com.velmefen.seeyou.community.ui.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ArticleRecommendConfigModel(
    var hit_fold_crowd: Boolean = false //是否命中配置
) : Serializable
