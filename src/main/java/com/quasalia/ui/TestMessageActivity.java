/*
 * Activity that hosts one MainMessageFragment, titled with a messages label, inside the layout's
 * contentView container; its data hooks are empty.
 */
package com.quasalia.ui;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.velromex.ui.fragment.MainMessageFragment;

public class TestMessageActivity extends AbsAppCompatActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_native_task);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView, MainMessageFragment.newInstance("消息")).commitAllowingStateLoss();
    }

    @Override
    protected void prepareData() {

    }
}
