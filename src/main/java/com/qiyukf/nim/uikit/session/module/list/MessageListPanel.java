/*
 * Shows one customer-service session's messages in a pull-to-refresh list and keeps that list in
 * step with the messaging SDK. The constructor builds an adapter over a shared items list and
 * registers SDK observers for custom notifications, message status and attachment progress. It
 * then installs a MessageLoader, which fetches pages of history from local storage or the server
 * into that list. The owning screen appends new and sent messages through onIncomingMessage and
 * onMsgSend, while status and progress events find entries by UUID and refresh only the matching
 * row. A nested listener turns row events into resend, copy, delete, audio-mode and work-sheet
 * actions, and onActivityResult routes picker and work-sheet results back to the helper that
 * started them; onDestroy unregisters the observers.
 */
package com.qiyukf.nim.uikit.session.module.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.basesdk.log.NimLog;
import com.qiyukf.basesdk.utils.string.StringUtil;
import com.qiyukf.basesdk.utils.system.ClipboardUtil;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.TimeUtil;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nim.uikit.NimUIKit;
import com.qiyukf.nim.uikit.common.adapter.TAdapterDelegate;
import com.qiyukf.nim.uikit.common.adapter.TViewHolder;
import com.qiyukf.nim.uikit.common.fragment.TFragment;
import com.qiyukf.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.qiyukf.nim.uikit.common.ui.listview.ListViewUtil;
import com.qiyukf.nim.uikit.common.ui.listview.MessageListView;
import com.qiyukf.nim.uikit.session.helper.PickImageAndVideoHelper;
import com.qiyukf.nim.uikit.session.helper.SendImageHelper;
import com.qiyukf.nim.uikit.session.helper.WorkSheetHelper;
import com.qiyukf.nim.uikit.session.module.Container;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.qiyukf.nim.uikit.uinfo.UserInfoHelper;
import com.qiyukf.nim.uikit.uinfo.UserInfoObservable;
import com.qiyukf.nimlib.SDKCache;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qiyukf.nimlib.session.IMMessageImpl;
import com.qiyukf.nimlib.util.storage.NimStorageType;
import com.qiyukf.nimlib.util.storage.NimStorageUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.AudioAttachment;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;
import com.qiyukf.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.model.QueueStatus;
import com.qiyukf.unicorn.protocol.attach.CopyableAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.bot.notification.AutoWorkSheetTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;
import com.qiyukf.unicorn.protocol.attach.notification.AssignStaffAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.RobotQuickEnterAttachment;
import com.qiyukf.unicorn.protocol.attach.request.CloseSessionAttachment;
import com.qiyukf.unicorn.protocol.attach.request.SendMessageStateAttachment;
import com.qiyukf.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ui.fragment.TranslateFragment;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderFormNotify;
import com.qiyukf.unicorn.util.KeyboardUtils;
import com.qiyukf.unicorn.widget.dialog.UnicornDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter delegate, so each row's view holder class comes from the message at that
 * position and no row is enabled as a clickable list item.
 */
public class MessageListPanel implements TAdapterDelegate {

	/**
	 * Load types for loadFromLocal: 0 marks an initial load and sets nowLoadHistoryIsinit, while
	 * any other value, such as the count forwarded by onRefreshFromStart, marks a later scroll
	 * load.
	 */
	public static final int LOADHISTORYINIT = 0;
	public static final int LOADHISTORYSCROLL = 1;
	MessageListView messageListView;
	Container container;
	private View rootView;
	private MsgAdapter adapter;
	/**
	 * The list the adapter renders, oldest first; loaders prepend or append pages, new messages go
	 * at the end, and every UUID lookup scans it.
	 */
	private List<IMMessage> items;
	private ImageView listViewBg;
	private SendImageHelper.Callback pickImageCallback;
	/**
	 * With recordOnly and local loading, the list may refresh from both ends; remote makes the
	 * loader pull server history and turns refreshing from the end into a no-op.
	 */
	private boolean recordOnly;
	private boolean remote;
	private boolean isOnPause = false;
	/**
	 * Counts messages sent while paused; the next status change for a listed message scrolls to
	 * the bottom and resets it to 0.
	 */
	private int inComeonPauseMsgCount = 0;
	/**
	 * True while the latest local load was an initial one; after a scroll load it is false, which
	 * makes isLoadHistoryMsg return true and allows the history divider.
	 */
	private boolean nowLoadHistoryIsinit = true;
	/**
	 * Set once history has been accepted for display; after that isLoadHistoryMsg returns true and
	 * the divider is no longer added.
	 */
	public volatile boolean isProcessHistoryMsg = false;
	/**
	 * Decides whether a resent audio message has automatic transform turned on.
	 */
	private boolean isRobot = false;
	/**
	 * Held from opening a work-sheet dialog until its success callback; onActivityResult forwards
	 * codes 17 and 18 only while it is non-null.
	 */
	private WorkSheetHelper workSheetHelper;
	/**
	 * Created in init and used for the delayed scrolls and for hiding the audio-mode tips bar.
	 */
	private Handler uiHandler;
	private ImageView playAudioModeIndicator;
	View playAudioModeTipsBar;

	private ImageView ysfPlayAudioModeTipClose;

