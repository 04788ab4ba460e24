package com.dalvatia;

/** The Taobao search results: the web page of its web_link (the search for its keyword) in the app's browser. */
public class SearchTaobaoResultActivity extends BrowerActivity {
}
