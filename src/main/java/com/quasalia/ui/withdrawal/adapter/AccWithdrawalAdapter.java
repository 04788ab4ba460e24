/*
 * Lists the user's payment methods, binding each item's icon, loaded through GlideUtil, and its
 * name into item_acc_withdrawal. A divider is shown under every row but the last.
 */
package com.quasalia.ui.withdrawal.adapter;

import android.widget.ImageView;

import com.quasalia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasalia.entity.withdrawal.UserPaymentWayItem;
import com.quasalia.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户间提现
 */
public class AccWithdrawalAdapter extends BaseQuickAdapter<UserPaymentWayItem, BaseViewHolder> {

    public AccWithdrawalAdapter() {
        this(new ArrayList<>());
    }

    public AccWithdrawalAdapter(List<UserPaymentWayItem> data) {
        super(R.layout.item_acc_withdrawal, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserPaymentWayItem item) {
        // The two-argument form forwards to the positional form using the holder's adapter
        // position.
        convert(helper, item, helper.getAdapterPosition());
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPaymentWayItem item, int position) {
        ImageView img = helper.getView(R.id.img_left_logo);
        GlideUtil.loadTagImage(item.getPaymentWayIcon(),img);

        // The divider is hidden only on the last row. For example, with 3 items, position 2 hides
        // it and positions 0 and 1 show it.
        helper.setText(R.id.tv_withdrawal_type,item.getPaymentWayName())
                .setVisible(R.id.view_divide,helper.getAdapterPosition()!=(getData().size()-1));
    }
}
