package com.velromex.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braribex.entity.SecondAd;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.GlobalLoadingViewController;
import com.velromex.R;
import com.velromex.entity.fh.MessageFHRecordEntity;
import com.velromex.entity.xy.MessageXYRecordEntity;
import com.velromex.entity.xy.MessageXYRecordItem;
import com.velromex.presenter.MessagePresenter;
import com.velromex.ui.adapter.MessageDetailAdapter;
import com.velromex.ui.view.IMessageView;

import java.util.List;

/**
 * The records of one message group. FH builds mark the type read on open and page on by the last
 * record's MessageID and time; XY/YM builds show one group in a single page. The FH list asks for the next
 * page when it is scrolled to its end, until a page comes back empty.
 */
public class MessageDetailFragment extends BaseLazyFragment implements LoadingView.OnSubmitBtnClickListener,
        IMessageView.IMessageFH.IMessageFHDetailView, IMessageView.IMessageXY.IMessageXYDetailView {

    private static final int XY_PAGE_SIZE = 20;

    private int messageType;
    private int groupId;
    private String title;
    private MessagePresenter presenter;
    private MessageDetailAdapter adapter;
    private LoadingView loadingView;
    private String lastId = "";
    private long lastTimeTicks;
    private boolean loading;
    private boolean allLoaded;

    public static MessageDetailFragment newInstanceForFH(int messageType, String messageTypeText) {
        Bundle args = new Bundle();
        args.putInt("messageType", messageType);
        args.putString("title", messageTypeText);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDetailFragment newInstanceForXY(int groupId, String groupName) {
        Bundle args = new Bundle();
        args.putInt("group_id", groupId);
        args.putString("title", groupName);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_activity_message_recyclerview;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        messageType = args.getInt("messageType");
        groupId = args.getInt("group_id");
        title = args.getString("title");
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.fl_back).setOnClickListener(v -> mActivity.finish());
        view.findViewById(R.id.ivMessageSetting).setVisibility(View.GONE);
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setOnLoadingBtnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rvMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MessageDetailAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (isFHApp && dy > 0 && !rv.canScrollVertically(1) && !loading && !allLoaded) {
                    load();
                }
            }
        });
        presenter = isFHApp ? new MessagePresenter(mActivity, (IMessageView.IMessageFH.IMessageFHDetailView) this)
                : new MessagePresenter(mActivity, (IMessageView.IMessageXY.IMessageXYDetailView) this);
        loadingView.showLoading();
        if (isFHApp) {
            // 记录点击 (SetUserMessageRecord): the group's messages count as read
            presenter.deleteFhGroup(messageType);
        }
        load();
    }

    private void load() {
        loading = true;
        if (isFHApp) {
            presenter.loadFhRecord(lastId, lastTimeTicks, messageType);
        } else {
            presenter.loadXyRecords(groupId, 0, 0, XY_PAGE_SIZE);
        }
    }

    /** Status as the presenter gives it: 2 with records, 1 without, 3 failed, 4 no network. */
    @Override
    public void showDetailRecord(MessageFHRecordEntity entity, int status) {
        loading = false;
        boolean firstPage = lastId.isEmpty();
        List<SecondAd> items = entity != null ? entity.getData() : null;
        if (items != null && !items.isEmpty()) {
            adapter.updateFhItems(items, firstPage);
            SecondAd last = items.get(items.size() - 1);
            lastId = last.getMessageID();
            lastTimeTicks = last.getCreateTimeTicks();
        } else if (status == 1) {
            allLoaded = true;
        }
        if (firstPage) {
            showLoadingView(status);
        }
    }

    @Override
    public void showDetailRecord(MessageXYRecordEntity entity, int status) {
        loading = false;
        List<MessageXYRecordItem> items = entity != null && entity.getData() != null ? entity.getData().getDataList() : null;
        if (items != null) {
            adapter.updateXyItems(items, true);
        }
        showLoadingView(status);
    }

    private void showLoadingView(int status) {
        new GlobalLoadingViewController.Builder()
                .setLoadingViewRootBg(R.color.talvotix_F5F5F5)
                .setNoDataTips(getString(R.string.fh_message_no_message))
                .build()
                .showLoadingView(loadingView, status);
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        loadingView.showLoading();
        lastId = "";
        lastTimeTicks = 0;
        allLoaded = false;
        load();
    }
}
