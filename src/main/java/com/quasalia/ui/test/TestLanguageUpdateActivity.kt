/*
 * Shows a test screen with seven buttons whose clicks each touch a view and then toast a result.
 * Each click enters onClick, which first asks AnnaReceiver whether to intercept. If not, it builds
 * an AspectJ join point from a static part made once in the companion and passes it to
 * aspectFixClick. That method opens a browser page for one view id and otherwise runs handleClick,
 * which holds the per-button work.
 */
package com.quasalia.ui.test

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quasalia.R
import com.quasalia.aspect.AspectJFix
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

class TestLanguageUpdateActivity : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_language_update)
        findViewById<View>(R.id.btn_1)?.setOnClickListener(this)
        findViewById<View>(R.id.btn_2)?.setOnClickListener(this)
        findViewById<View>(R.id.btn_3)?.setOnClickListener(this)
        findViewById<View>(R.id.btn_4)?.setOnClickListener(this)
        findViewById<View>(R.id.btn_5)?.setOnClickListener(this)
        findViewById<View>(R.id.btn_6)?.setOnClickListener(this)
        // All seven buttons share this activity as listener, so handleClick routes them by view
        // id.
        findViewById<View>(R.id.btn_7)?.setOnClickListener(this)
    }


    /**
     * Reads the app's own version name from PackageManager; if the lookup throws
     * NameNotFoundException, the empty string set at the start is returned.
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
        // When onMethodEnter returns true, onIntercept runs and the click is dropped; on that path
        // onMethodExit is not called.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.test.TestLanguageUpdateActivity", this, "onClick", arrayOf<Any?>(v), "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.test.TestLanguageUpdateActivity", this, "onClick", arrayOf<Any?>(v), "V")
            return
        }
        // The join point carries v as its only argument, which aspectFixClick later reads back as
        // args[0].
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        aspectFixClick(this, v, joinPoint, AspectJFix.getInstance(), joinPoint as ProceedingJoinPoint)
        AnnaReceiver.onMethodExit("com.quasalia.ui.test.TestLanguageUpdateActivity", this, "onClick", arrayOf<Any?>(v), "V")
    }


    private companion object {
        val clickJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("TestLanguageUpdateActivity.kt", TestLanguageUpdateActivity::class.java)
            // Built once when the companion is first loaded, so every click reuses the same static
            // part describing onClick(View).
            clickJoinPoint =  factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.test.TestLanguageUpdateActivity", "android.view.View", "v", "", "void"),
                39
            )
        }


        fun aspectFixClick(
            activity: TestLanguageUpdateActivity,
            v: View?,
            joinPoint: JoinPoint,
            h: AspectJFix,
            point: ProceedingJoinPoint
        ) {
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + point.toString())
            val view = point.args[0] as View?
            LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:${point.signature.name}")
            // A null view skips the id check and still falls through to handleClick.
            view?.let {
                val clickViewId = it.id
                LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:$clickViewId")
                // The subject is the fixed id and the branch is the clicked id, so this is an
                // equality test: only that id opens the browser page and returns before
                // handleClick.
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

        private fun handleClick(activity: TestLanguageUpdateActivity, v: View?, joinPoint: JoinPoint) {
          try {
              when (v?.id) {
                  R.id.btn_1 -> {
                      activity.findViewById<TextView>(R.id.btnRead).setText("1")
                  }
                  R.id.btn_2 -> {
                      activity.findViewById<TextView>(R.id.btnRead)?.setText("1")
                  }
                  R.id.btn_3 -> {
                      activity.findViewById<TextView>(R.id.btnRead).setText("1")
                  }
                  R.id.btn_4 -> {
                      activity.findViewById<TextView>(R.id.btnRead)?.setText("1")
                  }
                  R.id.btn_5 -> {
                      activity.findViewById<TextView>(R.id.test_img)?.setText("1")
                  }
                  R.id.btn_6 -> {
                      activity.findViewById<TextView>(R.id.test_img)?.setText("1")
                  }
                  R.id.btn_7 -> {
                      activity.findViewById<View>(R.id.test_img)
                  }
              }
              // Any exception from the branches above, such as a view that is not found, skips
              // this success toast and shows the failure toast instead.
              ToastUtils.showToast(mfContext(), "成功")
          }catch ( ex : Exception){
              ToastUtils.showToast(mfContext(), "异常")
          }
        }

    }

}
