/*
 * Renders a mix bot-template message as a vertical run of views, one per item, inside
 * mixContainer. bindContent clears the container, then inflates for each item an image, a styled
 * button, an HTML rich-text view or a plain text view. It wires image clicks to
 * TemplateHolderMix$1 and button, link and phone clicks to TemplateHolderMix$2. Each item after
 * the first gets a 10dp top margin. That dp2px call goes through AspectJFix.guardScreenUtils and
 * TemplateHolderMix$AjcClosure1, which calls back into dp2px_aroundBody0 using the descriptor
 * built in the static initializer.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nim.uikit.session.helper.ClickMovementMethod;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.protocol.attach.bot.notification.MixTemplate;
import com.qiyukf.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.util.HtmlEx;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderMix extends TemplateHolderBase {

    /**
     * Descriptor of the dp2px call site; set once in ajc$preClinit and shared by every bind.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private LinearLayout mixContainer;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_mix;
    }

    @Override
    protected void inflateContentView() {
        mixContainer = (LinearLayout) findViewById(R.id.ysf_message_mix_container);
    }

    @Override
    protected void bindContent() {
        try {
            // Removing old views first keeps the items from an earlier bind on this holder from
            // piling up under the new ones.
            mixContainer.removeAllViews();

            // Assumes the attachment is a MixTemplate; any other type throws ClassCastException,
            // which the catch block rethrows unchanged.
            final MixTemplate attachment = (MixTemplate) message.getAttachment();

            for (int i = 0; i < attachment.getMixItemList().size(); i++) {
                final MixTemplate.MixItem item = attachment.getMixItemList().get(i);
                View view;
                // The type checks run in order, so an item that reports image wins over other
                // kinds, and an item matching none of the four cases falls through to plain text.
                if (item.isImage()) {
                    view = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_image, mixContainer, false);
                    ImageLoaderKit.displayImage(item.getImage(), (ImageView) view);
                    view.setOnClickListener(new TemplateHolderMix$1(this, item));
                } else if (item.isButton() || item.isLink() || item.isTel()) {
                    view = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_button, mixContainer, false);
                    UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
                    // A robotBtnTextColor of 0 counts as unset, so the text falls back to white;
                    // robotBtnBack uses the same rule below.
                    if (uiCustomization != null && uiCustomization.robotBtnTextColor != 0) {
                        ((TextView) view).setTextColor(uiCustomization.robotBtnTextColor);
                    } else {
                        ((TextView) view).setTextColor(context.getResources().getColor(R.color.ysf_white));
                    }
                    // The company dialog colour takes priority when UI custom config is on, but
                    // only if the inflated button already has a background. Otherwise the
                    // robotBtnBack resource is used, then the default drawable.
                    if (UIConfigManager.getInstance().isOpenUICustom() && view.getBackground() != null){
                        view.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
                    }else {
                        if (uiCustomization != null && uiCustomization.robotBtnBack != 0) {
                            view.setBackgroundResource(uiCustomization.robotBtnBack);
                        } else {
                            view.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
                        }
                    }
                    ((TextView) view).setText(item.getLabel());
                    view.setOnClickListener(new TemplateHolderMix$2(this, item));
                    // The enabled state copies the holder's clickable flag at bind time;
                    // TemplateHolderMix$2 checks the flag again on tap.
                    if (isTmpBtnIsClick()){
                        view.setEnabled(true);
                    }else {
                        view.setEnabled(false);
                    }
                } else if (item.isRichText()) {
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, mixContainer, false);
                    // Maximum width for images inside the HTML, read from a dimen resource as
                    // pixels.
                    int width = (int) textView.getResources().getDimension(R.dimen.ysf_bubble_content_rich_image_max_width);
                    HtmlEx.displayHtmlText(textView, item.getLabel(), width, message.getSessionId());
                    textView.setOnTouchListener(ClickMovementMethod.newInstance());
                    view = textView;
                } else {
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, mixContainer, false);
                    textView.setText(item.getLabel());
                    view = textView;
                }

                // Inflating with mixContainer as parent, but not attached, gives
                // LinearLayout.LayoutParams, which is why this cast holds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Only items after the first get a gap. For example, three items get top margins
                // of 0, then the 10dp value twice.
                if (i > 0) {
                    // ScreenUtils.dp2px(10) routed through the aspect
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, null, Conversions.floatObject(10.0F));
                    // The closure carries this holder, the boxed 10f and the join point; the
                    // Object returned by guardScreenUtils is unboxed into the pixel top margin.
                    layoutParams.setMargins(0, Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(
                            new TemplateHolderMix$AjcClosure1(new Object[]{this, Conversions.floatObject(10.0F), joinPoint})
                                    .linkClosureAndJoinPoint(4096))), 0, 0);
                }

                mixContainer.addView(view);
            }
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, leaves bindContent as it is, through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Reached through TemplateHolderMix$AjcClosure1.run; it converts dp to pixels with ScreenUtils
     * and returns the int.
     */
    static final int dp2px_aroundBody0(TemplateHolderMix templateHolderMix, float f, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(f);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateHolderMix.java", TemplateHolderMix.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 116);
    }

    /**
     * Rethrows any Throwable unchecked through an erased cast; the RuntimeException return type
     * only allows callers to write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
