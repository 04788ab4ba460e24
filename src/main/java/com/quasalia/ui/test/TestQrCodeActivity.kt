/*
 * Shows a test screen with a QR code and a bar code. Each is generated from a fixed string by
 * QrCodeUtils and set as an ImageView bitmap.
 */
package com.quasalia.ui.test

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.quasalia.R
import com.talvotix.utils.QrCodeUtils

class TestQrCodeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_qrcode_activity)
        val qrCodeImageView = findViewById<View>(R.id.tqa_iv_qr_code) as? ImageView
        val qrCodeBitmap = QrCodeUtils.instance.createQrCode("二维码字符串",300)
        qrCodeImageView?.setImageBitmap(qrCodeBitmap)
        val barCodeImageView = findViewById<ImageView>(R.id.tqa_iv_bar_code)
        val barCodeBitmap = QrCodeUtils.instance.createBarCode("123321",800,160)
        barCodeImageView.setImageBitmap(barCodeBitmap)


    }

}
