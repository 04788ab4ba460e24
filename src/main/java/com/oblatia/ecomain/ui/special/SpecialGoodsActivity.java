/*
 * Hosts one SpecialGoodsFragment, kept under the tag "main_special_goods" in
 * special_goods_container. getIntent builds the launch intent with the brand_area_id extra.
 * onCreate reuses a fragment the fragment manager already holds under that tag and adds a new one
 * only when none is found. onBackPressed runs the default back handling first and then calls the
 * fragment's onClose.
 */
package com.oblatia.ecomain.ui.special;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

public class SpecialGoodsActivity extends EcoBaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a non-Activity context.
     */
    public static Intent getIntent(Context context, long brand_area_id) {
        Intent intent = new Intent();
        intent.putExtra("brand_area_id", brand_area_id);
        intent.setClass(context, SpecialGoodsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setCustomTitleBar(Color.WHITE);

        boolean needsAdd = false;
        SpecialGoodsFragment specialGoodsFragment;
        String fragmentTag = "main_special_goods";
        // After recreation the fragment manager can already hold the fragment under this tag;
        // reusing it avoids adding a second copy to the container.
        Fragment tmpFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (tmpFragment instanceof SpecialGoodsFragment) {
            specialGoodsFragment = (SpecialGoodsFragment) tmpFragment;
        } else {
            specialGoodsFragment = new SpecialGoodsFragment();
            needsAdd = true;
        }

        if (needsAdd) {
            FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
            fg.add(R.id.special_goods_container, specialGoodsFragment, fragmentTag);
            // commitAllowingStateLoss commits even after the activity state has been saved, at the
            // cost of the transaction being lost if that state is restored.
            fg.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String fragmentTag = "main_special_goods";
        Fragment tmpFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (tmpFragment instanceof SpecialGoodsFragment) {
            ((SpecialGoodsFragment) tmpFragment).onClose();
        }
    }
}
