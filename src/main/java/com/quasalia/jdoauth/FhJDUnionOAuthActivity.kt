/*
 * Handles an incoming OAuth redirect. onCreate sets up the window, reads the intent's URI and
 * always finishes the page, even when setup throws. handleIntent drops the callback when the
 * network is down or the intent has no data. When checkStack finds this page alone in the stack,
 * it restarts SplashActivity instead. Otherwise the non-empty code and state query parameters are
 * matched to a model through FhJdOauthController.findModel and passed to handleOauth only when
 * that model's module type is "fh".
 */
package com.quasalia.jdoauth

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import com.quasalia.newsq.jd.oauth.FhJdOauthController
import com.quasalia.ui.SplashActivity
import com.talvotix.utils.kotlinext.FhLogUtils
import com.talvotix.utils.kotlinext.mfContext
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.base.VelmefenActivity
import com.quavolix.crsdk.wallet.library.core.ActivityWallet
import com.oblatia.sdk.core.NetworkUtils

/**
 * Receives the JD union OAuth callback and passes its code and state on to [FhJdOauthController].
 */
class FhJDUnionOAuthActivity : VelmefenActivity<ActivityWallet>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // requestWindowFeature has to run before super.onCreate sets the content view, because
            // Android throws if it is called afterwards.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            super.onCreate(savedInstanceState)
            getTitleBar().setCustomTitleBar(Color.WHITE)
            handleIntent(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // finish sits in finally, so the page closes whether handling succeeded or threw;
                // it never stays on screen.
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true, after sending the user back to the main screen, when this page is the only one in the stack
     * or the stack cannot be read.
     */
    private fun checkStack():Boolean{
        try{
            val activityNameList = PageWatcher.instance().pageTracker.activityNameList
            var fistPositionName = ""
            if (!activityNameList.isNullOrEmpty()){
                fistPositionName = activityNameList[0]
            }
            FhLogUtils.i(FhJdOauthController.TAG) { "FhJDUnionOAuthActivity checkStack activityNameList=$activityNameList , fistPositionName=$fistPositionName"+
                    ", javaClass=${javaClass.simpleName}, result=${activityNameList == null||javaClass.simpleName == fistPositionName && activityNameList.size == 1}" }
            // && binds tighter than ||, so this reads: the list is null, or (this class is first
            // and the only entry). An empty list leaves fistPositionName as "", which never equals
            // the class name, so the method returns false.
            if (activityNameList == null || javaClass.simpleName == fistPositionName && activityNameList.size == 1){
                backToMainActivity(mfContext())
                return true
            }
        }catch (e:Exception){
            e.printStackTrace()
            backToMainActivity(mfContext())
            return true
        }
        return false
    }

    private fun handleIntent(intent: Intent?) {
        if (!NetworkUtils.isNetworkAvailable(mfContext())) {
            return
        }
        if (intent == null || intent?.data == null) {
            return
        }
        // After the user is sent to the splash screen, the OAuth result is not processed.
        if (checkStack()){
            return
        }
        val code = intent?.data?.getQueryParameter("code")
        val state = intent?.data?.getQueryParameter("state")
        if (code != null && code.isNotEmpty() && state !=null && state.isNotEmpty()){
            FhLogUtils.i(FhJdOauthController.TAG) { "FhJDUnionOAuthActivity handleIntent code=$code , state=$state" }
            val model = FhJdOauthController.instance.findModel(state)
            // A callback is dropped without notice when its state matches no stored model or
            // matches a model of another module type.
            if (model != null && model.moduleType == "fh") {
                FhJdOauthController.instance.handleOauth(state,code,"",model)
            }
        }
    }

    fun backToMainActivity(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
