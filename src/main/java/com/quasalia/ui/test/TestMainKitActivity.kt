/*
 * Builds a debug screen: a five-column grid of labelled entries, each holding a lambda that runs
 * one manual check of the app's protocol URIs, dialogs, splash ad, web pages, a network reset or
 * another test activity. onCreate sets the title and calls initViews, which looks up the
 * RecyclerView, gives it a grid layout and hands it the list from buildTestItems. The lambdas do
 * nothing until invoked, so any URI or OAuth state inside them is built at that moment, not when
 * the screen opens. The activity keeps no fields; all state lives in the item list given to the
 * adapter.
 */
package com.quasalia.ui.test

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quasalia.R
import com.quasalia.common.QuasaliaApiUrls
import com.quasalia.fhad.controller.FhAdSplashController
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.callback.ResponseCallBack
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.HttpClientUtil
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.controller.ProtocolManager
import com.syrora.func.outappgift.OutAppGiftDialog
import com.syrora.func.outappgift.model.OutSiteGiftRewardModel
import com.syrora.orderguide.OrderGuideCloseDialog
import com.syrora.orderguide.OrderGuideFirstDialog
import com.syrora.orderguide.OrderGuideOutDialog
import com.syrora.ordermodel.home.TestOrderHomeModuleActivity
import com.syrora.ordermodel.msg.TestOrderMsgNotifyActivity
import com.syrora.ordermodel.msg.model.OrderNotificationModel
import com.syrora.test.SyroRaTestUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import java.security.SecureRandom

/**
 * 灵感调试入口
 */
class TestMainKitActivity:QuasaliaCommonBaseActivity() {

    /**
     * Entry point for the screen. The order is fixed: super.onCreate first, then the title, then
     * initViews, so the view lookup in initViews runs after whatever setup the base class performs
     * in its own onCreate. Nothing is read from savedInstanceState. After a rotation or a process
     * restore, the grid is rebuilt from scratch with fresh items and fresh lambdas.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must stay the first call. Android throws SuperNotCalledException when an Activity's
        // onCreate never reaches the framework implementation, and the base class's own onCreate
        // work would otherwise be skipped.
        super.onCreate(savedInstanceState)
        // The title is a fixed literal, the same on every launch. It is set before initViews, so
        // it is in place even when the list lookup below finds nothing.
        setTitle("灵感调试界面")
        // Runs once per onCreate. A configuration change that recreates the activity builds a
        // second, independent item list and adapter rather than reusing the old ones.
        initViews()
    }

    /**
     * Wires the grid. Each step is null-safe. If the view with id tamk_rv is missing, or is not a
     * RecyclerView, then rv is null. Both assignments are then skipped, and the screen shows no
     * entries instead of crashing. The item list is still built in that case, but nothing keeps a
     * reference to it.
     */
    private fun initViews() {
        // findViewById is asked for a plain View and then cast with as?, so a view of the wrong
        // type gives null rather than a ClassCastException. The id has to exist in the layout
        // returned by getLayoutId for the grid to appear.
        val rv = findViewById<View>(R.id.tamk_rv) as? RecyclerView
        // Five cells per row. With the 39 entries buildTestItems adds, that gives 39 / 5 = 7 full
        // rows plus a last row of 4 cells, 8 rows in all. Inserting an entry shifts every later
        // cell by one position. The layout manager is created with the application context from
        // AppContextHolder, not with the activity.
        rv?.layoutManager = GridLayoutManager(AppContextHolder.getContext(), 5)

        // Every call makes a new list with new lambdas. Each entry therefore captures the current
        // activity instance as this, and its startActivity calls and dialogs are bound to that
        // instance.
        val items = buildTestItems()
        // The adapter receives the list once and is never handed a new one, so the entries only
        // change when initViews runs again.
        rv?.adapter = TestRecyclerViewAdapter(items)
    }

    private fun buildJdOauthUri():String {
        // OAuth 的 state 需不可预测
        val state = SecureRandom().nextInt().toString()
        // state is spliced into the query without escaping. Its text holds only decimal digits and
        // an optional leading minus sign, so none is needed. Every other query value is a fixed
        // literal, so two returned strings differ only in state.
        val redirectUri = "https://open-oauth.jd.com/oauth2/to_login?app_key=YOUR_JD_APP_KEY&response_type=code&redirect_uri=fanhuanwang.jdoauth://&state=$state&scope=snsapi_union_login"

        // The whole login URL travels as the single "url" value of the oblatia protocol. The dialog
        // items nest this returned string again as "redirectUri", so it can end up wrapped two
        // levels deep.
        return ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/jd/oauth").begin()
            .put("url", redirectUri)
            .put("state", state)
            .put("moduleType", "fx")
            .end()
    }

