/*
 * Runs the top and bottom bars of an image preview screen as one shared singleton. setup stores
 * the mode, callback and config, inflates the bars that mode needs into the root's custom layouts,
 * and records each item's selected flag by id. The screen then drives it through onPageChanged,
 * refreshSelection and setSelected, which update the checkbox, title and finish button from that
 * map. Since the same instance serves every preview, release must run between screens to clear the
 * map, views and callback. Each click handler first asks AnnaReceiver.onMethodEnter, and when it
 * returns true hands the click to onIntercept and skips its own body.
 */
package e.f.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.pregnancy.callbacks.PreviewImageCallback;
import com.quavolix.pregnancy.configs.PreviewImageConfig;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览的界面控制器；负责生产（inflate/remove）以及控制各种界面显示效果
 */
public class PreviewImageController {
    // 预览界面的多种模式
    public static final int MODE_SELECT = 2008151537;
    /**
     * setup acts only on these three values; for any other mode no bar is inflated, though onReady
     * is still called.
     */
    public static final int MODE_VIEW = 2008151538;
    public static final int MODE_DELETE =2008151539;

    /**
     * Both stay null until setup inflates into them and go back to null in release, which is why
     * later methods check for null.
     */
    private RelativeLayout topLayout;// 预览界面上层的布局
    private RelativeLayout bottomLayout;// 预览界面底层的布局

    private PreviewImageCallback callback;// 回调者
    private int mode;// 预览图片时的模式
    /**
     * Key is the item id set in setup (or the position given to setSelected), value is whether it
     * is selected; filled only in select mode.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();// 记录每个选项是否被选中
    private PreviewImageConfig config;

    /**
     * Lazy holder: the instance is built on first getInstance call and shared by every preview
     * screen.
     */
    static class Holder{
        static final PreviewImageController INSTANCE=new PreviewImageController();
    }

    public static PreviewImageController getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * 初始化底层布局
     */
    private View initBottomLayout(View root) {
        bottomLayout = root.findViewById(R.id.previewCustomBottomLayout);
        bottomLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated setup calls from stacking a second copy of the bar.
        bottomLayout.removeAllViews();

        LayoutInflater inflater = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_previewactivity_layoutbottom_finish, bottomLayout, false);
        bottomLayout.addView(view);

