/*
 * Binds the diagnosis feature to the jq_diagnoes experiment. getData builds the card through the
 * interface's default getCardModel. isDiagnosisEnabled requires a hit experiment with
 * diagnoes_enable set, plus an identify model value of 0. isCardStyleAb defers to another
 * protocol.
 */
package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import com.oblatia.app.common.abtestcache.AbTestCache
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.period.base.protocol.CalendarToPeriodBaseProtocol

open class DiagnosisAbTestDataImpl : DiagnosisAbTestData {
    private val abTestKey:String = "jq_diagnoes"

    /***
     * 是否满足诊断条件
     * 同时满足以下的所有条件
     * 1.实验是否命中
     * 2.CalendarToPeriodBaseProtocol getIdentifyModelValue=0
     * */
    private fun meetsDiagnosisCondition(): Boolean{

        //实验命中，同时 getIdentifyModelValue=0
        var enable = false
        try {
            if(isAbTestEnabled()){
                val period = ProtocolInterpreter.getDefault()
                    .create(CalendarToPeriodBaseProtocol::class.java)
                // The protocol is queried only after the experiment check passes; any exception
                // leaves enable false.
                enable = period.identifyModelValue==0
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return enable
    }

    /**
     * 是否满足实验
     * */
    private fun isAbTestEnabled(): Boolean{
        var enable = false
        try {
            val abCache = AbTestCache.getAlias(AppContextHolder.getContext(), abTestKey)
            if(abCache!=null){
                // Only status 2 can enable; any other status, a missing cache or an exception
                // returns false.
                when(abCache.abTestExpStatus){
                    //实验命中
                    2 -> {
                        enable = abCache.getBoolean("diagnoes_enable",false)
                    }
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
        return enable
    }


    override fun isDiagnosisEnabled(): Boolean {
       return meetsDiagnosisCondition()
    }

    /**
     * Delegates to the interface default, so a caller passing another key reads that experiment
     * instead of jq_diagnoes.
     */
    override fun getCardModel(abTestKey: String?): DiagnosisHomeCardModel? {
        return super.getCardModel(abTestKey)
    }

    override fun getData(): DiagnosisHomeCardModel? {
        return getCardModel(abTestKey)
    }

    override fun isCardStyleAb(): Boolean {
        try {
            return ProtocolInterpreter.getDefault().create(PeriodBaseCallMainProtocal::class.java).isCardStyleAb
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Reached only when the protocol call throws, so card style is the fallback.
        return true
    }
}
