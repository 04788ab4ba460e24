// Stand-in for PhotoDraweeView (a modified copy, not served by Maven Central): a Fresco SimpleDraweeView that loads a
// photo, reports the load, scales with two fingers and tells taps. Named as the files call them: CallBack.a(path) is
// a load that ended well, getAttacher().s() and t() the photo's height and width.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class PhotoDraweeView extends SimpleDraweeView {
    public interface CallBack {
        void a(String imgPath, Object... obj);

        void onFail(String msg, Object... obj);
    }

    public static class Attacher {
        private int width, height;

        public float s() {
            return height;
        }

        public float t() {
            return width;
        }
    }

    private final Attacher attacher = new Attacher();
    private OnPhotoTapListener tapListener;
    private boolean allowParentIntercept;
    private float scale = 1f;
    private final GestureDetector taps;
    private final ScaleGestureDetector pinch;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
                return tapListener != null;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setPhotoScale(scale > 1f ? 1f : 2f);
                return true;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setPhotoScale(Math.max(1f, Math.min(3f, scale * d.getScaleFactor())));
                return true;
            }
        });
    }

    private void setPhotoScale(float s) {
        scale = s;
        setScaleX(s);
        setScaleY(s);
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentIntercept = allow;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    public Attacher getAttacher() {
        return attacher;
    }

    public void update(int imageWidth, int imageHeight) {
        attacher.width = imageWidth;
        attacher.height = imageHeight;
    }

    public void setPhotoUri(final Uri uri, Object options, final CallBack callBack) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (info != null) update(info.getWidth(), info.getHeight());
                        if (callBack != null) callBack.a(String.valueOf(uri));
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (callBack != null) callBack.onFail(throwable == null ? "" : String.valueOf(throwable.getMessage()));
                    }
                }).build());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        taps.onTouchEvent(event);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f || !allowParentIntercept);
        return true;
    }
}