        return view;
    }

    /**
     * 初始化上层布局
     */
    private View initTopLayout(View root) {
        topLayout = root.findViewById(R.id.previewCustomTopLayout);
        topLayout.setVisibility(View.VISIBLE);
        topLayout.removeAllViews();

        LayoutInflater inflater = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater();
        View topContentLayout = inflater.inflate(R.layout.layout_previewactivity_layouttop_content, topLayout, false);
        topContentLayout.findViewById(R.id.layoutTopBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true the click goes to onIntercept and nothing else
                // runs; every other path ends with onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.quavolix.pregnancy.PregnancyPreviewImageController$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.pregnancy.PregnancyPreviewImageController$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Reads the field, so a click after release finds null and does nothing.
                if (callback == null) {
                    AnnaReceiver.onMethodExit("com.quavolix.pregnancy.PregnancyPreviewImageController$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                callback.onBack();
                AnnaReceiver.onMethodExit("com.quavolix.pregnancy.PregnancyPreviewImageController$1", this, "onClick", new Object[]{v}, "V");
            }
        });
        topLayout.addView(topContentLayout);

        return topContentLayout;
    }

    /**
     * 获取被选择的文件的position
     */
    public List<Integer> getSelectedPositions() {
        // Returns the map keys whose value is true, in HashMap iteration order, so the list is not
        // sorted.
        if (mode == MODE_SELECT) {// 选择模式
            List<Integer> list = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet())
                if (entry.getValue() == true) list.add(entry.getKey());
            return list;
        } else {// 其它模式直接返回空数组
            return new ArrayList<>();
        }
    }

    /**
     * 初始化上下层的控制器布局、并生产控制元件；必须在外界管理好控制器的销毁问题（调用release），否则会出现控制器重用的bug
     * @param mode 当前图片预览所处的模式
     * @param photoPreviewItems 所有的图片资源文件
     * @param callback 回调函数
     * @param config 预览界面的配置
     * @param root 预览界面的根布局
     */
    public void setup(int mode, List<PhotoPreviewItem> photoPreviewItems, PreviewImageCallback callback, PreviewImageConfig config,View root) {
        // 保存Controller的参数
        this.mode = mode;
        this.callback=callback;
        this.config = config;
        // config must be non-null here, as it is dereferenced before any mode check.
        if (!config.showIndicator) {// 若不显示指示器的话，需要把所有的指示器相关的内容全部隐藏掉
            root.findViewById(R.id.news_image_preview_indicator_top_tv).setVisibility(View.GONE);
            root.findViewById(R.id.news_image_preview_indicator_tv).setVisibility(View.GONE);
        }

        if (mode == MODE_SELECT) {// 选择模式
            // 记录每张图片的选中状态
            for(PhotoPreviewItem item:photoPreviewItems) {
                // The id, cast to int, becomes the key that refreshSelection later uses to look
                // the item up.
                selectedMap.put((int)item.id,item.selected);
            }
            View topView=initTopLayout(root);
            topView.findViewById(R.id.layoutTopDelete).setVisibility(View.GONE);
            topView.findViewById(R.id.layoutTopSelectCheckBox).setVisibility(View.VISIBLE);
            View bottomView=initBottomLayout(root);
            bottomView.findViewById(R.id.layoutButtonFinish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (AnnaReceiver.onMethodEnter("com.quavolix.pregnancy.PregnancyPreviewImageController$2", this, "onClick", new Object[]{v}, "V")) {
                       AnnaReceiver.onIntercept("com.quavolix.pregnancy.PregnancyPreviewImageController$2", this, "onClick", new Object[]{v}, "V");
                       return;
                   }
                   // Clicking Finish does nothing while the map holds no selected entry;
                   // config.outOfImageSize is not counted here, only in the button label.
                   if(getSelectedPositions().size()<=0) {
                       AnnaReceiver.onMethodExit("com.quavolix.pregnancy.PregnancyPreviewImageController$2", this, "onClick", new Object[]{v}, "V");
                       return;
                   }
                   callback.onFinish();
                   AnnaReceiver.onMethodExit("com.quavolix.pregnancy.PregnancyPreviewImageController$2", this, "onClick", new Object[]{v}, "V");
                }
            });
        } else if (mode == MODE_VIEW) {// 查看模式
            View onlyTopView=initTopLayout(root);
            onlyTopView.findViewById(R.id.layoutTopDelete).setVisibility(View.GONE);
            onlyTopView.findViewById(R.id.layoutTopSelectCheckBox).setVisibility(View.GONE);
        }else if(mode==MODE_DELETE){// 仅含（含删除按钮的）topView
            View topView=initTopLayout(root);
            topView.findViewById(R.id.layoutTopDelete).setVisibility(View.VISIBLE);
            topView.findViewById(R.id.layoutTopSelectCheckBox).setVisibility(View.GONE);
            ImageView imageView=topView.findViewById(R.id.layoutTopDelete);
            // The plain delete icon replaces the default one only when no confirm dialog is
            // configured.
            if(!config.showDeleteConfirmDialog)
                imageView.setImageResource(R.drawable.tools_ddz_icon_delete);// 删除不弹窗时使用该图标
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.pregnancy.PregnancyPreviewImageController$3", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.pregnancy.PregnancyPreviewImageController$3", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PreviewImageController.this.callback == null) {
                        AnnaReceiver.onMethodExit("com.quavolix.pregnancy.PregnancyPreviewImageController$3", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    PreviewImageController.this.callback.onDelete();
                    AnnaReceiver.onMethodExit("com.quavolix.pregnancy.PregnancyPreviewImageController$3", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        // Called for every mode, so callback must be non-null.
        callback.onReady();
    }

    /**
     * 【页面切换后】的界面更新逻辑
     */
    public void onPageChanged(PhotoPreviewItem photoPreviewItem) {
        // 再更新是否选中按钮和完成按钮的文本
        updateFinishButton();
        // Uses the item's own selected flag, whereas refreshSelection reads the flag from
        // selectedMap.
        updateCheckBox(photoPreviewItem.selected);
        // 更新标题
        updateTitle(photoPreviewItem);
    }

    /**
     * 【页面切换后、被选择后】复用事件
     */
    public void refreshSelection(PhotoPreviewItem photoPreviewItem) {
        // 再更新是否选中按钮和完成按钮的文本
        if (mode == MODE_SELECT) {
            // The map lookup unboxes to boolean, so the item's id must have been recorded in setup
            // or through setSelected.
            if (callback == null) return;
            updateCheckBox(selectedMap.get((int) photoPreviewItem.id));
            updateFinishButton();
        }
        // 更新标题
        updateTitle(photoPreviewItem);
    }

    /**
     * 更新完成按钮的界面文本
     */
    public void updateFinishButton() {
        if (mode == MODE_SELECT) {
            int selectedItemCount = 0;
            // Counts the true entries, then adds the configured number of images held outside this
            // preview.
            for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet())
                if (entry.getValue()) selectedItemCount += 1;

            // 加上配置中的outOfImageSize
            selectedItemCount+=config.outOfImageSize;

            // 根据选中的图片数目更新完成按钮的样式；注意：只有选择模式的底层布局中才含有完成选择按钮；即含有bottomLayout的处理片段
            if (bottomLayout != null) {
                TextView finishButton = bottomLayout.findViewById(R.id.layoutButtonFinish);
                finishButton.setText("确定(" + selectedItemCount + ")");
                // Example: 2 selected plus outOfImageSize 1 shows "确定(3)" on the normal
                // background; a total of 0 or less shows the gray one.
                finishButton.setBackgroundResource(selectedItemCount <=0 ? R.drawable.selector_pregnancy_finishbutton_gray : R.drawable.selector_pregnancy_finishbutton);
            }
        }
    }

    /**
     * 设置某项是否被选择
     */
    public void setSelected(int position,boolean isSelected){
        if (mode == MODE_SELECT) {
            // Stores under the given key and updates the Finish count right away; outside select
            // mode the call is ignored.
            selectedMap.put(position,isSelected);
            updateFinishButton();
        }
    }

    public void updateCheckBox(boolean checked) {
        if (mode == MODE_SELECT) {// 当且仅当选择图片模式下，才有复选框
            if (topLayout == null) return;
            CheckBox checkBox = topLayout.findViewById(R.id.layoutTopSelectCheckBox);
            // 更新“是否选中”按钮
            checkBox.setOnCheckedChangeListener(null);// 设置选中状态时先禁掉事件回调
            checkBox.setChecked(checked);// 选中状态的初始化
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (callback == null) return;
                    callback.onCheckedChanged(buttonView, isChecked);
                }
            });
        }
    }


    /**
     * 更新标题
     */
    public void updateTitle(PhotoPreviewItem photoPreviewItem) {
        if(topLayout==null)return;
        TextView titleTV = topLayout.findViewById(R.id.layoutTopTitle);
        // Missing or empty titles are shown as an empty string rather than left unchanged.
        if(titleTV==null)return;
        titleTV.setText(StringUtils.isNull(photoPreviewItem.title) ? "" : photoPreviewItem.title);
    }

    /**
     * 释放资源，将控制器恢复到初始状态
     */
    public void release() {
        // Clears the per-screen state so the singleton's next setup starts fresh.
        selectedMap.clear();
        if (topLayout != null) {
            topLayout.removeAllViews();
            topLayout = null;
        }
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
            bottomLayout = null;
        }
        callback = null;
    }

    /**
     * 设置导航条的显示状态。
     *
     * @param visibility true:显示 false:隐藏
     */
    public void setBarsVisible(boolean visibility) {
        // Only select mode changes the bars; in the other modes they keep their current
        // visibility.
        if (mode == MODE_SELECT) {// 仅选择模式下生效
            if(topLayout!=null)
                topLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
            if (bottomLayout != null)
                bottomLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示或者隐藏导航条，用动画方式完成
     */
    public void toggleBarsAnimated() {
        // The bottom bar's direction follows the top bar's state; with no top bar, isShowing stays
        // false and the bottom bar is always shown.
        boolean isShowing = false;
        if (topLayout != null) {
            isShowing = topLayout.getVisibility() == View.VISIBLE;
            // Example when the bar is visible: it slides from 0 to -1 of its own height, that is
            // fully upward, over 150 ms; when hidden it slides back from -1 to 0.
            TranslateAnimation showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, isShowing ? 0 : -1, TranslateAnimation.RELATIVE_TO_SELF, isShowing ? -1 : 0);
            showAnimation.setDuration(150);
            // fillAfter keeps the bar at the animation's end position once the 150 ms run is over.
            showAnimation.setFillAfter(true);
            topLayout.startAnimation(showAnimation);
            topLayout.setVisibility(isShowing ? View.GONE : View.VISIBLE);
        }
        if (bottomLayout != null) {
            // Mirrors the top bar: the bottom bar moves down by its own height (0 to 1) to hide
            // and back up (1 to 0) to show.
            TranslateAnimation showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, isShowing ? 0 : 1, TranslateAnimation.RELATIVE_TO_SELF, isShowing ? 1 : 0);
            showAnimation.setDuration(150);
            showAnimation.setFillAfter(true);
            bottomLayout.startAnimation(showAnimation);
            bottomLayout.setVisibility(isShowing ?  View.GONE :  View.VISIBLE);
        }
    }

}
