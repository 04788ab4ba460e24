/*
 * Lets a user look up which login account belongs to a nickname and then sign in with it. The
 * search button starts NicknameSearchTask, and the button is enabled only while the nickname field
 * has text. The task stores its parsed AccountSearchResult in accountResult, and showAccountResult
 * then shows either third-party or email/phone login controls and starts a countdown that keeps
 * search locked. Clicks, the social-service prepare call and the input-method lookup each go
 * through an AspectJ join point and a closure whose run calls the matching static advice method
 * here. Email or phone login with a password is validated in submitLogin before a background login
 * task runs.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.OverSeasPhoneLoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.activity.user.task.AsyncTaskParallel;
import com.velmefen.seeyou.ui.activity.user.task.EmailLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.PhonePasswordLoginTask;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 通过昵称找回账号
 */
public class RetrieveByNicknameActivity extends PeriodBaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Static join-point descriptors for the prepare call, the onClick execution and the
     * getSystemService call; filled once by initJoinPoints and read by Factory.makeJP each time
     * those points are reached.
     */
    private static JoinPoint.StaticPart PREPARE_CALL_PART = null;
    private static JoinPoint.StaticPart ON_CLICK_PART = null;
    private static JoinPoint.StaticPart GET_SYSTEM_SERVICE_PART = null;
    private EditText nicknameEdit;
    private TextView hintView;
    private LinearLayout qqLayout;
    private LinearLayout phoneLayout;
    private Button searchButton;
    ProgressDialog waitDialog;
    Token token = null;
    private LoginThirdController loginController;            // 第三方登录控制器
    private ProgressDialog progressDialog;                     // 正在查询阻断层

    private boolean searchEnabled;

    /**
     * Seconds left before another search is allowed; decremented once per handler message, reset
     * to 61 at zero, and replaced by a positive time from the server.
     */
    private int countdown = 61;

    /**
     * Message code used for every countdown message, both the first one and each delayed repost.
     */
    private int countdownMessage = 1;

    private ImageView qqIcon;
    /**
     * Counts down once per message: at zero it re-enables search and restores the label, otherwise
     * it shows the remaining seconds and reposts itself after 1000 ms. With the default 61, the
     * first message shows 60 and search comes back 60 seconds later.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown--;
            if (countdown == 0) {
                enableSearchButton();
                searchButton.setText(R.string.search);
                countdown = 61;
            } else {
                searchButton.setText(countdown + getResources().getString(R.string.wait_sec) + "后可再查询");
                sendEmptyMessageDelayed(countdownMessage, 1000);
            }
        }
    };
    /**
     * Last lookup result; null means nothing was found or the request failed, and the platform it
     * holds also picks the share type for the third-party login icon.
     */
    private AccountSearchResult accountResult;

    /**
     * Sequence captured in beforeTextChanged and read in afterTextChanged to decide whether search
     * is enabled.
     */
    private CharSequence searchText;
    private TextView registerView;
    private EditText emailEdit;
    private EditText passwordEdit;

    static {
        initJoinPoints();
    }

    /**
     * Runs from the static initializer, so the descriptors exist before any instance builds a join
     * point from them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RetrieveByNicknameActivity.java", RetrieveByNicknameActivity.class);
        PREPARE_CALL_PART = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "prepare", "com.oblatia.framework.share.SocialService", "android.app.Activity",
                        "activity", "", "com.oblatia.framework.share.SocialService"), 94);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity",
                        "android.view.View", "view", "", "void"), 257);
        GET_SYSTEM_SERVICE_PART = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 372);
    }

    /**
     * Unlocks the nickname field and the search button together; called when the countdown reaches
     * zero and when a lookup finds nothing.
     */
    private void enableSearchButton() {
        nicknameEdit.setFocusable(true);
        nicknameEdit.setFocusableInTouchMode(true);
        nicknameEdit.requestFocus();
        searchButton.setEnabled(true);
        searchButton.setTextColor(SkinManager.getInstance().getColor(R.color.white_a));
    }

    /**
     * Locks the nickname field so it cannot take focus while the countdown runs, and greys out the
     * button.
     */
    private void disableSearchButton() {
        nicknameEdit.setFocusable(false);
        nicknameEdit.setFocusableInTouchMode(false);
        searchButton.setEnabled(false);
        searchButton.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
    }

    public static void start(Activity activity) {
        Intent it = new Intent();
        it.setClass(activity, RetrieveByNicknameActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return R.layout.reaccount_nickname;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setTitle(R.string.retrieve_account_nickname);
        initViews();
    }


    private int primaryColor;
    private int secondaryColor;

    /**
     * 显示查询结果
     */
    private void showAccountResult() {
        // A null result, whether from no match or a failed request, shows the not-found text,
        // hides both login panels and re-enables search at once, with no countdown.
        if (accountResult != null) {
            // 登录类型：1是qq，2是新浪，3是email，4是手机，5是微信
            int type = accountResult.platform;
            String hintString = "";
            // platform is -1 only if the reply itself carries -1, because optInt gives 0 for a
            // missing key; in that case the hint is hidden.
            if (type == -1) {
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setVisibility(View.VISIBLE);
                String userName = accountResult.username;
                // Types 1, 2 and 5 show the third-party panel with a matching icon, and types 3
                // and 4 show the email/phone form. Any other value leaves both panels as they were
                // and puts nothing before the user name.
                if (type == 1) {
                    qqLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.GONE);
                    qqIcon.setImageResource(R.drawable.land_icon_qq);
                    hintString = "第三方QQ账号";
                } else if (type == 2) {
                    qqLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.GONE);
                    qqIcon.setImageResource(R.drawable.land_icon_weibo);
                    hintString = "第三方新浪微博";
                } else if (type == 3) {
                    qqLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.VISIBLE);
                    hintString = "邮箱";
                } else if (type == 4) {
                    qqLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.VISIBLE);
                    hintString = "手机号码";
                } else if (type == 5) {
                    String loginHint = "该账号通过第三方微信登录";
                    if (!StringUtils.isNull(userName)) {
                        loginHint = "该账号通过第三方微信“" + userName + "”登录";
                    }
                    hintView.setText(loginHint);
                    qqLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.GONE);
                    qqIcon.setImageResource(R.drawable.land_icon_wewixin);
                    hintString = "第三方微信";
                }
                // Example: type 4 with username abc gives 该账号通过手机号码abc登录.
                hintView.setText("该账号通过" + hintString + userName + "登录");
            }
            disableSearchButton();
            // A positive time from the server replaces the countdown. Zero or a negative value
            // keeps the current value, which is 61 after a finished countdown.
            int countdown = accountResult.time;
            if (countdown > 0) {
                this.countdown = countdown;
            }
            // The first message is sent at once, so the label changes immediately; e.g. time 30
            // shows 29 at once and unlocks search 29 seconds later.
            countdownHandler.sendEmptyMessage(countdownMessage);
        } else {
            enableSearchButton();
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("该昵称没有找到相关的登录账号");
            qqLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        }
    }

    // 由织入的切面闭包回调
    static final Object getSystemServiceAdvice(RetrieveByNicknameActivity activity, Context context, String name,
            JoinPoint point) {
        // Makes the real getSystemService call that the join point in hideKeyboard describes;
        // SystemServiceClosure.run invokes this.
        return context.getSystemService(name);
    }

    /**
     * Gets the InputMethodManager through the aspect's location advice, passing a
     * SystemServiceClosure whose run ends in getSystemServiceAdvice, then hides the keyboard for
     * the given view's window.
     */
    private void hideKeyboard(Context context, View view) {
        try {
            JoinPoint point = Factory.makeJP(GET_SYSTEM_SERVICE_PART, this, context, Context.INPUT_METHOD_SERVICE);
            AspectjUtil util = AspectjUtil.aspectOf();
            Object[] os = {this, context, Context.INPUT_METHOD_SERVICE, point};
            InputMethodManager imm = (InputMethodManager) util.location(
                    new SystemServiceClosure(os).linkClosureAndJoinPoint(4112));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Prepares the social service through handleSDKInit and then binds the views and listeners;
     * loginController is created at the end, and onResume and onDestroy depend on it being set.
     */
    private void initViews() {
        try {
            SocialService instance = SocialService.getInstance();
            JoinPoint point = Factory.makeJP(PREPARE_CALL_PART, this, instance, this);
            AspectjUtil util = AspectjUtil.aspectOf();
            Object[] os = {this, instance, this, point};
            SocialService shareService = (SocialService) util.handleSDKInit(
                    new SocialPrepareClosure(os).linkClosureAndJoinPoint(4112));
            primaryColor = UserController.getInstance().getLoginType(this);
            secondaryColor = UserController.getInstance().getAccountStatus(this);
            nicknameEdit = (EditText) findViewById(R.id.ed_nickname);
            nicknameEdit.addTextChangedListener(this);
            searchButton = (Button) findViewById(R.id.btn_search);
            searchButton.setOnClickListener(this);
            // Search starts disabled; afterTextChanged enables it once the nickname field has
            // text.
            searchButton.setEnabled(false);
            searchButton.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
            hintView = (TextView) findViewById(R.id.tvHine);
            qqLayout = (LinearLayout) findViewById(R.id.llQQ);
            qqIcon = (ImageView) findViewById(R.id.login_iv_qq);
            qqIcon.setOnClickListener(this);
            phoneLayout = (LinearLayout) findViewById(R.id.llPhone);

            emailEdit = (EditText) findViewById(R.id.login_et_email);
            passwordEdit = (EditText) findViewById(R.id.login_et_password);
            findViewById(R.id.login_btn_finish).setOnClickListener(this);

            registerView = (TextView) findViewById(R.id.login_tv_register);
            registerView.setOnClickListener(this);
            // Enter on the email field moves focus to the password field; returning true consumes
            // the key.
            emailEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                            && i == KeyEvent.KEYCODE_ENTER) {
                        emailEdit.clearFocus();
                        passwordEdit.requestFocus();
                        return true;
                    }
                    return false;
                }
            });

            // Enter on the password field submits the same way as the finish button does.
            passwordEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                            && i == KeyEvent.KEYCODE_ENTER) {
                        submitLogin();
                        return true;
                    }
                    return false;
                }
            });

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍等...");
            loginController = new LoginThirdController(this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 由织入的切面闭包回调
    static final SocialService prepareSocialServiceAdvice(RetrieveByNicknameActivity activity, SocialService service,
            Activity target, JoinPoint point) {
        // Makes the actual prepare call that initViews' join point describes, with this activity
        // as the target; reached through SocialPrepareClosure.run.
        return service.prepare(target);
    }

    @Override
    public void onClick(View v) {
        try {
            // If AnnaReceiver reports an intercept on entry, onIntercept is called and both the
            // click handler and the exit hook are skipped.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity",
                    this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            // Otherwise the click runs as around advice: AspectJFix.onClickAround receives a
            // NicknameClickClosure whose run calls handleClickAdvice with this activity and view.
            // onMethodExit is reported only when that returns normally.
            JoinPoint point = Factory.makeJP(ON_CLICK_PART, this, this, v);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] os = {this, v, point};
            aspect.onClickAround(new NicknameClickClosure(os).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 由织入的切面闭包回调，执行实际的点击处理
    static final void handleClickAdvice(RetrieveByNicknameActivity activity, View v, JoinPoint point) {
        // Dispatches by view id; any id other than the four below does nothing.
        int i = v.getId();
        if (i == R.id.btn_search) {
            // Without a network only a toast appears and no lookup starts; otherwise a new
            // NicknameSearchTask runs with no arguments and reads the nickname in onPreExecute.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.show(activity, "咦？网络不给力，再试试看吧~");
            } else {
                activity.new NicknameSearchTask().executeParallel(new Void[0]);
            }

        } else if (i == R.id.login_iv_qq) {
            // Does nothing before a successful lookup. Platform 5 logs in with WX_FRIENDS, and any
            // other platform uses QQ_ZONE.
            if (activity.accountResult != null) {
                ShareType shareType = ShareType.QQ_ZONE;
                int type = activity.accountResult.platform;
                if (type == 5) {
                    shareType = ShareType.WX_FRIENDS;
                }
                activity.loginController.loginByShare(shareType);
            }


        } else if (i == R.id.login_btn_finish) {
            activity.submitLogin();

        } else if (i == R.id.login_tv_register) {
            activity.openRegister();

        }
    }

    /**
     * Chooses email or phone by content: a phone number goes to loginWithPhone, and anything else
     * must pass isEmail. Both paths require a password of 6 to 16 characters; e.g. a 5-character
     * password shows the length toast and no task starts.
     */
    private void submitLogin() {
        String account = emailEdit.getText().toString();
        if (account == null || account.equals("")) {
            ToastUtils.show(this, "请输入邮箱~");
        } else {
            if (!com.oblatia.app.common.util.StringUtils.isPhoneNumber(account)) {
                if (!com.oblatia.app.common.util.StringUtils.isEmail(account)) {
                    ToastUtils.show(this, "邮箱格式错误~");
                } else {
                    String pwd = passwordEdit.getText().toString();
                    if (pwd == null || pwd.equals("")) {
                        ToastUtils.show(this, "请输入密码~");
                    } else if (pwd.length() < 6 || pwd.length() > 16) {
                        ToastUtils.show(this, "密码位数为6-16位哟~");
                    } else {
                        EmailLoginTask emailLoginTask = new EmailLoginTask(this);
                        emailLoginTask.executeParallel(new String[]{account, pwd});
                    }
                }
            } else {

                if (StringUtils.isNull(account)) {
                    ToastUtils.show(this, " 请输入手机号码哦~");
                    return;
                }


                String pwd = passwordEdit.getText().toString();
                if (pwd == null || pwd.equals("")) {
                    ToastUtils.show(this, "请输入密码~");
                } else if (pwd.length() < 6 || pwd.length() > 16) {
                    ToastUtils.show(this, "密码位数为6-16位哟~");
                } else {
                    loginWithPhone(account, pwd);
                }
            }
        }
    }

    private void openRegister() {
        OverSeasPhoneLoginActivity.start(this);
    }

    /**
     * Called by submitLogin once the phone number and password have passed its checks; the task
     * receives phone, password and an empty string.
     */
    public void loginWithPhone(String phone, String pwd) {
        PhonePasswordLoginTask loginTask = new PhonePasswordLoginTask(this);
        loginTask.setSilent(true);
        loginTask.executeParallel(new String[]{phone, pwd, ""});
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Only the sequence reference is kept here; afterTextChanged turns it into a string
        // instead of using its own argument.
        searchText = s;

    }

    @Override
    public void afterTextChanged(Editable s) {
        // String.valueOf never returns null, so only the length check decides: non-empty text
        // enables search and empty text disables it.
        String inputText = String.valueOf(searchText);
        if (inputText != null && inputText.length() > 0) {
            searchButton.setEnabled(true);
            searchButton.setTextColor(SkinManager.getInstance().getColor(R.color.white_a));
        } else {
            searchButton.setEnabled(false);
            searchButton.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
        }
    }

    /**
     * Looks up the account for the typed nickname off the UI thread; its Object result is either
     * an AccountSearchResult or null.
     */
    class NicknameSearchTask extends AsyncTaskParallel<Void, Void, Object> {
        String nickname;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read and trimmed on the UI thread before the background step, so doInBackground
            // never touches the view.
            nickname = nicknameEdit.getText().toString().trim();
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Void... arg) {
            AccountSearchResult result = null;
            try {
                // A null or non-success reply, an empty body, or any exception such as a JSON
                // parse error, yields null, which showAccountResult treats as not found.
                HttpResult results = AccountManager.getInstance().requestForgetAccount(context, nickname);
                if (results != null && results.isSuccess()) {
                    String json = results.getResult().toString();
                    if (!StringUtils.isNull(json)) {
                        JSONObject jObject = new JSONObject(json);
                        result = new AccountSearchResult(jObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the activity is not finishing; the keyboard is
            // hidden and the result shown in either case.
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
            hideKeyboard(RetrieveByNicknameActivity.this, nicknameEdit);
            accountResult = (AccountSearchResult) result;
            showAccountResult();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to SocialService as well.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loginController is created in initViews, which onCreate runs before onResume, so it is
        // already set here.
        loginController.dismissLoadingDelayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginController.unregister();
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        // Callers write throw rethrow(...) so the compiler sees the branch end, though no value is
        // ever returned.
        throw (T) thrown;
    }

}
