package com.oblatia.sdk.appcompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The fragment's own behaviour, which its plugins call when they hand an event on. */
public interface ISuperFragmentHandler {
    View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
