/*
 * Debug screen with one button that passes a fixed encoded payload to
 * OrderNotificationMsgController.handleOrderMsg, so the banner and first-order dialog paths can be
 * triggered by hand.
 */
package com.syrora.ordermodel.msg

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import com.syrora.R
import com.oblatia.sdk.core.Base64
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class TestOrderMsgNotifyActivity : AppCompatActivity() {

    private lateinit var showBannerButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fh_main_activity_test_order_msg_notify_activity)

        // Each tap injects the same message, so a dialog or a banner appears depending on the
        // per-user flag that earlier taps left behind.
        showBannerButton = findViewById(R.id.showBannerButton)
        showBannerButton.setOnClickListener {
            injectTestOrderMsg()
        }
    }

    /**
     * Base64-decodes the constant into UTF-8 text, parses it as a JSON object and passes on only
     * its data string. optString yields an empty string when data is absent, which handleOrderMsg
     * ignores; text that is not a JSON object makes JSONObject throw here, before the controller
     * is reached.
     */
    private fun injectTestOrderMsg() {
        val encoded = """eyJkYXRhIjoie1wibXNkX2Rpc3BsYXlfZGF0ZVwiOjE2MjI4NzAzOTAwMDAsXCJtc2dfY29kZVwiOlwiRklSU1RfT1JERVJfTVNHXCIsXCJtc2dfY29udGVudFwiOlwi5bCP54uX77yIcHVwcHnvvInml6Dnur/mk6blnLDlkLjlsJjlmajlrrbnlKjlsI/lnovlpKflkLjlipvlkLjlsJjmi5blnLDkuIDkvZPpmaTonqjmiYvmjIHlkLjlsJjlmahUMTIgUGx1cyBSaW5zZeetiTHku7bllYblk4FcIixcIm1zZ19jb250ZW50X2xvZ29cIjpcImh0dHBzOi8vaW1hZ2UuZmFuaHVhbi5jb20vY3AvaW1nL2EzNWZmYWQ2ZDkyNTQ1YmY0ZTkwNjlhZWQ5MTk3MTVmXzIwMF8yMDAucG5nXCIsXCJtc2dfaW1nXCI6XCJodHRwczovL2ltZ3NlcnZpY2Uuc3VuaW5nLmNuL3VpbWcxL2IyYy9pbWFnZS9WdHBxUUk2bmxheko1TC1YelZFWTdRLmpwZ184MDB3XzgwMGhfNGVcIixcIm1zZ19yZWRpcmVjdF91cmxcIjpcImZhbmh1YW46Ly8vbmF0aXZlL29yZGVyL2xpc3RcIixcIm1zZ190aXRsZVwiOlwi5L2g5pyJMeeslOiuouWNle+8jOWNs+Wwhui/lOi/mDxzcGFuIHN0eWxlPVxcXCJjb2xvcjpyZWRcXFwiPjAuMzwvc3Bhbj7lhYNcIn0iLCJpZCI6IjAiLCJzbiI6IjIyMDQ6MTQ4OjA6MTY4NDM3NjY0ODQxNTpNakl3TmpVeE1UVXlYekUyT0RrNE16a3hOemt4TWpBPTo6MCIsInN0YXR1cyI6MCwidG8iOiIyMjA2NTExNTIiLCJ0eXBlIjo5MH0K"""
        val dataField = String(Base64.decode(encoded.toByteArray(StandardCharsets.UTF_8), 0), StandardCharsets.UTF_8)
            .let { JSONObject(it).optString("data") }
        OrderNotificationMsgController.instance.handleOrderMsg(dataField)
    }
}
