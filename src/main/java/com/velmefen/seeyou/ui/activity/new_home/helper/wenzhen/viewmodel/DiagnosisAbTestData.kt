/*
 * Describes the diagnosis card feature: whether it is enabled, whether card style applies, and the
 * card data. The default getCardModel builds a DiagnosisHomeCardModel from the A/B test cache
 * entry for the given key. It fills a header and up to two function items from named string
 * fields.
 */
package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import com.oblatia.app.common.abtestcache.AbTestCache
import com.oblatia.framework.app.AppContextHolder

interface DiagnosisAbTestData {
    //是否满足诊断条件
    fun isDiagnosisEnabled(): Boolean

    //是否为卡片样式
    fun isCardStyleAb(): Boolean

    /**
     * 获取诊断卡片数据
     * @param abTestKey ab实验标识
     * */
    fun getCardModel(abTestKey:String?, ): DiagnosisHomeCardModel?{
        // A null key returns null without touching the cache.
        abTestKey?:return null
        var cardModel: DiagnosisHomeCardModel? = null
        try {
            val abCache = AbTestCache.getAlias(AppContextHolder.getContext(), abTestKey)
            // 2: 实验命中
            if(abCache == null || abCache.abTestExpStatus != 2){
                return null
            }
            // The model is created before the enable flag is read, so a hit experiment with
            // diagnoes_enable false returns an empty, non-null model rather than null.
            val diagnosisHomeCardModel = DiagnosisHomeCardModel()
            cardModel = diagnosisHomeCardModel
            var isEnable = abCache.getBoolean("diagnoes_enable",false)
            if(isEnable){
                val diagnoesIcon = abCache.getString("diagnoes_icon")
                val diagnoesName = abCache.getString("diagnoes_name")
                val diagnoesMoreTxt = abCache.getString("diagnoes_more")
                val diagnoesMoreUri = abCache.getString("diagnoes_uri")
                val function1Name = abCache.getString("function_1_name")
                val function1Icon = abCache.getString("function_1_icon")
                val function1Uri = abCache.getString("function_1_uri")
                val function1MoreTxt = abCache.getString("function_1_more")
                val function2Name = abCache.getString("function_2_name")
                val function2Icon = abCache.getString("function_2_icon")
                val function2Uri = abCache.getString("function_2_uri")
                val function2MoreTxt = abCache.getString("function_2_more")

                diagnosisHomeCardModel.run {
                    // Header strings are copied exactly as the cache returns them, without the
                    // empty-string fallback used for items.
                    icon = diagnoesIcon
                    name = diagnoesName
                    more_uri = diagnoesMoreUri
                    more_text = diagnoesMoreTxt
                    val items = ArrayList<DiagnosisItemModel>()
                    // An item is added only when its name is non-blank, and its missing icon, text
                    // or uri become empty strings; for example, a set function_1_name and a blank
                    // function_2_name yield a one-item list.
                    if(!function1Name.isNullOrBlank()){
                        items.add(DiagnosisItemModel().apply {
                            name = function1Name
                            icon = function1Icon?:""
                            more_text = function1MoreTxt?:""
                            uri = function1Uri?:""
                        })
                    }
                    if(!function2Name.isNullOrBlank()){
                        items.add(DiagnosisItemModel().apply {
                            name = function2Name
                            icon = function2Icon?:""
                            more_text = function2MoreTxt?:""
                            uri = function2Uri?:""
                        })
                    }
                    list = items
                }
            }
        }catch (e:Exception){
            // After an exception, the method still returns whatever cardModel holds at that point:
            // null or a partly filled model.
            e.printStackTrace()
        }

        return cardModel
    }

    /**
     * 获取实验数据
     * @return 实验数据对象，如果没有则为空
     */
    fun getData(): DiagnosisHomeCardModel?
}
