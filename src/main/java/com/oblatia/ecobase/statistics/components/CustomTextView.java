package com.oblatia.ecobase.statistics.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.statistics.ComponentModelInfo;
import com.oblatia.ecobase.statistics.interceptor.ClickInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Text view carrying statistics fields. StatisticsComponent calls go to mDefImpl, and the parsed
 * model is copied into local fields read by the click interceptor.
 */
public class CustomTextView extends AppCompatTextView implements StatisticsComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = CustomTextView.class.getSimpleName();
    public static final int TAG_KEY_DELEGATE_VIEW = R.id.tag_sa_delegate_view;
    public static final int TAG_KEY_ITEM_POS = 0;

    public static final String POS_FORMAT_SEPARATOR = "&";
    private StatisticsComponent mDefImpl;

    private String mSAAction;
    private String mModelPos;
    private String mPageSourceID;
    private String mComponentID;
    private String mModelName;
    private int mItemRow;
    private int mItemCol;
    private int mItemPos;
    private String mItemID;
    private View source;
    private String mPageKey;
    private Map<String, String> mListItemPms;
    private Map<String, String> mComponentModelParams;
    private String mConditionKey;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, null, null);
    }

    /**
     * Statistics setup lives only here. The one-argument constructor leaves mDefImpl null
     * and every statistics field unset.
     */
    public CustomTextView(Context context, @Nullable AttributeSet attrs, String pageKey, View source) {
        super(context, attrs);
        // -1 means no list position; getItemPos then falls back to mModelPos.
        mItemPos = -1;
        // For example, page key "home" and hash 12345 give "home&12345"; an empty key gives just
        // "12345".
        mComponentID = TextUtils.isEmpty(pageKey) ? hashCode() + "" : pageKey +
                POS_FORMAT_SEPARATOR + hashCode();
        mPageKey = pageKey;
        // Default condition key is the view id from attrs. A non-empty condition group parsed
        // later replaces it.
        mConditionKey = "" + getId();
        this.source = source;
        // mPageKey and mComponentID must be set before this, because getDefImpl passes them to
        // DefaultStatisticsComponent.
        mDefImpl = getDefImpl();
        setClickable(true);
        setEnabled(true);
        // Runs last so parsed values overwrite the defaults set above.
        parseAttributeSets(context, attrs);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, String pageKey) {
        this(context, attrs, pageKey, null);
    }

    /**
     * 列表的位置
     *
     * @param pos
     */
    @Override
    public void setItemPos(String pos) {
        if (PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 8607, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The delegate parses the string. Row, column and position are then copied from its model,
        // and stay unchanged if it returns null.
        mDefImpl.setItemPos(pos);
        CustomComponentDataModel dataModel = getParsedData();
        if (dataModel != null) {
            mItemRow = dataModel.mItemRow;
            mItemCol = dataModel.mItemCol;
            mItemPos = dataModel.mItemPos;
        }
    }

    /**
     * 列表的其他属性
     *
     * @param pms
     */
    @Override
    public void setComponentListItemPms(Map<String, String> pms) {
        if (PatchProxy.proxy(new Object[]{pms}, this, changeQuickRedirect, false, 8608, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the delegate keeps these; no local field changes.
        mDefImpl.setComponentListItemPms(pms);
    }

    /**
     * 获取数据
     *
     * @return Model 数据
     */
    @Override
    public CustomComponentDataModel getParsedData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8609, new Class[0], CustomComponentDataModel.class);
        if (result.isSupported) {
            return (CustomComponentDataModel) result.result;
        }
        return mDefImpl.getParsedData();
    }

    /**
     * 获取实现类
     *
     * @return StatisticsComponent 实现类
     */
    @Override
    public StatisticsComponent getDefImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8610, new Class[0], StatisticsComponent.class);
        if (result.isSupported) {
            return (StatisticsComponent) result.result;
        }
        // Created on first call; later calls return the same instance.
        if (mDefImpl == null) {
            mDefImpl = new DefaultStatisticsComponent(mPageKey, mComponentID);
        }
        return mDefImpl;
    }

    /**
     * 初始化属性
     *
     * @param context 上下文
     * @param attrs   属性
     */
    @Override
    public void parseAttributeSets(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8611, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The delegate must parse first, or getParsedData has no model to return.
        mDefImpl.parseAttributeSets(context, attrs);
        CustomComponentDataModel model = getParsedData();
        initValues(model);
    }

    private void initValues(CustomComponentDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8612, new Class[]{CustomComponentDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model keeps the constructor defaults.
        if (model == null) {
            return;
        }
        mPageSourceID = model.mPageSourceID;
        mModelPos = model.mModelPos;
        mModelName = model.mModelName;
        mSAAction = model.mSAAction;
        if (!TextUtils.isEmpty(model.mConditionGroup)) {
            mConditionKey = model.mConditionGroup;
        }
        // Holds the model's map itself, not a copy.
        mComponentModelParams = model.mComponentModelParams;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 8613, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values are captured when the listener is set, so later changes to page key, component id
        // or condition key are not seen here.
        Map<String, String> tracking = new HashMap<>();
        tracking.put("page_key", mPageKey);
        tracking.put("component_id", mComponentID);
        tracking.put("condition_key", mConditionKey);
        super.setOnClickListener(ClickInterceptor.intercept(l, "statistics_interceptor_before", mComponentModelInfo, tracking));
    }

    /**
     * Reads the view's fields on every call, so it reflects values set after the listener was
     * registered.
     */
    private ComponentModelInfo mComponentModelInfo = new ComponentModelInfo() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getComponentId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8614, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mComponentID;
        }

        @Override
        public String getPageSourceId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8615, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mPageSourceID;
        }

        @Override
        public String getModelName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8616, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mModelName;
        }

        @Override
        public String getSaAction() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8617, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mSAAction;
        }

        @Override
        public int getItemPos() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8618, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // For example, mItemPos -1 with mModelPos "3" gives 3. A non-numeric mModelPos leaves
            // -1.
            int pos = mItemPos;
            // 没有列表位置时退回到模块位置
            if (pos < 0 && !TextUtils.isEmpty(mModelPos)) {
                try {
                    pos = Integer.valueOf(mModelPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return pos;
        }

        @Override
        public Map<String, Object> getExtras() {
            // No extras are provided, and setExtras discards its argument.
            return null;
        }

        @Override
        public void setExtras(Map<String, Object> maps) {
        }
    };
}