    /**
     * Creates every grid entry in the order it will appear. Two construction forms are used. One
     * passes type = TestUriModel.TYPE_LISTENER with a listener. The other passes a listener with
     * config = FhTestConfig(colour), where the colour is xiyou_yellow, red_b or red_c. The
     * listeners reach their targets in four ways: ProtocolUriManager.parserUri on a fixed string
     * or on a URI built with buildMofifyUri(...).begin().put(...).end();
     * ProtocolManager.jump(this, ...) with a fixed string; startActivity with an explicit Intent;
     * or showing a dialog directly. put also receives a Boolean (true) and an Int (118), not only
     * strings.
     */
    private fun buildTestItems(): List<TestUriModel> {
        // Entries are only appended, never removed or reordered, so grid position equals the call
        // order below. Nothing stops two entries from sharing a title. The fixed params payloads
        // in the URIs are passed through exactly as written.
        val items = mutableListOf<TestUriModel>()

        // 测试京东授权，协议跳转
        items.add(TestUriModel("京东授权，协议跳转",
            listener = {
            var testJdUri = buildJdOauthUri()
            ProtocolUriManager.getInstance().parserUri(testJdUri)
        }, config = FhTestConfig(R.color.xiyou_yellow)))

        // 测试京东授权，主动弹窗
        items.add(TestUriModel("京东授权，主动弹窗",
            listener = {
            var testJdUri = buildJdOauthUri()
            // 京东授权弹窗协议
            var dialogUri = ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/jd/oauth/dialog").begin()
                .put("appIcon", "https://img.icons8.com/color/100/search.png")
                .put("jdIcon", "https://img.icons8.com/color/100/new-post.png")
                .put("title", "正在前往京东授权")
                .put("mainContent", "应京东官方要求，必须先授权才可以查返现\n权限主要用于识别违规账号和保障返现到账")
                .put("bottomTxt", "授权后, 需重新复制链接到「示例应用」查返现")
                .put("redirectUri", testJdUri)
                .put("buttonTxt", "去授权")
                .put("bottomIcon", "https://img.icons8.com/color/100/settings.png")
                .end()
            ProtocolUriManager.getInstance().parserUri(dialogUri)
        }, config = FhTestConfig(R.color.xiyou_yellow))
        )

        // 测试京东授权，被动弹窗
        items.add(TestUriModel("京东授权，被动弹窗",
            listener = {
            var testJdUri = buildJdOauthUri()
            // 京东授权弹窗协议
            var dialogUri = ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/jd/oauth/dialog").begin()
                .put("appIcon", "https://img.icons8.com/color/100/search.png")
                .put("jdIcon", "https://img.icons8.com/color/100/new-post.png")
                .put("title", "正在前往京东授权")
                .put("mainContent", "应京东官方要求，必须先授权才可以查返现")
                .put("bottomTxt", "授权后, 需重新复制链接到「示例应用」查返现")
                .put("searchWordTitle", "你可能想搜")
                .put(
                    "searchWordDisplay",
                    "【京东】 https://3.cn/2v-QWA2y? 「保暖女羊绒蚕丝抑菌山茶油套装」点击链接直接打开 或者复制文案打开京东"
                )
                .put("redirectUri", testJdUri)
                .put("buttonTxt", "去授权")
                .put("bottomIcon", "https://img.icons8.com/color/100/settings.png")
                .end()
            ProtocolUriManager.getInstance().parserUri(dialogUri)
        }, config = FhTestConfig(R.color.xiyou_yellow))
        )


        // 开屏广告
        items.add(TestUriModel("开屏广告",
            type = TestUriModel.TYPE_LISTENER, listener = {
            FhAdSplashController.instance.showSplashAd(null)
        }))

        // 购物车新开页
        items.add(TestUriModel("购物车新开页",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolUriManager.getInstance()
                .buildMofifyUri("oblatia:///fh/shop/cart")
                .begin()
                .put("platformType", "2")
                .put("is_new_open", "1")
                .end()
                .let { ProtocolUriManager.getInstance().parserUri(it) }
        })

        )

