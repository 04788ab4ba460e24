package com.oblatia.framework.segment;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.oblatia.segment.Host;

/** A part of a page with its own lifecycle, hosted by an activity or fragment. */
public interface ISegment extends LifecycleOwner {
    FragmentActivity getActivity();

    View getView();

    Host getHost();

    boolean isSelected();

    boolean isHidden();

    boolean isVisibleToUser();

    boolean isAttached();
}
