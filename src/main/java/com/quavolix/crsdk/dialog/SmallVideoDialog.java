/*
 * A bottom-docked, undimmed, transparent dialog showing one feed ad. The Context constructor sets
 * the window and finds the root, which closes the dialog on any touch. setData then inflates
 * either the three-picture grid or the big-picture layout into that root. It fills the title and
 * sponsor bar, stores the model and posts a BESIDE_EXPEND statistic. Taps on the ad container or a
 * grid item open the stored model through ViewUtil.clickAd, behind the AnnaReceiver hook. Show and
 * dismiss events are passed on to any listeners registered through
 * registerDismisssAndShowListener. The other two constructors skip window and view setup, so mRoot
 * stays null and setData cannot be used with them.
 */
package com.quavolix.crsdk.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.GridViewAdapter;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.AdSponsorBottomTitleView;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.framework.ui.views.MeasureGridView;
import com.oblatia.sdk.common.image.LoaderImageView;

public class SmallVideoDialog extends BaseDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {

    private ViewGroup mRoot;
    private DialogInterface.OnDismissListener mDismissListener;
    private DialogInterface.OnShowListener mShowListener;

    public SmallVideoDialog(Context context) {
        super(context);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_small_video);
        setOnDismissListener(this);
        setOnShowListener(this);
        initWindows();
        initViews();
    }

    /**
     * Either listener may be null; the forwarding methods check before calling. Returns this so
     * calls can be chained.
     */
    public SmallVideoDialog registerDismisssAndShowListener(DialogInterface.OnDismissListener dismissListener, DialogInterface.OnShowListener showListener) {
        mDismissListener = dismissListener;
        mShowListener = showListener;
        return this;
    }

    private void initViews() {
        mRoot = (ViewGroup) findViewById(R.id.root);
        // Any touch on the root dismisses the dialog. Returning false leaves the touch unconsumed
        // for the root's own handling.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    public SmallVideoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SmallVideoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Dismisses the dialog when the activity used as its context pauses; all other lifecycle
     * events are ignored.
     */
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == getContext()) {
                dismiss();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private void initWindows() {
        Window window = getWindow();
        if (window != null) {
            // Elevation is only cleared on LOLLIPOP_MR1 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                window.setElevation(0);
            }
            // A dim amount of 0 keeps the screen behind the dialog undarkened, which matches the
            // transparent background.
            window.setDimAmount(0f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            window.setWindowAnimations(R.style.AdShortVideoDialog);
            // The window spans the full display width, and gravity pins it to the bottom.
            lp.width = display.getWidth(); //设置宽度
            window.setAttributes(lp);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
    }

    private CRModel mCRModel;

    public void setData(CRModel model) {
        // An image_style of 3 selects the three-picture grid; every other value gets the big
        // picture.
        if (model.image_style == 3) {
            deal3Pic(model);
        } else {
            dealBigPic(model);
        }
        // This runs after the layout is inflated, because it looks up tv_title and the sponsor bar
        // inside the inflated content.
        dealCommon(model);
        // Click handlers read mCRModel when a click happens, so storing it after the views are set
        // up still gives them the model.
        this.mCRModel = model;
        // The statistic is posted once per setData call.
        CRController.getInstance().postStatics(model, ACTION.BESIDE_EXPEND);
    }

    private void dealBigPic(CRModel model) {
        // The layout is attached to mRoot, so each call adds another copy of the content.
        ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.ad_feeds_item_pic_big, mRoot, true);
        mRoot.findViewById(R.id.rl_ad_container).setOnClickListener(this);
        LoaderImageView imageView = (LoaderImageView) mRoot.findViewById(R.id.iv_bg);
        // The image width is the screen width less 32dp. For example, 1080px at 3x density gives
        // 1080 - 96 = 984px.
        AdImageUtil.showImageSizeWithUrl(imageView, AdSytemUtil.getScreenWidth() - AdSytemUtil.dp2pix(32), model);
    }

    private void deal3Pic(CRModel model) {
        ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.ad_feeds_item_pic3, mRoot, true);
        mRoot.findViewById(R.id.rl_ad_container).setOnClickListener(this);
        // The adapter shows model.images, given the full screen width and a 3dp value.
        GridViewAdapter adapter = new GridViewAdapter(getContext(), model.images, true, true, AdSytemUtil.getScreenWidth(), AdSytemUtil.dp2pix(3));
        MeasureGridView gridView = (MeasureGridView) mRoot.findViewById(R.id.gv);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // As with onClick, a true result from onMethodEnter replaces the ad click with
                // onIntercept.
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.dialog.SmallVideoDialog$2", this, "onItemClick",
                        new Object[]{adapterView, view, new Integer(i), new Long(l)}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.dialog.SmallVideoDialog$2", this, "onItemClick",
                            new Object[]{adapterView, view, new Integer(i), new Long(l)}, "V");
                } else {
                    ViewUtil.clickAd(getContext(), mCRModel, true);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.dialog.SmallVideoDialog$2", this, "onItemClick",
                            new Object[]{adapterView, view, new Integer(i), new Long(l)}, "V");
                }
            }
        });
        gridView.setTouch(true);
        gridView.setAdapter(adapter);
    }

    private void dealCommon(CRModel model) {
        TextView title = (TextView) mRoot.findViewById(R.id.tv_title);
        AdSponsorBottomTitleView bottom = (AdSponsorBottomTitleView) mRoot.findViewById(R.id.ll_avatar_bottom);
        // An empty title hides the TextView entirely rather than showing a blank line.
        if (TextUtils.isEmpty(model.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(model.getTitle());
        }
        bottom.initData(model, 0);
        bottom.setAdTagGravity(Gravity.RIGHT);
        // The sponsor bar's close icon is hidden when present, because dismissing is done by
        // touching the root.
        View closeView = bottom.findViewById(R.id.iv_title_close);
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
        AbDataModel.setAdTag(getContext(), bottom, model, bottom.getTvTagRight(), true, title, model.getTitle(), AdSytemUtil.dp2pix(17));
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mShowListener != null) {
            mShowListener.onShow(dialog);
        }
    }

    /**
     * The super call cancels a cancelable dialog, and dismiss is called again explicitly.
     * Dismissing a dialog that is already gone does nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.dialog.SmallVideoDialog", this, "onClick", new Object[]{v},
                "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.dialog.SmallVideoDialog", this, "onClick", new Object[]{v},
                    "V");
        } else {
            // Only the ad container and grid ids open the ad, using the model stored by setData.
            // Any other view just reaches the exit hook.
            if (v.getId() == R.id.rl_ad_container || v.getId() == R.id.gv) {
                ViewUtil.clickAd(getContext(), mCRModel, true);
            }
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.dialog.SmallVideoDialog", this, "onClick", new Object[]{v},
                    "V");
        }
    }
}
