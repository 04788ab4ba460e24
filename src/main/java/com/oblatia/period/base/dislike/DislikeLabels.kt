/*
 * Serializable holder for two feedback-model lists, dislike and content, each starting empty.
 */
package com.oblatia.period.base.dislike

import android.support.annotation.Keep

import com.oblatia.period.base.feedback.NewsCloseFeedBackModel

import java.io.Serializable
import java.util.ArrayList

@Keep
class DislikeLabels:Serializable{
    var dislike: MutableList<NewsCloseFeedBackModel> = ArrayList()
    var content: MutableList<NewsCloseFeedBackModel> = ArrayList()
}
