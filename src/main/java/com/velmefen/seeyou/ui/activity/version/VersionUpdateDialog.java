/*
 * Shows the update prompt: a dialog with a title text, OK and cancel buttons, a close icon and a
 * scrollable content area, reporting the user's choice through onDialogClickListener. The
 * constructor builds the views and binds the title and forced flag, and the chained setters then
 * restyle the buttons. A button click goes to onClick, which may be intercepted by AnnaReceiver;
 * otherwise it is wrapped in a ButtonClickClosure, whose run calls the static onButtonClick. The
 * close icon takes the same route through CloseClickListener, and both routes dismiss before
 * notifying the listener.
 */
package com.velmefen.seeyou.ui.activity.version;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 版本升级
 */
public class VersionUpdateDialog extends VelmefenDialog implements View.OnClickListener {

    protected Activity activity;
    private TextView tv_title;
    private Button btnOK;
    private Button btnCancel;
    /**
     * Package-private so CloseClickListener and the static click handler can reach it. It stays
     * null until setDialogClickListener is called, and every use checks for null.
     */
    onDialogClickListener listener;
    private View rootView;
    private View viewEmpty;
    private ImageView ivClose;
    private ScrollView scrollView;
    private LinearLayout llContent;
    private static final String TAG = "VersionUpdateDialog";
    private String content;
    private boolean forced;
    /**
     * Built once by the static initializer and reused by every onClick to create a JoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public VersionUpdateDialog(Activity activity, String content, boolean forced) {
        super(activity);
        this.activity = activity;
        this.content = content;
        this.forced = forced;
        // initView must run first, because bindContent uses tv_title and ivClose, which stay null
        // until the views are looked up.
        initView();
        bindContent();

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VersionUpdateDialog.java", VersionUpdateDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog", "android.view.View", "v", "", "void"), 143);
    }

    private void bindContent() {
        tv_title.setText(content);
        // A forced update hides the close icon. Together with the empty onBackPressed, this leaves
        // the buttons as the only way out.
        ivClose.setVisibility(forced ? View.GONE : View.VISIBLE);
    }

    final static void onButtonClick(VersionUpdateDialog dialog, View v, JoinPoint joinPoint) {
        // Dismisses before notifying, so a listener that opens another screen starts with this
        // dialog closed. A click on any other view id only dismisses.
        dialog.dismissDialogEx();
        int id = v.getId();
        if (id == R.id.btnOK) {
            if (dialog.listener != null)
                dialog.listener.onOk();
        } else if (id == R.id.btnCancle) {
            if (dialog.listener != null)
                dialog.listener.onCancle();
        }
    }


    public LinearLayout getContentLayout() {

        // Looked up lazily, and again only if the field is null.
        if (llContent == null)
            llContent = (LinearLayout) findViewById(R.id.ll_version_update_content);

        return llContent;
    }

    public void dismissDialogEx() {
        try {
            // Exceptions from dismiss are printed and swallowed, so callers never have to handle a
            // failed dismiss.
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public VersionUpdateDialog setCancelBackground(int id) {
        btnCancel.setBackgroundResource(id);
        return this;
    }

    public VersionUpdateDialog setCancelTextRes(int id) {
        btnCancel.setText(activity.getString(id));
        return this;
    }

    public VersionUpdateDialog setCancelText(String text) {
        btnCancel.setText(text);
        return this;
    }

    protected void initView() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_version_update);
        rootView = findViewById(R.id.rootView);
        // 0x0000FF00 has a zero alpha byte, so the root view and, below, the window background are
        // fully transparent and only the layout's own drawing shows.
        rootView.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        tv_title = (TextView) findViewById(R.id.tv_title);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancle);
        btnCancel.setOnClickListener(this);
        viewEmpty = findViewById(R.id.view_empty);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        scrollView = (ScrollView) findViewById(R.id.id_scroll);
        llContent = (LinearLayout) findViewById(R.id.ll_version_update_content);
        // The close icon gets its own listener instead of this, so its clicks skip the id check
        // and always report a cancel.
        ivClose.setOnClickListener(new CloseClickListener(this));
        // Cancelling the dialog reports onCancle too. A plain dismiss does not fire this listener,
        // which is why the click paths call onCancle themselves.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (VersionUpdateDialog.this.listener != null) {
                    VersionUpdateDialog.this.listener.onCancle();
                }
            }
        });
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000FF00));
    }

    public VersionUpdateDialog setCancelTextColor(int color) {
        btnCancel.setTextColor(color);
        return this;
    }

    public VersionUpdateDialog setOkBackground(int id) {
        btnOK.setBackgroundResource(id);
        return this;
    }

    public VersionUpdateDialog setOkTextRes(int id) {
        btnOK.setText(activity.getString(id));
        return this;
    }

    public VersionUpdateDialog setOkText(String text) {
        btnOK.setText(text);
        return this;
    }

    /**
     * 重新调整内容的高度
     */
    public void adjustContentHeight() {
        // Posted so the measurement runs after layout, when getHeight returns the real height. If
        // the content is taller than 230dp, the content and the scroll view are both pinned to
        // that height and the rest scrolls. For example, at a density of 2 the limit is about 460
        // px, so content 600 px tall is cut to 460.
        llContent.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = llContent.getLayoutParams();
                int maxHeight = DeviceUtils.dp2px(getContext(), 230.0F);
                LogUtils.debug(TAG, "view.getHeight() === " + llContent.getHeight());
                if (llContent.getHeight() > maxHeight) {
                    lp.height = maxHeight;
                    llContent.setLayoutParams(lp);

                    ViewGroup.LayoutParams scrollLp = scrollView.getLayoutParams();
                    scrollLp.height = maxHeight;
                    scrollView.setLayoutParams(scrollLp);
                }

            }
        });
    }

    public VersionUpdateDialog setDialogClickListener(onDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        try {
            // When AnnaReceiver reports the call as intercepted, onIntercept is notified and both
            // the normal click handling and onMethodExit are skipped.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // The state array order (dialog, view, join point) must match the casts in
            // ButtonClickClosure.run.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] state = new Object[]{this, v, joinPoint};
            aspectJFix.fixAliBcPrivacyClick((new ButtonClickClosure(state)).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.version.VersionUpdateDialog", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public interface onDialogClickListener {
        void onOk();

        void onCancle();
    }

    public VersionUpdateDialog showHidingButtons() {
        try {
            // Hides the cancel button and its spacer before showing, which leaves OK as the only
            // button.
            btnCancel.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
            show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing are printed and swallowed, so a failed show leaves the
            // dialog hidden without breaking the caller.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty so the back key does not close the dialog, which keeps the choice on the buttons
     * and close icon.
     */
    @Override
    public void onBackPressed() {
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
