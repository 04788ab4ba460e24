/*
 * Shows the user's feedback conversation history as a paged list and lets them post a new message
 * to it. onCreate builds the views, starts the first fetch, then wires the listeners. Each network
 * call runs as a background task whose onFinish callback updates the loading view and the adapter.
 * loadData fetches the first page; loadMore fetches later pages, using the last row's creation
 * time as the cursor. A message that is submitted successfully is inserted at the top of the list.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackHistoryActivity extends PeriodBaseActivity implements View.OnClickListener{
    private FeedbackInputBar inputBar;
    /**
     * Package-private so FeedBackHistoryActivity$ScrollToTopClickListener can scroll it to
     * position 0.
     */
    RecyclerView recyclerView;
    private LoadingView loadingView;

    /**
     * Result of the latest first-page fetch; while it is null loadData shows the loading text, and
     * once it is set a reload hides the loading view instead.
     */
    private FeedBackAllModel allModel;
    private FeedBackHistoryAdapter adapter;
    public final static String TAG_ID_KEY = "tagId";

    /**
     * Bound through the annotation to the extra key TAG_ID_KEY and sent with every submitted
     * report.
     */
    @ActivityProtocolExtra(TAG_ID_KEY)
    private int tagId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_help_feedback_history;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FeedBackHistoryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // Order matters: loadData and setListeners use loadingView, adapter and inputBar, which
        // stay null until initViews looks them up.
        initViews();
        loadData();
        setListeners();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Chooses between the no-network status and the empty-history message, so a fetch that failed
     * offline is not shown as an empty history.
     */
    private void showEmptyView() {
        if(!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())){
            loadingView.setStatus(this, 30300001);
        }else {
            loadingView.setContent(20200001,"暂无历史反馈");
        }
    }

    private void loadData() {
        if (allModel == null) {
            loadingView.setContent(111101,"努力加载中…");
        } else {
            loadingView.hide();
        }
        ThreadUtil.addBackgroundNetworkTask(getApplicationContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                // Unlike loadMore, this call passes empty strings where loadMore passes "next" and
                // a creation time.
                return FeedBackController.getInstance(getApplicationContext())
                        .fetchFeedback("", "", false);
            }

            @Override
            public void onFinish(Object result) {
                // 刷新界面
                allModel = (FeedBackAllModel) result;
                if (allModel != null) {
                    List<FeedBackModel> feedBackModels = allModel.feedBackModels;
                    if(feedBackModels!=null&&feedBackModels.size()>0){
                        loadingView.hide();
                        // Replaces the shown rows rather than appending, so a retry does not
                        // duplicate them.
                        adapter.setNewData(FeedBackController.getInstance(AppContextHolder.getContext()).sortByTime(allModel.feedBackModels));
                    }else {
                        showEmptyView();
                    }
                } else {//空页面
                    showEmptyView();
                }
            }
        });
    }



    private void initViews(){
        titleBarCommon.setTitle("历史反馈");

        inputBar = (FeedbackInputBar) findViewById(R.id.input_bar);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedBackHistoryAdapter(this);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // The last row's created_at becomes the paging cursor: with 20 rows loaded, index 19 is
        // read and its time is sent with "next".
        int count = adapter.getCount() - 1;
        FeedBackModel model = adapter.getData().get(count);
        final String createdAt = model.created_at;
        ThreadUtil.addBackgroundNetworkTask(getApplicationContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return FeedBackController.getInstance(getApplicationContext())
                        .fetchFeedback("next", createdAt, false);
            }

            @Override
            public void onFinish(Object result) {
                FeedBackAllModel feedBackAllModel = (FeedBackAllModel) result;
                // A non-null result with rows is appended and the load-more footer is re-armed;
                // anything else stops paging, as a retryable failure when offline or as the end of
                // the list when online.
                if(feedBackAllModel!=null&&feedBackAllModel.feedBackModels.size()>0){
                    adapter.addData(FeedBackController.getInstance(getApplicationContext()).sortByTime(feedBackAllModel.feedBackModels));
                    adapter.loadMoreComplete();
                }else {
                    // 空了，没更多了
                    if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    private void setListeners() {
        loadingView.setOnClickLoadingViewListener(new LoadingView.OnClickLoadingViewListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading or empty view reruns the first-page fetch.
                loadData();
            }
        });

        inputBar.setTvClickListener(new FeedBackHistoryActivity$ScrollToTopClickListener(this));

        inputBar.setOnSubmitClickListener(new FeedbackInputBar.OnSubmitClickListener() {
            @Override
            public void onSubmit(Editable content) {
                // The text is copied before the task starts so the background call never reads the
                // editable, which clearInputedText later empties.
                final String text = content.toString();
                ThreadUtil.addIoTask(AppContextHolder.getContext(), "", new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        return AccountManager.getInstance().submitQuestionReport(FeedBackHistoryActivity.this, text, null, null, tagId, 0, null);
                    }

                    @Override
                    public void onFinish(Object data) {
                        try {
                            HttpResult httpResult = (HttpResult) data;
                            // Only a successful response with a non-empty body updates the list; a
                            // success with an empty body changes nothing and shows no toast.
                            if (httpResult != null && httpResult.isSuccess()) {
                                String result = httpResult.getResult().toString();
                                if (!StringUtils.isNull(result)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    FeedBackModel model = new FeedBackModel(jsonObject);
                                    // The response body, parsed into a FeedBackModel, goes in at
                                    // index 0 so the new message appears first.
                                    adapter.addData(0, model);
                                    inputBar.dismissDialog();
                                    inputBar.clearInputedText();
                                    ToastUtils.show(getApplicationContext(), "留言成功");
                                }

                            } else {
                                ToastUtils.show(getApplicationContext(), "发送失败，请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /** The click body, as the click advice's closure runs it. */
    static void handleClickAdvice(FeedBackHistoryActivity activity, View v, org.aspectj.lang.JoinPoint point) {
        activity.onClick(v);
    }
}
