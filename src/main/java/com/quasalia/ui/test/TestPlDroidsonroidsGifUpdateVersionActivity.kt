/*
 * Shows a test screen that loads an animated GIF from a remote address into an ImageView when its
 * button is tapped. Glide decodes the image as a GifDrawable.
 */
package com.quasalia.ui.test

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quasalia.R
import pl.droidsonroids.gif.GifDrawable

class TestPlDroidsonroidsGifUpdateVersionActivity : Activity() {

    /**
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_pl_droidsonroids_gif_update_version)
        //加载图片
        val imageView = findViewById<View>(R.id.atpguv_imageView) as? ImageView
        findViewById<View>(R.id.atpguv_btn)?.setOnClickListener {
            // The lookup above uses a safe cast, so if the view is missing or is not an ImageView,
            // the click does nothing.
            if (imageView != null) {
                Glide.with(this).`as`(GifDrawable::class.java).load("https://media.giphy.com/media/ICOgUNjpvO0PC/giphy.gif").into(imageView)
            }
        }

    }



}