        // 淘宝特权新开页
        items.add(TestUriModel("淘宝特权新开页",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolManager.jump(this, "xiyou:///mall/privilege?params=eyJwbGF0Zm9ybV90eXBlIjoxLCJpZCI6Ijg2In0=")
        })

        )
        // 拼多多比价跳商详页
        items.add(TestUriModel("拼多多比价跳商详页",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolManager.jump(this,
                "quasalia:///item/detail/page?params=eyJjY29kZSI6InBkZF9jYWluaXhpYW5nc291IiwiaW5jcl9wcm9kdWN0X2lkIjpudWxsLCJtYWxsX3Byb2R1Y3RfaWQiOiJFOWoyMDIyQ21FQkhlbXNSd2ZqY0Zyc3VZa3o4bjU1UE93X0pRRmhkUkJTYWQiLCJwbGF0Zm9ybV90eXBlIjozLCJjX2NvZGUiOiJwZGRfY2Fpbml4aWFuZ3NvdSIsImJpel9zY2VuZV9pZCI6IjMiLCJleHBpcmVfdGltZSI6MTY4ODczMTkzNX0="
            )
        })
        )

        // 首次订单通知弹窗
        items.add(TestUriModel("首次订单通知弹窗",
            type = TestUriModel.TYPE_LISTENER, listener = {
            val dialog = OrderGuideFirstDialog(this)
            var testModel = OrderNotificationModel()
            testModel.messageTitle = "你说的都对，你说的都对\n你说的都对，你说的都对"
            dialog.bindModel(testModel)
            dialog.show()
        }))

        // 出站返回弹窗
        items.add(TestUriModel("出站返回弹窗",
            type = TestUriModel.TYPE_LISTENER, listener = {
            OrderGuideOutDialog(this).show()
        }))

        // 关闭消息模块弹窗
        items.add(TestUriModel("关闭消息模块弹窗",
            type = TestUriModel.TYPE_LISTENER, listener = {
            OrderGuideCloseDialog(this).show()
        }))

        // 大后天
        items.add(TestUriModel("大后天",
            type = TestUriModel.TYPE_LISTENER, listener = {

            var dht_h5_test_url = "http://203.0.113.10:8085/#/?timestamp=1683254201436&mobile=10000000000&deviceID=00000000000000000000&appID=YOUR_APP_ID&openID=12&sign=YOUR_SIGN&isDht=true"


            ProtocolManager.jump(this, dht_h5_test_url)
        })
        )

        // 大后天协议
        items.add(TestUriModel("大后天协议",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolManager.jump(this,
                "oblatia:///fh/third/dht?params=eyJoNVVybCI6Imh0dHA6Ly8xMTQuMTMyLjE4My4xMTk6ODA4NS8jLz9hcHBJRD02MzgmZGV2aWNlSUQ9b2lkQkVEODg3OTUxQzQ0NDM5RTlDQjM4N0RBM0FCRVgmbW9iaWxlPTE2NTk1NTY4NTMyJm9wZW5JRD0yNF8xMTIyNjc4MSZ0aW1lc3RhbXA9MTY4OTU4MjkzMDQ4NSZzaWduPTJhNjE3YzBmOTNhNGI1ZTI0OWEwMjYxNzhlMmM0ZmQwIn0="
            )

        })
        )

        // 测试消息横幅
        items.add(TestUriModel("测试消息横幅",
            type = TestUriModel.TYPE_LISTENER, listener = {
            startActivity(Intent(this, TestOrderMsgNotifyActivity::class.java))
        }))

        // 首页消息模块UI
        items.add(TestUriModel("首页消息模块UI演示",
            type = TestUriModel.TYPE_LISTENER, listener = {
            startActivity(Intent(this, TestOrderHomeModuleActivity::class.java))
        })
        )

        // H5饿了么
        items.add(TestUriModel("H5饿了么",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolManager.jump(this,
                "https://fc.ele.me/a/MWJhZDM1OTY5ZTg5MTFlYzllYWEwMDE2M2UxM2FkMTE=?scene=4b5e751d490e4956843921fdeab0f8a7")
        })
        )

        // 微信小程序饿了么
        items.add(TestUriModel("微信小程序饿了么：示例应用",
            type = TestUriModel.TYPE_LISTENER, listener = {
                ProtocolManager.jump(this,
                    "oblatia:///weixin/invokeMiniprogram?params=eyJwYXRoIjoiY29tbWVyY2lhbGl6ZS9wYWdlcy90YW9rZS1ndWlkZS9pbmRleD9zY2VuZT1iZTQ1YTMwMDIwYTQ0NmI4OWFjZTI4Njc2OGIzMzIxOSIsInVzZXJfbmFtZSI6ImdoXzY1MDYzMDNhMTJiYiIsImdhX3JvdXRlIjoibWVpeW91Oi8vL2ZoL2dhcG9zdD9wYXJhbXM9ZXlKd1lYUm9Jam9pTDJKcFgyMTVlWHBxWDJKblpHb2lMQ0p3WVhKaGJYTWlPaUo3WENKaFkzUnBiMjVjSWpwY0lqTmNJaXhjSW1WMlpXNTBYQ0k2WENKcWRXMXdYM1J2WDNSaVhDSXNYQ0puYjI5a2MxOXBibVp2WENJNmUzMHNYQ0p3YVdSY0lqcGNJbUZzYzJOZk1UYzVNamsyTURWZk1UZzROVEF6TjE4ME1qTTJNREV5WENJc1hDSnphMmx3WDNSNWNHVmNJanBjSWpFeE1Wd2lmU0o5IiwiZG93bmdyYWRlX3VyaSI6Im1laXlvdTovLy93ZWI/dXJsPWh0dHBzOi8vZmMuZWxlLm1lL2EvTVdKaFpETTFPVFk1WlRnNU1URmxZemxsWVdFd01ERTJNMlV4TTJGa01URT0/c2NlbmU9YmU0NWEzMDAyMGE0NDZiODlhY2UyODY3NjhiMzMyMTkifQ==")
            })
        )

        // 微信小程序饿了么
        items.add(TestUriModel("微信小程序饿了么：演示应用",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolManager.jump(this,
                "oblatia:///fh/weixin/invokeMiniprogram?params=eyJwYXRoIjoiY29tbWVyY2lhbGl6ZS9wYWdlcy90YW9rZS1ndWlkZS9pbmRleD9zY2VuZT1iZTQ1YTMwMDIwYTQ0NmI4OWFjZTI4Njc2OGIzMzIxOSIsInVzZXJfbmFtZSI6ImdoXzY1MDYzMDNhMTJiYiIsImdhX3JvdXRlIjoibWVpeW91Oi8vL2ZoL2dhcG9zdD9wYXJhbXM9ZXlKd1lYUm9Jam9pTDJKcFgyMTVlWHBxWDJKblpHb2lMQ0p3WVhKaGJYTWlPaUo3WENKaFkzUnBiMjVjSWpwY0lqTmNJaXhjSW1WMlpXNTBYQ0k2WENKcWRXMXdYM1J2WDNSaVhDSXNYQ0puYjI5a2MxOXBibVp2WENJNmUzMHNYQ0p3YVdSY0lqcGNJbUZzYzJOZk1UYzVNamsyTURWZk1UZzROVEF6TjE4ME1qTTJNREV5WENJc1hDSnphMmx3WDNSNWNHVmNJanBjSWpFeE1Wd2lmU0o5IiwiZG93bmdyYWRlX3VyaSI6Im1laXlvdTovLy93ZWI/dXJsPWh0dHBzOi8vZmMuZWxlLm1lL2EvTVdKaFpETTFPVFk1WlRnNU1URmxZemxsWVdFd01ERTJNMlV4TTJGa01URT0/c2NlbmU9YmU0NWEzMDAyMGE0NDZiODlhY2UyODY3NjhiMzMyMTkifQ==")
        })
        )

        // 微信小程序饿了么：trade/mall/web
        items.add(TestUriModel("微信小程序饿了么：trade/mall/web",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolManager.jump(this,
                "oblatia:///trade/mall/web?params=eyJyZWRpcmVjdFVybCI6Im1laXlvdTovLy9maC93ZWl4aW4vaW52b2tlTWluaXByb2dyYW0/cGFyYW1zPWV5SndZWFJvSWpvaVkyOXRiV1Z5WTJsaGJHbDZaUzl3WVdkbGN5OTBZVzlyWlMxbmRXbGtaUzlwYm1SbGVEOXpZMlZ1WlQwMk1qTXhOMkU0WVRjd05UazBOekl5T1RCbE1ERmpabVZsTVRRMU1XRmpaaUlzSW5WelpYSmZibUZ0WlNJNkltZG9YelkxTURZek1ETmhNVEppWWlJc0ltUnZkMjVuY21Ga1pWOTFjbWtpT2lKdFpXbDViM1U2THk4dmQyVmlQM1Z5YkQxb2RIUndjem92TDJaakxtVnNaUzV0WlM5aEwwMVhTbWhhUkUweFQxUlpOVnBVWnpWTlZFWnNXWHBzYkZsWFJYZE5SRVV5VFRKVmVFMHlSbXROVkVVOVAzTmpaVzVsUFRZeU16RTNZVGhoTnpBMU9UUTNNakk1TUdVd01XTm1aV1V4TkRVeFlXTm1JbjA9IiwiZGVlcExpbmsiOiJlbGVtZTovL3dlYj9hY3Rpb249YWxpLm9wZW4ubmF2Jm1vZHVsZT1oNSZwYWNrYWdlTmFtZT1tZS5lbGUmYmNfZmxfc3JjPWxvY2FsbGlmZV93dHp0XzAtMC1BREdST1VQSUQtX19SRVFJRF9fLTImdXJsPWh0dHBzJTNBJTJGJTJGZmMuZWxlLm1lJTJGYSUyRk1XSmhaRE0xT1RZNVpUZzVNVEZsWXpsbFlXRXdNREUyTTJVeE0yRmtNVEUlM0QlM0ZzY2VuZSUzRDYyMzE3YThhNzA1OTQ3MjI5MGUwMWNmZWUxNDUxYWNmJTI2bzJpXzFzdF9jbGslM0RfX0NMSUNLX0lEX18mZmFzdG1vZGU9MSIsImdhX3JvdXRlIjoibWVpeW91Oi8vL2ZoL2dhcG9zdD9wYXJhbXM9ZXlKd1lYUm9Jam9pTDJKcFgyMTVlWHBxWDJKblpHb2lMQ0p3WVhKaGJYTWlPaUo3WENKaFkzUnBiMjVjSWpwY0lqTmNJaXhjSW1WMlpXNTBYQ0k2WENKcWRXMXdYM1J2WDNSaVhDSXNYQ0puYjI5a2MxOXBibVp2WENJNmUzMHNYQ0p3YVdSY0lqcGNJbUZzYzJOZk1UYzVNamsyTURWZk1UZzROVEF6TjE4ME1qTTJNREV5WENJc1hDSnphMmx3WDNSNWNHVmNJanBjSWpFeE1Wd2lmU0o5IiwicGFja2FnZU5hbWUiOiJtZS5lbGUifQ==")
        })
        )

        // 测试跳转
        items.add(TestUriModel("测试跳转",
            type = TestUriModel.TYPE_LISTENER, listener = {
            var uri = "oblatia:///trade/showRebate?params=eyJwb3B1cHNfaW5mbyI6IntcIm1vZGFsX2dvX2Rlc2NfY29sb3JcIjpcIiMzMzMzMzNcIixcImxvZ29fdXJsXCI6XCJodHRwczovL2ltYWdlLmZhbmh1YW4uY29tL2NwL2ltZy85MzBlYWNlODA5OTdmM2RlY2VmMTlmMmI2YWZjNDg1OF8yMDBfMjAwLnBuZz92ZXI9MS4wXCIsXCJtb2RhbF9nb19kZXNjXCI6XCLmraPlnKjliY3lvoDnvo7lm6LlpJbljZZcIn0iLCJyZWRpcmVjdF91cmwiOiJtZWl5b3U6Ly8vdHJhZGUvbWFsbC93ZWI/cGFyYW1zPWV5Sm9OVlZ5YkNJNkltaDBkSEJ6T2k4dlkyeHBZMnN1YldWcGRIVmhiaTVqYjIwdmREOTBQVEVtWXoweEpuQTlUMWROY0ZvdGRYcEpSazlXWlRaS2VVOVBUbk16Vm5wdmJFOURTRWN5WWpkaFNDMVlRakE1YWtac1ltSkJaVUpEZUU5NFp6Wnhhbk5MUVU0NE9IZHZSVTFrTURoblVHWkNhVkZ1YTA5UlFWSTNRVVI2WjBScmIxUXRNV3N0ZUhRMlRqVTBUVjk2Ym5OMmJ6ZDFMVlZaZGtWR016Tk5iRzFSVEdoblRGWlphRWcwY0VSTGVrdzFURFZWZUVwT2VXcDFaV05MZG5oRlNFMWxkVFpNYVhCNWNWaGlhakp5YTIwMVExQm1SMFkxUVdOTGVIcEZjVTl3VldsWVUxbEROMVJWVDFwWlRtNWtZa2huWVRkRVVIZGZORUZtZEZsVVNWcGZORkZEYjJOWFlqWlRVR3BtWTBjd09VWjBhbXQ2TFhWNFEwNUZSM3BHUjJSUFRqZFBZMnAyUVZGT2VVWlRjVTVYZGpGQ2IwVXdkVUo1Tkc4d1JXNXNMVk5wVjJOelowaGFla1p6UW5sdmExWk5iME5rUjB4b1pqSktkMk5oU2swNFNFOXROWGx4TjBKUVR6ZFJaVWhTZEZGQ1VVMW9hVTFWTTJsWk1rZHVhMVExVFRCQlFqTjVPRXBtVlRaME5IQXhjbVpJVlZCelRHaFNUbGRwT0dKeVIyMWxZWEZ6YmpGM1pGSkZSV3RoTmxCVlpqUnZhVlIwU2s1SU9GcHBWalU0ZHpNMVlqQmxOWEUyWVRJNWRrRktia1pEVEVaemNtWkdZVEZ5ZG5vMUxXODVabkJzT0hkQ1VsUlhaRlp0TWxOcWRtaFpRa3BUVVc1cE9YQTRlVzVEZDJGT1ZUVkdOVzVFVTFKSVNsUnJURXhtVkRONmExcGplRGN4TVhFeFdsUktUMmMzVmt0UFIwbFdiSEV3TW5admRtVlFTVnBvZVhOR1FVcHZkMUIzSm1selQzQmxia0Z3Y0VOc2IzTmxVR0ZuWlQweElpd2laR1ZsY0V4cGJtc2lPaUpwYldWcGRIVmhiam92TDNkM2R5NXRaV2wwZFdGdUxtTnZiUzkzWldJL2RYSnNQV2gwZEhCekpUTkJKVEpHSlRKR1kyeHBZMnN1YldWcGRIVmhiaTVqYjIwbE1rWjBKVE5HZENVelJERWxNalpqSlRORU1TVXlObkFsTTBSUFYwMXdXaTExZWtsR1QxWmxOa3A1VDA5T2N6TldlbTlzVDBOSVJ6SmlOMkZJTFZoQ01EbHFSbXhpWWtGbFFrTjRUM2huTm5GcWMwdEJUamc0ZDI5RlRXUXdPR2RRWmtKcFVXNXJUMUZCVWpkQlJIcG5SR3R2VkMweGF5MTRkRFpPTlRSTlgzcHVjM1p2TjNVdFZWbDJSVVl6TTAxc2JWRk1hR2RNVmxsb1NEUndSRXQ2VERWTU5WVjRTazU1YW5WbFkwdDJlRVZJVFdWMU5reHBjSGx4V0dKcU1uSnJiVFZEVUdaSFJqVkJZMHQ0ZWtWeFQzQlZhVmhUV1VNM1ZGVlBXbGxPYm1SaVNHZGhOMFJRZDE4MFFXWjBXVlJKV2w4MFVVTnZZMWRpTmxOUWFtWmpSekE1Um5ScWEzb3RkWGhEVGtWSGVrWkhaRTlPTjA5amFuWkJVVTU1UmxOeFRsZDJNVUp2UlRCMVFuazBiekJGYm13dFUybFhZM05uU0ZwNlJuTkNlVzlyVmsxdlEyUkhUR2htTWtwM1kyRktUVGhJVDIwMWVYRTNRbEJQTjFGbFNGSjBVVUpSVFdocFRWVXphVmt5UjI1clZEVk5NRUZDTTNrNFNtWlZOblEwY0RGeVpraFZVSE5NYUZKT1YyazRZbkpIYldWaGNYTnVNWGRrVWtWRmEyRTJVRlZtTkc5cFZIUktUa2c0V21sV05UaDNNelZpTUdVMWNUWmhNamwyUVVwdVJrTk1Sbk55WmtaaE1YSjJlalV0YnpsbWNHdzRkMEpTVkZka1ZtMHlVMnAyYUZsQ1NsTlJibWs1Y0RoNWJrTjNZVTVWTlVZMWJrUlRVa2hLVkd0TVRHWlVNM3ByV21ONE56RXhjVEZhVkVwUFp6ZFdTMDlIU1Zac2NUQXlkbTkyWlZCSldtaDVjMFpCU205M1VIY2lMQ0puWVY5eWIzVjBaU0k2SW0xbGFYbHZkVG92THk5bWFDOW5ZWEJ2YzNRL2NHRnlZVzF6UFdWNVNuZFpXRkp2U1dwdmFVd3lTbkJZTWpFMVpWaHdjVmd5U201YVIyOXBURU5LZDFsWVNtaGlXRTFwVDJsS04xaERTbWhaTTFKd1lqSTFZMGxxY0dOSmFrNWpTV2w0WTBsdFZqSmFWelV3V0VOSk5saERTbkZrVnpGM1dETlNkbGd6VW1sWVEwbHpXRU5LYm1JeU9XdGpNVGx3WW0xYWRsaERTVFpsTXpCeldFTktlbUV5YkhkWU0xSTFZMGRXWTBscWNHTkpha1Y0VFVaM2FXWlRTamtpTENKd1lXTnJZV2RsVG1GdFpTSTZJbU52YlM1ellXNXJkV0ZwTG0xbGFYUjFZVzRpZlE9PSJ9"
            ProtocolManager.jump(this, uri)
        })
        )
        // 测试webview 的title
        items.add(TestUriModel("测试webview的title",
            type = TestUriModel.TYPE_LISTENER, listener = {
            ProtocolManager.jump(this,
                "oblatia:///fh/ebweb?params=eyJ1cmwiOiJodHRwczovL3RiLmppdXhpbmJhbi5jb20vYz93PTQ2MDcwMiZjPTIwMDM0Jmk9NDQ2MDYmcGY9bSZlPTEwMjYwNjk2JnQ9aHR0cHM6Ly91bmlvbi54aWFvanVrZWppLmNvbS9vcGVuYXBpL3YxLjAvbGluay9nZW5lcmF0ZSJ9"
            )
          })
        )


        // 测试定位到本地ebweb
        items.add(TestUriModel("测试定位ebweb to local",
            type = TestUriModel.TYPE_LISTENER, listener = {
            startActivity(Intent(this, TestWebviewActivity::class.java))
        })
        )

        // 测试定位到 ebweb to 星巴克
        items.add(TestUriModel("测试定位ebweb to 星巴克",
            type = TestUriModel.TYPE_LISTENER, listener = {
                ProtocolManager.jump(this, "oblatia:///fh/ebweb?params=eyJ1cmwiOiJodHRwOi8vdGVzdC10ZXF1YW4uc2VleW91eWltYS5jb20vYXBpL2NvbnZlcnQvcmVkaXJlY3RGb3JKRlNob3VQcml2aWxlZ2U/cGxhdGZvcm1fdHlwZT0xMyZ0eXBlPTMmdXJsX3BhcmFtPXByaXZpbGVnZU1hbGxBcGklM0QlMjUyRnNia3BsdXMlMjUyRmF1dGglMjUyRmluZGV4JTI2ZW50cnlTb3VyY2UlM0Rwcml2aWxlZ2UmcmVsZXZhbmNlX3R5cGU9MjQmZT00NDAwMTcwOTQ0NDIifQ==")
            })
        )

        // 商详页跳转
        items.add(TestUriModel("商详页跳转",
            type = TestUriModel.TYPE_LISTENER, listener = {
                ProtocolManager.jump(this, "quasalia:///item/detail/page?params=eyJpbmNyX3Byb2R1Y3RfaWQiOjE1MDgzMCwiY19jb2RlIjoiYmFvbGlhbyIsIm1hbGxfcHJvZHVjdF9pZCI6IjEwMDA1Mjk4NDIwOCIsInBsYXRmb3JtX3R5cGUiOjIsImJpel9zY2VuZV9pZCI6IjIiLCJnb29kc19zY2VuZV9zb3VyY2UiOjB9")
            })
        )


        // 验证覆盖打包
        items.add(TestUriModel("验证覆盖打包",
            type = TestUriModel.TYPE_LISTENER, listener = {
            SyroRaTestUtils.instance.showToast()
        })
        )

        // 测试出站奖励弹窗
        items.add(TestUriModel("测试出站奖励弹窗",
            type = TestUriModel.TYPE_LISTENER, listener = {
            var testRewardModel = OutSiteGiftRewardModel()
            testRewardModel.reward_pic = "https://images.example/cp/img/c176ffe61cb6fd1e812ea87268999051_960_1278.gif"
            OutAppGiftDialog(this, testRewardModel).show()
        }))

        // 重置 新人资格
        items.add(TestUriModel("重置新人资格",
            type = TestUriModel.TYPE_LISTENER, listener = {

            HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance().resetNewUserWelfareUrl, HashMap<String, Any>(), object :
                ResponseCallBack {
                // Reached when the GET to resetNewUserWelfareUrl, sent with an empty parameter
                // map, fails. Kotlin string templates print null as "null". So a failure with code
                // 500, no body and no exception shows "重置失败：500, null, null". error?.message is
                // also null when an exception carries no message.
                override fun onFailure(statusCode: Int, responseBody: String?, error: Throwable?) {
                    // The message places the three callback values after the fixed prefix,
                    // separated by ", ", in the order status code, body, error message. It is
                    // shown through ToastUtils with mfContext() as the context.
                    ToastUtils.showToast(mfContext(), "重置失败：$statusCode, $responseBody, ${error?.message}")
                }

                // Any call to onSuccess shows the same fixed text. statusCode and responseBody are
                // not inspected, so the toast never reflects what the body contains. Which status
                // codes count as success is decided inside HttpClientUtil.
                override fun onSuccess(statusCode: Int, responseBody: String?) {
                    ToastUtils.showToast(mfContext(), "重置成功")
                }
            })
        }))

        // MMKV的测试
        items.add(TestUriModel("测试MMKV",
            type = TestUriModel.TYPE_LISTENER, listener = {
                startActivity(Intent(AppContextHolder.getContext(), TestMmkvUpdateActivity::class.java))
            })
        )

        // 测试语法小工具
        items.add(TestUriModel("测试语法小工具",
            type = TestUriModel.TYPE_LISTENER, listener = {
                startActivity(Intent(AppContextHolder.getContext(), TestLanguageUpdateActivity::class.java))
            })
        )

        // 乐花卡充值首页
        items.add(TestUriModel("乐花卡-充值首页",
            listener = {
            // 灵感跳转充值首页
            ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/lhk/recharge/detail")
                .begin()
                .put("linggan_module_type", "29")
                .put("mall_id", "185")
                .end()
                .let { ProtocolUriManager.getInstance().parserUri(it) }
            }, config = FhTestConfig(R.color.xiyou_yellow))
        )

        // 乐花卡-卡券详情页
        items.add(TestUriModel("乐花卡-卡券详情页",
            listener = {
            // 跳转卡券详情页
            ProtocolUriManager.getInstance()
                .parserUri("oblatia:///fh/lhk/coupon/detail?params=eyJlcXVpdHlfZ29vZHNfaWQiOiIxMTQifQ==")
            }, config = FhTestConfig(R.color.xiyou_yellow))
        )

        // 测试，验证协议页面
        items.add(
            TestUriModel("验证协议界面",
                listener = {
                    startActivity(Intent(this, TestVerifyUriActivity::class.java))
                }, config = FhTestConfig(R.color.red_b))
        )

        // fh/ebweb 出站
        items.add(
            TestUriModel("fh/ebweb出站",
                listener = {
                    var testQxbUri = ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/ebweb?params=eyJsaW5nZ2FuX21vZHVsZV90eXBlIjoiMjkiLCJ1cmwiOiJodHRwczovL3Rlc3QtaDUuZmFuaHVhbi5jb20vdmlwL2NvdXBvblByaXZpbGVnZT9pc19zaG93X3RpdGxlX2Jhcj1mYWxzZSZpc19wdWxsX3RvX3JlZnJlc2g9ZmFsc2UmaXNfc2hvd19sb2FkaW5nPTEmaXNfdXNlX2NvbW1vbl9hY3Rpdml0eT10cnVlJmxpbmdnYW5fbW9kdWxlX3R5cGU9MjkmbWFsbF9pZD0yNTkmcG9zaXRpb249MCZyZWxldmFuY2VfdHlwZT0yOSZib3VuY2VTdHlsZT0zIiwiYm91bmNlU3R5bGUiOjN9")
                        .begin()
                        .put("linggan_module_type", "29")
                        .put("is_post_out_bound", true)
                        .end()
                    ProtocolUriManager.getInstance().parserUri(testQxbUri)
                },
                config = FhTestConfig(R.color.red_b))
        )

        // 肯德基测试
        items.add(
            TestUriModel("肯德基测试【返多少】",
                listener = {

                    var testKdjUri = ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/ebweb?params=eyJsaW5nZ2FuX21vZHVsZV90eXBlIjoiMjQiLCJ1cmwiOiJodHRwOi8vdGVxdWFuLnNlZXlvdXlpbWEuY29tL2FwaS9jb252ZXJ0L3JlZGlyZWN0Rm9ySkZTaG91UHJpdmlsZWdlP3BsYXRmb3JtX3R5cGU9MTcmdHlwZT0zJnVybF9wYXJhbT1wcml2aWxlZ2VNYWxsQXBpJTNEJTJGaDEwJTJGJTIzJTJGcGFnZXMlMkZrZmMlMkZrZmMlMjZlbnRyeVNvdXJjZSUzRHByaXZpbGVnZSZyZWxldmFuY2VfdHlwZT0yNCZlPSUyNFVzZXJJRCZpc19wdWxsX3RvX3JlZnJlc2g9ZmFsc2UiLCJib3VuY2VTdHlsZSI6M30=")
                        .begin()
                        .put("mall_id", 118)
                        .end()
                    ProtocolUriManager.getInstance().parserUri(testKdjUri)
                },
                config = FhTestConfig(R.color.red_b))
        )

        // 测试京东
        items.add(
            TestUriModel("测试京东1",
                listener = {
                    ProtocolUriManager.getInstance().parserUri("oblatia:///trade/record/mall?params=eyJSZWRpcmVjdE1hbGwiOiLkuqzkuJwiLCJyZWRpcmVjdF91cmwiOiJtZWl5b3U6Ly8vdHJhZGUvc2hvd1JlYmF0ZT9wYXJhbXM9ZXlKd2IzQjFjSE5mYVc1bWJ5STZJbnRjSW0xdlpHRnNYMmR2WDJSbGMyTmZZMjlzYjNKY0lqcGNJaU16TXpNek16TmNJaXhjSW14dloyOWZkWEpzWENJNlhDSm9kSFJ3Y3pvdkwybHRZV2RsTG1aaGJtaDFZVzR1WTI5dEwyTndMMmx0Wnk5bE1qZG1NV1ZpTURCbE5tUXdOR1ZpTlRRd05HSm1aREZoWkRSaE9XUXlZVjh5TURCZk1qQXdMbkJ1Wno5MlpYSTlNUzR3WENJc1hDSnRiMlJoYkY5bmIxOWtaWE5qWENJNlhDTG1yYVBsbktqbGlZM2x2b0RrdXF6a3VKeGNJbjBpTENKeVpXUnBjbVZqZEY5MWNtd2lPaUp0WldsNWIzVTZMeTh2YjNCbGJrRndjQzlxYVc1blpHOXVaejl3WVhKaGJYTTlaWGxLZWxreWFHeGlWMVZwVDJsS2RtTkhWblZaV0VKM1RHMXdhMkpYT1dsaFYzaHNUMms0ZGtscGQybGlWMFp6WWtZNWNGcERTVFpPYW1kelNXMWthRmd6U25aa1dGSnNTV3B2YVdKWFZuQmxWemt4VDJrNGRrd3lXbTlNTW1Sb1kwYzVlbVJFT1hkWldFcG9ZbGhOT1ZwWWJFdGtNV3haVlcwNVNtRnRPWEJVUkVwTFkwWm5lVTFVVm14WFNFSjRWMFJLUzJKc2NFaGlNbXhOVVRCd00xZFdhRXRoUjBwWlZGZHNVR0ZWYnpOWFJVNUxZVVpyZWxWdVFtbE5hbFpxVTFkd2Qxa3diSEZVYlU1S1lWaG9hbE5YTVZkTmJIQllUbFJDV1ZFd2F6SlhSVTVMWTFkU1dFMVlaRmxOTVVveVYwUk9VMkZXYUVSVFdFNVpVVEJ3ZFZscVNUVmhNazE0VDFoQ2FXSldjREpYUlU1S1RtMVZlazFJVGxsUk1IQTJXVlJLYzJReFozcFZhbFpxVWpGYWFsTlhjSGRaTUd4eFVsaGtUMUp1WkhCYWJFNUxUMU5KYzBsdFRtOVpWelYxV2xkM2FVOXBTV2xNUTBwM1dWZE9jbGxYWkd4VWJVWjBXbE5KTmtsdFRuWmlVelZ4WVZjMWJscEhPWFZhZVRWb1kwaEJkV0pYUm5OaVEwbHpTVzFzTUZwWE1WWmpiWGRwVDJsS2IyUklVbmRqZW05MlRETlZkV0Z0VVhWWk1qbDBUREk1VWs5V1pGbGFWMVV2WVZoT1VHTkhWblZSV0VKM1VUSjRkbU15VmxGWlYyUnNVRlJGYVdaUlBUMGlmUT09In0=")
                },
                config = FhTestConfig(R.color.red_b))
        )

        // 测试京东
        items.add(
            TestUriModel("测试京东2",
                listener = {
                    ProtocolUriManager.getInstance().parserUri("oblatia:///trade/record/mall?params=eyJSZWRpcmVjdE1hbGwiOiLkuqzkuJwiLCJyZWRpcmVjdF91cmwiOiJtZWl5b3U6Ly8vdHJhZGUvc2hvd1JlYmF0ZT9wYXJhbXM9ZXlKd2IzQjFjSE5mYVc1bWJ5STZJbnRjSW0xdlpHRnNYMmR2WDJSbGMyTmZZMjlzYjNKY0lqcGNJaU16TXpNek16TmNJaXhjSW14dloyOWZkWEpzWENJNlhDSm9kSFJ3Y3pvdkwybHRZV2RsTG1aaGJtaDFZVzR1WTI5dEwyTndMMmx0Wnk5bE1qZG1NV1ZpTURCbE5tUXdOR1ZpTlRRd05HSm1aREZoWkRSaE9XUXlZVjh5TURCZk1qQXdMbkJ1Wno5MlpYSTlNUzR3WENJc1hDSnRiMlJoYkY5bmIxOWtaWE5qWENJNlhDTG1yYVBsbktqbGlZM2x2b0RrdXF6a3VKeGNJbjBpTENKeVpXUnBjbVZqZEY5MWNtd2lPaUp0WldsNWIzVTZMeTh2YjNCbGJrRndjQzlxYVc1blpHOXVaejl3WVhKaGJYTTlaWGxLZWxreWFHeGlWMVZwVDJsS2RtTkhWblZaV0VKM1RHMXdhMkpYT1dsaFYzaHNUMms0ZGtscGQybGlWMFp6WWtZNWNGcERTVFpPYW1kelNXMWthRmd6U25aa1dGSnNTV3B2YVdKWFZuQmxWemt4VDJrNGRrd3lXbTlNTW1Sb1kwYzVlbVJFT1hkWldFcG9ZbGhOT1ZwWWJFdGtNV3haVlcwNVNtRnRPWEJVUkVwTFkwWm5lVTFVVm14WFNFSjRWMFJLUzJKc2NFaGlNbXhOVVRCd00xZFdhRXRoUjBwWlZGZHNVR0ZWYnpOWFJVNUxZVVpyZWxWdVFtbE5hbFpxVTFkd2Qxa3diSEZVYlU1S1lWaG9hbE5YTVZkTmJIQllUbFJDV1ZFd2F6SlhSVTVMWTFkU1dFMVlaRmxOTVVveVYwUk9VMkZXYUVSVFdFNVpVVEJ3ZFZscVNUVmhNazE0VDFoQ2FXSldjREpYUlU1S1RtMVZlazFJVGxsUk1IQTJXVlJLYzJReFozcFZhbFpxVWpGYWFsTlhjSGRaTUd4eFVsaGtUMUp1WkhCYWJFNUxUMU5KYzBsdFRtOVpWelYxV2xkM2FVOXBTV2xNUTBwM1dWZE9jbGxYWkd4VWJVWjBXbE5KTmtsdFRuWmlVelZ4WVZjMWJscEhPWFZhZVRWb1kwaEJkV0pYUm5OaVEwbHpTVzFzTUZwWE1WWmpiWGRwVDJsS2IyUklVbmRqZW05MlRETlZkV0Z0VVhWWk1qbDBUREk0TkU5VVRqWlJNMDB2WVZoT1VHTkhWblZSV0VKM1VUSjRkbU15VmxGWlYyUnNVRlJGYVdaUlBUMGlmUT09In0=")
                },
                config = FhTestConfig(R.color.red_b))
        )

        // 二维码生成测试
        items.add(
            TestUriModel("二维码生成测试",
                listener = {
                    startActivity(Intent(this, TestQrCodeActivity::class.java))
                },config = FhTestConfig(R.color.red_c))
        )

        // textview富文本测试
        items.add(
            TestUriModel("textview富文本测试",
                listener = {
                    startActivity(Intent(this, TestRichTextViewActivity::class.java))
                },config = FhTestConfig(R.color.red_c))
        )

        // 验证 pl.droidsonroids.gif 升级
        items.add(
            TestUriModel("验证pl.droidsonroids.gif升级15->18",
                listener = {
                    startActivity(Intent(this, TestPlDroidsonroidsGifUpdateVersionActivity::class.java))
                },config = FhTestConfig(R.color.red_c))
        )

        // 测试本地HTML页面
        items.add(TestUriModel("测试本地HTML页面",
            type = TestUriModel.TYPE_LISTENER, listener = {
            // 测试本地h5
            var testLocalHtmlUri = ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/ebweb").begin()
                .put("url", "file:///android_asset/video_test.html")
                .end()
            ProtocolUriManager.getInstance().parserUri(testLocalHtmlUri)
        }))

        // The 39 entries go back through the read-only List type, so the adapter cannot append
        // through this reference. It still holds the same MutableList instance that was filled
        // above.
        return items
    }

    /**
     * Overrides getLayoutId from QuasaliaCommonBaseActivity. The layout named here has to contain
     * a RecyclerView with id tamk_rv. If it is swapped for a layout without one, initViews leaves
     * the grid empty without raising an error.
     */
    override fun getLayoutId(): Int {
        // tamk_rv is looked up only in initViews. This layout id therefore decides whether the
        // grid can be found at all.
        return R.layout.test_activity_main_kit
    }
}
