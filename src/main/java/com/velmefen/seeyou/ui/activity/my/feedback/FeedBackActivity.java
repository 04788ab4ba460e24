/*
 * Runs the feedback screen. The user picks a category tag, writes a message, gives QQ and/or phone
 * contacts and attaches up to three photos, and earlier feedback scrolls below the form, which
 * sits in the ListView's header. onCreate reads the intent and builds the header and footer;
 * loadData then fetches the first page in the background, and fillFromModel copies contacts and
 * tags into the form. A submit passes through SubmitClickListener's checks, showSubmitDialog,
 * submitFeedback and uploadImagesAndSubmit to SubmitFeedBackTask, which puts the server's new
 * entry at the top. Package-private fields and methods are shared with the separate click-listener
 * classes.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub;
import com.velmefen.seeyou.ui.activity.my.feedback.dialog.FeedbackDialogPrefs;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.task.AsyncTaskParallel;
import com.velmefen.seeyou.ui.dialog.bottom.ChooseStringDialog;
import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.listener.ScrollListenerWrapper;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UriCallParamUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener only for the three photo thumbnails; every other control gets its own
 * listener class that holds this activity.
 */
public class FeedBackActivity extends PeriodBaseActivity implements
        View.OnClickListener {
    /**
     * parseIntent reads this key two ways: as a boolean extra, and as a URI call parameter that
     * must be the number 1.
     */
    public static final String KEY_IS_YOUZIJIE_FEEDBACK="isYouzijieFeedback";
	public static final String KEY_SELECT_TYPE = "SELECT_TYPE";
	/**
	 * Injected into hideDialog. When true, the tag arrow is hidden, the tag row does nothing, and
	 * loadData never pops the tag dialog.
	 */
	public static final String KEY_NEED_HIDE_DIALOG = "NEED_HIDE_DIALOG";
	public static final String KEY_IS_FROM_FOOD = "isFromFood";
	public static final String KEY_DEFAULT_TEXT = "default_text";
	public static final String KEY_FEEDBACK_NAME = "feedback_name";// 标题栏标题
	private String logTag = "FeedBackActivity";// 记录Log的tag
	private ListView listView;
	private FeedBackListAdapter adapter;// 列表适配器
	private LoadingView loadingView;// 加载中占位视图
	private View footerView;// ListView的底部尾视图
	private RelativeLayout tagsLayout;
	TextView tagsText;
	private ImageView arrowDown;// 下拉箭头
	EditText contentEdit;// 内容输入控件
	EditText qqEdit;// QQ输入控件
	EditText phoneEdit;// 电话输入控件
	private Button submitButton;// 提交按钮
	private ProgressDialogManager loadingDialog;// 提交反馈时提示框
	private SubmitFeedBackTask submitTask;// 提交反馈线程
	/**
	 * Set in the task's onPreExecute and cleared on task cancel, on progress-dialog cancel and
	 * when the task finishes; submitFeedback returns early while it is true, which blocks a second
	 * submission.
	 */
	private boolean submitting;// 是否正在提交mark
	/**
	 * Package-private because CloseShareClickListener hides it; it is revealed only after a
	 * successful submit.
	 */
	RelativeLayout shareLayout;// 分享布局
	private TextView sayHelloText;// 问候语
	private ImageView closeShareView;// 关闭服务器分享模块
	private LinearLayout shareButton;// 复制微信号按钮

	private FeedBackAllModel feedBackAll;// 反馈总model
	/**
	 * Slot order matters: slot i shows photos[i], and the first slot past the selected photos
	 * becomes the add button.
	 */
	private int[] photoViewIds = new int[] { R.id.publish_iv1, R.id.publish_iv2, R.id.publish_iv3 };// 相册省略图id
	private LoaderImageView[] photoViews = new LoaderImageView[photoViewIds.length];// 相册省略图
	/**
	 * loadMore passes this to fetchFeedback together with the last item's creation time to ask for
	 * the next page; the first page uses an empty key and cursor.
	 */
	private String nextKey = "next";// 下一页key
	private String prevKey = "prev";// 上一页key
	/**
	 * Compressed local files, filled by the picker's compress callback. They are uploaded before
	 * submit and also handed to the submit request, and position i pairs with photos[i].
	 */
	private List<String> imagePaths = new ArrayList<String>();// 添加图片的本地路径
	private List<PhotoModel> photos = new ArrayList<PhotoModel>();// 选中图片
	private int maxPhotos = 3; // 最多三张图片
	/**
	 * Holds a placeholder until initPhotoViews computes the real square size from the screen
	 * width; it is also the target size for thumbnail decoding.
	 */
	private int photoSize = 50;// 图片展现尺寸
    private List<FeedBackModel> feedbacks = new ArrayList<FeedBackModel>();
	/**
	 * Rebuilt from feedBackAll by fillFromModel, and package-private for TagSelectClickListener;
	 * selectedTagIndex indexes into it.
	 */
	List<FeedBackTagsModel> tagModels = new ArrayList<FeedBackTagsModel>();
	@ActivityProtocolExtra(KEY_NEED_HIDE_DIALOG)
	boolean hideDialog = false;// 是否隐藏分类弹框
	/**
	 * Starts at 0, so the first tag is used until loadData matches selectType or the user picks
	 * one from the dialog.
	 */
	private int selectedTagIndex;
	/**
	 * Injected from the extra, then reassigned in parseIntent, with -1 when the extra is missing.
	 */
	@ActivityProtocolExtra(KEY_SELECT_TYPE)
	private int selectType;
	@ActivityProtocolExtra(KEY_FEEDBACK_NAME)
	private String feedbackName;


    /**
	 * 是否是从美食跳转而来
	 */
	@ActivityProtocolExtra(KEY_IS_FROM_FOOD)
	private boolean fromFood = false;
	// 来自美食板块时是否可展示服务器分享
	private boolean helloEnabled = false;
	/**
	 * Upload results collected across attempts, so a retry after a failed submission skips files
	 * already listed here; the list is cleared after a successful submit.
	 */
	private List<String> uploadedUrls = new ArrayList<String>();// 已经上传成功的图片列表
	/**
	 * True from the start of a page fetch until its onFinish runs, so the scroll listener cannot
	 * start overlapping page loads.
	 */
	private boolean loadingMore = false;// 加载更多
	/**
	 * Package-private so the submit and tag listeners can switch their rules on it.
	 */
	boolean isYouzijieFeedback;
	/**
	 * 服务器下发的分享图片分享是否被关闭了
	 */
	boolean shareBannerClosed = false;

	/**
	 * Starts the screen with a preselected tag type and text to prefill the content box.
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start it.
	 */
	public static void startWithType(Context context, int selectType,String defaultText) {
		Intent intent = new Intent(context, FeedBackActivity.class);
		intent.putExtra(KEY_SELECT_TYPE, selectType);
		intent.putExtra(KEY_DEFAULT_TEXT,defaultText);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

    /**
     * Starts the screen in Youzijie mode, which requires both contacts and sends contact mode 1 on
     * submit.
     */
    public static void startFromYouzijie(Context context,boolean fromYouzijie) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(KEY_IS_YOUZIJIE_FEEDBACK,fromYouzijie);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. parseIntent sets selectType and helloEnabled before initAdapter uses
        // them; initHeaderView creates the views that initAdapter and bindListeners touch;
        // listeners are bound last, once the adapter exists.
        super.onCreate(savedInstanceState);
        parseIntent();
        initPageTitleBar();
        initHeaderView();
        initAdapter();
        bindListeners();
    }
    private void parseIntent(){
        boolean isYouziJie=false;
        // A URI call carries its values as strings, so the flag counts only when the parameter is
        // numeric and equals 1; for example "1" turns it on, while "true" does not.
        if(UriCallParamUtils.hasCallParamInIntent(getIntent())){// 是否是Uri Call
            String param=UriCallParamUtils.getParamFromBundle(KEY_IS_YOUZIJIE_FEEDBACK,getIntent().getExtras());
            if(!StringUtils.isNull(param)&& com.oblatia.app.common.util.StringUtils.isNumeric(param)&& StringUtils.getInt(param)==1){
                isYouziJie=true;
            }
        }
        // Either source turning the flag on is enough; the boolean extra comes from
        // startFromYouzijie.
        boolean isYouziJie2= getIntent().getBooleanExtra(KEY_IS_YOUZIJIE_FEEDBACK,false);
        selectType = getIntent().getIntExtra(KEY_SELECT_TYPE, -1);
        isYouzijieFeedback =isYouziJie||isYouziJie2;
        // helloEnabled is computed only for visits from the food section; it gates both the
        // greeting text and the post-submit share banner.
        if (fromFood) {
            helloEnabled = FeedBackController.getInstance(getApplicationContext()).isEnabled();
        }
    }


    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    private void initPageTitleBar() {
        // Falls back to the default feedback title string when the feedback_name extra is absent
        // or blank.
        titleBarCommon.setTitle(com.oblatia.app.common.util.StringUtils.isBlank(feedbackName)?getResources().getString(R.string.set_item_fankui):feedbackName);

        // The help button appears only when this config key exists.
        if (ConfigHelper.Companion.hasConfig(getBaseContext(), "disable_hide_feedback_right_button")) {
            titleBarCommon.setRightTextViewString("帮助").setRightTextViewListener(new FeedBackHelpClickListener(this));
        }
    }
    private void initHeaderView() {
        listView = (ListView) this.findViewById(R.id.listView);
        loadingView = (LoadingView) this.findViewById(R.id.loadingView);
        ViewFactory factory = ViewFactory.from(getApplicationContext());
        View headerView = factory.getLayoutInflater().inflate(R.layout.feedback_new_list_header, null);
        contentEdit = (EditText) headerView.findViewById(R.id.editContent);
        // Lets the multi-line content box scroll its own text inside the scrolling ListView. The
        // parent is told not to intercept touches until the finger lifts, and returning false lets
        // the EditText still handle the event normally.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // With no default_text extra this sets null, which leaves the box empty.
        contentEdit.setText(getIntent().getStringExtra(KEY_DEFAULT_TEXT));
        tagsLayout = (RelativeLayout) headerView.findViewById(R.id.rl_tags);
        tagsText = (TextView) headerView.findViewById(R.id.tvTags);
        arrowDown = (ImageView) headerView.findViewById(R.id.ivArrowDown);
        qqEdit = (EditText) headerView.findViewById(R.id.editQQ);
        phoneEdit = (EditText) headerView.findViewById(R.id.editPhone);
        submitButton = (Button) headerView.findViewById(R.id.btnFankui);
        // The form lives in the list header, so it scrolls together with past feedback; it is
        // added before initAdapter calls setAdapter.
        listView.addHeaderView(headerView);
        shareLayout = (RelativeLayout) headerView.findViewById(R.id.feedback_share_rl);
        sayHelloText = (TextView) headerView.findViewById(R.id.say_hello_tv);
        closeShareView = (ImageView) headerView.findViewById(R.id.feedback_close_share_iv);
        shareButton = (LinearLayout)headerView.findViewById(R.id.feedback_share_btn);
        addFooterView();
        initPhotoViews();
    }
    private void initPhotoViews() {
        // Three squares share the display width minus six margin widths; for example, a 1080 px
        // screen with an 8 px space_xs gives (1080 - 48) / 3 = 344 px per side.
        int widthSpace = (int) this.getResources().getDimension(R.dimen.space_xs);
        // 计算控件的宽高
        photoSize = (DeviceUtils.getDisplayWidth(getApplicationContext()) - 6 * widthSpace) / 3;

        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i] = (LoaderImageView) this.findViewById(photoViewIds[i]);
            // 宽高等
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoViews[i].getLayoutParams();
            // The thumbnails sit in a LinearLayout, which is why their layout params are cast to
            // that type.
            params.width = params.height = photoSize;
            photoViews[i].requestLayout();
        }

        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i] = (LoaderImageView) this.findViewById(photoViewIds[i]);
            // These clicks land in this activity's onClick, which dispatches by view id.
            photoViews[i].setOnClickListener(this);
        }
    }

    private void initAdapter() {
        // The arrow hints that the tag row opens a picker, so it is hidden when the picker is
        // disabled.
        arrowDown.setVisibility(hideDialog ? View.GONE : View.VISIBLE);
        adapter = new FeedBackListAdapter(this, feedbacks);
        listView.setAdapter(adapter);
        // With no photos yet, this shows only the camera icon in the first slot.
        refreshPhotoViews();
        // Passing true shows the loading placeholder, since feedBackAll is still null at this
        // point.
        loadData(true);

        // 如果是美食进入的，需要设置问候语
        if(helloEnabled){
            // The greeting uses the logged-in user's key, or a fixed nickname when the user is
            // logged out or the key is empty.
            if (UserController.getInstance().isLoggedIn(AppContextHolder.getContext())){
                String name = UserController.getInstance().getUserKey(AppContextHolder.getContext());
                if (StringUtils.isEmpty(name)){
                    name = "小星星";
                }
                sayHelloText.setText(name + " 你好!");
            }else {
                sayHelloText.setText("小星星 你好!");
            }
        }
    }
    private void addFooterView() {
        // The footer doubles as the paging indicator; the scroll listener and loadMore switch it
        // between the loading, normal and complete states.
        footerView = ViewUtilController.getInstance().getListViewFooter(ViewFactory.from(getApplicationContext()).getLayoutInflater());
        listView.addFooterView(footerView);
        ViewUtilController.getInstance().initListViewFooter(footerView);
    }
    private void bindListeners() {
        submitButton.setOnClickListener(new SubmitClickListener(FeedBackActivity.this));
        loadingView.setOnClickListener(new RetryClickListener(FeedBackActivity.this));
        tagsLayout.setOnClickListener(new TagSelectClickListener(FeedBackActivity.this));
        listView.setOnScrollListener(new ScrollListenerWrapper(getApplicationContext(),
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // There is nothing to page from until the first load has filled the list.
                        if (feedbacks.size() == 0) {
                            return;
                        }
                        // Paging starts only when scrolling has stopped, no page is loading, and
                        // the last visible position reaches the adapter's last index; the
                        // created_at of that feedback item is the cursor for the next page.
                        int lastItem = adapter.getCount() - 1;
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore) {
                            if (view.getLastVisiblePosition() >= lastItem) {
                                loadingMore = true;
                                ViewUtilController.getInstance().changeListViewFooter(footerView, ViewUtilController.ListViewFooterState.LOADING, "");
                                // 最后一条的创建时间
                                String last_created_at = feedbacks.get(lastItem).created_at;
                                if (!StringUtils.isNull(last_created_at)) {
                                    loadMore(last_created_at,isYouzijieFeedback);
                                } else {
                                    // Without a cursor the footer shows complete, and loadingMore
                                    // stays true, so later scrolls do not try again.
                                    ViewUtilController.getInstance().changeListViewFooter(footerView, ViewUtilController.ListViewFooterState.COMPLETE, "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {

                    }
                }));

        closeShareView.setOnClickListener(new CloseShareClickListener(FeedBackActivity.this));
        shareButton.setOnClickListener(new CopyWeChatClickListener(FeedBackActivity.this));
    }


    /**
     * Sends the share-banner statistics event: action 1 is labelled as exposure, and any other
     * value as a click.
     */
    final void reportShareEvent(int action){
        HashMap<String, Object> map = new HashMap<>();
        // 1 表示曝光；2 表示复制
        String actionName = action == 1 ? "曝光" : "点击";
        map.put("action", actionName);
        StatisticsAgent.onEvent(AppContextHolder.getContext(), "sharerk_cope", map);
    }

    /**
     * 底部瞄点加载更多
     */
    private void loadMore(final String start_id, final boolean isYouzijieFeedback) {

        // Fetches the page after start_id on a background network task, then appends it sorted by
        // time. A null or empty result marks the footer complete, and loadingMore is cleared in
        // both cases.
        ThreadUtil.addBackgroundNetworkTask(getApplicationContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return FeedBackController.getInstance(getApplicationContext()).fetchFeedback(nextKey, start_id,isYouzijieFeedback);
            }

            @Override
            public void onFinish(Object o) {
                loadingMore = false;
                FeedBackAllModel responseModel = (FeedBackAllModel) o;
                if (responseModel != null && responseModel.feedBackModels.size() > 0) {
                    // Only the new page is sorted before it goes on the end, so earlier pages keep
                    // their order.
                    feedbacks.addAll(FeedBackController.getInstance(getApplicationContext())
                            .sortByTime(responseModel.feedBackModels));
                    adapter.notifyDataSetChanged();
                    ViewUtilController.getInstance().changeListViewFooter(footerView, ViewUtilController.ListViewFooterState.NORMAL, "");
                } else {
                    ViewUtilController.getInstance().changeListViewFooter(footerView, ViewUtilController.ListViewFooterState.COMPLETE, "");
                }
            }
        });
    }
    /**
     * 刷新附加图片展示
     */
    private void refreshPhotoViews() {
        // Each slot becomes a selected photo, the add button, or hidden. With one photo, slot 0
        // shows it, slot 1 becomes the add button and slot 2 is hidden (2 > 1). With no photos
        // only slot 0 shows, as the camera icon. With three photos every slot shows a picture and
        // no add button remains.
        for (int i = 0; i < photoViews.length; i++) {
            if (i > photos.size() || i >= maxPhotos) {
                photoViews[i].setVisibility(View.GONE);
                continue;
            }

            // 初始状态或者最后一个
            if (i == photos.size()) {
                photoViews[i].setVisibility(View.VISIBLE);
                // Clears any picture left from a photo that used to sit in this slot, so the add
                // icon background shows.
                photoViews[i].setImageBitmap(null);
                // 初始状态显示摄像头图标
                if (photos.size() == 0) {
                    photoViews[i].setBackgroundResource(R.drawable.apk_all_photo_add_camera_selector);
                } else {
                    photoViews[i].setBackgroundResource(R.drawable.apk_all_photo_add_selector);
                }
            } else {
                photoViews[i].setVisibility(View.VISIBLE);
                PhotoModel photo = photos.get(i);
                Context appContext = getApplicationContext();
                DisplayOptions options = new DisplayOptions();
                options.targetHeight = photoSize;
                options.targetWidth = photoSize;
                // Prefers the thumbnail, which the compress callback sets to the compressed file
                // path, then the full URL; with neither, the background is cleared.
                if (!StringUtils.isNull(photo.UrlThumbnail)) {
                    ImageLoader2.getInstance().displayUrl(appContext, photoViews[i], photos.get(i).UrlThumbnail,
                            options, null);
                } else if (!StringUtils.isNull(photo.Url)) {
                    ImageLoader2.getInstance().displayUrl(appContext, photoViews[i], photos.get(i).Url, options,
                            null);
                } else {
                    photoViews[i].setBackgroundDrawable(null);
                }

            }
        }
    }
    /**
     * 加载数据
     */
    final void loadData(final boolean fromError) {
        // fromError true, used on first load and on retry, shows the loading placeholder only
        // while no data exists yet; false, used by the tag row, keeps the list visible. Both then
        // refetch the first page and replace the list.
        if (fromError) {
            if (feedBackAll == null) {
                listView.setVisibility(View.GONE);
                // 加载中
                loadingView.setStatus(this, 111101);
            } else {
                listView.setVisibility(View.VISIBLE);
                // 隐藏
                loadingView.hide();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            // 隐藏
            loadingView.hide();
        }
        ThreadUtil.addBackgroundNetworkTask(getApplicationContext(), new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                return FeedBackController.getInstance(getApplicationContext()).fetchFeedback("","",isYouzijieFeedback);
            }

            @Override
            public void onFinish(Object task) {
                // A null result leaves the previous list and tags in place; only updateEmptyState
                // reacts to it.
                feedBackAll = (FeedBackAllModel) task;
                if (feedBackAll != null) {
                    // Refreshes contacts and tagModels without touching the tag text, so the tag
                    // list is current before a selection is applied below.
                    fillFromModel(false);
                    feedbacks.clear();
                    feedbacks.addAll(FeedBackController.getInstance(getApplicationContext()).sortByTime(feedBackAll.feedBackModels));
                    adapter.notifyDataSetChanged();
                    // 刚进入的时候标签选择需要根据传过来的参数确定
                    int index = FeedBackController.getInstance(getApplicationContext()).indexOfTag(selectType,
                            feedBackAll.feedBackTagsModels);
                    // Preselects the tag that matches selectType from the intent. With no match,
                    // selectedTagIndex keeps its value and the tag text stays as it was, so the
                    // user still has to pick one.
                    if (index >= 0) {
                        selectedTagIndex = index;
                        fillFromModel(true);
                    }
                }
                loadingView.hide();
                updateEmptyState();

                // 只加载数据，不显示类型列表菜单
                if (!hideDialog) {
                    // This runs at the end of every loadData, including retries and the tag row's
                    // reload, so the picker opens each time.
                    showTagDialog();
                }
            }
        });
    }

    /**
     * Lists tag names in tagModels order, so the dialog's which index is directly a tagModels
     * index; it does nothing while no tags have loaded.
     */
    void showTagDialog() {
        if (tagModels.size() > 0) {
            List<String> tagStrs = new ArrayList<String>();
            for (FeedBackTagsModel tag : tagModels) {
                tagStrs.add(tag.name);
            }
            ChooseStringDialog dlg = new ChooseStringDialog(FeedBackActivity.this, tagStrs, selectedTagIndex);
            dlg.setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedTagIndex = which;
                    fillFromModel(true);
                }
            });
            dlg.show();
        }
    }
    /**
     * 更新listview空状态
     */
    private void updateEmptyState() {
        // With no model, the list is hidden and the placeholder shows a status chosen by whether
        // the network is up; otherwise the list is shown.
        if (feedBackAll == null) {
            listView.setVisibility(View.GONE);
            if (!NetworkUtils.isNetworkAvailable(this)) {
                loadingView.setStatus(this, 30300001);// 无网络
            } else {
                loadingView.setStatus(this, 20200001);// 无数据
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            loadingView.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls release on the singleton that built the list footer.
        ViewUtilController.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        // Only the photo thumbnails use this activity as their listener.
        onPhotoViewClicked(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen leaves the foreground.
        DeviceUtils.hideKeyboard(this);
    }

    /**
     * Performs one submission; uploadImagesAndSubmit builds a fresh instance each time and starts
     * it once no image is left to upload.
     */
    private class SubmitFeedBackTask extends AsyncTaskParallel<Void, Void, Object> {
        private String content;
        private String qq;
        private String phone;
        private int tagId;
        /**
         * 1 for Youzijie feedback and 0 otherwise, as set in uploadImagesAndSubmit.
         */
        private int contactMode;

        public SubmitFeedBackTask(String content, String qq, String phone, int tagId,int contactMode) {
            this.content = content;
            this.qq = qq;
            this.phone = phone;
            this.tagId = tagId;
            this.contactMode=contactMode;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            submitting = true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            submitting = false;
            return;
        }

        @Override
        protected Object doInBackground(Void... params) {
            // imagePaths is read here, when the task runs, not when the task was built.
            return AccountManager.getInstance().submitQuestionReport(getApplicationContext(), content, qq, phone,
                    tagId,contactMode,imagePaths);
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            try {
                HttpResult result = (HttpResult) obj;
                // Cleared before the result is inspected, so both branches allow a new submission.
                submitting = false;
                if (result != null && result.isSuccess()) {
                    dismissSubmitDialog();
                    String resultStr = result.getResult().toString();
                    // Outside this app package the response may be wrapped: JSON with mode 1
                    // carries the real body in data, which the account stub decrypts; any other
                    // shape is used as it is.
                    if (!AppPackages.isSeeyou()) {
                        JSONObject jsonObject = JSON.parseObject(resultStr);
                        if (jsonObject != null && jsonObject.getIntValue("mode") == 1) {
                            String data = jsonObject.getString("data");
                            resultStr = ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).decrypt(data);
                        }
                    }
                    if (!StringUtils.isNull(resultStr)) {
                        // The body becomes a FeedBackModel placed at index 0, so the new entry
                        // appears above older ones.
                        org.json.JSONObject jo = new org.json.JSONObject(resultStr);
                        FeedBackModel feedBackModel = new FeedBackModel(jo);
                        feedbacks.add(0, feedBackModel);
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(getApplicationContext(), "感谢你的反馈，星禾会尽快回复~");
                    // Resets the form after success: earlier uploads, the text, the tag hint and
                    // the selected photos.
                    uploadedUrls.clear();
                    // 清空反馈内容
                    contentEdit.setText("");
                    // 刷新提示内容
                    fillFromModel(true);
                    // 重置图片选择状态
                    photos.clear();
                    refreshPhotoViews();
                    // 如果是从美食进入，提交反馈之后需要判断服务器分享模块是否被关闭了
                    if (fromFood && helloEnabled && !shareBannerClosed) {
                        // The banner appears only for visits from the food section with the
                        // feature enabled, and never again once the user has closed it.
                        shareLayout.setVisibility(View.VISIBLE);
                        reportShareEvent(1);
                    }

                } else {
                    dismissSubmitDialog();
                    // Prefers the server's error message and falls back to a generic failure
                    // toast.
                    String msg = result != null ? result.getErrorMessage() : "";
                    if (StringUtils.isNull(msg)) {
                        ToastUtils.showToast(getApplicationContext(), "反馈失败");
                    } else {
                        ToastUtils.showToast(getApplicationContext(), msg);
                    }
                    dismissSubmitDialog();
                }
            } catch (Exception e) {
                // Any parse or UI error still closes the progress dialog.
                e.printStackTrace();
                dismissSubmitDialog();
            }
        }
    }
    final void showSubmitDialog() {
        // loadingDialog is created only here and never reset; dismissSubmitDialog treats it being
        // non-null as proof that the dialog was shown at least once.
        loadingDialog = new ProgressDialogManager();
        // Cancelling the dialog cancels a running task and clears submitting, so the user can
        // submit again.
        ProgressDialogManager.showProgressDialog(this, "反馈中", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (submitTask != null) {
                    submitTask.cancel(true);
                }
                submitting = false;
            }
        });
        submitFeedback();
    }
    /**
     * Dismisses the progress dialog once one has been created. Failures are swallowed because this
     * is called from many error paths, sometimes twice in a row.
     */
    private void dismissSubmitDialog() {
        try {
            if (loadingDialog != null)
            {
                ProgressDialogManager.dismissDialog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finds which slot was tapped. A slot holding a photo opens the preview over all photos,
     * starting at that slot; the add slot goes to the picker after the one-time notice.
     */
    private void onPhotoViewClicked(View v) {
        try {
            for (int i = 0; i < photoViewIds.length; i++) {
                if (v.getId() == photoViewIds[i]) {
                    StatisticsAgent.onEvent(getApplicationContext(), "fb-tjtp");

                    // 已有图片则进入预览，否则添加图片
                    if (photos.size() >= i + 1) {
                        // Slot i holds a photo when photos.size() >= i + 1; for example, with 2
                        // photos, slots 0 and 1 open the preview and slot 2 opens the picker.
                        int conut = photos.size();
                        List<PhotoPreviewItem> apkPhotos = new ArrayList<PhotoPreviewItem>();
                        for (int j = 0; j < conut; j++) {
                            PhotoPreviewItem temp = new PhotoPreviewItem();
                            // Preview items take the photos' Url field and are flagged as not
                            // local.
                            temp.isLocal = false;
                            temp.url = photos.get(j).Url;
                            apkPhotos.add(temp);
                        }
                        LogUtils.s(logTag, "进入预览页面：" + apkPhotos.size());
						PreviewImageActivity.enterActivity(this, true, false, 0, apkPhotos, i,
								new PreviewImageActivity.OnOperationListener() {
									@Override
									public void onDelete(int position) {
										try {
											LogUtils.s(logTag, "------->onDelete position:" + position);
											// Deletes the same position from both lists so photos
											// and imagePaths stay paired; exceptions are caught
											// and logged.
											photos.remove(position);
											imagePaths.remove(position);
											// 重置图片显示状态
											refreshPhotoViews();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
                    } else {
                        // 先提醒下用户图片上传之后仅用于反馈
                        checkImageNoticeThenPick();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 图片上传之前弹提示框告知用户仅用于反馈
     */
    private void checkImageNoticeThenPick() {
        // The notice is switched off before it shows, so it appears at most once per stored
        // preference; tapping OK continues to the picker, and cancel does nothing.
        if (FeedbackDialogPrefs.Companion.getInstance().shouldShowDialog()) {
            FeedbackDialogPrefs.Companion.getInstance().disableDialog();
            XiuAlertDialog alertDialog = new XiuAlertDialog(this, null, "您上传的图片仅使用于问题反馈");
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButtonOkText("知道了");
            alertDialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                @Override
                public void onOk() {
                    openPhotoPicker();
                }

                @Override
                public void onCancle() {
                }
            });
            alertDialog.showOneButton();
        } else {
            openPhotoPicker();
        }
    }

    /**
     * 选择图片
     */
    private void openPhotoPicker() {
        // The config sets the picker title and carries the user's login type.
        PhotoConfig config = new PhotoConfig(3, false, UserController.getInstance().getLoginType(getApplicationContext()),"feedback");
        config.setTitle("帮助与反馈");

        // The current photos are passed in, and a non-empty result replaces them wholesale.
        PhotoActivity.enterActivity(getApplicationContext(), "用来上传相册照片反馈问题", "用来拍摄照片反馈问题", photos, config,
                new OnSelectPhotoListener() {
                    @Override
                    public void onResultSelect(List<PhotoModel> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        photos.clear();
                        photos.addAll(result);
                        refreshPhotoViews();
                    }

                    @Override
                    public void onResultSelectCompressPath(List<String> compressPaths) {
                        if (compressPaths == null || compressPaths.size() == 0) {
                            return;
                        }

                        // Relies on compressPaths arriving in the same order as photos and being
                        // no longer than it: entry i becomes photos[i]'s thumbnail and compressed
                        // path.
                        for (int i = 0; i < compressPaths.size(); i++) {
                            String url = compressPaths.get(i);
                            photos.get(i).UrlThumbnail = url;
                            photos.get(i).compressPath = url;
                        }

                        // 保存压缩路径，提交时上传
                        imagePaths.clear();
                        imagePaths.addAll(compressPaths);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, null);

    }


    /**
     * Uploads any compressed images not uploaded yet and starts the submit task once none remain.
     * For example, imagePaths [a, b] with a already in uploadedUrls gives needToUpload [b]; only b
     * is uploaded, and its success callback empties the list and runs the task.
     */
    private void uploadImagesAndSubmit(final String content, final String qq, final String phone, final int tagId) {
        // A new task per submission; contactMode is 1 for Youzijie feedback and 0 otherwise.
        submitTask = new SubmitFeedBackTask(content, qq, phone, tagId, isYouzijieFeedback?1:0);

        if (imagePaths != null && imagePaths.size() > 0) {
            final List<String> needToUpload = new ArrayList<String>();
            needToUpload.addAll(imagePaths);// 初始为全部需要上传的图片
            boolean waitToSubmit = false;
            for (String url : imagePaths) {
                if (uploadedUrls.contains(url)) {// 已经上传过了
                    needToUpload.remove(url);
                    continue;
                }
                waitToSubmit = true;
                // 进入这里说明有图片要传，那么就可以等待上传完成之后再异步提交
                LogUtils.s(logTag, "上传图片 url:" + url);
                UnUploadPicModel unUploadPicModel = new UnUploadPicModel();
                unUploadPicModel.strFilePathName = url;
                final String fileName = com.oblatia.app.common.util.StringUtils.getFileName(url);
                unUploadPicModel.strFileName = fileName;
                ImageUploadManager.getInstance().uploadPic(unUploadPicModel, null, new ImageUploadListener() {
                    @Override
                    public void onProcess(String url, int process) {

                    }

                    @Override
                    public void onFail(String url, String error_code, String error_msg) {
                        // A failed upload closes the dialog and shows the server's message or a
                        // generic one; the task is not started.
                        dismissSubmitDialog();
                        if(!TextUtils.isEmpty(error_msg)){
                            ToastUtils.showToast(getApplicationContext(), error_msg);
                        }else {
                            ToastUtils.showToast(getApplicationContext(),"上传图片失败");
                        }
                    }

                    @Override
                    public void onSuccess(String url_result) {
                        try {
                            LogUtils.s(logTag, "上传图片成功，url" + url_result);
                            // The task starts only when the returned string matches a queued path
                            // and removing it empties needToUpload.
                            uploadedUrls.add(url_result);
                            if (needToUpload.contains(url_result)) {
                                needToUpload.remove(url_result);
                                LogUtils.s(logTag, "上传图片成功，还剩下：" + needToUpload.size());
                            }

							if (needToUpload.size() == 0 && submitTask != null) {
                                submitTask.executeParallel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // waitToSubmit is still false here only when every path was already uploaded in an
            // earlier attempt.
            if (!waitToSubmit && submitTask != null) {
                // 没有待提交的图片
                // 延迟3秒之后提交防止图片正在上传中
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
						submitTask.executeParallel();
                    }
                }, 3000);
            }
        } else {
            // 如果没有本地路径就直接上传
            if (submitTask != null) {
				submitTask.executeParallel();
            }
        }
    }

    // 提交意见反馈
    private void submitFeedback() {
        try {
            // A second tap while a task is running closes the dialog that was just opened and does
            // nothing else.
            if (submitting) {
                LogUtils.s(logTag, "正在反馈中");
                dismissSubmitDialog();
                return;
            }
            final String content = contentEdit.getText().toString();
            final String qq = qqEdit.getText().toString();
            final String phone = phoneEdit.getText().toString();
            // Needs the tag list loaded: with tagModels empty this throws, and the catch below
            // turns that into dismissing the dialog.
            final int tagId = tagModels.get(selectedTagIndex).id;
            String tagName = tagModels.get(selectedTagIndex).name;
            // Hands the tag id and name to the controller along with a Runnable that starts the
            // upload-and-submit step.
            FeedBackController.getInstance(getApplicationContext()).submitRecordIssue(tagId, tagName,
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                uploadImagesAndSubmit(content, qq, phone, tagId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissSubmitDialog();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissSubmitDialog();
        }
    }


    /**
     * 填充表单
     *
     * @param hintOnly 是否同时刷新所选类型及输入提示
     */
    private void fillFromModel(boolean hintOnly) {
        // Needs feedBackAll loaded; errors are caught and logged. Contact fields are overwritten
        // only with non-empty server values, so text the user typed stays when the server has
        // none, and tagModels is replaced from the model.
        try {
            String qq = feedBackAll.strQQ;
            if (!StringUtils.isNull(qq)) {
                qqEdit.setText(qq);
            }
            String phone = feedBackAll.strTelephone;
            if (!StringUtils.isNull(phone)) {
                phoneEdit.setText(phone);
            }
            tagModels.clear();
            tagModels.addAll(feedBackAll.feedBackTagsModels);
            if (hintOnly) {
                if (tagModels.size() > 0) {
                    // selectedTagIndex must lie within tagModels; the tag's name goes to the tag
                    // row and its tips become the content hint.
                    FeedBackTagsModel tagModel = tagModels.get(selectedTagIndex);
                    tagsText.setText(tagModel.name);
                    contentEdit.setHint(tagModel.tips);
                }
            } else {
                if (tagModels.size() > 0) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
