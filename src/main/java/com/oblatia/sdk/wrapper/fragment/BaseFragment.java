package com.oblatia.sdk.wrapper.fragment;

import android.support.v4.app.Fragment;

/** The base of the SDK's fragments, as BaseActivity is of its activities. */
public abstract class BaseFragment extends Fragment {
}
