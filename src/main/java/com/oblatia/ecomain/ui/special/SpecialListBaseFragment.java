/*
 * Reads this fragment's settings from its argument bundle and can place one
 * SpecialOnlyGoodsListFragment in a container. The base view lifecycle calls beforeInitView, which
 * runs loadArguments to fill the settings and the two model fields before subclasses build views.
 * initModels swaps any null model for an empty one, so later code can read model fields without
 * null checks. initView then shows or hides the title bar from showTitle. initGoodListFragment
 * gives the new child its arguments, taking models from this fragment's own arguments first and
 * from its parameters only where those are missing.
 */
package com.oblatia.ecomain.ui.special;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.sdk.core.Logger;

/**
 * 商品列表Fragment基类。
 * 子类需要实现{@link #createGoodsFragment()}方法。
 * <p>
 * 参数在{@link #beforeInitView(View)}阶段由{@link #loadArguments()}读取，
 * {@link #initModels()}保证模型对象不为空。
 */
public abstract class SpecialListBaseFragment extends EcoBaseFragment {

    /**
     * 商品列表基础数据。
     */
    public static final String KEY_GOODS_LIST_DATA = "special_goods_list_data";
    /**
     * 商品列表公共数据。
     */
    public static final String KEY_COMMON_DATA = "special_goods_common_data";

    /**
     * 是否显示Title
     */
    public static final String KEY_SHOW_TITLE = "special_show_title";

    /**
     * 是否初始化列表
     */
    public static final String KEY_INIT_LIST = "special_init_list";

    public static final String KEY_BRAND_AREA_ID = "special_brand_area_id";
    /**
     * When this key holds a nested bundle, loadArguments reads every setting from that bundle
     * instead of the top-level arguments, so a key present only at the top level is then ignored.
     */
    public static final String KEY_OUTER_BUNDLE_ARGUMENTS = "special_outer_bundle_arguments";
    public static final String KEY_BRAND_AREA_BG_COLOR = "special_brand_area_bg_color";

    public static final String KEY_PID = "special_pid";
    public static final String KEY_ADZONE_ID = "special_adzone_id";

    /**
     * Delay in milliseconds (2 * 1000 = 2000); the list subclass waits this long before changing
     * the loading view's status after a failed offline load.
     */
    protected static final int RETRY_DELAY = 2 * 1000;

    /**
     * 入场就带着数据来的。
     */
    public static final String KEY_ENTER_WITH_DATA = "enter_with_data";

    /**
     * Uses the runtime class, so log lines from a subclass carry the subclass name, for example
     * "SpecialOnlyGoodsListFragment".
     */
    protected final String tag = this.getClass().getSimpleName();

    /**
     * Replaced by loadArguments whenever arguments exist, and Bundle.getString yields null for a
     * missing key, so this can become null.
     */
    protected String backgroundColor = "";

    // 实例特征值
    // attributes of fragment

    /**
     * 是否显示Title
     */
    protected boolean showTitle;

    /**
     * Primitive settings keep Bundle defaults (false or 0) when their key is absent from the
     * bundle that loadArguments reads.
     */
    protected boolean initList;
    protected long brandAreaId;
    protected String pid;
    protected String adzoneId;

    // 实例
    protected SpecialTabModel tabModel;
    /**
     * Either model can still be null after loadArguments; callers run initModels before reading
     * them.
     */
    protected SpecialGoodsModel goodsModel;

    /**
     * 进来时就有数据。
     */
    protected boolean enterWithData;

    /**
     * 返回实现的商品列表实现。
     *
     * @return 商品列表Fragment。
     */
    public abstract Fragment createGoodsFragment();

