/*
 * Shows one image, given by URL, with tap handling, and closes its activity when the image is
 * tapped. newInstance stores the URL in the arguments, onCreate reads it back, onCreateView
 * inflates the layout and wires a PhotoAttacher to the ImageView, and onActivityCreated starts the
 * load through the shared ImageLoader, whose callbacks drive the progress bar. onActivityCreated
 * relies on onCreateView having set mImageView and progressBar first. Each method runs its own
 * body only when PatchProxy reports no patch for it.
 */
package com.quasalia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.base.BaseFragment;
import com.quasalia.view.photoview.PhotoAttacher;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mImageUrl;
    private ImageView mImageView;
    private PhotoAttacher mAttacher;
    private ProgressBar progressBar;

    /**
     * Creating the fragment through this factory is what lets onCreate find the URL; a fragment
     * built with the plain constructor ends up with a null mImageUrl.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 1279, new Class[]{String.class}, ImageDetailFragment.class);
        if (!result.isSupported) {
            ImageDetailFragment f = new ImageDetailFragment();
            Bundle args = new Bundle();
            // The key "url" must match the one onCreate reads.
            args.putString("url", imageUrl);
            f.setArguments(args);
            return f;
        } else {
            return (ImageDetailFragment) result.result;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1280, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Arguments are kept when the platform re-creates the fragment, so reading the URL
            // here lets a restored fragment still know which image to show.
            mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1281, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (!result.isSupported) {
            View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
            mImageView = (ImageView) v.findViewById(R.id.image);
            // The attacher is kept in a field because the load-complete callback must call update
            // once the bitmap has been set on this ImageView.
            mAttacher = new PhotoAttacher(mImageView);

            mAttacher.setOnPhotoTapListener(new PhotoAttacher.OnPhotoTapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // isAdded guards getActivity, which gives null once the fragment is detached;
                    // a tap in that state does nothing.
                    if (!PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 1283, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported
                            && isAdded()) {
                        getActivity().finish();
                    }
                }
            });

            progressBar = (ProgressBar) v.findViewById(R.id.loading);
            return v;
        } else {
            return (View) result.result;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1282, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);

            // Loading runs asynchronously; the callbacks show the bar when loading starts, hide it
            // on success or failure, and refresh the attacher on success.
            ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (!PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 1284, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    if (!PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 1285, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                        String message = null;
                        // Each failure type picks a short Chinese message for the toast.
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "下载错误";
                                break;
                            case DECODING_ERROR:
                                message = "图片无法显示";
                                break;
                            case NETWORK_DENIED:
                                message = "网络有问题，无法下载";
                                break;
                            case OUT_OF_MEMORY:
                                message = "图片太大无法显示";
                                break;
                            case UNKNOWN:
                                message = "未知的错误";
                                break;
                        }

                        // The toast needs an attached activity, but the bar is hidden either way
                        // so it does not keep spinning after a failure.
                        if (isAdded()) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    if (!PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 1286, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                        progressBar.setVisibility(View.GONE);
                        // update lets the attacher recompute its state for the bitmap the loader
                        // has just placed in the ImageView.
                        mAttacher.update();
                    }
                }
            });
        }
    }

    /**
     * Nothing is fetched here; the image is loaded in onActivityCreated instead.
     */
    @Override
    public void fetchObjectData() {
    }

    @Override
    public void onClick(View v) {
        // If onMethodEnter returns true, onIntercept is notified; otherwise onMethodExit is. No
        // click handling of its own happens in either case.
        if (AnnaReceiver.onMethodEnter("com.quasalia.fragment.ImageDetailFragment", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.fragment.ImageDetailFragment", this, "onClick", new Object[]{v}, "V");
        } else {
            AnnaReceiver.onMethodExit("com.quasalia.fragment.ImageDetailFragment", this, "onClick", new Object[]{v}, "V");
        }
    }

}