	/**
	 * Registered in registerObservers; passes each custom notification meant for this Ysf session
	 * on to showCommandMessage.
	 */
	private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {

		@Override
		public void onEvent(CustomNotification message) {
			// 该消息不是通知此会话的，丢弃
			if (!TextUtils.equals(container.account, message.getSessionId())
					|| message.getSessionType() != SessionTypeEnum.Ysf) {
				return;
			}
			showCommandMessage(message);
		}
	};
	private UserInfoObservable.UserInfoObserver uInfoObserver;

	/**
	 * Receives a captured or selected video from onActivityResult, reads its duration and size,
	 * and sends it as a video message in this session.
	 */
	private PickImageAndVideoHelper.VideoMessageHelperListener listener =
			new PickImageAndVideoHelper.VideoMessageHelperListener() {

		@Override
		public void onVideoPicked(File videoFile, String path) {

			// When no player can be created, duration, width and height fall back to 0 and the
			// video is still sent.
			MediaPlayer mp = getVideoMediaPlayer(videoFile);
			// 视频文件没找到
			long duration = (mp == null ? 0 : mp.getDuration());
			int height = (mp == null ? 0 : mp.getVideoHeight());
			int width = (mp == null ? 0 : mp.getVideoWidth());
			// The player is only needed for the three values read above, so it is released before
			// building the message.
			if (mp != null) {
				mp.release();
			}

			final IMMessage msg = MessageBuilder.createVideoMessage(
					container.account,
					SessionTypeEnum.Ysf,
					videoFile,
					duration,
					width,
					height,
					videoFile.getName()
			);

			container.proxy.sendMessage(msg, false);
		}

	};

	/**
	 * Only messages whose session type and account match this panel reach the row update.
	 */
	private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {

		@Override
		public void onEvent(IMMessage message) {
			if (isMyMessage(message)) {

				onMessageStatusChange(message);
			}
		}
	};

	/**
	 * Progress events are not filtered by session here; onAttachmentProgressChange ignores UUIDs
	 * that are not in the list.
	 */
	private Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {

		@Override
		public void onEvent(AttachmentProgress progress) {
			onAttachmentProgressChange(progress);
		}
	};

	/**
	 * Posted by showAudioModeTipsBar to hide the bar 3000 ms after it is shown.
	 */
	private Runnable hideAudioModeRunnable = new Runnable() {
		@Override
		public void run() {
			playAudioModeTipsBar.setVisibility(View.GONE);
		}
	};

	/**
	 * The shorter constructors pass a null anchor; each ends in init, which needs container and
	 * rootView already set.
	 */
	public MessageListPanel(Container container, View rootView) {
		this(container, rootView, null, false, false);
	}

	public MessageListPanel(Container container, View rootView, boolean recordOnly, boolean remote) {
		this(container, rootView, null, recordOnly, remote);
	}

	/**
	 * A non-null anchor makes local loading query newer messages from it, and the first load
	 * inserts the anchor itself into the list.
	 */
	public MessageListPanel(Container container, View rootView, IMMessage anchor,
							boolean recordOnly, boolean remote) {
		this.container = container;
		this.rootView = rootView;
		this.recordOnly = recordOnly;
		this.remote = remote;
		init(anchor);
	}

	/**
	 * Only a positive divider height from the UI customization overrides the list's own divider;
	 * zero, a negative value or no customization leaves it unchanged.
	 */
	private void customizeUI() {
		UICustomization customization = UnicornImpl.getOptions().uiCustomization;
		if (customization == null) {
			return;
		}

		if (customization.msgListViewDividerHeight > 0) {
			messageListView.setDividerHeight(customization.msgListViewDividerHeight);
		}
	}

	// 下拉加载消息记录
	private class MessageLoader implements AutoRefreshListView.OnRefreshListener {

		/**
		 * Page size for every query; onRefreshComplete receives it together with the number of
		 * messages actually loaded.
		 */
		private static final int LOAD_MESSAGE_COUNT = 20;

		private IMMessage anchor;

		/**
		 * Set by each load; decides which end anchor() reads from and whether a page is appended
		 * or prepended.
		 */
		private QueryDirectionEnum direction = null;

		private boolean remote;

		/**
		 * True until the first page is handled; that page removes duplicates, inserts the anchor
		 * and scrolls to the bottom.
		 */
		private boolean firstLoad = true;

		/**
		 * A null list is dropped without completing the refresh; when history is not to be shown,
		 * an empty list still ends the refresh so the spinner stops.
		 */
		private RequestCallbackWrapper<List<IMMessage>> callback = new RequestCallbackWrapper<List<IMMessage>>() {

			@Override
			public void onResult(int code, List<IMMessage> messages, Throwable exception) {
				if (messages == null) {
					return;
				}
				if (isLoadHistoryMsg()) {
					// The divider is added only on a scroll load, before any history was
					// processed, with default loading off and a non-empty page; being last in the
					// page, it lands between that page and the older list content, e.g. a pulled
					// page [X, Y] above [A, B] becomes [X, Y, divider, A, B].
					if (!isProcessHistoryMsg && !nowLoadHistoryIsinit && !UnicornImpl.getOptions().isDefaultLoadMsg && messages.size() != 0) {
						CloseSessionAttachment attachment = new CloseSessionAttachment();
						attachment.setMessage("以上为历史消息");
						IMMessage msg = MessageBuilder.createCustomMessage(SDKCache.getAccount(), SessionTypeEnum.Ysf, attachment);
						// Marked success so the divider row is drawn as a finished message rather
						// than a pending one.
						msg.setStatus(MsgStatusEnum.success);
						messages.add(msg);
					}
					isProcessHistoryMsg = true;
					onMessageLoaded(messages);
				} else {
					onMessageLoaded(new ArrayList<IMMessage>());
				}
			}

		};

