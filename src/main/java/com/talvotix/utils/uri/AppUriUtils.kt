/*
 * Reports whether particular apps are installed, opens deep links and builds outbound view
 * intents. Every installed check goes through isAppInstall to PackageUtil. isInstallMap holds
 * flags that saveInstallInfo writes. The cache readers prefer a stored flag and query the package
 * manager only when no flag is stored, so calling saveInstallInfo first changes what checkTb
 * reports. All state lives in the companion object and is shared process-wide.
 */
package com.talvotix.utils.uri

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.OutboundUtil
import com.talvotix.utils.kotlinext.mfContext
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.util.PackageUtil

class AppUriUtils {
    companion object {
        const val TAOBAO_PACKAGE_NAME = "com.taobao.taobao"

        const val DOUYIN_PACKAGE_NAME = "com.ss.android.ugc.aweme"

        const val DOUYIN_LITE_PACKAGE_NAME = "com.ss.android.ugc.aweme.lite"

        const val WECHAT_PACKAGE_NAME = "com.tencent.mm"

        const val KUAISHOU_PACKAGE_NAME = "com.smile.gifmaker"

        const val KUAISHOU_LITE_PACKAGE_NAME = "com.kuaishou.nebula"

        const val ELEME_PACKAGE_NAME = "me.ele"

        const val MEITUAN_PACKAGE_NAME = "com.sankuai.meituan"

        const val JING_DONG_PACKAGE_NAME = "com.jingdong.app.mall"

        const val PDD_PACKAGE_NAME = "com.valdanor.pinduoduo"

        /**
         * Keys into isInstallMap, not package names; saveInstallInfo maps the JSON fields tb and
         * jd onto them.
         */
        const val INSTALL_TAOBAO = "taobao"
        const val INSTALL_JINGDONG = "jd"

        //存放app安装状态的map
         var isInstallMap= mutableMapOf<String, Boolean>()

        /**
         * 是否安装微信
         */
        fun isWeixinInstalled(context: Context?): Boolean {
            return isAppInstall(context, WECHAT_PACKAGE_NAME)
        }

        /**
         * 是否安装抖音
         */
        fun isDyInstalled(context: Context?): Boolean {
            return isAppInstall(context, DOUYIN_PACKAGE_NAME)
        }

        /**
         * 是否安装抖音极速版
         */
        fun isDyLiteInstalled(context: Context?): Boolean {
            return isAppInstall(context, DOUYIN_LITE_PACKAGE_NAME)
        }

        /**
         * 是否安装淘宝
         */
        fun isTaoBaoInstalled(context: Context?): Boolean {
            return isAppInstall(context, TAOBAO_PACKAGE_NAME)
        }

        /**
         * 是否安装JD
         */
        fun isJinDongInstalled(context: Context?): Boolean {
            return isAppInstall(context, JING_DONG_PACKAGE_NAME)
        }

        /**
         * 是否安装PDD
         */
        fun isPDDInstalled(context: Context?): Boolean {
            return isAppInstall(context, PDD_PACKAGE_NAME)
        }

        /**
         * 是否安装快手
         */
        fun isKsInstalled(context: Context?): Boolean {
            return isAppInstall(context, KUAISHOU_PACKAGE_NAME)
        }

        /**
         * 是否安装快手极速版
         */
        fun isKuaishouLiteInstalled(context: Context?): Boolean {
            return isAppInstall(context, KUAISHOU_LITE_PACKAGE_NAME)
        }

        /**
         * 是否安装饿了么
         */
        fun isElemeInstalled(context: Context?): Boolean {
            return isAppInstall(context, ELEME_PACKAGE_NAME)
        }

        /**
         * 是否安装美团
         */
        fun isMeituanInstalled(context: Context?): Boolean {
            return isAppInstall(context, MEITUAN_PACKAGE_NAME)
        }

        /**
         * 是否安装app
         *
         * @param context     上下文
         * @param packageName app包名
         * @return 是否已安装
         */
        private fun isAppInstall(context: Context?, packageName: String?): Boolean {
            return PackageUtil.isPackageInstalled(context, packageName)
        }

        @JvmOverloads
        fun deepLinkJump(context: Context?, deepLink: String?, gaRoute: String? = null): Boolean {
            try {
                // A null context or a null or empty link returns false without starting anything.
                if (context != null && deepLink != null && deepLink.isNotEmpty()) {
                    val uri: Uri = Uri.parse(deepLink)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Launch only when some activity resolves the view intent; otherwise fall
                    // through to false, so callers can try another route.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        // NEW_TASK lets a non-Activity context start the activity; assigning flags
                        // replaces any flags already set.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        // postInfo runs only after startActivity returns without throwing.
                        OutboundUtil().postInfo(gaRoute)
                        return true
                    }
                }
            } catch (e: Exception) {
                // Any parse or launch exception is swallowed and reported as false.
                e.printStackTrace()
            }
            return false
        }

        /**
         * Unlike deepLinkJump, this does not check that any activity can handle the URI; null
         * comes back only when building the intent throws.
         */
        fun getIntentOutside(url: String?): Intent? {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return intent
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return null
        }

        //备案逻辑
        fun jumpBeiAn(){
                ProtocolUriManager.getInstance().parserUri("https://beian.miit.gov.cn")
        }

        //检查淘宝的安装状态
        fun checkTb():Boolean{
            // Starts as true, so if the cache lookup throws, the app is treated as installed and
            // no toast appears.
            var status = true
            try {
                //检查本地是否已经安装
                status = isInstallTbFromCache()
            }catch (e:Exception){
                e.printStackTrace()
            }
            if(!status){
                // Example: after saveInstallInfo with tb set to 0, the cache holds false, so the
                // toast shows and false is returned.
                ToastUtils.showToast(mfContext(),"未安装淘宝App哦")
            }
            return status
        }

        //京东的安装状态检查，当前始终返回true
        fun  checkJd():Boolean{
            var status = true
            return status
        }

        //保存更新的安装信息
        fun  saveInstallInfo(json:String?){
            try{
                if(json!=null && json!!.isNotEmpty()){
                    // A JSON array or scalar casts to null here and nothing is saved; malformed
                    // text throws and leaves the map unchanged.
                    val jsonObject = JSON.parse(json) as? JSONObject
                    jsonObject?.apply {
                        // getIntValue yields 0 for a missing key, so {"jd":1} stores false for
                        // taobao and true for jd; both keys are written together.
                        isInstallMap[INSTALL_TAOBAO] =  (getIntValue("tb") == 1)
                        isInstallMap[INSTALL_JINGDONG] =  (getIntValue("jd") == 1)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        //查询本地中tb的安装状态
        private fun isInstallTbFromCache():Boolean
        {
            // A stored flag, even false, wins over the live check; only an absent key leads to
            // isTaoBaoInstalled.
            val cache = isInstallMap[INSTALL_TAOBAO]
            return if(cache == null){
                isTaoBaoInstalled(mfContext())
            }else{
                cache
            }
        }

        //查询本地中jd的安装状态
        private fun isInstallJdFromCache():Boolean
        {
            val cache = isInstallMap[INSTALL_JINGDONG]
            return if(cache == null){
                isJinDongInstalled(mfContext())
            }else{
                cache
            }
        }
    }
}
