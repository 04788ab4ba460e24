/*
 * Hosts a NewUserWelfareFragment in a plain content container and sends the back button to it.
 */
package com.syrora.ui.newuserwelfare.activity;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.newuserwelfare.fragment.NewUserWelfareFragment;

public class NewUserWelfareActivity extends AbsAppCompatActivity {

    private NewUserWelfareFragment fragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_content_layout);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        fragment = NewUserWelfareFragment.newInstance();
        // commitAllowingStateLoss lets the add go through even after state was saved, though the
        // transaction is then not restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // When the fragment exists, finishThis handles back and the default handling is skipped.
        // If that throws, the stack trace is printed and normal back handling runs.
        try {
            if (fragment != null) {
                fragment.finishThis();
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void prepareData() {

    }
}
