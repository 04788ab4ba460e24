/*
 * Binds views from a source view hierarchy into the fields of a SearchPopUpsViewHelper and later
 * releases them. The constructor looks up each view by id, stores it in the helper's field, and
 * attaches a debounced click handler on the iv_cancle view that calls the helper's onClickView.
 * unbind then nulls every bound field and detaches that handler. The constructor must run before
 * unbind, and unbind can succeed only once.
 */
package com.quasalia.utils.searchpop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.talvotix.view.CircleImageView;
import com.talvotix.view.LoadingView;

public class SearchPopUpsViewHelper_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * cleared.
   */
  private SearchPopUpsViewHelper target;

  /**
   * Kept separately so unbind can still reach this view to detach its listener after the helper's
   * own field is cleared.
   */
  private View viewIvCancle;

  @UiThread
  public SearchPopUpsViewHelper_ViewBinding(final SearchPopUpsViewHelper target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent or has the wrong type; the
    // description string names the field in that message.
    target.rlPopContent = Utils.findRequiredViewAsType(source, R.id.rl_search_popups_content, "field 'rlPopContent'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    // Looked up once, then cast into the helper's field and also saved here, because the field
    // binding and the click method share this view.
    view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'iv_cancle' and method 'onClickView'");
    target.iv_cancle = Utils.castView(view, R.id.iv_cancle, "field 'iv_cancle'", ImageView.class);
    viewIvCancle = view;
    // The debouncing base class drops clicks that come in quick succession, so onClickView is not
    // fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // Bound as a plain View, so no type cast is applied.
    target.rlSearchTop = Utils.findRequiredView(source, R.id.rlSearchTop, "field 'rlSearchTop'");
    target.rlTabs = Utils.findRequiredViewAsType(source, R.id.rl_tabs, "field 'rlTabs'", RelativeLayout.class);
    target.etTaobaoSearch = Utils.findRequiredViewAsType(source, R.id.et_taobao_search, "field 'etTaobaoSearch'", EditText.class);
    target.mSearchDefTip = Utils.findRequiredViewAsType(source, R.id.SearchDefTip, "field 'mSearchDefTip'", LinearLayout.class);
    target.tvSearchKeyword = Utils.findRequiredViewAsType(source, R.id.tvSearchKeyword, "field 'tvSearchKeyword'", TextView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPopUpsViewHelper target = this.target;
    // The target is nulled right after this check, so a second unbind call is rejected here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPopContent = null;
    target.rvList = null;
    target.loadingView = null;
    target.iv_cancle = null;
    target.rlSearchTop = null;
    target.rlTabs = null;
    target.etTaobaoSearch = null;
    target.mSearchDefTip = null;
    target.tvSearchKeyword = null;
    target.mTvNick = null;
    target.mIvAvatar = null;
    target.mTvInfo = null;
    target.mTvTitle = null;
    target.mLlShare = null;
    target.mTagFlowLayout = null;

    // The saved reference is used because iv_cancle on the helper was already set to null above.
    viewIvCancle.setOnClickListener(null);
    viewIvCancle = null;
  }
}
