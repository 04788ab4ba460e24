/*
 * Connects a DebugActivity's view fields to the views in its layout and later releases them. A
 * constructor looks up each required id under a root view and stores the typed result in the
 * matching field of the target, and unbind clears the same fields and drops the target. The two
 * lists must stay in step: a field added to one and not the other is either never set or never
 * released. The root view must already contain the inflated layout, and unbind may run only once
 * per binding.
 */
package com.syrora.ui.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.view.setpview.StepsViewIndicator;
import com.syrora.R;

/**
 * Implements Unbinder so the owner can keep this object and call unbind to release the views when
 * it is done with them.
 */
public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; non-null from construction until unbind, which sets it to null so
   * that a second unbind call is detected.
   */
  private DebugActivity target;

  /**
   * Convenience form for an activity: it searches from the window's decor view, so the content
   * view must already be set or the required lookups below throw.
   */
  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // Delegates to the two-argument constructor, so both entry points bind exactly the same
    // fields.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds from any root view; every lookup is required, so a missing id throws
   * IllegalStateException naming the field from the quoted description, and a view of the wrong
   * class also throws rather than binding.
   */
  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    // Kept so unbind can reach the same activity without being passed it again.
    this.target = target;

    // Only this field is bound as a plain View, with no type check, so any view class works for
    // this id.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    // From here on each lookup also casts to the class passed last; that class must be assignable
    // to the field's declared type, and the layout view must be an instance of it.
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    // The quoted string only feeds error messages, so renaming a field means editing both the
    // assignment target and this text to keep failures readable.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // NestedScrollView comes from the support library, so the layout must declare that class and
    // not the platform ScrollView, or this cast fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tvRequest, "field 'tvRequest'", TextView.class);
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tvResponse, "field 'tvResponse'", TextView.class);
    // Bound as a TextView, so a Button or any other TextView subclass in the layout also passes
    // the check.
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    // Binding only fills fields; this class attaches no click or text listeners to any of the
    // views it finds.
    target.etSendValidationCodeMsg = Utils.findRequiredViewAsType(source, R.id.etSendValidationCodeMsg, "field 'etSendValidationCodeMsg'", EditText.class);
    target.btnSendValidationCodeMsgForSms = Utils.findRequiredViewAsType(source, R.id.btnSendValidationCodeMsgForSms, "field 'btnSendValidationCodeMsgForSms'", Button.class);
    target.btnSendValidationCodeMsgForPayment = Utils.findRequiredViewAsType(source, R.id.btnSendValidationCodeMsgForPayment, "field 'btnSendValidationCodeMsgForPayment'", Button.class);
    target.btnSendValidationCodeMsgForBindPhone = Utils.findRequiredViewAsType(source, R.id.btnSendValidationCodeMsgForBindPhone, "field 'btnSendValidationCodeMsgForBindPhone'", Button.class);
    // Every id must exist under the root, even for views that are hidden, because each lookup is
    // required and throws when nothing is found.
    target.etCheckValidationCode = Utils.findRequiredViewAsType(source, R.id.etCheckValidationCode, "field 'etCheckValidationCode'", EditText.class);
    target.etCheckValidationSmsCode = Utils.findRequiredViewAsType(source, R.id.etCheckValidationSmsCode, "field 'etCheckValidationSmsCode'", EditText.class);
    target.btnCheckValidationCode = Utils.findRequiredViewAsType(source, R.id.btnCheckValidationCode, "field 'btnCheckValidationCode'", Button.class);
    target.btnCheckValidationCodeForPayment = Utils.findRequiredViewAsType(source, R.id.btnCheckValidationCodeForPayment, "field 'btnCheckValidationCodeForPayment'", Button.class);
    target.btnCheckValidationCodeForBindPhone = Utils.findRequiredViewAsType(source, R.id.btnCheckValidationCodeForBindPhone, "field 'btnCheckValidationCodeForBindPhone'", Button.class);
    target.etCheckBindPhone = Utils.findRequiredViewAsType(source, R.id.etCheckBindPhone, "field 'etCheckBindPhone'", EditText.class);
    target.btnCheckBindPhone = Utils.findRequiredViewAsType(source, R.id.btnCheckBindPhone, "field 'btnCheckBindPhone'", Button.class);
    target.etBindUserPhone = Utils.findRequiredViewAsType(source, R.id.etBindUserPhone, "field 'etBindUserPhone'", EditText.class);
    target.etBindUserPhoneSmsCode = Utils.findRequiredViewAsType(source, R.id.etBindUserPhoneSmsCode, "field 'etBindUserPhoneSmsCode'", EditText.class);
    target.btnBindUserPhone = Utils.findRequiredViewAsType(source, R.id.btnBindUserPhone, "field 'btnBindUserPhone'", Button.class);
    // Bound as a LinearLayout; changing this view in the layout to another ViewGroup type would
    // make the cast fail when binding runs.
    target.llShowHttpLayout = Utils.findRequiredViewAsType(source, R.id.llShowHttpLayout, "field 'llShowHttpLayout'", LinearLayout.class);
    target.etGroupId = Utils.findRequiredViewAsType(source, R.id.etGroupId, "field 'etGroupId'", EditText.class);
    target.etMessageSwitch = Utils.findRequiredViewAsType(source, R.id.etMessageSwitch, "field 'etMessageSwitch'", EditText.class);
    target.btnGetGroupInfo = Utils.findRequiredViewAsType(source, R.id.btnGetGroupInfo, "field 'btnGetGroupInfo'", Button.class);
    target.btnGetGroupRecord = Utils.findRequiredViewAsType(source, R.id.btnGetGroupRecord, "field 'btnGetGroupRecord'", Button.class);
    target.btnGetMessageSwitch = Utils.findRequiredViewAsType(source, R.id.btnGetMessageSwitch, "field 'btnGetMessageSwitch'", Button.class);
    target.btnSetMessageSwitch = Utils.findRequiredViewAsType(source, R.id.btnSetMessageSwitch, "field 'btnSetMessageSwitch'", Button.class);
    target.btnSwitchHomeProtocol = Utils.findRequiredViewAsType(source, R.id.btnSwitchHomeProtocol, "field 'btnSwitchHomeProtocol'", Button.class);
    target.btnSwitchWeb = Utils.findRequiredViewAsType(source, R.id.btnSwitchWeb, "field 'btnSwitchWeb'", Button.class);
    // A TextView among the buttons of this group; like tvClear, it needs only a TextView subclass
    // in the layout.
    target.tvTbAuthStatus = Utils.findRequiredViewAsType(source, R.id.tvTbAuthStatus, "field 'tvTbAuthStatus'", TextView.class);
    target.btnAuthTbLogin = Utils.findRequiredViewAsType(source, R.id.btnAuthTbLogin, "field 'btnAuthTbLogin'", Button.class);
    target.btnAuthTbLogout = Utils.findRequiredViewAsType(source, R.id.btnAuthTbLogout, "field 'btnAuthTbLogout'", Button.class);
    target.btnH5RequestHeader = Utils.findRequiredViewAsType(source, R.id.btnH5RequestHeader, "field 'btnH5RequestHeader'", Button.class);
    target.btnH5AboutBlank = Utils.findRequiredViewAsType(source, R.id.btnH5AboutBlank, "field 'btnH5AboutBlank'", Button.class);
    target.btnRemindMessageReportSingle = Utils.findRequiredViewAsType(source, R.id.btnRemindMessageReportSingle, "field 'btnRemindMessageReportSingle'", Button.class);
    target.btnRemindMessageReportMultiple = Utils.findRequiredViewAsType(source, R.id.btnRemindMessageReportMultiple, "field 'btnRemindMessageReportMultiple'", Button.class);
    target.btnDebugUserInfo = Utils.findRequiredViewAsType(source, R.id.btnDebugUserInfo, "field 'btnDebugUserInfo'", Button.class);
    target.btnDebugFeedback = Utils.findRequiredViewAsType(source, R.id.btnDebugFeedback, "field 'btnDebugFeedback'", Button.class);
    target.btnDebugOrderListJjdz = Utils.findRequiredViewAsType(source, R.id.btnDebugOrderListJjdz, "field 'btnDebugOrderListJjdz'", Button.class);
    target.btnDebugOrderListAll = Utils.findRequiredViewAsType(source, R.id.btnDebugOrderListAll, "field 'btnDebugOrderListAll'", Button.class);
    target.btnDebugOrderListYdz = Utils.findRequiredViewAsType(source, R.id.btnDebugOrderListYdz, "field 'btnDebugOrderListYdz'", Button.class);
    target.btnDebugOrderListInvalide = Utils.findRequiredViewAsType(source, R.id.btnDebugOrderListInvalide, "field 'btnDebugOrderListInvalide'", Button.class);
    // The field name and the resource id differ here, mStepIndicator versus step_indicator, so
    // searching the layout for the field name will not find this view.
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", StepsViewIndicator.class);
    target.btnKeplerLogin = Utils.findRequiredViewAsType(source, R.id.btnKeplerLogin, "field 'btnKeplerLogin'", Button.class);
    target.btnKeplerOpenUrl = Utils.findRequiredViewAsType(source, R.id.btnKeplerOpenUrl, "field 'btnKeplerOpenUrl'", Button.class);
    target.btnOnlineShoppingTb = Utils.findRequiredViewAsType(source, R.id.btnOnlineShoppingTb, "field 'btnOnlineShoppingTb'", Button.class);
    target.btnOnlineShoppingJd = Utils.findRequiredViewAsType(source, R.id.btnOnlineShoppingJd, "field 'btnOnlineShoppingJd'", Button.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.btnSearchResult = Utils.findRequiredViewAsType(source, R.id.btnSearchResult, "field 'btnSearchResult'", Button.class);
    // Only the two containers themselves are bound here, each as a LinearLayout.
    target.llTabTb = Utils.findRequiredViewAsType(source, R.id.llTabTb, "field 'llTabTb'", LinearLayout.class);
    target.llTabJd = Utils.findRequiredViewAsType(source, R.id.llTabJd, "field 'llTabJd'", LinearLayout.class);
    target.btnMeituanDeepLink = Utils.findRequiredViewAsType(source, R.id.btnMeituanDeepLink, "field 'btnMeituanDeepLink'", Button.class);
    target.btnMeituanLink = Utils.findRequiredViewAsType(source, R.id.btnMeituanLink, "field 'btnMeituanLink'", Button.class);
    target.btnGetMallList = Utils.findRequiredViewAsType(source, R.id.btnGetMallList, "field 'btnGetMallList'", Button.class);
    target.btnGetKsClassAllMall = Utils.findRequiredViewAsType(source, R.id.btnGetKsClassAllMall, "field 'btnGetKsClassAllMall'", Button.class);
    target.btnGetMallInfo = Utils.findRequiredViewAsType(source, R.id.btnGetMallInfo, "field 'btnGetMallInfo'", Button.class);
    target.btnGetShoppingKsMallDetailInfo = Utils.findRequiredViewAsType(source, R.id.btnGetShoppingKsMallDetailInfo, "field 'btnGetShoppingKsMallDetailInfo'", Button.class);
    target.btnPddDeepLink = Utils.findRequiredViewAsType(source, R.id.btnPddDeepLink, "field 'btnPddDeepLink'", Button.class);
    target.btnPddLink = Utils.findRequiredViewAsType(source, R.id.btnPddLink, "field 'btnPddLink'", Button.class);
    target.btnGuessLike = Utils.findRequiredViewAsType(source, R.id.btnGuessLike, "field 'btnGuessLike'", Button.class);
    target.btnJdDeepLink = Utils.findRequiredViewAsType(source, R.id.btnJdDeepLink, "field 'btnJdDeepLink'", Button.class);
    target.btnJdLink = Utils.findRequiredViewAsType(source, R.id.btnJdLink, "field 'btnJdLink'", Button.class);
    target.btnGetShoppingProductRecommend = Utils.findRequiredViewAsType(source, R.id.btnGetShoppingProductRecommend, "field 'btnGetShoppingProductRecommend'", Button.class);
    target.btnOpenTask = Utils.findRequiredViewAsType(source, R.id.btnOpenTask, "field 'btnOpenTask'", Button.class);
    target.btnOpenTaskFeedBack = Utils.findRequiredViewAsType(source, R.id.btnOpenTaskFeedBack, "field 'btnOpenTaskFeedBack'", Button.class);
    target.btnOpenCommonWeb = Utils.findRequiredViewAsType(source, R.id.btnOpenCommonWeb, "field 'btnOpenCommonWeb'", Button.class);
    target.btnOneQuickLoginBind = Utils.findRequiredViewAsType(source, R.id.btnOneQuickLoginBind, "field 'btnOneQuickLoginBind'", Button.class);
    target.btnQuickLoginSdkInit = Utils.findRequiredViewAsType(source, R.id.btnQuickLoginSdkInit, "field 'btnQuickLoginSdkInit'", Button.class);
    target.btnOneQuickLogin = Utils.findRequiredViewAsType(source, R.id.btnOneQuickLogin, "field 'btnOneQuickLogin'", Button.class);
    target.btnOpenNewYoungEnjoy = Utils.findRequiredViewAsType(source, R.id.btnOpenNewYoungEnjoy, "field 'btnOpenNewYoungEnjoy'", Button.class);
    target.btnOpenSearchBottomDialog = Utils.findRequiredViewAsType(source, R.id.btnOpenSearchBottomDialog, "field 'btnOpenSearchBottomDialog'", Button.class);
    target.btnOpenSearchSingleGoodsDialog = Utils.findRequiredViewAsType(source, R.id.btnOpenSearchSingleGoodsDialog, "field 'btnOpenSearchSingleGoodsDialog'", Button.class);
    target.btnOpenSearchNoResultDialog = Utils.findRequiredViewAsType(source, R.id.btnOpenSearchNoResultDialog, "field 'btnOpenSearchNoResultDialog'", Button.class);
    // Last lookup; any field added after it also needs a matching null assignment at the end of
    // unbind.
    target.btnCommonBrowser = Utils.findRequiredViewAsType(source, R.id.btnCommonBrowser, "field 'btnCommonBrowser'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared first while the resets below still reach the
    // activity.
    DebugActivity target = this.target;
    // A second call, or a call after the target was cleared, fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be collected even while this binder object stays
    // reachable.
    this.target = null;

    // Each field is set to null so the activity stops holding views after unbind; any later
    // dereference of one in DebugActivity then throws NullPointerException instead of touching a
    // stale view.
    target.status_bar_fix = null;
    target.fl_back = null;
    target.tv_title = null;
    target.scrollView = null;
    target.tvRequest = null;
    target.tvResponse = null;
    target.tvClear = null;
    target.etSendValidationCodeMsg = null;
    target.btnSendValidationCodeMsgForSms = null;
    target.btnSendValidationCodeMsgForPayment = null;
    target.btnSendValidationCodeMsgForBindPhone = null;
    target.etCheckValidationCode = null;
    target.etCheckValidationSmsCode = null;
    target.btnCheckValidationCode = null;
    target.btnCheckValidationCodeForPayment = null;
    target.btnCheckValidationCodeForBindPhone = null;
    target.etCheckBindPhone = null;
    target.btnCheckBindPhone = null;
    target.etBindUserPhone = null;
    target.etBindUserPhoneSmsCode = null;
    target.btnBindUserPhone = null;
    // Clearing a container field removes only the activity's reference; its children stay in the
    // view tree untouched.
    target.llShowHttpLayout = null;
    target.etGroupId = null;
    target.etMessageSwitch = null;
    target.btnGetGroupInfo = null;
    target.btnGetGroupRecord = null;
    target.btnGetMessageSwitch = null;
    target.btnSetMessageSwitch = null;
    target.btnSwitchHomeProtocol = null;
    target.btnSwitchWeb = null;
    target.tvTbAuthStatus = null;
    target.btnAuthTbLogin = null;
    target.btnAuthTbLogout = null;
    target.btnH5RequestHeader = null;
    target.btnH5AboutBlank = null;
    target.btnRemindMessageReportSingle = null;
    target.btnRemindMessageReportMultiple = null;
    target.btnDebugUserInfo = null;
    target.btnDebugFeedback = null;
    target.btnDebugOrderListJjdz = null;
    target.btnDebugOrderListAll = null;
    target.btnDebugOrderListYdz = null;
    target.btnDebugOrderListInvalide = null;
    // Cleared at the same position it was bound, keeping the two lists comparable line by line.
    target.mStepIndicator = null;
    target.btnKeplerLogin = null;
    target.btnKeplerOpenUrl = null;
    target.btnOnlineShoppingTb = null;
    target.btnOnlineShoppingJd = null;
    target.btnSearch = null;
    target.btnSearchResult = null;
    target.llTabTb = null;
    target.llTabJd = null;
    target.btnMeituanDeepLink = null;
    target.btnMeituanLink = null;
    target.btnGetMallList = null;
    target.btnGetKsClassAllMall = null;
    target.btnGetMallInfo = null;
    target.btnGetShoppingKsMallDetailInfo = null;
    target.btnPddDeepLink = null;
    target.btnPddLink = null;
    target.btnGuessLike = null;
    target.btnJdDeepLink = null;
    target.btnJdLink = null;
    target.btnGetShoppingProductRecommend = null;
    target.btnOpenTask = null;
    target.btnOpenTaskFeedBack = null;
    target.btnOpenCommonWeb = null;
    target.btnOneQuickLoginBind = null;
    target.btnQuickLoginSdkInit = null;
    target.btnOneQuickLogin = null;
    target.btnOpenNewYoungEnjoy = null;
    target.btnOpenSearchBottomDialog = null;
    target.btnOpenSearchSingleGoodsDialog = null;
    target.btnOpenSearchNoResultDialog = null;
    // Matches the constructor's final lookup; every bound field above has a reset here, in the
    // same order.
    target.btnCommonBrowser = null;
  }
}
