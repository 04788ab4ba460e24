/*
 * Drives a feedback form where the user types a description, an optional contact, and attaches up
 * to maxPhotoCount photos shown in a row of image slots. onCreate must find the views before the
 * text watcher, photo grid and listeners are bound, because those steps all use the views. A
 * submit click checks the network, shows a cancellable progress dialog and calls
 * FeedBackController.submitIssue. Its callback uploads any selected local images that are not yet
 * in uploadedUrls, then runs SubmitTask, which posts the text, contact, tag id and selectedPaths.
 * selectedPhotos and selectedPaths are kept index-aligned, and the submitting flag blocks a second
 * submission while a task is running.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.RoundLoadImageView;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.task.AsyncTaskParallel;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.oblatia.sdk.core.NetworkUtils;

public class FeedBackEditActivity extends PeriodBaseActivity implements View.OnClickListener {

	private String TAG = "HelpFeedBackActivity";

	/**
	 * Keys for the tag extras. The annotated fields below read them, tagId and tagName are passed
	 * to submitIssue, and tagId becomes SubmitTask's type.
	 */
	public static final String TAG_ID_EXTRA = "tagId";// 标签id
	public static final String TAG_NAME_EXTRA = "tagName";// 标签名称

	/**
	 * Built once in the static initializer. onClick pairs it with each call's target and view to
	 * make a fresh join point.
	 */
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initJoinPoints();
	}

	@ActivityProtocolExtra(TAG_ID_EXTRA)
	private int tagId;
	@ActivityProtocolExtra(TAG_NAME_EXTRA)
	private String tagName;

	private EditText contentEdit;
	private EditText phoneEdit;
	private Button submitButton;
	private TextView contentNumText;
	private TextView photoNumText;
	private int uploadCount;
	private ProgressDialogManager loadingDialog;
	private SubmitTask submitTask;
	/**
	 * Set in SubmitTask.onPreExecute and cleared when the task finishes, is cancelled, or the
	 * dialog is cancelled. While it is set, submit() only dismisses the dialog.
	 */
	private boolean submitting;
	private TextView titleView;
	/**
	 * Four slots are declared, but refreshPhotoGrid shows only indices below maxPhotoCount. With
	 * maxPhotoCount at 3, the fourth slot is always GONE.
	 */
	private int[] photoViewIds = new int[]{R.id.publish_iv1, R.id.publish_iv2, R.id.publish_iv3, R.id.publish_iv4, };
	private RoundLoadImageView[] photoViews = new RoundLoadImageView[photoViewIds.length];

	/**
	 * Local compressed paths, meant to line up by index with selectedPhotos. onDelete removes the
	 * same position from both lists.
	 */
	private List<String> selectedPaths = new ArrayList<String>();
	private List<PhotoModel> selectedPhotos = new ArrayList<PhotoModel>();
	private int maxPhotoCount = 3;
	/**
	 * Placeholder edge length in pixels. initPhotoViews replaces it before the first grid refresh
	 * and image load.
	 */
	private int photoSize = 50;
	/**
	 * Holds every string reported by an upload's onSuccess. uploadPhotosAndSubmit skips any
	 * selected path already in this list, and a successful submit clears it.
	 */
	private List<String> uploadedUrls = new ArrayList<>();

	/**
	 * Describes onClick(View) as a method-execution join point for the click aspect used in
	 * onClick.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("FeedBackEditActivity.java", FeedBackEditActivity.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity",
						"android.view.View", "view", "", "void"), 459);
	}

	private void initTitle() {
		titleBarCommon.setTitle(getResources().getString(R.string.set_item_fankui));
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, launch
	 * this screen.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, FeedBackEditActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, FeedBackEditActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_help_feedback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initViews();
		bindTextWatcher();
		refreshPhotos();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the state held by the shared ViewUtilController singleton when this screen goes
		// away.
		ViewUtilController.getInstance().clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard so it does not stay open after the screen loses focus.
		DeviceUtils.hideKeyboard(this);
	}

	private void bindTextWatcher() {
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// The submit button is enabled only while the description has text. The counter is
			// rewritten only for non-empty text, shown against a fixed 200.
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if (!StringUtils.isNull(content) && content.length() > 0) {
					contentNumText.setText(content.length() + "/" + 200);
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
	}

	private void refreshPhotos() {
		refreshPhotoGrid();
	}

	private void initPhotoViews() {
		// Splits the screen width, less 24dp padding on each side and three 5dp gaps, evenly
		// across the four slots. For example, on a 1080px screen at 3x density: (1080 - 72 - 72 -
		// 45) / 4 = 222px each, with integer division dropping the remainder.
		photoSize = (DeviceUtils.getDisplayWidth(this) - DeviceUtils.dpToPxScaled(this, 24) - DeviceUtils.dpToPxScaled(this, 24) - DeviceUtils.dpToPxScaled(this, 5) * 3) / photoViews.length;
		for (int i = 0; i < photoViews.length; i++) {
			photoViews[i] = (RoundLoadImageView) findViewById(photoViewIds[i]);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photoViews[i].getLayoutParams();
			// Makes each slot square, so the layout params must be LinearLayout ones, as the cast
			// requires.
			layoutParams.width = layoutParams.height = photoSize;
			photoViews[i].requestLayout();
		}
		// Every slot routes clicks to this activity's onClick, which tells slots apart by view id.
		for (int i = 0; i < photoViews.length; i++) {
			photoViews[i] = (RoundLoadImageView) findViewById(photoViewIds[i]);
			photoViews[i].setOnClickListener(this);
		}
	}

	private void initViews() {
		contentEdit = findViewById(R.id.editContent);
		phoneEdit = findViewById(R.id.editPhone);
		submitButton = findViewById(R.id.btnFankui);
		contentNumText = findViewById(R.id.feedback_content_num_tv);
		photoNumText = findViewById(R.id.feedback_photo_num_tv);
		titleView = findViewById(R.id.edit_title);
		SpannableString styledText = new SpannableString("问题和意见*");
		// Characters 5 to 6 are the trailing asterisk of the six-character label, so only that
		// marker turns red.
		styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")), 5, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		titleView.setText(styledText);
		initPhotoViews();
	}

	private void bindListeners() {
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * If AnnaReceiver.onMethodEnter returns true, the call goes to onIntercept and nothing else
	 * runs. Otherwise the aspect's aroundClick receives a closure holding this activity, the view
	 * and the join point, the same values onClickBody takes. Any Throwable is rethrown unchanged
	 * through sneakyThrow.
	 */
	@Override
	public void onClick(View view) {
		try {
			if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity", this,
					"onClick", new Object[]{view}, "V")) {
				AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity", this,
						"onClick", new Object[]{view}, "V");
				return;
			}
			// the click body runs through the aspect's around advice
			JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
			AspectJFix aspect = AspectJFix.aspectOf();
			Object[] closureArgs = {this, view, point};
			aspect.aroundClick(new FeedBackEditSubmitClosure(closureArgs).linkClosureAndJoinPoint(69648));
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity", this, "onClick",
					new Object[]{view}, "V");
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * The click body proper; it only hands the clicked view to the photo slot handler.
	 */
	static final void onClickBody(FeedBackEditActivity activity, View view, JoinPoint point) {
		activity.onPhotoSlotClicked(view);
	}

	/**
	 * The unchecked cast to T lets a checked Throwable escape without a throws clause. It always
	 * throws, so the declared return value is never produced.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * A slot at index i holds a photo when selectedPhotos.size() >= i + 1. Such a click opens the
	 * preview at position i, and any other visible slot opens the picker. For example, with two
	 * photos, slots 0 and 1 preview and slot 2, the add slot, opens the picker.
	 */
	private void onPhotoSlotClicked(View view) {
		try {
			for (int i = 0; i < photoViewIds.length; i++) {
				if (view.getId() == photoViewIds[i]) {
					// 点击了这个
					if (selectedPhotos.size() >= i + 1) {
						int size = selectedPhotos.size();
						List<PhotoPreviewItem> modelList = new ArrayList<PhotoPreviewItem>();
						for (int j = 0; j < size; j++) {
							PhotoPreviewItem model = new PhotoPreviewItem();
							model.isSelected = false;
							model.url = selectedPhotos.get(j).Url;
							modelList.add(model);
						}
						LogUtils.log(TAG, "进入预览页面：" + modelList.size());
						// The preview gets only the Url of each selected photo. Deleting there
						// removes that index from both lists and redraws the grid.
						PreviewImageActivity.enterActivity(this, true, false, 0, modelList, i, new PreviewImageActivity.OnOperationListener() {
							@Override
							public void onDelete(int position) {
								try {
									LogUtils.log(TAG, "------->onDelete position:" + position);
									selectedPhotos.remove(position);
									selectedPaths.remove(position);
									refreshPhotoGrid();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						openPhotoPicker();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void openPhotoPicker() {
		// Caps the picker at maxPhotoCount and turns off preview and editing inside it. The
		// current selectedPhotos list is passed in as the starting selection.
		PhotoConfig config = new PhotoConfig(this.maxPhotoCount, false, UserController.getInstance().getLoginType(this.getApplicationContext()), "feedback");
		config.setTitle("帮助与反馈");
		config.setPreviewEnabled(false);
		config.setEditEnabled(false);
		PhotoActivity.enterActivity(this.getApplicationContext(), "用来上传相册照片反馈问题", "用来拍摄照片反馈问题", selectedPhotos, config, new OnSelectPhotoListener() {
			@Override
			public void onResultSelect(List<PhotoModel> selectedPhotos) {
				// An empty or null result is ignored, so backing out of the picker keeps the
				// previous selection.
				if (selectedPhotos != null && selectedPhotos.size() != 0) {
					FeedBackEditActivity.this.selectedPhotos.clear();
					FeedBackEditActivity.this.selectedPhotos.addAll(selectedPhotos);
					refreshPhotoGrid();
				}
			}

			@Override
			public void onResultSelectCompressPath(List<String> list) {
				// Copies compressed paths into the models by index, so thumbnails can show the
				// local file. Then selectedPaths is replaced with exactly these paths, which are
				// the ones later uploaded and submitted.
				if (list != null && list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						String path = list.get(i);
						selectedPhotos.get(i).UrlThumbnail = path;
						selectedPhotos.get(i).compressPath = path;
					}
					selectedPaths.clear();
					selectedPaths.addAll(list);
				}
			}

			@Override
			public void onCancel() {
			}
		}, null);
	}

	/**
	 * Filled slots show photos, the slot at index size shows the add icon, and the rest are
	 * hidden. For example, one photo shows slot 0 as the image, slot 1 as add, and hides slots 2
	 * and 3. Three photos fill slots 0 to 2 with no add slot, because index 3 fails i <
	 * maxPhotoCount.
	 */
	private void refreshPhotoGrid() {
		for (int i = 0; i < photoViews.length; i++) {
			if (i <= selectedPhotos.size() && i < maxPhotoCount) {
				if (i == selectedPhotos.size()) {
					photoViews[i].setVisibility(View.VISIBLE);
					// Clears any bitmap left from a photo that used to sit in this slot before the
					// add icon is set.
					photoViews[i].setImageBitmap(null);
					photoViews[i].setImageResource(R.drawable.help_feedback_add);
				} else {
					photoViews[i].setVisibility(View.VISIBLE);
					PhotoModel model = selectedPhotos.get(i);
					DisplayOptions options = new DisplayOptions();
					options.targetHeight = options.targetWidth = photoSize;
					options.maxWidth = 8;
					// Prefers the compressed local thumbnail and falls back to Url. When a model
					// has neither, the slot is left blank.
					if (!StringUtils.isNull(model.UrlThumbnail)) {
						ImageLoader2.getInstance().displayImage(context, photoViews[i], selectedPhotos.get(i).UrlThumbnail, options, null);
					} else if (!StringUtils.isNull(model.Url)) {
						ImageLoader2.getInstance().displayImage(context, photoViews[i], selectedPhotos.get(i).Url, options, null);
					} else {
						photoViews[i].setImageDrawable(null);
					}
				}
			} else {
				photoViews[i].setVisibility(View.GONE);
			}
		}
		updatePhotoCount();
	}

	private void updatePhotoCount() {
		int count = selectedPhotos.size();
		// Caps the shown count at maxPhotoCount, so the label never reads above "3/3".
		count = selectedPhotos.size() >= maxPhotoCount ? maxPhotoCount : selectedPhotos.size();
		photoNumText.setText(count + "/" + maxPhotoCount);
	}

	/**
	 * Reached from SubmitClickListener only after the network check passes. Cancelling the dialog
	 * cancels any SubmitTask and clears submitting, so a later tap can submit again.
	 */
	final void showLoadingAndSubmit() {
		loadingDialog = new ProgressDialogManager();
		ProgressDialogManager.showProgress(this, "", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (submitTask != null) submitTask.cancel(true);
				submitting = false;
			}
		});
		submit();
	}

	private void submit() {
		try {
			if (submitting) {
				LogUtils.log(TAG, "正在反馈中");
				dismissLoading();
				return;
			}
			// Text is read here on the UI thread, and the Runnable captures the final copies.
			final String content = contentEdit.getText().toString();
			final String contact = phoneEdit.getText().toString();
			FeedBackController.getInstance(getApplicationContext()).submitIssue(tagId, tagName, new Runnable() {
				@Override
				public void run() {
					try {
						// 上传图片
						uploadPhotosAndSubmit(content, contact, tagId);
					} catch (Exception e) {
						e.printStackTrace();
						dismissLoading();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoading();
		}
	}


	private class SubmitTask extends AsyncTaskParallel<Void, Void, Object> {
		private String content;
		private String contact;
		private int type;

		public SubmitTask(String content, String contact, int type) {
			this.content = content;
			this.contact = contact;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			submitting = true;
		}

		@Override
		protected Object doInBackground(Void... params) {
			// Runs off the UI thread and sends selectedPaths, the local paths, together with the
			// form text. It returns whatever AccountManager produces, which onPostExecute expects
			// to be an HttpResult.
			return AccountManager.getInstance().submitFeedback(getApplicationContext(), content, contact, type, selectedPaths);
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			try {
				HttpResult result = (HttpResult) o;
				submitting = false;
				// On success the form state is reset and the screen closes. On failure the input
				// is kept so the user can retry.
				if (result != null && result.isSuccess()) {
					dismissLoading();
					ToastUtils.showToast(getApplicationContext(), "提交成功");
					uploadedUrls.clear();
					contentEdit.setText("");
					selectedPhotos.clear();
					refreshPhotoGrid();
					finish();
				} else {
					dismissLoading();
					ToastUtils.showToast(getApplicationContext(), "提交失败，请重试");
				}
			} catch (Exception e) {
				e.printStackTrace();
				dismissLoading();
			}
		}

		@Override
		protected void onCancelled() {
			// Clears the flag so a cancelled run does not block the next submit.
			super.onCancelled();
			submitting = false;
		}
	}

	private void dismissLoading() {
		try {
			// loadingDialog is only created in showLoadingAndSubmit. Calls that come before any
			// submit attempt therefore do nothing.
			if (loadingDialog != null) {
				ProgressDialogManager.dismissDialog(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * l starts as a copy of selectedPaths and tracks uploads still pending. Each onSuccess removes
	 * its string from l, and once l is empty the task runs. For example, with two new paths, two
	 * uploads start and the task executes after the second success. If every path is already in
	 * uploadedUrls, or there are no paths, the task runs at once.
	 */
	private void uploadPhotosAndSubmit(final String content, final String contact, final int type) {
		try {
			// A new task is created on each call, because an AsyncTask-style object can run only
			// once.
			submitTask = new SubmitTask(content, contact, type);
			if (selectedPaths != null && selectedPaths.size() > 0) {
				boolean hasUnupload = false;
				final List<String> l = new ArrayList<String>();
				l.addAll(selectedPaths);
				for (String url : selectedPaths) {
					if (uploadedUrls.contains(url)) {
						// 已经上传过
						l.remove(url);
						continue;
					}
					hasUnupload = true;
					LogUtils.log(TAG, "上传图片 url:" + url);
					UnUploadPicModel unUploadPicModel = new UnUploadPicModel();
					unUploadPicModel.strFilePathName = url;// 本地文件地址
					unUploadPicModel.strFileName = com.oblatia.app.common.util.FileUtils.getFileName(url);
					ImageUploadManager.getInstance().uploadPic(unUploadPicModel, null, new ImageUploadListener() {

						@Override
						public void onFail(String strKey, String error, String strFilePathName) {
							// A failed upload dismisses the dialog and does not run the task. The
							// toast shows the file path when one is given, otherwise a generic
							// message.
							dismissLoading();
							if (!TextUtils.isEmpty(strFilePathName)) {
								ToastUtils.showToast(getApplicationContext(), strFilePathName);
							} else {
								ToastUtils.showToast(getApplicationContext(), "上传图片失败");
							}
						}

						@Override
						public void onProcess(String strFilePathName, int process) {

						}

						@Override
						public void onSuccess(String url) {
							try {
								LogUtils.log(TAG, "上传图片成功，url" + url);
								uploadedUrls.add(url);
								if (l.contains(url)) {
									l.remove(url);// 移除已经上传的
									LogUtils.log(TAG, "上传图片成功，还剩下：" + l.size());
								}
								// submitTask is the task created at the top of this call. It runs
								// only once every pending entry in l has been matched by a
								// success.
								if (l.size() == 0 && submitTask != null) { // 全部上传完成后提交数据
									submitTask.executeParallel();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}

				if (!hasUnupload) { // 如果都上传过则直接提交
					if (submitTask != null) {
						submitTask.executeParallel();

					}
				}
			} else { //无图片需要上传
				if (submitTask != null) {
					submitTask.executeParallel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so it keeps only the explicit owner reference. It has its own join point, built in
	 * the same way as the activity's.
	 */
	static class SubmitClickListener implements View.OnClickListener {
		private static JoinPoint.StaticPart clickJoinPoint = null;
		final FeedBackEditActivity owner;

		static {
			initJoinPoints();
		}

		SubmitClickListener(FeedBackEditActivity owner) {
			this.owner = owner;
		}

		private static void initJoinPoints() {
			Factory factory = new Factory("FeedBackEditActivity.java", SubmitClickListener.class);
			clickJoinPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", "android.view.View", "v", "", "void"),
					259);
		}

		static final void onClickAdvice(SubmitClickListener submitClickListener, View v, JoinPoint point) {
			// With no connection, it shows the network error toast and leaves the form untouched.
			// Otherwise it starts the dialog and submission.
			if (!NetworkUtils.isConnected(submitClickListener.owner.getApplicationContext())) {
				ToastUtils.showToast(submitClickListener.owner, submitClickListener.owner.getString(R.string.network_broken));
			} else {
				submitClickListener.owner.showLoadingAndSubmit();
			}
		}

		/**
		 * Same pattern as the activity's onClick. An intercepted call returns early, and otherwise
		 * aroundClick gets a closure holding this listener, the view and the join point, the same
		 * values onClickAdvice takes.
		 */
		@Override
		public void onClick(View v) {
			try {
				if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", this,
							"onClick", new Object[]{v}, "V");
					return;
				}
				// the click body runs through the aspect's around advice
				JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
				AspectJFix aspect = AspectJFix.aspectOf();
				Object[] closureArgs = {this, v, point};
				aspect.aroundClick(new FeedBackEditClickAspect(closureArgs).linkClosureAndJoinPoint(69648));
				AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity$2", this,
						"onClick", new Object[]{v}, "V");
			} catch (Throwable throwable) {
				throw sneakyThrow(throwable);
			}
		}

		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
