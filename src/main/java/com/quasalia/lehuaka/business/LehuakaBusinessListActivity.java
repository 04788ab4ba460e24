/*
 * Hosts the business list fragment and lets other code set its title later through
 * refreshTitleBar, which it exposes as an LhkBusinessListActivityContext. onCreate styles the
 * status bar, blanks the title bar, then puts a fresh fragment into content_fl and hands it the
 * tab_index extra. The real title is never set during creation. It appears only when a holder of
 * this context calls refreshTitleBar, which reads the module type from the activity stack.
 */
package com.quasalia.lehuaka.business;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quasalia.lehuaka.LhkController;
import com.quasalia.lehuaka.business.controller.LhkBusinessListActivityContext;
import com.quasalia.lehuaka.order.fragment.LehuakaBusinessListFragment;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.talvotix.controller.FhGetModuleTypeController;
import com.talvotix.interfaces.FhModuleType;
import com.syrora.R;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.app.AppContextHolder;

public class LehuakaBusinessListActivity extends QuasaliaCommonBaseActivity implements LhkBusinessListActivityContext {

    /**
     * Marked as the "tab_index" protocol extra; it stays "" when nothing sets it, and that empty
     * value is what the fragment then receives.
     */
    @ActivityProtocolExtra("tab_index")
    private String tab_index = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lehuaka_business_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LhkController.Companion.getInstance().applyStatusBar(this);
        initTitle();
        initView();
    }


    private void initTitle() {
        // The title starts empty on purpose, because only refreshTitleBar writes the
        // module-specific text.
        titleBarCommon.setTitle("");
        titleBarCommon.setBackgroundColor(getResources().getColor(R.color.black_f));
        titleBarCommon.getViewBottomLine().setVisibility(View.GONE);
    }

    private void initView() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            LehuakaBusinessListFragment businessFragment = new LehuakaBusinessListFragment();
            // The tab must be set on the fragment before the transaction is committed, so that the
            // fragment has it when it is first created.
            businessFragment.setTab_index(tab_index);
            // replace, not add, so any fragment already in content_fl is swapped out instead of
            // stacked under the new one.
            ft.replace(R.id.content_fl, businessFragment);
            // Allowing state loss lets the commit go through even after the activity's state was
            // saved, but such a commit can be dropped if the activity is later restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void refreshTitleBar() {
        titleBarCommon.setTitle(resolveTitle());
    }

    /**
     * Only the QuavoLix VIP module gets its own title. The Lhk module and every other type fall
     * back to fh_business_title.
     */
    private String resolveTitle() {
        FhModuleType type = FhGetModuleTypeController.Companion.getModuleTypeFromActivityStack();
        // The Lhk check comes first, so a type that answered true to both checks would get the
        // plain business title.
        if (type.isLhk()) {
            return AppContextHolder.getContext().getString(R.string.fh_business_title);
        } else if (type.isQuavoLixVip()) {
            return AppContextHolder.getContext().getString(R.string.fh_business_title_quavolix_vip);
        } else {
            return AppContextHolder.getContext().getString(R.string.fh_business_title);
        }
    }
}
