/*
 * Renders a bot ActivityTemplate attachment as an optional image, a content label and one action
 * button that opens the action's URL. inflateContentView looks up the three views, and
 * bindContent, which relies on those fields, fills them from this.message. The 92 dp image size
 * and the button click go through AspectJ join points built from the static parts, with the real
 * work kept in closures passed to AspectJFix, and rethrow lets any throwable from that path leave
 * unchanged.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.bot.notification.ActivityTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderActivity extends TemplateHolderBase {
    /**
     * Describes the static ScreenUtils.dp2px(float) call, so its join points get a null target.
     */
    private static JoinPoint.StaticPart dp2pxStaticPart;

    /**
     * Every click builds a fresh JoinPoint from this, with the listener as both this and target.
     */
    private static JoinPoint.StaticPart clickStaticPart;
    private TextView btnAction;
    private ImageView imageView;
    private TextView tvLabel;

    // Join point metadata for the woven dp2px call and the click handler.
    static {
        // Runs at class initialisation, so both static parts exist before any bind or click.
        Factory factory = new Factory("TemplateHolderActivity.java", TemplateHolderActivity.class);
        dp2pxStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 39);
        Factory clickFactory = new Factory("TemplateHolderActivity.java", TemplateHolderActivity.class);
        clickStaticPart = clickFactory.makeSJP("method-execution",
                clickFactory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderActivity$1",
                        "android.view.View", "v", "", "void"), 49);
    }

    public TemplateHolderActivity() {
    }

    @Override // com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderBase
    protected void inflateContentView() {
        this.imageView = (ImageView) findViewById(R.id.ysf_iv_activity_img);
        this.tvLabel = (TextView) findViewById(R.id.ysf_tv_activity_label);
        this.btnAction = (TextView) findViewById(R.id.ysf_btn_activity_action);
    }

    @Override // com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderBase
    protected void bindContent() {
        try {
            // Final because the click closure reads it later; a click uses the attachment from the
            // bind that set the listener.
            final ActivityTemplate attachment = (ActivityTemplate) this.message.getAttachment();
            // TextUtils.isEmpty is true for both null and "", so either hides the image; both
            // branches set visibility so a rebound holder never keeps the previous state.
            if (TextUtils.isEmpty(attachment.getImg())) {
                this.imageView.setVisibility(View.GONE);
            } else {
                this.imageView.setVisibility(View.VISIBLE);
                // The int cast drops the fractional part, so a dimension of 240.5 px becomes 240.
                int dimension = (int) this.context.getResources().getDimension(R.dimen.ysf_bubble_max_width);
                JoinPoint joinPoint = Factory.makeJP(dp2pxStaticPart, this, null, Conversions.floatObject(92.0f));
                // The 92 dp value is converted through the dp2px closure and unboxed to int before
                // being passed with the bubble width.
                ImageLoaderKit.displayImage(attachment.getImg(), this.imageView, dimension, Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new Dp2pxClosure(new Object[]{this, Conversions.floatObject(92.0f), joinPoint}).linkClosureAndJoinPoint(4096))));
            }
            this.tvLabel.setText(attachment.getContent());
            // A null action throws NullPointerException here, which the outer catch rethrows
            // unchanged.
            this.btnAction.setText(attachment.getAction().getLabel());
            this.btnAction.setOnClickListener(new View.OnClickListener() {

                // Body of onClick, run by the aspect around the click.
                class ClickClosure extends AroundClosure {
                    public ClickClosure(Object[] state) {
                        super(state);
                    }

                    @Override // org.aspectj.runtime.internal.AroundClosure
                    public Object run(Object[] args) {
                        // Reads the URL when clicked, from the attachment captured at bind time.
                        onClickUrl(attachment.getAction().getUrl());
                        return null;
                    }
                }

                @Override
                public void onClick(View view) {
                    try {
                        JoinPoint joinPoint = Factory.makeJP(TemplateHolderActivity.clickStaticPart, this, this, view);
                        // The state array carries the listener, view and join point in the same
                        // order as the join point's arguments.
                        AspectJFix.getInstance().fixAliBcPrivacyClick(new ClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Any throwable from binding, including ClassCastException from the cast above, leaves
            // unchanged.
            throw rethrow(throwable);
        }
    }

    @Override // com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderBase
    protected int getContentResId() {
        return R.layout.ysf_message_item_activity;
    }

    /**
     * Plain forward to ScreenUtils.dp2px; the other parameters only mirror the closure's state
     * layout.
     */
    static final int dp2pxAround(TemplateHolderActivity aroundActivity, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    // The dp2px call, run by the aspect around it.
    public static class Dp2pxClosure extends AroundClosure {
        public Dp2pxClosure(Object[] state) {
            super(state);
        }

        @Override // org.aspectj.runtime.internal.AroundClosure
        public Object run(Object[] args) {
            // Indexes match the array built in bindContent: 0 the holder, 1 the boxed float, 2 the
            // join point; args is unused.
            Object[] state = this.state;
            return Conversions.intObject(dp2pxAround((TemplateHolderActivity) state[0], Conversions.floatValue(state[1]),
                    (JoinPoint) state[2]));
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable propagates unchanged; the method never
        // returns, and its return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
