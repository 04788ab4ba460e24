/*
 * Provides a test screen that reads, writes and clears one stored string under the key "test"
 * through FhSharePreEx. Clicks enter onClick, which lets AnnaReceiver intercept first. It then
 * builds an AspectJ join point from a static part made once in the companion and passes it to
 * aspectFixClick. That method opens a browser page for one view id and otherwise hands off to
 * handleClick, where the button id picks the storage call.
 */
package com.quasalia.ui.test

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.quasalia.R
import com.quasalia.aspect.AspectJFix
import com.talvotix.presf.FhSharePreEx
import com.talvotix.protocol.IActivityJump
import com.talvotix.utils.kotlinext.mfContext
import com.library.util.LogUtil
import com.quavolix.anna.client.impl.AnnaReceiver
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.core.LogUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class TestMmkvUpdateActivity : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_mmkv_update)
        // Only these three buttons get the listener, matching the three ids handleClick handles.
        findViewById<View>(R.id.btnRead)?.setOnClickListener(this)
        findViewById<View>(R.id.btnWrite)?.setOnClickListener(this)
        findViewById<View>(R.id.btnClear)?.setOnClickListener(this)
    }


    /**
     * Returns the app's version name, or the starting empty string when the lookup throws
     * NameNotFoundException; btnWrite stores this value.
     */
    fun getVersionName(context: Context): String {
        var version = ""
        try {
            val pm: PackageManager = context.packageManager
            val pi: PackageInfo = pm.getPackageInfo(context.packageName, 0)
            version = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version
    }


    override fun onClick(v: View?) {
        // A true result from onMethodEnter makes onIntercept run and ends the click without
        // reaching onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.test.TestMmkvUpdateActivity", this, "onClick", arrayOf<Any?>(v), "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.test.TestMmkvUpdateActivity", this, "onClick", arrayOf<Any?>(v), "V")
            return
        }
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        aspectFixClick(this, v, joinPoint, AspectJFix.getInstance(), joinPoint as ProceedingJoinPoint)
        AnnaReceiver.onMethodExit("com.quasalia.ui.test.TestMmkvUpdateActivity", this, "onClick", arrayOf<Any?>(v), "V")
    }


    private companion object {
        val clickJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("TestMmkvUpdateActivity.kt", TestMmkvUpdateActivity::class.java)
            // Created once on companion load; each click pairs this same static part with its own
            // view argument.
            clickJoinPoint =  factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "1",
                    "onClick",
                    "com.quasalia.ui.test.TestMmkvUpdateActivity",
                    "android.view.View",
                    "v",
                    "",
                    "void"
                ),
                34
            )
        }


        fun aspectFixClick(
            activity: TestMmkvUpdateActivity,
            v: View?,
            joinPoint: JoinPoint,
            h: AspectJFix,
            point: ProceedingJoinPoint
        ) {
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + point.toString())
            val view = point.args[0] as View?
            LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:${point.signature.name}")
            view?.let {
                val clickViewId = it.id
                LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:$clickViewId")
                // Only a click on top_open_auth_see_more_btn opens the browser page and returns;
                // every other id, and a null view, reach handleClick.
                when (R.id.top_open_auth_see_more_btn) {
                    clickViewId -> {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump::class.java).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "")
                        return
                    }
                    else -> {}
                }
            }
            //原有方法执行
            handleClick(activity, v, point)
        }

        private fun handleClick(activity: TestMmkvUpdateActivity, v: View?, joinPoint: JoinPoint) {
            // All three branches share the "test" key: Write stores the version name that Read
            // later shows in a toast, and Clear stores an empty string over it. Any other id does
            // nothing.
            when (v?.id) {
                R.id.btnRead -> {
                    ToastUtils.showToast(
                        mfContext(),
                        FhSharePreEx.instance.sp.getString3("test", "")
                    )
                }
                R.id.btnWrite -> {
                    FhSharePreEx.instance.sp.putString3("test", activity.getVersionName(mfContext()))
                }
                R.id.btnClear -> {
                    FhSharePreEx.instance.sp.putString3("test", "")
                }
            }
        }

    }

}
