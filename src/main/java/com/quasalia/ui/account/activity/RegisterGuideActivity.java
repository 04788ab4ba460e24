/*
 * A landing screen that offers register, login or browsing; each choice records a statistics event
 * and then starts RegisterActivity marked "register_guide", opens login with the same marker, or
 * opens MainActivity and finishes. initializeData creates the Session that initializeViews reads
 * for the screen size, so the base class must call them in that order. The back key needs two
 * presses within 2000 ms to close this screen and all the app's activities.
 */
package com.quasalia.ui.account.activity;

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
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.FullGreenActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.StatisticsUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;

public class RegisterGuideActivity extends AbsFragmentActivity implements View.OnClickListener {
    private Button btnRegister,btnLogin;
    /**
     * Created in initializeData and null before that.
     */
    private Session session;
    private ImageView ivGetQuasaliaIcon;
    private AnimationDrawable animationDrawable;
    private TextView tvStroll;
    private RelativeLayout rlRegisterGuideBg;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register_guide);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeViews() {
        btnRegister = (Button)findViewById(R.id.btnRegister);
        btnLogin = (Button)findViewById(R.id.btnLogin);
        tvStroll = (TextView)findViewById(R.id.tvStroll);
        rlRegisterGuideBg = (RelativeLayout)findViewById(R.id.rlRegisterGuideBg);
        ivGetQuasaliaIcon = (ImageView)findViewById(R.id.ivGetQuasaliaIcon);
        ivGetQuasaliaIcon.setImageResource(R.drawable.reg_get_quasalia_animation);
        // Only an exact height of 1776 and width of 1080 gets the alternate background; every
        // other size keeps the layout's default.
        if(session.getDevHeight()==1776 && session.getDevWidth()==1080){
            rlRegisterGuideBg.setBackgroundResource(R.drawable.reg_guide_bg_1701);
        }
        // The cast requires the resource set just above to be an animation-list drawable; start
        // begins playing its frames.
        animationDrawable=(AnimationDrawable)ivGetQuasaliaIcon.getDrawable();
        animationDrawable.start();
        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvStroll.setOnClickListener(this);
    }



    @Override
    public void initializeData() {
        session = Session.newInstance(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRegister:
                StatisticsUtil.onEvent(this,"reguister_guide_register","注册");
                Intent intent = new Intent(this,RegisterActivity.class);
                // This marker makes RegisterActivity's back key return here, and sends its login
                // dialog to the login screen.
                intent.putExtra("come_from","register_guide");
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in,R.anim.no_anim);
                break;
            case R.id.tvStroll:
                StatisticsUtil.onEvent(this,"reguister_guide_stroll","先逛逛");
                Intent intentMain = new Intent(this,MainActivity.class);
                intentMain.putExtra("register_guide","register_guide");
                startActivity(intentMain);
                // Finishing keeps the back key in MainActivity from returning to this guide.
                finish();
                break;
            case R.id.btnLogin:
                StatisticsUtil.onEvent(this,"reguister_guide_login","登录");
                JumpUtil.openLogin(this,false,0,"come_from","register_guide",null);
                break;
        }
    }

    private void startFullGreenActivity(){
        Intent intent = new Intent(this,FullGreenActivity.class);
        intent.putExtra("register_guide","register_guide");
        startActivity(intent);
        finish();
    }

    /**
     * Time of the last unconfirmed back press; 0 means none has happened yet.
     */
    long mLastBackTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the tip and stores 10000; a press at 11500 ms
            // (gap 1500) exits; a press at 12500 ms instead (gap 2500) shows the tip again and
            // stores 12500.
            if (mLastBackTime != 0 && (currentTimeMillis - mLastBackTime) < 2000) {
                finish();
                QuasaliaApplication.getInstance().finishAll();
            } else {
                ToastUtil.getInstance(this).showShort(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                mLastBackTime = currentTimeMillis;
            }
            // Returning true consumes the back key, so the default handling never closes the
            // screen on the first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
