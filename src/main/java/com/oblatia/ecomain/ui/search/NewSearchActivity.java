/*
 * Hosts the search home screen. Callers build an intent carrying a "keyword" extra through
 * enterActivity or getIntent. onCreate then attaches a single NewSearchFragment seeded with that
 * intent's extras, and onNewIntent passes later intents to the same fragment. The shared fragment
 * tag is what links creation and redelivery.
 */
package com.oblatia.ecomain.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

/**
 * 搜索首页
 */
public class NewSearchActivity extends EcoBaseActivity {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an activity,
     * such as the application context.
     */
    public static void enterActivity(Context context, String hintWord) {
        Intent intent = new Intent();
        intent.putExtra("keyword", hintWord);
        intent.setClass(context, NewSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as enterActivity without launching it, so the caller decides how to
     * start it.
     */
    public static Intent getIntent(Context context, String hintWord) {
        Intent intent = new Intent();
        intent.putExtra("keyword", hintWord);
        intent.setClass(context, NewSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setCustomTitleBar(-1);
        addSearchFragment();
    }

    private void addSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Resolves to the activity's no-argument getIntent, not the static two-argument helper
        // above.
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }

        // Looking up by tag reuses a fragment restored after recreation instead of adding a second
        // one on top.
        NewSearchFragment fragment = (NewSearchFragment) getSupportFragmentManager().findFragmentByTag(NewSearchFragment.tag);
        if (fragment == null) {
            transaction.add(R.id.layout_search_root, NewSearchFragment.newInstance(bundle), NewSearchFragment.tag);
            // Commits synchronously, so the fragment exists once onCreate returns, and does not
            // throw if state was already saved.
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(NewSearchFragment.tag);
        if (fragment instanceof NewSearchFragment) {
            ((NewSearchFragment) fragment).handleIntent(intent);
        }
    }

}
