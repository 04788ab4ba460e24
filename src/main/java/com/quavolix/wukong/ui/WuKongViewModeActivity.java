/*
 * Shows one tracked UI event so its ID and name can be viewed and edited. The five string extras
 * fill the page name, event kind, view path, ID and name fields, and a bitmap shared through
 * WuKongManager fills the preview image. onCreate attaches the save listener and setTitlebarAction
 * attaches the back listener. onDestroy passes a closure to AspectJFix.fixActivityDestroy; the
 * closure's body frees the shared bitmap and then runs the base teardown through super$onDestroy.
 */
package com.quavolix.wukong.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.R;
import com.quavolix.wukong.WuKongManager;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@AntiAnna
public class WuKongViewModeActivity extends VelmefenActivity {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @ActivityProtocolExtra("eventID")
    public String eventID;

    @ActivityProtocolExtra("eventName")
    public String eventName;

    /**
     * eventType, pageName and viewPath are read again by the save listener and sent unchanged to
     * the sync manager.
     */
    @ActivityProtocolExtra("eventType")
    public String eventType;

    @ActivityProtocolExtra("pageName")
    public String pageName;

    @ActivityProtocolExtra("viewPath")
    public String viewPath;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WuKongViewModeActivity.java", WuKongViewModeActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.quavolix.wukong.ui.WuKongViewModeActivity", "", "", "",
                        "void"), 86);
    }

    // Original onDestroy body, invoked through the aspect's around advice.
    static final void onDestroy_aroundBody0(WuKongViewModeActivity activity, JoinPoint point) {
        Bitmap bitmap = WuKongManager.getWuKongManager().bitmap();
        // The image view is switched to a drawable before recycling, so it never draws a recycled
        // bitmap. Clearing the manager's reference stops later screens from picking up the freed
        // bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            ((ImageView) activity.findViewById(R.id.ivEventView)).setImageResource(R.drawable.all_comment_btn_emoji);
            bitmap.recycle();
            WuKongManager.getWuKongManager().setBitmap(null);
        }
        // The base teardown runs whether or not a bitmap was freed.
        activity.super$onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_wukongviewmode);

        ((TextView) findViewById(R.id.tvPageName)).setText(pageName);

        // "1" shows single tap, "2" long press and "3" pull-to-refresh. Null or any other value,
        // such as "4", shows the not-tracked label.
        if (StringUtils.equals(eventType, String.valueOf(1))) {
            ((TextView) findViewById(R.id.tvClickType)).setText("单击");
        } else if (StringUtils.equals(eventType, String.valueOf(2))) {
            ((TextView) findViewById(R.id.tvClickType)).setText("长按");
        } else if (StringUtils.equals(eventType, String.valueOf(3))) {
            ((TextView) findViewById(R.id.tvClickType)).setText("下拉刷新");
        } else {
            ((TextView) findViewById(R.id.tvClickType)).setText("不在悟空统计范围");
        }

        ((TextView) findViewById(R.id.tvViewPath)).setText(viewPath);

        Bitmap bitmap = WuKongManager.getWuKongManager().bitmap();
        // A missing or already recycled bitmap is skipped, so the layout's own image stays in
        // place.
        if (bitmap != null && !bitmap.isRecycled()) {
            ((ImageView) findViewById(R.id.ivEventView)).setImageBitmap(bitmap);
        }

        // Only non-empty extras overwrite the edit fields; otherwise the fields keep whatever the
        // layout gives them.
        if (!StringUtils.isNull(eventID)) {
            ((EditText) findViewById(R.id.etEventID)).setText(eventID);
        }

        if (!StringUtils.isNull(eventName)) {
            ((EditText) findViewById(R.id.etEventName)).setText(eventName);
        }

        // The listener keeps this activity so it can read the edit fields and the extras when save
        // is tapped.
        findViewById(R.id.save).setOnClickListener(new WuKongViewModeActivity$1(this));

    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, point};
            // Any throwable coming out of the destroy advice is rethrown unchanged by rethrow$.
            aspect.fixActivityDestroy(new WuKongViewModeActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    @Override
    protected void setTitlebarAction() {
        // Without a title bar, neither the back listener nor the title is set. Without a left
        // button, only the title is set.
        if (this.titleBarCommon != null) {
            if (this.titleBarCommon.getLeftButtonView() != null) {
                this.titleBarCommon.getLeftButtonView().setOnClickListener(new WuKongViewModeActivity$2(this));
            }

            this.titleBarCommon.setTitle("可视化埋点");

        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static body reach VelmefenActivity.onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
