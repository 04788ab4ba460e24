package com.oblatia.ecobase.view;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/** The mall lists' load-more footer: the list library's text footer. */
public class LoadMoreFooter extends SimpleLoadMoreView {
}
