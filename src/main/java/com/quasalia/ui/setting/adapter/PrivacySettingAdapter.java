/*
 * Shows the privacy settings list in a RecyclerView and turns its rows into actions. Each
 * PrivacyEntity becomes one row: the personalized-recommendation entry gets a checkbox, and every
 * other entry gets a "去设置" label and an arrow that forward row clicks to the listener. Any 《…》
 * part of a description becomes a tappable link to the entry's URL. The checkbox reads its state
 * from Session and writes through RecommandSwitchController; turning it off first needs
 * confirmation in a dialog. Holders are recycled, so every view state is set on each bind.
 */
package com.quasalia.ui.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.controllers.RecommandSwitchController;
import com.quasalia.entity.PrivacyEntity;
import com.quasalia.ui.setting.PrivacySettingActivity;
import com.quasalia.utils.DialogUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingAdapter extends RecyclerView.Adapter {
    private List<PrivacyEntity> entities;
    private LayoutInflater inflater;
    private Resources resources;
    private Context context;
    private OnClickPrivacySettingListener clickListener;
    private MaterialDialog recommendDialog;
    /**
     * Each new holder replaces this, so it holds the binding of the holder created most recently.
     */
    private Unbinder unbinder;

    /**
     * Implemented by the screen that owns the list; the adapter only forwards clicks and never
     * navigates itself.
     */
    public static interface OnClickPrivacySettingListener{
        void goToSetting(View v,int position);
        void goToProtocolPage(View v, String url,int position);
    }

    public PrivacySettingAdapter(Context context, List<PrivacyEntity> entities){
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        // Colors come from the application's resources rather than from the passed context.
        resources = QuasaliaApplication.getInstance().getResources();
        this.context = context;
    }

    /**
     * The adapter's own list object is kept and refilled, so the old rows are dropped before all
     * rows are redrawn.
     */
    public void replaceEntities(List<PrivacyEntity> entities){
        if (this.entities == null){
            this.entities = new ArrayList<>();
        }else {
            this.entities.clear();
        }
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Unbinds only the holder stored in unbinder, and does nothing if no holder was created.
     */
    public void releaseBinding(){
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    public void setOnClickPrivacySettingListener(OnClickPrivacySettingListener listener){
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView draws nothing.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrivacyEntity privacyEntity = entities.get(position);
        // A null entry is skipped, and no view of its holder is changed.
        if (privacyEntity != null){
            PrivacyViewHolder viewHolder = (PrivacyViewHolder) holder;
            viewHolder.tvPrivacyName.setText(privacyEntity.getPrivacyName());
            // 个性化推荐开关项
            if (privacyEntity.getType() == PrivacySettingActivity.RECOMMAND_SWITCH_TYPE) {
                // Visibility is set in both branches because a recycled holder may still show the
                // views of the other row type.
                viewHolder.cbOpenRecommendBtn.setVisibility(View.VISIBLE);
                viewHolder.tvGoSetting.setVisibility(View.GONE);
                viewHolder.ivArrow.setVisibility(View.GONE);
                // The checkbox reflects the Session flag on every bind, not whatever state the
                // recycled view held.
                viewHolder.cbOpenRecommendBtn.setChecked(Session.getInstance().isOpenPersonalizedRecommendSwitch());
                viewHolder.tvPrivacyDes.setText(privacyEntity.getPrivacyDes());
                bindRecommendClick(viewHolder);
            }else {
                viewHolder.cbOpenRecommendBtn.setVisibility(View.GONE);
                viewHolder.tvGoSetting.setVisibility(View.VISIBLE);
                viewHolder.ivArrow.setVisibility(View.VISIBLE);
                viewHolder.tvGoSetting.setText("去设置");
                // The description goes through applyProtocolLink so that any 《…》 part in it
                // becomes tappable.
                applyProtocolLink(viewHolder.tvPrivacyDes,privacyEntity.getPrivacyDes(),privacyEntity.getJumpUrl(), position);
                // 其他的全都去设置
                bindItemClick(viewHolder,position);
            }
        }
    }

    /**
     * Only the first 《 and the first 》 are linked, with both brackets inside the span. For
     * "请阅读《隐私政策》", 《 is at 3 and 》 at 8, so the span is [3, 9). If either bracket is missing, or 》
     * comes first, no link is added and the plain text is shown.
     */
    private void applyProtocolLink(TextView textView, String privacyDes , String url, int position) {
        // Setting the plain text first also clears any span left from the row this view showed
        // before.
        textView.setText(privacyDes);
        if (EmptyCheckUtil.isNotEmpty(privacyDes) ){
            int firstIndex=privacyDes.indexOf("《");
            int lastIndex = privacyDes.indexOf("》");
            if (firstIndex >= 0 && lastIndex > firstIndex) {
                SpannableStringBuilder style = new SpannableStringBuilder(privacyDes);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing when no listener is set or the entry has no URL.
                        if (clickListener != null && EmptyCheckUtil.isNotEmpty(url)){
                            clickListener.goToProtocolPage(textView,url,position);
                        }
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Only the color is set; super is not called, so the default underline of
                        // ClickableSpan is not drawn.
                        ds.setColor(resources.getColor(R.color.color_login_blue));
                    }
                };
                style.setSpan(clickableSpan,firstIndex,lastIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(style);
                // A transparent highlight stops a colored box from flashing over the link when it
                // is pressed.
                textView.setHighlightColor(ContextCompat.getColor(AppContextHolder.getApplication(), R.color.transparent));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.privacy_setting_item,viewGroup,false);
        return new PrivacyViewHolder(view);
    }

    class PrivacyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rlPrivacy)
        RelativeLayout rlPrivacy;
        @BindView(R.id.tvPrivacyName)
        TextView tvPrivacyName;
        @BindView(R.id.tvGoSetting)
        TextView tvGoSetting;
        @BindView(R.id.tvPrivacyDes)
        TextView tvPrivacyDes;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.cbOpenRecommendBtn)
        CheckBox cbOpenRecommendBtn;

        public PrivacyViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder; later binds of this holder reuse the same view
            // fields.
            unbinder = ButterKnife.bind(this,itemView);
        }
    }

    private void bindItemClick(PrivacyViewHolder viewHolder, int position){
        // The position is captured when the row is bound, and a rebind replaces the listener.
        viewHolder.rlPrivacy.setOnClickListener(v -> dispatchGoToSetting(viewHolder,position,v));
    }

    private void dispatchGoToSetting(PrivacyViewHolder viewHolder, int position, View view) {
        if (clickListener != null){
            // The row layout is passed on; it is also the view the click listener sits on.
            clickListener.goToSetting(viewHolder.rlPrivacy, position);
        }
    }


    private void bindRecommendClick(PrivacyViewHolder viewHolder){
        viewHolder.cbOpenRecommendBtn.setOnClickListener(v -> {
            toggleRecommendSwitch(viewHolder);
        });
    }

    /**
     * A click has already flipped the checkbox, so each branch decides the checkbox state again.
     */
    private void toggleRecommendSwitch(PrivacyViewHolder viewHolder) {
        // 开启状态，展示dialog，确定后关闭个性推荐
        if (Session.getInstance().isOpenPersonalizedRecommendSwitch()){
            // The box stays checked while the dialog is open; only a confirmed change can uncheck
            // it.
            viewHolder.cbOpenRecommendBtn.setChecked(true);
            // The dialog is built on the first use and reused for later taps.
            if (recommendDialog == null) {
                String title = "提示";
                String rightTxt = "确认";
                String leftTxt = "取消";
                recommendDialog = DialogUtil.createIconDialog((Activity) context, title, R.color.black, "关闭后，将无法看到个性化推荐内容，可能会影响您的体验", R.color.black,
                        leftTxt, R.color.material_dialog_left_text_color,rightTxt,R.color.common_main_color,
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                CheckBox checkBox = viewHolder.cbOpenRecommendBtn;
                                // Asks the controller to switch recommendations off, then sets the
                                // box from the Boolean the callback reports.
                                RecommandSwitchController.Companion.getInstance().updatePersonalizedSwitch(false, success -> {
                                    if (checkBox != null) {
                                        checkBox.setChecked(success);
                                    }
                                    // Returns null only to satisfy the return type of the
                                    // callback.
                                    return null;
                                });
                            }
                        },true);
            }
            // The dialog is shown only for an Activity that is not finishing, and only if it is
            // not already visible.
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                if (!recommendDialog.isShowing()) {
                    recommendDialog.show();
                }
            }
        }else {
            // 关闭状态，去打开个性推荐
            CheckBox checkBox = viewHolder.cbOpenRecommendBtn;
            // No confirmation is needed to switch on; the box shows the Boolean the controller
            // reports back.
            RecommandSwitchController.Companion.getInstance().updatePersonalizedSwitch(true, success -> {
                if (checkBox != null) {
                    checkBox.setChecked(success);
                }
                return null;
            });
        }
    }
}