    /**
     * 初始化商品列表fragment。
     *
     * @param fragmentManager
     * @param containerId     容器View的id。
     */
    public final Fragment initGoodListFragment(@NonNull FragmentActivity fragmentManager, int containerId,
                                               SpecialTabModel specialTabModel, SpecialGoodsModel goodsModel, boolean enterWithData) {
        Logger.log(tag, " initGoodListFragment");
        // An existing child with this tag is returned as it is, without new arguments. The new
        // fragment is added through the child manager, the same manager
        // searched here.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(SpecialOnlyGoodsListFragment.TAG);
        if (null == fragment) {
            fragment = new SpecialOnlyGoodsListFragment();

            // 合并参数，优先用已有参数中的数据，为空时才用传入的值。
            Bundle extras = new Bundle();
            SpecialTabModel tabModel = null;
            SpecialGoodsModel commonModel = null;

            Bundle args = getArguments();
            if (null != args) {
                tabModel = (SpecialTabModel) args.getSerializable(KEY_GOODS_LIST_DATA);
                commonModel = (SpecialGoodsModel) args.getSerializable(KEY_COMMON_DATA);
            }

            // Passed values only fill gaps: if the arguments already hold a tab model, a different
            // specialTabModel parameter is ignored.
            if (null == commonModel && null != goodsModel) {
                commonModel = goodsModel;
            }
            if (null == tabModel && null != specialTabModel) {
                tabModel = specialTabModel;
            }
            extras.putSerializable(KEY_GOODS_LIST_DATA, tabModel);
            extras.putSerializable(KEY_COMMON_DATA, commonModel);
            // Unlike the models, this flag always comes from the parameter, never from this
            // fragment's arguments.
            extras.putBoolean(KEY_ENTER_WITH_DATA, enterWithData);
            fragment.setArguments(extras);

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(containerId, fragment, SpecialOnlyGoodsListFragment.TAG);
            // The commit runs later, so the returned fragment may not be attached yet; allowing
            // state loss lets this run after the host state is saved, at the cost of the add
            // possibly being dropped.
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void beforeInitView(View rootView) {
        super.beforeInitView(rootView);
        // Runs after super so the fields are filled before any subclass override continues, as
        // SpecialOnlyGoodsListFragment does with its own setup.
        loadArguments();
    }

    /**
     * 从参数中读取实例特征值，存在外层参数时以外层参数为准。
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (null != args) {
            Bundle arguments = args.getBundle(KEY_OUTER_BUNDLE_ARGUMENTS);
            if (null != arguments) {
                // An outer bundle wins completely; no per-key fallback to the top-level arguments
                // takes place.
                args = arguments;
            }
            this.showTitle = args.getBoolean(KEY_SHOW_TITLE);

            this.initList = args.getBoolean(KEY_INIT_LIST);
            this.tabModel = (SpecialTabModel) args.getSerializable(KEY_GOODS_LIST_DATA);
            this.goodsModel = (SpecialGoodsModel) args.getSerializable(KEY_COMMON_DATA);
            this.enterWithData = args.getBoolean(KEY_ENTER_WITH_DATA);
            this.brandAreaId = args.getLong(KEY_BRAND_AREA_ID);
            this.backgroundColor = args.getString(KEY_BRAND_AREA_BG_COLOR);
            this.pid = args.getString(KEY_PID);
            this.adzoneId = args.getString(KEY_ADZONE_ID);
        }
    }

    /**
     * 防止模型对象没有初始化。
     */
    public final void initModels() {
        // Idempotent: it only fills nulls and never replaces a loaded model, so it is called
        // freely before model reads.
        if (null == this.tabModel) {
            this.tabModel = new SpecialTabModel();
        }

        if (null == this.goodsModel) {
            this.goodsModel = new SpecialGoodsModel();
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        int visibility = this.showTitle ? View.VISIBLE : View.GONE;
        // showTitle defaults to false, so the title bar is hidden unless the arguments set
        // KEY_SHOW_TITLE.
        this.titleBarCommon.setVisibility(visibility);
    }

    /** The view that a page shows in its list's place while the list is empty; none unless the page has one. */
    public View getPlaceholderView() {
        // Subclasses that have a placeholder override this; the null default means no placeholder
        // view.
        return null;
    }

    /**
     * 提供内容View。
     */
    public interface ContentViewProvider {
        View getScrollableView();
    }

}
