/*
 * Test screen for checking protocol uris by hand. The base class takes its layout from
 * getLayoutId, and onCreate then wires two buttons. One passes the entered text to
 * ProtocolUriManager.parserUri and the other empties the field.
 */
package com.quasalia.ui.test

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.quasalia.R
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.manager.ProtocolUriManager

/**
 * 验证跳转协议
 */
class TestVerifyUriActivity: QuasaliaCommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        val uriInputEt = findViewById<View>(R.id.atvr_et)
        // The safe cast yields null if the view is not an EditText, and both handlers accept that
        // null.
        val uriInputEditText = uriInputEt as? EditText
        findViewById<View>(R.id.atvr_btn).setOnClickListener {
            parseEnteredUri(uriInputEditText, it)
        }
        findViewById<View>(R.id.atvr_btn_clear)?.setOnClickListener {
            clearInput(uriInputEditText, it)
        }
    }

    private fun parseEnteredUri(uriInputEditText: EditText?, view: View) {
        // If the field is null, Kotlin's nullable toString passes the string "null" to the parser.
        ProtocolUriManager.getInstance().parserUri(uriInputEditText?.text.toString())
    }

    private fun clearInput(uriInputEditText: EditText?, view: View) {
        uriInputEditText?.setText("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test_verify_uri
    }
}
