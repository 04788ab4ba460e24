/*
 * Opens a sale channel screen and fills it with one fragment chosen from the launching intent. The
 * static helpers build the intent and start the screen. onCreate then parses the extras into the
 * SaleChannelTypeDo held in channelType, sets the title bar from it, and adds the fragment for its
 * page type to R.id.container. Each guarded method first calls PatchProxy.proxy, and when that
 * call reports itself supported, its result replaces the method body.
 */
package com.oblatia.ecomain.ui.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.ecobase.manager.SaleStyleManager;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecomain.R;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.uri.UriParamParser;

public class SaleChannelActivity extends EcoBaseActivity {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class, including the one in
     * the anonymous click listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in onCreate and read afterwards by setupTitleBar and setupFragment; it is null
     * until then.
     */
    SaleChannelTypeDo channelType;

    /**
     * Builds a bundle whose only entry is the uri-call-path "/brand", which parseChannelIntent
     * turns into channel_type 3. Because getJumpIntent starts the activity, calling this also
     * opens the screen.
     */
    public static Intent getJumpBrandIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11325, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uri-call-path", "/brand");
        return getJumpIntent(context, bundle);
    }

    /**
     * Starts the activity with the given context and extras, then returns the same intent.
     * CLEAR_TOP clears any activities above an existing instance in the task, and NEW_TASK lets a
     * non-Activity context start it.
     */
    public static Intent getJumpIntent(Context context, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle}, null, changeQuickRedirect, true, 11326, new Class[]{Context.class, Bundle.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, SaleChannelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11327, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setSwipeBackEnable(false);
            // Parsing must come first because the title and the fragment choice below both read
            // channelType.
            channelType = parseChannelIntent(getIntent());
            setupTitleBar();
            setupFragment(getIntent().getExtras());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * The title falls back in steps. The passed channel_name comes first. If it is empty, page
     * types 1 and 2 use the default eco title, and type 3 uses the stored "top_title" preference,
     * then the brand string. Any other type with an empty name keeps that empty or null name.
     */
    private void setupTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11328, new Class[0], Void.TYPE).isSupported) {
            //标题优先使用传入的频道名称
            String title = channelType.channel_name;
            if (TextUtils.isEmpty(title)) {
                if (channelType.getChannelPageType() == 1 ||
                        channelType.getChannelPageType() == 2) {
                    title = getResources().getString(R.string.eco_default_title);
                } else if (channelType.getChannelPageType() == 3) {
                    //品牌页展示动态配置
                    title = PreferenceUtils.getString("top_title", this);
                    if (TextUtils.isEmpty(title)) {
                        title = getResources().getString(R.string.eco_brand);
                    }
                }
            }
            titleBarCommon.setTitleBarBackgroundColor(0);
            titleBarCommon.setTitle(title);
            titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If onMethodEnter returns true, the click goes to onIntercept and neither the
                    // patch nor the body runs. Otherwise onMethodExit is reported after the patch
                    // or the back press.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleChannelActivity$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleChannelActivity$1", this, "onClick", new Object[]{v}, "V");
                    } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11331, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleChannelActivity$1", this, "onClick", new Object[]{v}, "V");
                    } else {
                        //监听返回按钮，结束当前页面
                        onBackPressed();
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleChannelActivity$1", this, "onClick", new Object[]{v}, "V");
                    }
                }
            });
        }
    }

    /**
     * The page type picks the fragment. Type 0 and unknown types get SaleChannelFragment. Types 1
     * and 2 hide the title bar; under the B sign style they get SaleSignBstyleFragment with
     * is_sale_auto_sign false for 1 and true for 2, otherwise SaleSignFragment. Type 3 hides the
     * bar and gets SaleHomeBStyleFragment with is_sale_home_page false under the B home style,
     * otherwise SaleBrandFragment.
     */
    private void setupFragment(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11329, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            final EcoBaseFragment fragment;
            // Replacing missing extras with an empty bundle gives the putBoolean calls and setArgs
            // below a bundle to write to.
            if (bundle == null) {
                bundle = new Bundle();
            }
            switch (channelType.getChannelPageType()) {
                case 0:
                    fragment = SaleChannelFragment.newInstanceWithModel(channelType);
                    break;
                case 1:
                    //隐藏组件，由提醒普通界面来展示
                    titleBarCommon.setVisibility(View.GONE);
                    if (SaleStyleManager.getInstance().isSignBStyle()) {
                        bundle.putBoolean("is_sale_auto_sign", false);
                        fragment = SaleSignBstyleFragment.newInstance(bundle);
                    } else {
                        fragment = SaleSignFragment.newInstanceFromType(channelType);
                    }
                    break;
                case 2:
                    //隐藏组件，由提醒普通界面来展示
                    titleBarCommon.setVisibility(View.GONE);
                    if (SaleStyleManager.getInstance().isSignBStyle()) {
                        bundle.putBoolean("is_sale_auto_sign", true);
                        fragment = SaleSignBstyleFragment.newInstance(bundle);
                    } else {
                        fragment = SaleSignFragment.newInstanceFromType(channelType);
                    }
                    break;
                case 3:
                    titleBarCommon.setVisibility(View.GONE);
                    //新品牌页展示
                    if (SaleStyleManager.getInstance().isHomeBStyle()) {
                        bundle.putBoolean("is_sale_home_page", false);
                        fragment = SaleHomeBStyleFragment.newInstance(bundle);
                    } else {
                        fragment = SaleBrandFragment.newInstance(channelType);
                    }
                    break;
                default:
                    fragment = SaleChannelFragment.newInstanceWithModel(channelType);
            }
            if (bundle != null) {
                // The activity's extras, with any flag added in the switch, are given to the
                // chosen fragment through setArgs.
                fragment.setArgs(bundle);
            }
            fragmentTransaction.add(R.id.container, fragment);
            // commitAllowingStateLoss does not throw if the activity's state was already saved,
            // but the add can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Two extras formats are read. For a URI call, channel_type and channel_id arrive as strings
     * and are kept only when numeric; for example "12" becomes 12L, while "abc" leaves the field
     * at its default. Otherwise they are read as longs that default to 0. The uri-call-path is
     * applied afterwards, so "/brand" forces channel_type 3 whatever was passed.
     */
    private SaleChannelTypeDo parseChannelIntent(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11330, new Class[]{Intent.class}, SaleChannelTypeDo.class);
        if (proxyResult.isSupported) {
            return (SaleChannelTypeDo) proxyResult.result;
        }
        SaleChannelTypeDo fragmentTypeDo = new SaleChannelTypeDo();
        String channelType;
        Bundle bundle = intent.getExtras();
        // Any exception is printed, and the object filled so far is returned, so the caller always
        // gets a SaleChannelTypeDo.
        try {
            if (bundle != null) {
                if (UriParamParser.isUriCall(bundle)) {
                    channelType = EcoStringUtils.getString("channel_type", bundle);
                    if (StringCheckUtils.isNumber(channelType)) {
                        fragmentTypeDo.channel_type = Long.valueOf(channelType);
                    }
                    channelType = EcoStringUtils.getString("channel_id", bundle);
                    if (StringCheckUtils.isNumber(channelType)) {
                        fragmentTypeDo.id = Long.valueOf(channelType);
                    }
                    channelType = EcoStringUtils.getString("channel_name", bundle);
                    fragmentTypeDo.channel_name = channelType;
                } else {
                    fragmentTypeDo.channel_type = bundle.getLong("channel_type", 0L);
                    fragmentTypeDo.id = bundle.getLong("channel_id", 0L);
                    fragmentTypeDo.channel_name = bundle.getString("channel_name");
                }
            }
            // The empty default stores "" rather than null when no path is present, and neither
            // override below applies.
            String redirectUrl = bundle.getString("uri-call-path", "");
            fragmentTypeDo.redirect_url = redirectUrl;
            if ("/brand".equals(redirectUrl)) {
                fragmentTypeDo.channel_type = 3L;
            }
            if ("/sale/sign".equals(redirectUrl) || "/sale/autosign".equals(redirectUrl)) {
                fragmentTypeDo.isSign = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentTypeDo;
    }
}
