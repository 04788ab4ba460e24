/*
 * Search tab fragment that receives its SearchTabEntity through the arguments bundle: newInstance
 * stores it under BUNDLE_PARAM_TAB_INFO and onAttach reads it back into mTabEntity. Because the
 * entity travels as arguments rather than through a constructor, Android can restore it when it
 * recreates the fragment. BaseLazyFragment gets the layout to inflate from getLayoutId.
 */
package com.quasalia.ui.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quasalia.R;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.talvotix.base.BaseLazyFragment;

import java.io.Serializable;

public class SearchTaoBaoFragment extends BaseLazyFragment {
    public static final String BUNDLE_PARAM_TAB_INFO = "tab_info";
    private SearchTabEntity mTabEntity;
    private boolean isAutoPlay;
    public static SearchTaoBaoFragment newInstance(SearchTabEntity tabEntity) {
        SearchTaoBaoFragment fragment = new SearchTaoBaoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAM_TAB_INFO, tabEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = null;
            if (bundle.containsKey(BUNDLE_PARAM_TAB_INFO)) {
                serializable = bundle.getSerializable(BUNDLE_PARAM_TAB_INFO);
            }
            // A missing key, a null value or an object of another type leaves mTabEntity
            // unchanged, so on a fresh instance it stays null.
            if (serializable != null && serializable instanceof SearchTabEntity) {
                mTabEntity = (SearchTabEntity) serializable;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_tb;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

    }



    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }




}
