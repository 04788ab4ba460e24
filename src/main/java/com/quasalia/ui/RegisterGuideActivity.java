/*
 * Shows the entry page for signing up: an animated guide image plays while three controls lead to
 * registration, to login, or straight into the main screen without an account. initData must store
 * the shared preferences before initView reads the screen size from them. Each choice is logged as
 * an analytics event first. The back key needs a second press within two seconds to close the
 * app's activities.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UserPrefs;

public class RegisterGuideActivity extends AbsActivity implements View.OnClickListener{
	
	private Button registerButton, loginButton;
	private TextView strollTextView;
	private ImageView guideImageView;
	private AnimationDrawable guideAnimation;
	private RelativeLayout backgroundLayout;
	private UserPrefs userPrefs;
	/**
	 * Time of the last back press that showed the exit tip. Zero means none yet, so the first
	 * press can never exit.
	 */
	long lastBackPressTime = 0;
	

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_register_guide);
	}

	@Override
	protected void initView() {
		registerButton = (Button) findViewById(R.id.btnRegister);
		loginButton = (Button) findViewById(R.id.btnLogin);
		strollTextView = (TextView) findViewById(R.id.tvStroll);
		backgroundLayout = (RelativeLayout)findViewById(R.id.rlRegisterGuideBg);
		guideImageView = (ImageView) findViewById(R.id.ivGetQuasaliaIcon);
		guideImageView.setImageResource(R.drawable.reg_get_quasalia_animation);
		// Only a screen reported as exactly 1776 high and 1080 wide swaps in the alternate
		// background. Any other size keeps the layout's own.
		if (userPrefs.getScreenHeight() == 1776 && userPrefs.getScreenWidth() == 1080) { 
			backgroundLayout.setBackgroundResource(R.drawable.reg_guide_bg_1701);
		}
		// The cast holds because the image was just set from an animation resource. Without
		// start() only its first frame shows.
		guideAnimation = (AnimationDrawable) guideImageView.getDrawable();
		guideAnimation.start();
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		strollTextView.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		userPrefs = UserPrefs.getInstance(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			AnalyticsUtil.onEvent(this, "reguister_guide_register", "注册");
			Intent registIntent = new Intent(this, RegisterActivity.class);
			registIntent.putExtra("come_from", "register_guide");
			startActivity(registIntent);
			this.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
			break;
		case R.id.btnLogin:
			AnalyticsUtil.onEvent(this, "reguister_guide_login", "登录");
			AccountBindHelper.startLogin(this, false, 0, "come_from", "register_guide", null);
			break;
		case R.id.tvStroll:
			AnalyticsUtil.onEvent(this, "reguister_guide_stroll", "先逛逛");
			Intent intent = new Intent(this, MainActivity.class);
			// Unlike register and login, this path finishes the guide, so going back from the main
			// screen does not return here.
			intent.putExtra("register_guide", "register_guide");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	long currentTime = System.currentTimeMillis();
            // Example: a press at 10,000 ms stores the time and shows the tip. A press at 11,500
            // ms is 1,500 ms later and exits. A press at 12,500 ms is 2,500 ms later, so it shows
            // the tip again and restarts the window.
            if (lastBackPressTime != 0
                    && currentTime - lastBackPressTime < 2000L) {
            	finish();
            	QuasaliaApplication.getInstance().finishAll();
            } else {
            	ToastUtil.getInstance(RegisterGuideActivity.this).show(
                        AppConfig.getInstance().formatText(
                                getResources().getString(
                                        R.string.exit_app_tip)));
                lastBackPressTime = currentTime;
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