		/**
		 * Starts the first load at construction: remote mode pulls older server history, local
		 * mode queries older messages with no anchor or newer ones from the anchor.
		 */
		public MessageLoader(IMMessage anchor, boolean remote) {
			this.anchor = anchor;
			this.remote = remote;

			if (remote) {
				loadFromRemote();
			} else {
				QueryDirectionEnum ContDirection = (anchor == null ? QueryDirectionEnum.QUERY_OLD : QueryDirectionEnum.QUERY_NEW);
				loadFromLocal(ContDirection, LOADHISTORYINIT);
			}
		}

		/**
		 * With an empty list, queries start from the given anchor or from an empty session message
		 * with time 0; otherwise from the last item for QUERY_NEW or the first for QUERY_OLD, e.g.
		 * with 30 items QUERY_NEW reads items.get(29).
		 */
		private IMMessage anchor() {
			if (items.size() == 0) {
				return (anchor == null ? MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0) : anchor);
			} else {
				int index = (direction == QueryDirectionEnum.QUERY_NEW) ? items.size() - 1 : 0;
				return items.get(index);
			}
		}

		/**
		 * Returns true when any condition holds: a staff-group last message, the default-load
		 * option, unread messages, history already processed, a queue status showing its number, a
		 * non-zero session id equal to the saved exchange id, or a last load that was not initial.
		 * With unread messages it also saves the current session id as the exchange id, so later
		 * checks match while that session id stays the same.
		 */
		private boolean isLoadHistoryMsg() {
			int unreadCnt = 0;
			if (null != UnicornImpl.getPOPManager()){
				unreadCnt = UnicornImpl.getPOPManager().getUnreadCount(container.account);
			}
			QueueStatus queueStatus = SessionManager.getInstance().getQueueStatus(container.account);
			if (null != SessionManager.getInstance().isLastMsgStaffGroup(container.account) ||
					UnicornImpl.getOptions().isDefaultLoadMsg || unreadCnt > 0 ||
					(isProcessHistoryMsg || (null != queueStatus && queueStatus.isShowNum)) ||
					(SessionManager.getInstance().getSessionId(container.account) != 0 &&
							UnicornPreferences.getExchangetoSessionId(container.account) ==
									SessionManager.getInstance().getSessionId(container.account)) ||
					!nowLoadHistoryIsinit) {

				if (unreadCnt > 0) {
					UnicornPreferences.saveExchangetoSessionId(container.account,
							SessionManager.getInstance().getSessionId(container.account));
				}
				return true;
			}
			return false;
		}

		private void loadFromLocal(QueryDirectionEnum ContDirection, int loadType) {
			// The flag is set before the query so the callback's divider and history checks see
			// the type of this load.
			nowLoadHistoryIsinit = loadType == LOADHISTORYINIT;
			direction = ContDirection;
			// Shows the refresh indicator at the bottom for newer pages and at the top for older
			// ones.
			messageListView.onRefreshStart(direction == QueryDirectionEnum.QUERY_NEW ? AutoRefreshListView.Mode.END : AutoRefreshListView.Mode.START);

			NIMClient.getService(MsgService.class).queryMessageListEx(anchor(), direction, LOAD_MESSAGE_COUNT, true)
					.setCallback(callback);
		}

		/**
		 * Remote pulls only go backwards, so direction is fixed to make anchor() read the oldest
		 * listed item.
		 */
		private void loadFromRemote() {
			direction = QueryDirectionEnum.QUERY_OLD;
			NIMClient.getService(MsgService.class)
					.pullMessageHistory(anchor(), LOAD_MESSAGE_COUNT, true)
					.setCallback(callback);
		}

		private void onMessageLoaded(List<IMMessage> messages) {
			// Taken before anything is added, so it counts the loaded page including any divider
			// appended by the callback.
			int count = messages.size();

			if (remote) {
				// Remote pages are reversed before insertion; local pages are inserted in the
				// order returned.
				Collections.reverse(messages);
			}

			// On the first page, each loaded message removes at most one listed item that
			// isTheSame as it, so messages added before history arrived are not shown twice.
			if (firstLoad && items.size() > 0) {
				for (IMMessage message1 : messages) {
					for (IMMessage message2 : items) {
						if (message2.isTheSame(message1)) {
							items.remove(message2);
							break;
						}
					}
				}
			}

			// The anchor goes in after duplicate removal; a newer page then follows it, while an
			// older page is inserted before it.
			if (firstLoad && anchor != null) {
				items.add(anchor);
			}

			List<IMMessage> addedListItems = new ArrayList<>();
			addedListItems.addAll(messages);
			// Newer pages append, older pages are inserted at index 0 keeping their order, e.g.
			// [A, B] plus older [X, Y] gives [X, Y, A, B].
			if (direction == QueryDirectionEnum.QUERY_NEW) {
				// 将消息加到展示列表中
				items.addAll(addedListItems);
			} else {
				items.addAll(0, addedListItems);
			}

			// Only the first page jumps to the bottom; later pages leave the scroll position to
			// the list view.
			if (firstLoad) {
				ListViewUtil.scrollToBottom(messageListView);
			}

			adapter.updateShowTimeItem(items, true, firstLoad);

			// Trimmed before the redraw so only the newest quick-enter row is drawn.
			removeHistoryRobotQuickEnter();
			refreshMessageList();

			messageListView.onRefreshComplete(count, LOAD_MESSAGE_COUNT, true);
			firstLoad = false;
		}

