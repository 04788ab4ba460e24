/*
 * Adds a sign-in view to the top of the B-style sale home header and answers its ISignView
 * callbacks. initView keeps the header container, initArgs reads the is_sale_auto_sign flag from
 * the arguments, and initLogic builds the SignView into that container, so the container must be
 * found before initLogic runs. Avatar display is handed to LinkJumpManager. A successful
 * AccountEvent reloads sign data and refreshes the fragment, but only once the view exists.
 */
package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.model.EventPayload;
import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.ecobase.data.ISignView;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.SignView;
import com.oblatia.ecomain.R;
import com.oblatia.framework.ui.views.RoundedImageView;

public class SaleSignBstyleFragment extends SaleHomeBStyleFragment implements ISignView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initReactView and null until then, which onEventMainThread guards against.
     */
    private SignView signView;

    private LinearLayout headerContainer;

    /**
     * Set from the is_sale_auto_sign argument; it stays false when the key is absent or there are
     * no arguments.
     */
    private boolean autoSign;

    public static SaleSignBstyleFragment newInstance(Bundle args) {
        // When PatchProxy reports isSupported, its result replaces this method's body; most
        // methods below open with the same check and return early when it is supported.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 11586,
                new Class[]{Bundle.class}, SaleSignBstyleFragment.class);
        if (proxy.isSupported) {
            return (SaleSignBstyleFragment) proxy.result;
        }

        SaleSignBstyleFragment fragment = new SaleSignBstyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 11587, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        super.initView(rootView);
        headerContainer = (LinearLayout) rootView.findViewById(R.id.sale_home_header_container);
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11588, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.initLogic(savedInstanceState);
        // initReactView uses headerContainer from initView and the current autoSign value, which
        // stays false unless initArgs has already run.
        initReactView();
    }


    @Override
    public void initArgs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11589, new Class[0], void.class).isSupported) {
            return;
        }

        super.initArgs();
        Bundle bundle = getArgs();
        if (bundle != null) {
            autoSign = bundle.getBoolean("is_sale_auto_sign", false);
        }
    }

    @Override
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11590, new Class[0], void.class).isSupported) {
            return;
        }

        // The title bar is first reset with -1 before the B-style top layout is installed. That
        // layout's title area, if found, gets a white background.
        getTitleBar().setCustomTitleBar(-1);
        titleBar.setCustomTitleBar(R.layout.titlebar_sale_home_bstyle_top);

        RelativeLayout titleLayout = (RelativeLayout) titleBar.findViewById(R.id.brand_titlebar_bstyle_title);
        if (titleLayout != null) {
            ViewUtils.setBackground(titleLayout, R.drawable.apk_all_white);
        }
    }

    //初始化签到模块客户端渲染模块
    private void initReactView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11591, new Class[0], void.class).isSupported) {
            return;
        }

        signView = new SignView(getContext());
        // Index 0 places the sign view ahead of any header content already in the container.
        headerContainer.addView(signView, 0);
        // setAutoSign is only called when the flag is set; otherwise the view keeps its own
        // default.
        if (autoSign) {//自动签到
            signView.setAutoSign(true);
        }
        // Registering this fragment as callback routes showUserPhoto and updateCoinNumber here.
        // refresh runs last, after the activity and mode are set.
        signView.setSignCallback(this).setActivity(getActivity()).setMode(1).refresh();
    }

    @Override
    public void showUserPhoto(RoundedImageView avatar){
        if (PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 11592, new Class[]{RoundedImageView.class}, void.class).isSupported) {
            return;
        }

        LinkJumpManager.getInstance().showAvatar(getActivity(), avatar);
    }

    @Override
    public void updateCoinNumber(String number){

    }

    @Override
    public void onEventMainThread(AccountEvent<EventPayload> event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11593, new Class[]{AccountEvent.class}, void.class).isSupported) {
            return;
        }

        // An event delivered before initLogic finds signView null and is ignored, as is a failed
        // event. On success the sign data is reloaded and the page refreshed.
        if (event != null && event.isSuccess() && signView != null) {
            signView.loadSignData();
            refreshFragment();
        }
    }
}
