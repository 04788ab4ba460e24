/*
 * Shows sale channel brand items in a vertical RecyclerView. ChannelBrandAdapter is wrapped by an
 * EcoRecycleAdapter, which adds loading-more and full-span handling. initView finds and wires the
 * views, then initLogic runs initArguments, initExtras, initData and initListener in that order;
 * the first three are empty here. Data arrives through updateItemList, which either replaces the
 * list and keeps an end item of viewType 10003 last, or appends a page. Items are changed on
 * adapter, while change notifications go to flowAdapterWrapper.
 */
package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.listener.sale.ChannelSignCallback;
import com.oblatia.ecomain.listener.sale.ChannelUpdateListener;
import com.oblatia.ecomain.listener.sale.ExposureLifecycle;
import com.oblatia.ecomain.listener.sale.ListStyleListener;
import com.oblatia.ecomain.listener.sale.SaleFlowCallback;
import com.oblatia.ecomain.ui.adapter.ChannelBrandAdapter;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.ui.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class SaleFlowFragment extends EcoBaseFragment implements ScrollableLayoutListener.ScrollStateListener,
        ExposureLifecycle, ChannelUpdateListener, ChannelSignCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * flowListener and flowCallback are only stored and returned through their accessors in this
     * class.
     */
    private ListStyleListener flowListener;
    private SaleFlowCallback flowCallback;
    // UI
    protected LinearLayout ecoTabLayout;//新样式带Tab页面需要添加Tab层
    protected ImageButton changeModeButton;//切换模式
    protected LinearLayout percentLayout;//折扣
    protected TextView percentUpView;
    protected TextView percentDownView;
    protected RecyclerView recyclerView;
    /**
     * This wrapper, not adapter, is set on the RecyclerView, so notifications must go to it, while
     * items are added to and cleared from adapter.
     */
    protected EcoRecycleAdapter<ChannelBrandAdapter> flowAdapterWrapper;
    protected ChannelBrandAdapter adapter;
    protected LoadingView loadingView;
    protected LayoutInflater layoutInflater;

    @Override
    public int getLayout() {
        return R.layout.fragment_item_flow;
    }

    @Override
    public void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11410, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.initView(view);
            layoutInflater = ViewUtils.getInflater(getActivity());
            recyclerView = (RecyclerView) view.findViewById(R.id.flow_recycle_view);
            // A fixed size lets the RecyclerView skip resizing itself when only its item contents
            // change.
            recyclerView.setHasFixedSize(true);
            adapter = new ChannelBrandAdapter(getActivity());
            adapter.setCallback(this);
            flowAdapterWrapper = new EcoRecycleAdapter<>(adapter);
            recyclerView.setAdapter(flowAdapterWrapper);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter.setLayoutManager(linearLayoutManager);
            loadingView = (LoadingView) view.findViewById(R.id.sale_flow_loadding_view);
            // These run after the list and the loading view exist; the header and footer hooks are
            // empty here.
            initTopViews(view);
            initHeaderView(view);
            initFooterView(view);
        }
    }

    /**
     * Outside lite mode, the mode button and the discount layout get their touch areas enlarged by
     * 15.0 through ViewUtils.expandTouchArea.
     */
    private void initTopViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11411, new Class[]{View.class}, Void.TYPE).isSupported) {
            ecoTabLayout = (LinearLayout) view.findViewById(R.id.sale_flow_ecoTabLayout);
            changeModeButton = (ImageButton) view.findViewById(R.id.sale_flow_change_mode);
            if (!AppModeUtils.isLiteMode()) {
                ViewUtils.expandTouchArea(changeModeButton, 15.0F);
            }
            percentLayout = (LinearLayout) view.findViewById(R.id.sale_flow_percent);
            if (!AppModeUtils.isLiteMode()) {
                ViewUtils.expandTouchArea(percentLayout, 15.0F);
            }
            percentUpView = (TextView) view.findViewById(R.id.sale_flow_percent_up);
            percentDownView = (TextView) view.findViewById(R.id.sale_flow_percent_down);
            // This runs last because it passes ecoTabLayout and percentLayout, which must already
            // be found.
            updateSaleSignState();
        }
    }

    /**
     * Passes false and the tab and discount layouts to the inherited isformSign. It is public, so
     * it can refresh them again once initView has run.
     */
    public void updateSaleSignState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11412, new Class[0], Void.TYPE).isSupported) {
            isformSign(false, ecoTabLayout, percentLayout);
        }
    }

    @Override
    public void initLogic(final Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11413, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.initLogic(savedInstanceState);
            initArguments();
            initExtras(savedInstanceState);
            initData();
            initListener();
        }
    }

    public void initExtras(Bundle savedInstanceState) {
    }

    @Override
    public void initArguments() {
    }

    @Override
    public void initData() {
    }

    /**
     * Dereferences mEcoKeyTopView, loadingView, flowAdapterWrapper and adapter, so the views from
     * initView must already exist.
     */
    @Override
    public void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11414, new Class[0], Void.TYPE).isSupported) {
            // The top view's own listener is used outside lite mode, or when the view has no
            // topButton. Only in lite mode with a topButton is the click set on the button
            // directly. Both paths scroll to position 0.
            if (!AppModeUtils.isLiteMode() || mEcoKeyTopView.topButton == null) {
                mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
                    @Override
                    public void onTopClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11419, new Class[0], Void.TYPE).isSupported) {
                            scrollToPosition(true, 0);
                        }
                    }
                });
            } else {
                mEcoKeyTopView.topButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleFlowFragment$1", this, "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleFlowFragment$1", this, "onClick", new Object[]{view}, "V");
                        } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11418, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleFlowFragment$1", this, "onClick", new Object[]{view}, "V");
                        } else {
                            scrollToPosition(true, 0);
                            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleFlowFragment$1", this, "onClick", new Object[]{view}, "V");
                        }
                    }
                });
            }
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleFlowFragment$3", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleFlowFragment$3", this, "onClick", new Object[]{v}, "V");
                    } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11420, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleFlowFragment$3", this, "onClick", new Object[]{v}, "V");
                    } else {
                        // Puts the loading view into status 111101 before calling refreshFragment.
                        loadingView.setStatus(111101);
                        refreshFragment();
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleFlowFragment$3", this, "onClick", new Object[]{v}, "V");
                    }
                }
            });
            // Items with viewType 10000 or more take the full row. The end item from
            // updateItemList has viewType 10003, so it spans the full row, while any type below
            // 10000 does not. The position is looked up in adapter, so it must index adapter's
            // items.
            flowAdapterWrapper.setFullSpanChecker(new EcoRecycleAdapter.FullSpanChecker() {
                @Override
                public boolean isFullSpan(int position) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11421, new Class[]{int.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    } else if (((ChannelBrandItemDo) adapter.getItem(position)).viewType >= 10000) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void initFooterView(View view) {

    }

    @Override
    public void initHeaderView(View view) {

    }

    @Override
    public View getScrollableView() {
        // Returns the list, which is null until initView has run.
        return recyclerView;
    }

    /**
     * Status 2 switches the adapter to style type 6. Otherwise, status 6 or bstyleType 6 switches
     * it to 9, and any other combination keeps the current style. Status 2 wins even when
     * bstyleType is 6.
     */
    public void updateItemList(List<ChannelBrandItemDo> data, int status, int bstyleType, boolean isRefresh, boolean isMore) {
        if (!PatchProxy.proxy(new Object[]{data, new Integer(status), new Integer(bstyleType), new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(isMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11415, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (status == 2) {
                adapter.setStyleType(6);
            } else if (status == 6 || bstyleType == 6) {
                adapter.setStyleType(9);
            }
            // Without isMore, the list is replaced: null data becomes an empty list, and the
            // passed list itself gets the footer appended.
            if (!isMore) {
                flowAdapterWrapper.setLoadingMore(false);
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Measured on the new data, so this checks the list about to be shown, not the old
                // one.
                int length = data.size();
                // 列表为空或末尾还不是结束项时追加结束项
                if (length == 0 || (length > 0 && data.get(length - 1).viewType != 10003)) {

                    // For example, three items whose last viewType is 5 get the footer appended,
                    // giving four, and an empty list gets only the footer. The footer is the
                    // adapter's own item, marked as the end with viewType 10003 so the full-span
                    // checker spans it.
                    ChannelBrandItemDo flowEndItemDo = adapter.getFooterItem();
                    flowEndItemDo.isItemEnd = true;
                    flowEndItemDo.viewType = 10003;
                    data.add(flowEndItemDo);
                    adapter.clear(); adapter.addItems(data);
                    // Calls putHeaderPosition with 4 and the new item count; with three items plus
                    // the footer, that count is 4.
                    adapter.putHeaderPosition(4, adapter.getItemCount());
                } else {
                    // Data that already ends in a 10003 item is shown as given, and the shared
                    // footer item is marked as not ended.
                    adapter.getFooterItem().isItemEnd = false;
                    adapter.clear(); adapter.addItems(data);
                }
            } else {//加载更多
                // A further page is appended without checking for an end item, and the footer is
                // marked as not ended.
                flowAdapterWrapper.setLoadingMore(true);
                adapter.getFooterItem().isItemEnd = false;
                adapter.addItems(data);
            }
            // The wrapper is notified after every branch, so the whole list rebinds once.
            flowAdapterWrapper.notifyDataSetChanged();
            // A refresh jumps back to the top without smoothing.
            if (isRefresh) {
                scrollToPosition(false, 0);
            }
        }
    }

    /**
     * Hands both advertising types to the adapter's setHistory; the list is not notified of a
     * change here.
     */
    public void filterItems(String leftAdverType, String rightAdverType) {
        if (!PatchProxy.proxy(new Object[]{leftAdverType, rightAdverType}, this, changeQuickRedirect, false, 11416, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            adapter.setHistory(leftAdverType, rightAdverType);
        }
    }

    /**
     * Moves straight to the position through RecyclerView.scrollToPosition.
     */
    public void scrollToPosition(boolean smooth, int position) {
        if (!PatchProxy.proxy(new Object[]{new Byte(smooth ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 11417, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            recyclerView.scrollToPosition(position);
        }
    }

    public ListStyleListener getFlowListener() {
        return flowListener;
    }

    public void setFlowListener(ListStyleListener flowListener) {
        this.flowListener = flowListener;
    }

    public SaleFlowCallback getFlowCallback() {
        return flowCallback;
    }

    public void setFlowCallback(SaleFlowCallback flowCallback) {
        this.flowCallback = flowCallback;
    }
}