		/**
		 * Loading newer messages exists only in local mode and is passed type 0, so it counts as
		 * an initial load.
		 */
		@Override
		public void onRefreshFromEnd() {
			if (!remote) {
				loadFromLocal(QueryDirectionEnum.QUERY_NEW, LOADHISTORYINIT);
			}
		}

		/**
		 * The count is forwarded as the load type, so a count of 0, as onAssignStaff passes,
		 * counts as an initial load and any other value as a scroll load.
		 */
		@Override
		public void onRefreshFromStart(int count) {
			if (remote) {
				loadFromRemote();
			} else {
				loadFromLocal(QueryDirectionEnum.QUERY_OLD, count);
			}
		}
	}

	private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

		/**
		 * Outgoing failed messages are resent, outgoing non-file messages in another state are
		 * resent too, and outgoing file messages with neither path nor thumbnail path offer a
		 * re-download; incoming messages always offer a re-download.
		 */
		public void onFailedBtnClick(IMMessage message) {
			if (message.getDirect() == MsgDirectionEnum.Out) {
				if (message.getStatus() == MsgStatusEnum.fail) {
					// 发送失败
					resendMessage(message);
				} else if (message.getAttachment() instanceof FileAttachment) {
					FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
					if (TextUtils.isEmpty(fileAttachment.getPath()) && TextUtils.isEmpty(fileAttachment.getThumbPath())) {
						// 下载失败
						showReDownloadConfirmDlg(message);
					}
				} else {
					// 发送失败
					resendMessage(message);
				}
			} else {
				// 下载失败
				showReDownloadConfirmDlg(message);
			}
		}

		/**
		 * Keeps the callback for results with codes 8 and 9, then opens the selector with code 8
		 * and a new temporary jpg path.
		 */
		public void onPickImage(SendImageHelper.Callback callback) {
			pickImageCallback = callback;
			PickImageAndVideoHelper.showSelector((TFragment) container.fragment,
					8, false, tempFile(), false);
		}

		public void shouldCollapseInputPanel() {
			container.proxy.shouldCollapseInputPanel();
		}

		public boolean isAllowSendMessage() {
			return container.proxy.isAllowSendMessage(true);
		}

		/**
		 * Follows new content only when the user is already at the bottom.
		 */
		public void scrollToBottomIfNeed() {
			if (isAtBottom()) {
				scrollToBottom();
			}
		}

		public void sendMessage(IMMessage message) {
			container.proxy.sendMessage(message, false);
		}

		// 重发消息到服务器
		private void resendMessage(IMMessage message) {
			// The cast requires the SDK's IMMessageImpl; time, session and sending status are
			// restamped, and audio auto-transform follows isRobot.
			IMMessageImpl messageImpl = (IMMessageImpl) message;
			messageImpl.setTime(TimeUtil.currentTimeMillis());
			messageImpl.setSessionId(container.account);
			messageImpl.setStatus(MsgStatusEnum.sending);
			messageImpl.setSessionType(container.sessionType);
			if (messageImpl.getMsgType() == MsgTypeEnum.audio) {
				AudioAttachment attachment = (AudioAttachment) messageImpl.getAttachment();
				if (isRobot) {
					attachment.setAutoTransform(true);
				} else {
					attachment.setAutoTransform(false);
				}
				messageImpl.setAttachment(attachment);
			}
			// The old row is deleted before sending, and onMsgSend re-adds the message at the end
			// with its new time, so it appears once, at the bottom.
			adapter.deleteItem(message);
			container.proxy.sendMessage(messageImpl, true);
			onMsgSend(message);
		}

		/**
		 * The download starts only for the first button and only for file attachments; any other
		 * choice does nothing.
		 */
		private void showReDownloadConfirmDlg(final IMMessage message) {
			UnicornDialog.showDoubleBtnDialog(container.activity,
					null,
					container.activity.getString(R.string.ysf_re_download_message),
					true,
					new UnicornDialog.OnClickListener() {

						@Override
						public void onClick(int which) {
							if (which == 0) {
								if (message.getAttachment() != null && message
										.getAttachment() instanceof FileAttachment) {
									NIMClient.getService(MsgService.class).downloadAttachment(message,
											true);
								}
							}
						}

					}
			);
		}

		/**
		 * Returns true even when long click is disabled, so the long press is always consumed.
		 */
		public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
			if (container.proxy.isLongClickEnabled()) {
				showLongClickAction(item);
			}
			return true;
		}

		/**
		 * Menu entries depend on the message: resend only for failed ones, copy for text or
		 * copyable attachments, and the speaker or earphone toggle plus translate for audio.
		 */
		private void showLongClickAction(final IMMessage item) {
			List<CharSequence> actions = new ArrayList<>();
			final CharSequence resend = container.activity.getString(R.string.ysf_re_send_has_blank);
			if (item.getStatus() == MsgStatusEnum.fail) {
				actions.add(resend);
			}
			final CharSequence copyText = container.activity.getString(R.string.ysf_copy_has_blank);
			if (item.getMsgType() == MsgTypeEnum.text || item.getAttachment() instanceof CopyableAttachment) {
				actions.add(copyText);
			}

			final CharSequence earphoneModeText = UnicornPreferences.isEarPhoneMode() ? container.activity.getString(R.string.ysf_audio_play_by_speaker) : container.activity.getString(R.string.ysf_audio_play_by_earphone);
			final CharSequence audioToText = container.activity.getString(R.string.ysf_audio_translate);
			if (item.getMsgType() == MsgTypeEnum.audio) {
				actions.add(earphoneModeText);
				actions.add(audioToText);
			}

			final CharSequence delete = container.activity.getString(R.string.ysf_delete_has_blank);
			final CharSequence items[] = actions.toArray(new CharSequence[actions.size()]);
			UnicornDialog.OnClickListener clickListener = new UnicornDialog.OnClickListener() {
				@Override
				public void onClick(int which) {
					// The chosen entry is matched by its label rather than its position because
					// entries vary per message, e.g. a failed text message shows [resend, copy]
					// and which 1 is copy.
					if (TextUtils.equals(items[which], resend)) {
						onResendMessageItem(item);
					} else if (TextUtils.equals(items[which], copyText)) {
						onCopyMessageItem(item);
					} else if (TextUtils.equals(items[which], earphoneModeText)) {
						boolean currentModelIsEar = UnicornPreferences.isEarPhoneMode(); // 当前模式
						// Flips the stored mode, then reads it back to pick the tip text for the
						// new mode.
						UnicornPreferences.setEarPhoneMode(!currentModelIsEar);
						int descId = UnicornPreferences.isEarPhoneMode() ? R.string.ysf_audio_current_mode_is_earphone : R.string.ysf_audio_current_mode_is_speaker;
						showAudioModeTipsBar(descId);
					} else if (TextUtils.equals(items[which], audioToText)) {
						audioToText(item);
					} else if (TextUtils.equals(items[which], delete)) {
						deleteItem(item);
					}
				}
			};
			UnicornDialog.showItemsDialog(container.activity, null, null, items, true, clickListener);
		}

		// 复制消息内容
		private void onCopyMessageItem(IMMessage item) {
			// Text messages copy their content; copyable attachments supply their own text for the
			// clipboard.
			if (item.getMsgType() == MsgTypeEnum.text) {
				ClipboardUtil.clipboardCopyText(container.activity, item.getContent());
			} else if (item.getAttachment() instanceof CopyableAttachment) {
				CopyableAttachment attachment = (CopyableAttachment) item.getAttachment();
				ClipboardUtil.clipboardCopyText(container.activity, attachment.getCopyText(container.activity));
			}
		}

		// 重发消息
		private void onResendMessageItem(IMMessage msg) {
			// Resend is offered only while the message is still in the list.
			int index = getItemIndex(msg.getUuid());
			if (index >= 0) {
				showResendConfirm(msg, index);
			}
		}

		private void showResendConfirm(final IMMessage msg, final int index) {
			UnicornDialog.showDoubleBtnDialog(container.activity,
					null,
					container.activity.getString(R.string.ysf_re_send_message),
					true,
					new UnicornDialog.OnClickListener() {
						@Override
						public void onClick(int which) {
							if (which == 0) {
								resendMessage(msg);
							}
						}
					}
			);
		}

		// 删除
		private void deleteItem(IMMessage msg) {
			// Removes the message from local history first, then from the adapter's rows.
			NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
			adapter.deleteItem(msg);
		}

		private void audioToText(IMMessage message) {
			// Incoming audio must be transferred before it can be translated; otherwise a toast is
			// shown and nothing else happens.
			if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() != AttachStatusEnum.transferred) {
				ToastUtil.showToast(R.string.ysf_no_permission_audio_error);
				return;
			}
			if (message.getStatus() != MsgStatusEnum.read && message.getDirect() == MsgDirectionEnum.In) {
				message.setStatus(MsgStatusEnum.read);
				// 更新本地消息DB和内存
				NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
			}
			KeyboardUtils.hideKeyboard(container.activity);
			// Opens the translate screen over the whole content view with a back-stack entry;
			// commitAllowingStateLoss lets it commit even after the activity saved its state.
			container.fragment.getActivity().getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, TranslateFragment.newInstance(message))
					.addToBackStack(null)
					.commitAllowingStateLoss();
		}

		@Override
		public void openWorkSheetDialog(long workSheetId, String customUrl, int gotoCreateFrequency, int reminderTime, final RequestCallback<String> callback) {
			// Each call replaces any earlier helper; codes 18 and 17 are the ones onActivityResult
			// forwards. On success the caller's callback runs and the helper is cleared, while
			// failure and exception leave it set and do not call the caller.
			workSheetHelper = new WorkSheetHelper(container.fragment);
			workSheetHelper.openWorkSheetDialog(workSheetId, container.account, 18, 17, new RequestCallback<String>() {
				@Override
				public void onSuccess(String param) {
					callback.onSuccess(param);
					workSheetHelper = null;
				}

				@Override
				public void onFailed(int code) {

				}

				@Override
				public void onException(Throwable exception) {

				}
			});
		}

		@Override
		public void openWorkSheetDialog(AutoWorkSheetTemplate template, IMMessage message, final RequestCallback<String> listener) {
			// Same flow as the id-based dialog, with the session taken from the template's
			// message.
			workSheetHelper = new WorkSheetHelper(container.fragment);
			workSheetHelper.openWorkSheetDialog(template, message.getSessionId(), 18,
					17, new RequestCallback<String>() {
						@Override
						public void onSuccess(String s) {
							listener.onSuccess(s);
							workSheetHelper = null;
						}

						@Override
						public void onFailed(int code) {

						}

						@Override
						public void onException(Throwable exception) {

						}
					});
		}
	}

	/**
	 * Linear scan returning the first position whose UUID equals the given one, or -1;
	 * TextUtils.equals treats two nulls as equal.
	 */
	private int getItemIndex(String uuid) {
		for (int i = 0; i < items.size(); i++) {
			IMMessage message = items.get(i);
			if (TextUtils.equals(message.getUuid(), uuid)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * MediaPlayer.create returns null when it cannot open the file, and thrown exceptions are
	 * logged and also give null; the caller must release a returned player.
	 */
	private MediaPlayer getVideoMediaPlayer(File file) {
		try {
			MediaPlayer mp = MediaPlayer.create(container.activity, Uri.fromFile(file));
			return mp;
		} catch (Exception e) {
			NimLog.e("getVideoMediaPlayer is error", "file:" + file, e);
		}
		return null;
	}

	/**
	 * The list view and loader come first so the adapter exists before any page arrives; the
	 * handler is created before anything can post to it.
	 */
	private void init(IMMessage anchor) {
		initListView(anchor);

		uiHandler = new Handler();
		registerObservers(true);
		playAudioModeTipsBar = rootView.findViewById(R.id.play_audio_mode_tips_bar);
		playAudioModeTipsLabel = (TextView) rootView.findViewById(R.id.play_audio_mode_tips_label);
		ysfPlayAudioModeTipClose = (ImageView) rootView.findViewById(R.id.ysf_play_audio_mode_tip_close);
		playAudioModeIndicator = (ImageView) rootView.findViewById(R.id.play_audio_mode_tips_indicator);
		ysfPlayAudioModeTipClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playAudioModeTipsBar != null) {
					playAudioModeTipsBar.setVisibility(View.GONE);
				}
			}
		});
		customizeUI();
	}

	/**
	 * The adapter wraps the same items list the panel edits. The loader is installed last because
	 * its constructor starts loading at once and needs the list view and adapter ready.
	 */
	private void initListView(IMMessage anchor) {
		items = new ArrayList<>();
		adapter = new MsgAdapter(container.activity, items, this);
		adapter.setEventListener(new MsgItemEventListener());

		listViewBg = (ImageView) rootView.findViewById(R.id.message_activity_background);
		messageListView = (MessageListView) rootView.findViewById(R.id.messageListView);
		messageListView.requestDisallowInterceptTouchEvent(true);
		if (recordOnly && !remote) {
			messageListView.setMode(AutoRefreshListView.Mode.BOTH);
		} else {
			messageListView.setMode(AutoRefreshListView.Mode.START);
		}
		messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		messageListView.setAdapter(adapter);
		messageListView.setListViewEventListener(new MessageListView.OnListViewEventListener() {

			@Override
			public void onListViewTouched() {
				KeyboardUtils.hideKeyboard(container.fragment);
			}

			@Override
			public void onListViewStartScroll() {
				container.proxy.shouldCollapseInputPanel();
			}

			// Scrolls to the bottom when the height shrinks by more than status plus navigation
			// bar height, or when already at the bottom, e.g. with bars of 24 and 48 a change from
			// 800 to 500 shrinks by 300 > 72.
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				int statusBarHeight = ScreenUtils.getStatusBarHeight();
				if (oldh - h > statusBarHeight + ScreenUtils.getNavBarHeight() || isAtBottom()) {
					ListViewUtil.scrollToBottom(messageListView);
				}
			}
		});
		messageListView.setOnRefreshListener(new MessageLoader(anchor, remote));
	}

	/**
	 * Clears the list and installs a fresh loader, which loads at once; observers keep reading the
	 * container field, so they follow the new container, and isProcessHistoryMsg is not reset.
	 */
	public void reload(Container container, IMMessage anchor) {
		this.container = container;
		items.clear();
		messageListView.setOnRefreshListener(new MessageLoader(anchor, remote));
	}

	/**
	 * Only this session's messages are appended, while form-notify templates are reported whatever
	 * their session. With an assign-staff config, staff type 0 and the panel not paused, a
	 * message-state notification goes to the first message's session, or to this account when that
	 * entry is null.
	 */
	public void onIncomingMessage(List<IMMessage> messages) {
		List<IMMessage> addedListItems = new ArrayList<>(messages.size());

		int addCount = 0;
		boolean needRefresh = false;
		for (IMMessage message : messages) {
			if (isMyMessage(message)) {
				items.add(message);
				addedListItems.add(message);
				needRefresh = true;
				addCount++;
			}
			if (message.getAttachment() instanceof FormNotifyTemplate) {
				TemplateHolderFormNotify.onReceiveFormMsg(message.getUuid());
			}
		}

		removeHistoryRobotQuickEnter();

		if (needRefresh) {
			adapter.notifyDataSetChanged();
		}

		adapter.updateShowTimeItem(addedListItems, false, true);

		if (addCount > 0) {
			// Uses the smooth scroll to the adapter's last position when at least one message was
			// added.
			scrollToBottom(true);
		}
		if (null != SessionManager.getInstance().getAssignStaffConfig(container.account) &&
				SessionManager.getInstance().getStaffType(container.account) == 0 && !isOnPause) {
			SendMessageStateAttachment sendMessageStateAttachment = new SendMessageStateAttachment();
			sendMessageStateAttachment.setSessionid(String.valueOf(SessionManager.getInstance().getSessionId(container.account)));
			SessionHelper.sendCustomNotification(sendMessageStateAttachment, messages.get(0) == null ? container.account : messages.get(0).getSessionId(), true);
		}
	}

	/**
	 * Appends the sent message, labels its time, redraws and jumps straight to the bottom; sends
	 * made while paused are counted for the next status change.
	 */
	public void onMsgSend(IMMessage message) {
		items.add(message);

		List<IMMessage> addedListItems = new ArrayList<>(1);
		addedListItems.add(message);
		adapter.updateShowTimeItem(addedListItems, false, true);
		adapter.notifyDataSetChanged();

		if (isOnPause) {
			inComeonPauseMsgCount += 1;
		}
		ListViewUtil.scrollToBottom(messageListView);
	}

	public void onPause() {
		isOnPause = true;
	}

	public void onResume() {
		isOnPause = false;
	}

	public void deleteMsgItem(IMMessage message) {
		adapter.deleteItem(message);
	}

	/**
	 * Returns false so the back press is still handled by the caller.
	 */
	public boolean onBackPressed() {
		uiHandler.removeCallbacks(null);
		return false;
	}

	/**
	 * Detaches every observer that init registered; without it they keep calling into this panel.
	 */
	public void onDestroy() {
		uiHandler.removeCallbacks(null);

		registerObservers(false);
	}

	public boolean isAtBottom() {
		return ListViewUtil.isAtBottom(messageListView);
	}

	public void scrollToBottom() {
		scrollToBottom(false);
	}

	/**
	 * Posts the redraw to the UI thread so it can be called from SDK callbacks.
	 */
	public void refreshMessageList() {
		container.activity.runOnUiThread(new Runnable() {
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	public MsgAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Results other than RESULT_OK are ignored. Codes 1 and 2 deliver videos to the video
	 * listener, 8 hands a picked image on with code 9, 9 hands a preview result on with code 8,
	 * and 17 and 18 go to a live work-sheet helper.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 1: {
				PickImageAndVideoHelper.onCaptureVideoResult(data, listener);
				break;
			}
			case 2:
				PickImageAndVideoHelper.onSelectLocalVideoResult(data, listener);
				break;
			case 8:
				SendImageHelper.onPickImageActivityResult(container.fragment, data, 9, pickImageCallback);
				break;
			case 9: {
				SendImageHelper.onPreviewImageActivityResult(container.fragment, data, requestCode,
						8, pickImageCallback);
				break;
			}
			case 17:
				if (workSheetHelper != null) {
					workSheetHelper.onResultWorkSheet(17, data);
				}
				break;
			case 18:
				if (workSheetHelper != null) {
					workSheetHelper.onResultWorkSheet(18, data);
				}
				break;
		}
	}

	/**
	 * A valid URI loads a screen-sized bitmap and load failures are ignored; otherwise a non-zero
	 * color is applied and a color of 0 leaves the background unchanged.
	 */
	public void setChattingBackground(String bgUrl, int color) {
		if (ImageLoaderKit.isImageUriValid(bgUrl)) {
			int reqWidth = ScreenUtils.getScreenWidth();
			int reqHeight = ScreenUtils.getScreenHeight();
			ImageLoaderKit.loadBitmap(bgUrl, reqWidth, reqHeight, new ImageLoaderListener() {
				@Override
				public void onLoadComplete(@NonNull Bitmap imageBitmap) {
					listViewBg.setImageBitmap(imageBitmap);
				}

				@Override
				public void onLoadFailed(Throwable e) {

				}
			});
		} else {
			if (color != 0) {
				listViewBg.setBackgroundColor(color);
			}
		}
	}

	/**
	 * A temporary jpg path named with a random 32-character UUID.
	 */
	private String tempFile() {
		return NimStorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", NimStorageType.TYPE_TEMP);
	}

	@Override
	public int getViewTypeCount() {
		return MsgViewHolderFactory.getViewTypeCount();
	}

	@Override
	public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
		return MsgViewHolderFactory.getViewHolderByType(items.get(position));
	}

	@Override
	public boolean enabled(int position) {
		return false;
	}

	/**
	 * Runs 10 ms later on uiHandler; isSuperscript picks a smooth scroll to position
	 * adapter.getCount(), otherwise an immediate jump to the bottom.
	 */
	private void scrollToBottom(final boolean isSuperscript) {
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isSuperscript) {
					ListViewUtil.smoothScrollToPositionFromTop(messageListView, adapter.getCount(), 0);
				} else {
					ListViewUtil.scrollToBottom(messageListView);
				}
			}
		}, 10L);
	}

	public void setIsRobot(boolean isRobot) {
		this.isRobot = isRobot;
	}

	// check incoming message
	private boolean isMyMessage(IMMessage message) {
		// Session type and account must both match; a null session id never matches.
		return message.getSessionType() == container.sessionType
				&& message.getSessionId() != null
				&& message.getSessionId().equals(container.account);
	}

	/**
	 * One method both adds and removes all observers, chosen by the flag, so registration and
	 * removal stay symmetric.
	 */
	private void registerObservers(boolean register) {
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(
				commandObserver, register);

		MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
		service.observeMsgStatus(messageStatusObserver, register);
		service.observeAttachmentProgress(attachmentProgressObserver, register);
		if (register) {
			registerUserInfoObserver();
		} else {
			unregisterUserInfoObserver();
		}
	}

	/**
	 * The observer is created once and reused. In P2P sessions it redraws only when the peer's or
	 * the current user's info changed; other session types redraw on any change.
	 */
	private void registerUserInfoObserver() {
		if (uInfoObserver == null) {
			uInfoObserver = new UserInfoObservable.UserInfoObserver() {
				@Override
				public void onUserInfoChanged(List<String> accounts) {
					if (container.sessionType == SessionTypeEnum.P2P) {
						if (accounts.contains(container.account) || accounts.contains(NimUIKit.getAccount())) {
							adapter.notifyDataSetChanged();
						}
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			};
		}
		UserInfoHelper.registerObserver(uInfoObserver);
	}

	private void unregisterUserInfoObserver() {
		if (uInfoObserver != null) {
			UserInfoHelper.unregisterObserver(uInfoObserver);
		}
	}

	/**
	 * Copies status, attach status, attachment and extension onto the listed item, since the
	 * event's object may be a different instance. It then refreshes the row and scrolls when at
	 * the bottom or after sends made during a pause.
	 */
	private void onMessageStatusChange(IMMessage message) {
		int index = getItemIndex(message.getUuid());
		if (index >= 0 && index < items.size()) {
			IMMessage item = items.get(index);
			item.setStatus(message.getStatus());
			item.setAttachStatus(message.getAttachStatus());
			item.setAttachment(message.getAttachment());
			item.setExt(message.getExt());

			refreshViewHolderByIndex(index);
			adapter.notifyDataSetChanged();

			if (isAtBottom() || inComeonPauseMsgCount != 0) {
				inComeonPauseMsgCount = 0;
				scrollToBottom();
			}
		}
	}

	private void onAttachmentProgressChange(AttachmentProgress progress) {
		int index = getItemIndex(progress.getUuid());
		if (index >= 0 && index < items.size()) {
			IMMessage message = items.get(index);

			// Float division, e.g. 512 of 2048 gives 0.25; a zero total gives NaN or infinity
			// rather than an exception.
			float value = (float) progress.getTransferred() / progress.getTotal();

			adapter.putProgress(message, value);

			refreshViewHolderByIndex(index);
		}
	}

	/**
	 * Refreshes one row in place on the UI thread; when the list returns no MsgViewHolderBase for
	 * that index, nothing happens.
	 */
	private void refreshViewHolderByIndex(final int index) {
		container.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (index < 0) {
					return;
				}

				Object tag = ListViewUtil.getViewHolderByIndex(messageListView, index);
				if (tag instanceof MsgViewHolderBase) {
					MsgViewHolderBase viewHolder = (MsgViewHolderBase) tag;
					viewHolder.refreshCurrentItem();
				}
			}
		});
	}

	private TextView playAudioModeTipsLabel;

	/**
	 * The icon follows the stored audio mode; the pending hide is removed before reposting, so
	 * repeated toggles restart the 3-second timer.
	 */
	public void showAudioModeTipsBar(int tipsTextId) {
		int tipsImgId = UnicornPreferences.isEarPhoneMode() ? R.drawable.ysf_play_audio_mode_earphone1 : R.drawable.ysf_play_audio_mode_speaker1;
		playAudioModeTipsLabel.setText(tipsTextId);
		playAudioModeIndicator.setBackgroundResource(tipsImgId);
		playAudioModeTipsBar.setVisibility(View.VISIBLE);

		uiHandler.removeCallbacks(hideAudioModeRunnable);
		uiHandler.postDelayed(hideAudioModeRunnable, 3000);
	}

	/**
	 * Notifications without an attachment are ignored.
	 */
	protected void showCommandMessage(CustomNotification message) {
		YsfAttachmentBase notification = message.getAttachment();
		if (notification != null) {
			onNotification(notification);
		}
	}

	/**
	 * Command ids other than 2 are ignored; for id 2 the attachment must be an
	 * AssignStaffAttachment.
	 */
	private void onNotification(final YsfAttachmentBase base) {
		// 2: 分配客服通知
		if (base.getCmdId() == 2) {
			onAssignStaff((AssignStaffAttachment) base);
		}
	}

	/**
	 * A code of 200 with history already processed, or with a stored exchange id that differs,
	 * stores the new session id. Otherwise, if history was not processed and the list is empty,
	 * history is marked processed and an older-page load of type 0 starts, which local mode treats
	 * as initial.
	 */
	private void onAssignStaff(AssignStaffAttachment uhandleAttachment) {
		if (uhandleAttachment.getCode() == 200 && (isProcessHistoryMsg
				|| UnicornPreferences.getExchangetoSessionId(container
				.account) != uhandleAttachment.getSessionId())) {
			UnicornPreferences.saveExchangetoSessionId(container
					.account, uhandleAttachment.getSessionId());
		} else if (!isProcessHistoryMsg) {
			if (null != items && items.size() == 0) {
				AutoRefreshListView.OnRefreshListener listener = messageListView.getRefreshListener();
				isProcessHistoryMsg = true;
				listener.onRefreshFromStart(LOADHISTORYINIT);
			}
		}
	}

	/**
	 * Scans from the end so the newest quick-enter message is kept and every older one is removed,
	 * e.g. entries at 3, 7 and 12 keep 12 and remove 7 and 3; walking backwards keeps lower
	 * indices valid after each removal.
	 */
	private void removeHistoryRobotQuickEnter() {
		int size = 0;
		for (int i = adapter.getItems().size() - 1; i >= 0; i--) {
			if (((IMMessage) adapter.getItems().get(i)).getAttachment() instanceof RobotQuickEnterAttachment) {
				size++;
				if (size >= 2) {
					adapter.getItems().remove(i);
				}
			}
		}
	}
}
