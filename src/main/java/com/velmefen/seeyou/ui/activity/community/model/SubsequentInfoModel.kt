/*
 * Holds follow-up info for an item: a count, user list, item and user flags, and the topic's
 * article info. The static builder is the one place that changes it here. It either makes a fresh
 * model or updates the one passed in. In both cases the result has a non-null article_info whose
 * redirect_url is the given topic URI, and is_item_subsequent is set to the given flag.
 */
package com.velmefen.seeyou.ui.activity.community.model

import android.support.annotation.Keep

import com.velmefen.seeyou.community.ui.model.CommunityDynamicReviewsModel

@Keep
class SubsequentInfoModel {

    @JvmField
    var subsequent_count = 0
    @JvmField
    var is_item_subsequent = false
    @JvmField
    var subsequent_users: List<SubsequentUsersModel> = arrayListOf()

    /**
     * 话题信息，包含点击跳转的url
     */
    @JvmField
    var article_info: CommunityDynamicReviewsModel.ArticleInfoModel? = null

    @JvmField
    var is_user_subsequent = false


    companion object {
        /**
         * Returns a model with the item flag and redirect URL applied; the count, users and user
         * flag are left at their defaults or their old values.
         */
        @JvmStatic
        fun buildNewSubsequentInfoModel(
            oldSubsequentInfoModel: SubsequentInfoModel?,
            topic_redirect_uri: String,
            is_item_subsequent: Boolean
        ): SubsequentInfoModel {
            // With no old model, a new one is built; otherwise the old instance itself is changed
            // and returned, so anyone else holding it sees the new values.
            return if (oldSubsequentInfoModel == null) {
                val newModel = SubsequentInfoModel()
                newModel.article_info = CommunityDynamicReviewsModel.ArticleInfoModel()
                newModel.is_item_subsequent = is_item_subsequent
                newModel.article_info!!.redirect_url = topic_redirect_uri
                newModel
            } else {
                oldSubsequentInfoModel.is_item_subsequent = is_item_subsequent
                // An article_info is created only when it is missing, so the redirect URL always
                // has somewhere to be written.
                if (oldSubsequentInfoModel.article_info == null) {
                    oldSubsequentInfoModel.article_info =
                        CommunityDynamicReviewsModel.ArticleInfoModel()
                }
                oldSubsequentInfoModel.article_info?.redirect_url = topic_redirect_uri
                oldSubsequentInfoModel
            }
        }
    }
}
