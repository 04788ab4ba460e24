/*
 * Turns the image loader's callback into two hooks that subclasses can override. Success and
 * failure go to handleSuccess and handleFail, which do nothing here, and progress and extend
 * events are ignored.
 */
package app.image.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

public class ImageCallback implements AbstractImageLoader.onCallBack {

    @Override
    public void onProgress(int total, int current) {

    }

    @Override
    public void onExtend(Object... args) {
    }

    @Override
    public void onFail(String url, Object... args) {
        // An exception thrown by a subclass hook is printed and swallowed here, so it does not
        // reach the image loader that called back.
        try {
            handleFail(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... args) {
        try {
            handleSuccess(imageView, bitmap, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the arguments of onSuccess, minus the extra varargs, which are dropped.
     */
    protected void handleSuccess(final ImageView imageView, final Bitmap bitmap, final String url) {

    }

    protected void handleFail(final String url) {

    }
}
