/*
 * Registers views with QuavolixBiAgent for exposure tracking and, when the agent reports an
 * exposure complete, forwards the same HomeGaModel to the matching method on FhSmGaController.
 * Callers reach it through the lazily created singleton and pass the view, its activity and the
 * model; if any of the three is null the method returns without registering anything. Each method
 * builds a QuavolixBiConfig with an event name, the activity and a listener, and wraps
 * registration in a try/catch that only prints failures. The methods differ in the event name, in
 * which controller method the listener calls, and in a few builder values.
 */
package com.talvotix.utils.ga.viewconfig

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.FhSmGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.kotlinext.dip2px
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

/**
 * Private constructor, so the instance property below is the only way to obtain this object.
 */
class FhSmViewConfig private constructor() {
    companion object {

        /**
         * Created on first access; Kotlin's lazy uses synchronized initialization by default, so
         * concurrent first calls still get one object.
         */
        val instance: FhSmViewConfig by lazy { FhSmViewConfig() }
    }


    fun exposureGoodsMarketing(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        // All three arguments are required; a null anywhere means no exposure listener is
        // registered and the controller is never called for this view.
        if (view == null || activity == null || homeGaModel == null) return
        try {
            // The event name joins resources_id, material_id, floor and index with underscores;
            // for example values 7, 3, 2 and 0 give exposureGoodsMarketing7_3_2_0, and a null
            // field is concatenated as the text null.
            QuavolixBiAgent.onEvent(
                    view, QuavolixBiConfig.newBuilder().withActivity(activity)
                    .withEventname("exposureGoodsMarketing"+homeGaModel?.resources_id+"_"+homeGaModel?.material_id+"_"+homeGaModel?.floor+"_"+homeGaModel?.index)
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        // Returns false here and in every other listener in this class.
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                        // The success flag and the two other parameters are not read; the
                        // controller receives the model captured from the enclosing call.
                        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            FhSmGaController.instance.exposureGoodsMarketing(homeGaModel)
                        }

                    }).build()
            )
        } catch (e: Exception) {
            // Failures while building the config or registering are only printed, so the caller
            // gets no signal that tracking was not set up.
            e.printStackTrace()
        }
    }

    //  引导流程曝光
    fun exposureGuidanceProcess(view: View?, activity: Activity?,  homeGaModel: HomeGaModel?) {
        if (view == null || activity == null || homeGaModel == null) return
        try {
            // Unlike the marketing methods, the event name here is a fixed string with no model
            // fields, so every call uses the same name whatever model is passed.
            QuavolixBiAgent.onEvent(
                    view, QuavolixBiConfig.newBuilder().withActivity(activity)
                    .withEventname("exposureGuidanceProcess" )
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            FhSmGaController.instance.exposureGuidanceProcess( homeGaModel)
                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //  引导底部曝光
    fun exposureGuideButtom(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view == null || activity == null || homeGaModel == null) return
        try {
            // Same configuration as exposureGuidanceProcess apart from the event name and the
            // controller method the listener calls.
            QuavolixBiAgent.onEvent(
                    view, QuavolixBiConfig.newBuilder().withActivity(activity)
                    .withEventname("exposureGuideButtom" )
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            FhSmGaController.instance.exposureGuideButtom( homeGaModel)
                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * title is used only inside the event name and is not passed to the controller; the listener
     * calls exposureBusinessList, not a method named after this one.
     */
    fun exposureIconLhkBusinessList(view: View?, activity: Activity?, homeGaModel: HomeGaModel?,title: String?) {
        if (view == null || activity == null || homeGaModel == null) return
        try {
            // Example: title "Food", index 1 and floor 2 give
            // exposureIconLhkBusinessListFood---index = 1---floor = 2; a null title is
            // concatenated as null.
            QuavolixBiAgent.onEvent(
                    view, QuavolixBiConfig.newBuilder().withActivity(activity)
                    .withEventname("exposureIconLhkBusinessList" +title+ "---index = " + homeGaModel.index + "---floor = " + homeGaModel.floor)
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            FhSmGaController.instance.exposureBusinessList(homeGaModel)
                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exposureIconLhkLqtqhb(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view == null || activity == null || homeGaModel == null) return
        try {
            // Fixed event name, forwarded to the controller method of the same name.
            QuavolixBiAgent.onEvent(
                    view, QuavolixBiConfig.newBuilder().withActivity(activity)
                    .withEventname("exposureIconLhkLqtqhb" )
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            FhSmGaController.instance.exposureIconLhkLqtqhb(homeGaModel)
                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun exposureLhkHomeOrderNopay(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view == null || activity == null || homeGaModel == null) return
        try {
            QuavolixBiAgent.onEvent(
                    view, QuavolixBiConfig.newBuilder().withActivity(activity)
                    .withEventname("exposureLhkHomeOrderNopay" )
                    .withAbleClean(true)
                    .withPrecent(1.0f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                        // The listener forwards to exposureLhkOrderNopay, whose name drops the
                        // Home part of this method's name.
                        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            FhSmGaController.instance.exposureLhkOrderNopay(homeGaModel)
                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //曝光一下
    fun exposureLhkPayNow(view: View?, activity: Activity?, homeGaModel: HomeGaModel?) {
        if (view == null || activity == null || homeGaModel == null) return
        try {
            // Passes 0.1f to withPrecent, where every other method in this class passes 1.0f; the
            // rest of the config matches exposureLhkHomeOrderNopay apart from the event name and
            // the controller method.
            QuavolixBiAgent.onEvent(
                    view, QuavolixBiConfig.newBuilder().withActivity(activity)
                    .withEventname("exposureLhkPayNow" )
                    .withAbleClean(true)
                    .withPrecent(0.1f)
                    .withIsHandleKeyboard(true)
                    .withListener(object : OnBiExposureListener {
                        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                            return false
                        }

                        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                            FhSmGaController.instance.exposureLhkPayNow(homeGaModel)

                        }

                    }).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun  exposureMarketing(view: View?, activity: Activity?, homeGaModel: HomeGaModel?){
        if (view == null || activity == null || homeGaModel == null) return

        // Stays false unless the check below succeeds, so an exception there falls through to the
        // branch without a bottom margin.
        var parentClazz = false
        try {
            // Activity.getParent returns null for an activity that is not embedded in another, and
            // reading javaClass on it then throws; the empty catch swallows that and leaves
            // parentClazz false. Only a parent whose simple class name is exactly MainActivity
            // counts.
            parentClazz = "MainActivity"==activity.parent.javaClass.simpleName
        }catch (e: java.lang.Exception){}
        try {
            if (parentClazz) {
                // The only difference from the else branch is withBottomMargin, given 48 passed
                // through dip2px; event name, builder values and listener are the same in both.
                QuavolixBiAgent.onEvent(
                        view, QuavolixBiConfig.newBuilder().withActivity(activity)
                        .withEventname("exposureMarketing" + homeGaModel?.resources_id + "_" + homeGaModel?.material_id + "_" + homeGaModel?.floor + "_" + homeGaModel?.index)
                        .withAbleClean(true)
                        .withPrecent(1.0f)
                        .withIsHandleKeyboard(true)
                        .withBottomMargin(48.dip2px())
                        .withListener(object : OnBiExposureListener {
                            override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }

                            override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                                FhSmGaController.instance.exposureMarketing(homeGaModel)
                            }

                        }).build()
                )
            }else{
                QuavolixBiAgent.onEvent(
                        view, QuavolixBiConfig.newBuilder().withActivity(activity)
                        .withEventname("exposureMarketing" + homeGaModel?.resources_id + "_" + homeGaModel?.material_id + "_" + homeGaModel?.floor + "_" + homeGaModel?.index)
                        .withAbleClean(true)
                        .withPrecent(1.0f)
                        .withIsHandleKeyboard(true)
                        .withListener(object : OnBiExposureListener {
                            override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
                                return false
                            }

                            override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
                                FhSmGaController.instance.exposureMarketing(homeGaModel)
                            }

                        }).build()
                )
            }

        } catch (e: Exception) {
            // Exceptions from the parent check are caught separately above, so this catch covers
            // only building and registering the config.
            e.printStackTrace()
        }

    }

}
