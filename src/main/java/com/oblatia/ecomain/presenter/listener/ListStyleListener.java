package com.oblatia.ecomain.presenter.listener;

/** The sale home as the style host that ChannelPagerAdapter hands to its channel pages. */
public interface ListStyleListener {
}
