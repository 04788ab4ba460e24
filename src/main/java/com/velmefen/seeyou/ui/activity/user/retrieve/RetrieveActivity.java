/*
 * Shows the account-recovery menu. After setting the title, every recovery row is wired to the
 * activity's own onClick, which picks a destination by view id and passes it to the
 * QuavolixDilutions router singleton. The phone, email and nickname rows open native recovery
 * paths. The other three rows open the router's pure web path with a single url entry in a params
 * map. The feedback row gets a separate FeedbackClickListener instead, and the static
 * onClickAdvice helpers receive the target object and a JoinPoint, then call its onClick.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmefen.seeyou.account.R;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.period.base.activity.PeriodBaseActivity;

import java.util.HashMap;

/**
 * 找回密码主界面
 */
public class RetrieveActivity extends PeriodBaseActivity implements View.OnClickListener {

    private String pageName = "RetrievePswdActivity";

    private void setupTitle() {
        titleBarCommon.setTitle(R.string.retrieve_account_pswd_1);
    }

    /**
     * Builds a plain intent with no extras and no NEW_TASK flag, so the caller should pass an
     * Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RetrieveActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_retrieve_pswd_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initViews uses findViewById, which needs the content
        // view already set.
        setupTitle();
        initViews();
    }

    private void initViews() {
        RelativeLayout rlRePhone = (RelativeLayout) findViewById(R.id.rlRePhone);
        RelativeLayout rlReEmail = (RelativeLayout) findViewById(R.id.rlReEmail);
        RelativeLayout rlReAccount = (RelativeLayout) findViewById(R.id.rlReAccount);
        RelativeLayout rlLookAccount = (RelativeLayout) findViewById(R.id.rlLookAccount);
        RelativeLayout rlVerifyItem = (RelativeLayout) findViewById(R.id.rlVerifyItem);
        RelativeLayout rlPhoneNoUse = (RelativeLayout) findViewById(R.id.rlPhoneNoUse);
        rlRePhone.setOnClickListener(this);
        rlReEmail.setOnClickListener(this);
        rlReAccount.setOnClickListener(this);
        rlLookAccount.setOnClickListener(this);
        rlVerifyItem.setOnClickListener(this);
        // Unlike the other rows, this one is null-checked, so a layout without it still loads.
        if (rlPhoneNoUse != null) {
            rlPhoneNoUse.setOnClickListener(this);
        }

        initFeedbackListener();
    }

    private void initFeedbackListener() {
        // The feedback row uses its own listener subclass rather than this activity, so onClick
        // below never receives its id.
        findViewById(R.id.rl_account_feedback).setOnClickListener(new FeedbackClickListener() {

            @Override
            public void onClick(View v) {
                QuavolixDilutions.getInstance().openPath("oblatia:///find/account/feedback");
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Ids are tested in an if/else chain, and an id that matches none of the six branches does
        // nothing.
        if (view.getId() == R.id.rlRePhone) {
            QuavolixDilutions.getInstance().openPath("oblatia:///find/account/phone");

        } else if (view.getId() == R.id.rlReEmail) {
            QuavolixDilutions.getInstance().openPath("oblatia:///find/account/email");

        } else if (view.getId() == R.id.rlReAccount) {
            QuavolixDilutions.getInstance().openPath("oblatia:///find/account/nickname");

        } else if (view.getId() == R.id.rlLookAccount) {
            // Each web row sends only a url, in a map with initial capacity 2, through the
            // router's generic pure web path.
            HashMap<String, Object> param = new HashMap<String, Object>(2);
            param.put("url", "https://nodejs-user.seeyouyima.com/account/device.html");
            QuavolixDilutions.getInstance().openWithParams("oblatia:///web/pure", param);

        } else if (view.getId() == R.id.rlVerifyItem) {
            HashMap<String, Object> param = new HashMap<String, Object>(2);
            param.put("url", "https://nodejs-user.seeyouyima.com/verify/qa.html");
            QuavolixDilutions.getInstance().openWithParams("oblatia:///web/pure", param);

        } else if (view.getId() == R.id.rlPhoneNoUse) {
            HashMap<String, Object> param = new HashMap<String, Object>(2);
            param.put("url", "https://nodejs-user.seeyouyima.com/verify/account.html");
            QuavolixDilutions.getInstance().openWithParams("oblatia:///web/pure", param);

        }
    }

    /** The click body, as the click advice's closure runs it. */
    static void onClickAdvice(RetrieveActivity activity, View view, org.aspectj.lang.JoinPoint point) {
        activity.onClick(view);
    }

    /** The feedback row's click listener; the click advice's closure runs its body through onClickAdvice. */
    abstract static class FeedbackClickListener implements View.OnClickListener {
        static void onClickAdvice(FeedbackClickListener listener, View view, org.aspectj.lang.JoinPoint point) {
            listener.onClick(view);
        }
    }
}
