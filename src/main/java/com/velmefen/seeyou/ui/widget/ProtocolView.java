/*
 * Builds the consent row shown at login: a checkbox plus a text line whose agreement, privacy and
 * operator titles are clickable spans, and decides whether the user may go on. The isAgreed field
 * and the checkbox mirror each other: the checkbox listener copies every change into isAgreed, a
 * click on the fl_cb container toggles both through ProtocolViewClickListener, and
 * onWindowVisibilityChanged pushes isAgreed back into the box. Callers pick a display method to
 * set the text, then call isAgreed(...) before login; it either reports the checkbox state or,
 * when not yet agreed, opens a bottom dialog whose buttons answer the callback and log events.
 */
package com.velmefen.seeyou.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.FloatWindowManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.widget.PrivacyProtocolSpan;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class ProtocolView extends RelativeLayout {
    private Context context;
    private static final String TAG = "ProtocolView";
    private TextView textView;
    CheckBox checkBox;
    /**
     * Kept so that a shake still running is not restarted; see isInValid.
     */
    private ObjectAnimator shakeAnimator;

    /**
     * Builds a new animator on each call: translationX swings out 60, 42 and then 24 pixels,
     * returning to 0 between swings, so the row shakes with shrinking amplitude over 600 ms.
     */
    private ObjectAnimator getShakeAnimation() {
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(
                this,
                "translationX",
                new float[]{
                        0.0F,
                        60.0F,
                        0.0F,
                        42.0F,
                        0.0F,
                        24.0F,
                        0.0F
                }
        );
        shakeAnimator.setDuration(600L);
        shakeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return shakeAnimator;
    }

    private LoginType loginType;

    /**
     * Public static and not final, so a change applies to every instance; span offsets are summed
     * from these same fields, so they stay aligned with the text built from them.
     */
    public static String strProtocolTxt = "晴天用户服务协议";
    public static String strProtocolTxt2 = "《晴天用户服务协议》";
    public static String strPrivacyTxt2 = "《隐私政策》";
    /**
     * Three characters (space, newline, space) that put the next title on its own line; its length
     * enters the dialog's span offsets.
     */
    public static String strHuanhang = " \n ";

    // 协议/政策连接处文字定制
    private String agreePrefix = "我已阅读并同意 ";
    private String andSeparator = " 和 ";
    private String alsoSeparator = " 以及 ";
    private String privacyPolicyText = "隐私政策";
    private String cmccTermsText = "中国移动认证服务条款";
    private String chinanetTermsText = "天翼认证服务条款";

    public enum LoginType {
        DEFAULT_QUAVOLIX,
        //中国移动
        CMCC,
        //中国电信
        CHINANET
    }

    public ProtocolView(Context context) {
        super(context);
        initView(context);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Field initializers have already run here, so isAgreed is false and the box starts unchecked;
     * clicks on the whole fl_cb container, not only the box, toggle consent.
     */
    private void initView(Context context) {
        this.context = context;
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_common_privacy, this);
        checkBox = findViewById(R.id.cb);
        textView = findViewById(R.id.tv);
        findViewById(R.id.fl_cb).setOnClickListener(new ProtocolViewClickListener(this));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs for changes made by code too, such as reStoreStatus, clearStatus and the
                // dialog's agree button, so the flag always follows the box.
                isAgreed = isChecked;
            }
        });
        checkBox.setChecked(isAgreed);
    }

    /**
     * Returns the consent value from before the reset, then clears both flag and box; an exception
     * while unchecking is printed and the old value is still returned.
     */
    public boolean clearStatus() {
        boolean isAgree = false;
        try {
            isAgree = isAgreed;
            isAgreed = false;
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAgree;
    }


    /**
     * With the checkbox gone, the text's left margin and left padding are zeroed so the notice
     * starts at the view's edge.
     */
    public void displayQuavoLixProtocol(boolean isBindPhone) {
        checkBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
        textView.setPadding(0, textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
        textView.setText("勾选并登录即同意授权使用您的个人信息(如手机号、昵称、头像、性别、所在国家、省市)");
    }


    /**
     * 隐私政策+用户服务协议提示
     */
    public void displayQuavoLixProtocolWithCheckBox() {
        // Worked offsets: agreePrefix is 8 characters and strProtocolTxt 8, so span 1 covers
        // [8,16); andSeparator adds 3, so span 2 covers privacyPolicyText at [19,23).
        String protocol = agreePrefix + strProtocolTxt + andSeparator + privacyPolicyText;
        SpannableString spannableString = new SpannableString(protocol);
        int ttqServiceSpanLength = agreePrefix.length();
        int quavolixServiceSpanLength = ttqServiceSpanLength + strProtocolTxt.length();
        spannableString.setSpan(new PrivacyProtocolSpan(1), ttqServiceSpanLength, quavolixServiceSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyPolicySpanLength = quavolixServiceSpanLength + andSeparator.length();
        spannableString.setSpan(new PrivacyProtocolSpan(2), privacyPolicySpanLength, privacyPolicySpanLength + privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps inside the text to clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 隐私政策+用户服务协议提示
     */
    public void displayQuavoLixProtocolWithCheckBox(String operatorType, int where) {
        // An empty operatorType falls back to the two-title text; otherwise a third span over
        // operatorType is tagged with where.
        if (StringUtils.isEmpty(operatorType)) {
            displayQuavoLixProtocolWithCheckBox();
        } else {
            String protocol = agreePrefix + strProtocolTxt + "、" + privacyPolicyText + alsoSeparator + operatorType;
            SpannableString string = new SpannableString(protocol);
            int ttqServiceSpanLength = agreePrefix.length();
            int quavolixServiceSpanLength = ttqServiceSpanLength + strProtocolTxt.length();
            string.setSpan(new PrivacyProtocolSpan(1), ttqServiceSpanLength, quavolixServiceSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The +1 skips the one-character separator between titles, so privacy covers [17,21)
            // and operatorType starts after alsoSeparator's 4 characters, at 25.
            int privacyPolicySpanLength = quavolixServiceSpanLength + 1;
            string.setSpan(new PrivacyProtocolSpan(2), privacyPolicySpanLength, privacyPolicySpanLength + privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int operatorSpanLength = privacyPolicySpanLength + privacyPolicyText.length() + alsoSeparator.length();
            string.setSpan(new PrivacyProtocolSpan(where), operatorSpanLength, operatorSpanLength + operatorType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(string);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 一键登录
     */
    public void displayOneKeyProtocol(String operatorType, int where) {
        // Hides the checkbox and drops the text's left margin; unlike displayQuavoLixProtocol, the
        // padding is left as is.
        checkBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
        // When StringUtils.isNull reports operatorType, the whole row is hidden instead of showing
        // a notice.
        if (StringUtils.isNull(operatorType)) {
            setVisibility(View.GONE);
        } else {
            String protocol = "勾选并登录即同意 " + operatorType + "，并授权使用您的个人信息(如手机号、昵称、头像、性别、所在国家、省市)";
            // operatorType follows the 9-character prefix
            int startPosition = 9;
            SpannableString string = new SpannableString(protocol);
            string.setSpan(new PrivacyProtocolSpan(where), startPosition, startPosition + operatorType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(string);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 未同意时弹出协议确认框，已同意时校验勾选状态
     */
    public void isAgreed(Activity activity, String operatorType, int where, CommomCallBack callBack) {
        // Not yet agreed: a confirmation dialog is shown instead of answering at once, and the
        // callback fires only from its agree or cancel button.
        if (!isAgreed) {
            AgreeProtocolBottomDialog agreeProtocolDialog = new AgreeProtocolBottomDialog(activity);
            agreeProtocolDialog.setAgreeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When AnnaReceiver.onMethodEnter returns true, onIntercept is called and the
                    // handler body is skipped, so neither the box nor the callback changes; the
                    // cancel handler below works the same way.
                    if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.widget.ProtocolView$1", this, "onClick",
                            new Object[]{dialog, new Integer(which)}, "V")) {
                        AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.widget.ProtocolView$1", this, "onClick",
                                new Object[]{dialog, new Integer(which)}, "V");
                        return;
                    }
                    // Checking the box also sets isAgreed through the listener from initView, so
                    // later calls take the agreed branch.
                    checkBox.setChecked(true);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Logs read_guide_window with action 2 on agree; showing the dialog logs
                    // action 1 further down.
                    hashMap.put("action", 2);
                    hashMap.put("event", "read_guide_window");
                    FloatWindowManager.getInstance(AppContextHolder.getContext()).onEvent("/event", hashMap);
                    if (callBack != null) callBack.onResult(true);
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.widget.ProtocolView$1", this, "onClick",
                            new Object[]{dialog, new Integer(which)}, "V");
                }
            });
            agreeProtocolDialog.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.widget.ProtocolView$2", this, "onClick",
                            new Object[]{dialog, new Integer(which)}, "V")) {
                        AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.widget.ProtocolView$2", this, "onClick",
                                new Object[]{dialog, new Integer(which)}, "V");
                        return;
                    }
                    // Cancel leaves the box unchecked and reports false.
                    if (callBack != null) callBack.onResult(false);
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.widget.ProtocolView$2", this, "onClick",
                            new Object[]{dialog, new Integer(which)}, "V");
                }
            });
            SpannableString spannableString;
            // Values 3, 4 and 5 of where add operatorType as a third clickable title, so
            // operatorType must be non-null here. Example: titles of 10 and 6 characters give
            // spans [0,10) and [11,17), and the operator starts at 20 after the three-character
            // line break.
            if (where == 3 || where == 4 || where == 5) {
                spannableString = new SpannableString(strProtocolTxt2 + " " + strPrivacyTxt2 + strHuanhang + operatorType);
                int quavolixServiceSpanLength = 0 + strProtocolTxt2.length();
                spannableString.setSpan(new PrivacyProtocolSpan(1), 0, quavolixServiceSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int privacyPolicySpanLength = quavolixServiceSpanLength + 1;
                spannableString.setSpan(new PrivacyProtocolSpan(2), privacyPolicySpanLength, privacyPolicySpanLength + strPrivacyTxt2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyPolicySpanLength += strPrivacyTxt2.length();
                int operatorLength = privacyPolicySpanLength + strHuanhang.length();
                spannableString.setSpan(new PrivacyProtocolSpan(where), operatorLength, operatorLength + operatorType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreeProtocolDialog.getContentTextView().setText(spannableString);
                agreeProtocolDialog.getContentTextView().setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Any other where shows only the two titles on separate lines, spanning [0,10)
                // and, after strHuanhang, [13,19).
                spannableString = new SpannableString(strProtocolTxt2 + strHuanhang + strPrivacyTxt2);
                int quavolixServiceSpanLength = 0 + strProtocolTxt2.length();
                spannableString.setSpan(new PrivacyProtocolSpan(1), 0, quavolixServiceSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int privacyPolicySpanLength = quavolixServiceSpanLength + strHuanhang.length();
                spannableString.setSpan(new PrivacyProtocolSpan(2), privacyPolicySpanLength, privacyPolicySpanLength + strPrivacyTxt2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreeProtocolDialog.getContentTextView().setText(spannableString);
                agreeProtocolDialog.getContentTextView().setMovementMethod(LinkMovementMethod.getInstance());
            }
            agreeProtocolDialog.show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", 1);
            map.put("event", "read_guide_window");
            FloatWindowManager.getInstance(AppContextHolder.getContext()).onEvent("/event", map);
        } else {
            // Already agreed: the answer still comes from the checkbox, and isInValid shakes the
            // row and shows a toast when it is unchecked.
            if (callBack != null)
                callBack.onResult(!isInValid());
        }
    }

    /**
     * Passes an empty operator and where 0, so the dialog, if shown, lists only the two titles.
     */
    public void isAgreed(Activity activity, CommomCallBack callBack) {
        isAgreed(activity, "", 0, callBack);
    }


    /**
     * Consent flag shared with the checkbox; ProtocolViewClickListener writes it directly.
     */
    public boolean isAgreed = false;

    /**
     * Returns true when the box is unchecked, starting the shake unless one is still running and
     * showing the toast on every such call.
     */
    @Deprecated
    public boolean isInValid() {
        boolean isChecked = checkBox.isChecked();
        if (!isChecked) {
            if (shakeAnimator == null || !shakeAnimator.isRunning()) {
                shakeAnimator = getShakeAnimation();
                shakeAnimator.start();
            }
            ToastUtils.showToast(getContext(), "请勾选同意服务协议和隐私政策");
        }
        return !isChecked;
    }

    private boolean alwaysTrue() {
        return true;
    }

    /**
     * Re-applies isAgreed to the box on each window visibility change, so the box matches the flag
     * when the screen is shown again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        checkBox.setChecked(isAgreed);
    }

    /**
     * Through the checkbox listener this also sets isAgreed to status.
     */
    public void reStoreStatus(boolean status) {
        checkBox.setChecked(status);
    }
}
