/*
 * Builds and shows the bottom sheet for choosing how to add a photo. It reads the shared
 * PhotoPickConfig singleton to decide which entries appear and whether the sheet is shown at all.
 * showMenu assembles the entries, creates a BottomMenuDialog, forwards its analytics and status
 * callbacks to listeners held in PhotoPickConfig, and routes each selection to the
 * OnPhotoBottomMenuClickListener. Selections are matched by title text, so the titles used when
 * building the list and when matching a selection must stay identical. The callbacks read the
 * listener field only when they fire, so a listener set after showMenu still receives them.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.content.DialogInterface;
import android.view.View;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.EventAgent;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.photo.listener.AnalyzeAdapter;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoBottomMenuClickListener;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.PickerConfig;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomMenuHelper {

    /**
     * Owner of the dialog, and the context for the View passed to the custom menu callback.
     */
    private VelmefenActivity activity;

    private OnPhotoBottomMenuClickListener listener;

    public BottomMenuHelper(VelmefenActivity activity) {
        this.activity = activity;
    }

    public void setOnMenuClickListener(OnPhotoBottomMenuClickListener listener) {
        this.listener = listener;
    }

    public void showMenu() {
        try {
            List<PickerConfig> list = new ArrayList<>();

            final PhotoConfig config = PhotoPickConfig.getInstance().config;
            // Because && binds tighter than ||, this reads as (config != null && isShowAlbum) ||
            // config == null: the album entry appears when there is no config or when the config
            // enables it.
            if (config != null && config.isShowAlbum() || config == null) {
                PickerConfig album = new PickerConfig();
                album.title = "从手机相册选择";
                list.add(album);
            }

            // The camera entry is added in every case.
            PickerConfig camera = new PickerConfig();
            camera.title = "拍照";
            list.add(camera);

            // A custom entry is added only when it has a non-empty title and a click listener, and
            // its index is clamped to 0..size. With album and camera present (size 2), index -1
            // inserts it first, 5 inserts it last, and 1 places it between them.
            if (config != null && !StringUtils.isNull(config.getCustomMenuTitle()) && config.getCustomMenuClickListener() != null) {
                PickerConfig source = new PickerConfig();
                source.title = config.getCustomMenuTitle();
                int index = config.getCustomMenuIndex();
                int size = list.size();
                if (index < 0) {
                    index = 0;
                }
                index = index > size ? size : index;
                list.add(index, source);
            }

            // The dialog callbacks read analyzeListener and pickCallback from PhotoPickConfig at
            // the moment they fire, not when the menu is built.
            final BottomMenuDialog dialog = new BottomMenuDialog(activity, list);
            dialog.setAnalyzeListener(new BottomMenuDialog.OnAnalyzeListener() {
                @Override
                public void onEvent(int eventType) {
                    if (PhotoPickConfig.getInstance().analyzeListener != null) {
                        PhotoPickConfig.getInstance().analyzeListener.onEvent(eventType);
                    }
                }
            });
            dialog.setItemListener(new AnalyzeAdapter() {
                @Override
                public void onStatus(int status, String msg) {
                    if (PhotoPickConfig.getInstance().pickCallback != null) {
                        PhotoPickConfig.getInstance().pickCallback.onStatus(status, msg);
                    }
                }
            });
            dialog.setMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
                @Override
                public void onMenuSelect(int menuSelectPosition, String menuSelectStr) {
                    try {
                        // The custom entry is checked first, so a custom title equal to a built-in
                        // title is handled as the custom entry.
                        if (config != null && !StringUtils.isNull(config.getCustomMenuTitle()) && config.getCustomMenuClickListener() != null && menuSelectStr.equals(config.getCustomMenuTitle())) {
                            if (config.getCustomMenuClickListener() != null) {
                                config.getCustomMenuClickListener().onClick(new View(activity));
                            }
                            // This dismissal also triggers the dismiss listener registered below.
                            dialog.dismiss();

                            if (listener != null) {
                                // 用户选择自定义选项
                                listener.onAlbumClick();
                            }
                        } else if (menuSelectStr.equals("从手机相册选择")) {
                            //照片相册选择
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Album choice: logs tjtp with the system-album source, plus a second
                            // event carrying the configured source when one is set. This branch
                            // does not dismiss the dialog itself.
                            map.put("来源", "系统相册");
                            EventAgent.onEvent(AppContextHolder.getContext(), "tjtp", map);
                            if (config != null && config.getSource() != null) {
                                Map<String, String> param = new HashMap<>();
                                param.put("来源", config.getSource());
                                EventAgent.onEvent(AppContextHolder.getContext(), "xtxcdy", param);
                            }
                            if (listener != null) {
                                // 用户选择从相册选图
                                listener.onCancelClick();

                            }
                        } else if (menuSelectStr.equals("拍照")) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("来源", "拍照");
                            EventAgent.onEvent(AppContextHolder.getContext(), "tjtp", map);

                            // The event JSON must hold integer info_type and info_id. If either is
                            // missing or the text is not valid JSON, the event is skipped and only
                            // the stack trace is printed.
                            if (config != null && !StringUtils.isEmpty(config.getEventJson())) {
                                try {
                                    JSONObject json = new JSONObject(config.getEventJson());
                                    int info_type = json.getInt("info_type");
                                    int info_id = json.getInt("info_id");

                                    HashMap<String, Object> eventParams = new HashMap<>();
                                    eventParams.put("action", 2);
                                    eventParams.put("event", "bbj_xcxzy_pz_lysynbgn");
                                    eventParams.put("info_type", info_type);
                                    eventParams.put("info_id", info_id);
                                    GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", eventParams);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                         // Only for the pregrany_paper page type does the camera branch fire
                         // analyzeListener with -1 and dismiss the dialog; for any other page type
                         // the listener gets onSelectStateChanged(false) and the dialog is not
                         // dismissed here.
                         if (config != null && "pregrany_paper".equals(config.pageType)){
                             if (PhotoPickConfig.getInstance().analyzeListener != null) {
                                 PhotoPickConfig.getInstance().analyzeListener.onEvent(-1);
                             }
                             dialog.dismiss();

                             if (listener != null) {
                                 listener.onSelectStateChanged(true);
                             }
                         }else{
                             if (listener != null) {
                                 listener.onSelectStateChanged(false);
                             }
                         }
                        } else {
                            // Any other title dismisses the dialog and reports onEditClick.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onEditClick();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A cancel, for example from the back key, reports onCameraClick. Android dismisses a
            // dialog after cancelling it, so the dismiss listener runs too.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                }
            });

            // Runs on every dismissal, including those triggered by the select handler above, so
            // the listener also receives onSendClick in those cases.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onSendClick();
                    }
                }
            });

            // The dialog is shown only when a config exists and asks for the menu; with a null
            // config the entries are built but nothing is shown.
            if (config != null && config.isShowMenu()) {
                dialog.show();
            }

        } catch (Exception e) {
            // Exceptions raised while building the menu are printed and not rethrown.
            e.printStackTrace();
        }
    }

}
