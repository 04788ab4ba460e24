package com.velmefen.seeyou.ui.activity.user.login.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * Adjusts the spacing of the login pages on short screens and shows the
 * operator branding (icon + text) for one-key login.
 */
public class LoginLayoutHelper {

    /** The root view of the current login page; all child lookups start from here. */
    private final View rootView;

    /** Whether the screen's width/height ratio is greater than 0.5555556 (a short screen). */
    private final boolean compactScreen;

    /**
     * The ratio is computed once, here, so a later rotation or window resize does not change which
     * layout is applied. Example: 1080x1920 gives 0.5625, which is above the threshold (about
     * 5/9), so it counts as compact. 1080x2340 gives about 0.46, so it does not.
     */
    public LoginLayoutHelper(View rootView) {
        this.rootView = rootView;
        int width = DeviceUtils.getDisplayWidth(AppContextHolder.getContext());
        int height = DeviceUtils.getDisplayHeight(AppContextHolder.getContext());
        // With float division, a zero height gives Infinity (compact) for a non-zero width, or NaN
        // (not compact) when both are zero.
        this.compactScreen = ((float) width / (float) height) > 0.5555555820465088f;
    }

    // ==================== Operator slogan ====================

    /**
     * Applies the operator brand info to the slogan TextView (icon + text)
     * and returns the operator type code.
     *
     * <ul>
     *   <li>China Telecom =&gt; Tianyi icon; type code=4</li>
     *   <li>China Unicom =&gt; unicom icon; type code=5</li>
     *   <li>Others =&gt; mobile icon; type code=3</li>
     * </ul>
     *
     * @param context Context
     * @param sloganView The TextView for the slogan; no-op if null.
     * @return Operator type code; returns -1 when parameters are invalid.
     */
    public static int applyOperatorSlogan(Context context, TextView sloganView) {
        if (context == null || sloganView == null) {
            return -1;
        }

        String operator = NetworkUtils.getOperatorName(context);
        // These are exact, case-sensitive matches on the operator name. Any other name, including
        // null, falls through to the mobile branch.
        boolean isUnicom = TextUtils.equals("中国联通", operator);
        boolean isTelecom = TextUtils.equals("中国电信", operator);

        // Only Telecom swaps in a fixed label. Every other operator's raw name is shown as
        // returned.
        String operatorDisplay = isTelecom ? "天翼认证" : operator;
        sloganView.setText(operatorDisplay + "为您提供本机一键登录服务");

        int iconRes;
        //Operator type code
        int oauthType;
        if (isTelecom) {
            iconRes = R.drawable.land_icon_tianyi;
            oauthType = 4;
        } else if (isUnicom) {
            iconRes = R.drawable.land_icon_unicom;
            oauthType = 5;
        } else {
            iconRes = R.drawable.land_icon_mobile;
            oauthType = 3;
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its minimum size first. The first argument is the left slot, so the icon sits
        // before the text.
        Drawable topDrawable = context.getResources().getDrawable(iconRes);
        topDrawable.setBounds(0, 0,
                topDrawable.getMinimumWidth(),
                topDrawable.getMinimumHeight());
        sloganView.setCompoundDrawables(topDrawable, null, null, null);

        return oauthType;
    }

    /**
     * Returns the icon resource ID for the given operator name.
     */
    public static int getOperatorIconRes(String operator) {
        // This follows the same precedence as applyOperatorSlogan, so the icon here matches the
        // one that method applies.
        boolean isUnicom = TextUtils.equals("中国联通", operator);
        if (TextUtils.equals("中国电信", operator)) {
            return R.drawable.land_icon_tianyi;
        }
        return isUnicom ? R.drawable.land_icon_unicom : R.drawable.land_icon_mobile;
    }


    /**
     * Sets the bottom margin (in dp) of the view with the given id.
     */
    private void setBottomMargin(int viewId, int dp) {
        if (rootView == null) return;
        View target = rootView.findViewById(viewId);
        if (target == null) return;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Views whose params carry no margins are skipped silently. The params are changed in
        // place rather than reassigned.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.bottomMargin = DeviceUtils.dpToPxScaled(
                    AppContextHolder.getContext(), dp);
        }
    }

    /**
     * Sets the top margin (in dp) of the view with the given id.
     */
    private void setTopMargin(int viewId, int dp) {
        if (rootView == null) return;
        View target = rootView.findViewById(viewId);
        if (target == null) return;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Views whose params carry no margins are skipped silently. The params are changed in
        // place rather than reassigned.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.topMargin = DeviceUtils.dpToPxScaled(
                    AppContextHolder.getContext(), dp);
        }
    }

    /**
     * Sets the top padding (in dp) of the view with the given id.
     */
    private void setTopPadding(int viewId, int dp) {
        if (rootView == null) return;
        View target = rootView.findViewById(viewId);
        if (target == null) return;
        // Only the top padding changes; the other three sides keep their current values.
        target.setPadding(target.getPaddingLeft(),
                DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), dp),
                target.getPaddingRight(), target.getPaddingBottom());
    }

    /**
     * Email login layout adaptation on short screens.
     */
    public void adjustEmailLoginLayout() {
        if (!compactScreen) return;
        setTopPadding(R.id.rl_top_login_test_c_account_for_email, 10);
        setBottomMargin(R.id.title, 10);
        setTopMargin(R.id.ll_top_btn_login_test_c_account_for_email, 20);
        // The view ids are looked up under rootView, so ids absent from this page are ignored.
        setTopMargin(R.id.protocol_view, 12);
    }

    /**
     * SMS login layout adaptation on short screens.
     */
    public void adjustSmsLoginLayout() {
        if (!compactScreen) return;
        setTopPadding(R.id.ll_top_layout_login_test_c_a_sms, 10);
        setTopMargin(R.id.ll_bottom_layout_login_by_sms_a_sms, 10);
        setTopMargin(R.id.ll_btn_layout_login_by_sms_a_sms, 6);
        setTopMargin(R.id.protocol_view, 12);
    }

    /**
     * One-key login layout adaptation on short screens.
     */
    public void adjustOneKeyLayout() {
        if (!compactScreen) return;
        setTopPadding(R.id.ll_root_layout_login_test_d_a_onekey, 10);
        setTopMargin(R.id.protocol_view, 12);
    }

    /**
     * Sets the top margin of the first view to 10dp and of the second view to 12dp.
     *
     * @param dpAndViewIds view ids
     */
    public void adjustTopMargins(int... dpAndViewIds) {
        if (!compactScreen) return;
        if (dpAndViewIds == null || dpAndViewIds.length <= 0) {
            return;
        }
        setTopMargin(dpAndViewIds[0], 10);
        if (dpAndViewIds.length > 1) {
            setTopMargin(dpAndViewIds[1], 12);
        }
    }
}
