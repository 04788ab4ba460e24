/*
 * Shows MyFragment inside the activity_my layout, using the base class's hooks to set the layout
 * and add the fragment. Key presses go to a parent activity when this one is embedded in another.
 */
package com.quasalia.ui.my;

import android.os.Bundle;
import android.view.KeyEvent;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.my.fragment.MyFragment;

public class MyActivity extends AbsAppCompatActivity {

    @Override
    protected void initializeData() {
    }

    @Override
    protected void initializeViews() {
        // commitAllowingStateLoss lets the add go through even after state is saved, and the
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.myContent, MyFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When nested in a parent activity, the parent handles every key event, including Back,
        // and its result is returned.
        if(getParent()!=null)
        {
            return getParent().onKeyDown(keyCode, event);
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
