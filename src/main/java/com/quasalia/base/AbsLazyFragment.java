/*
 * Fragment base that inflates getLayoutId's layout in onCreateView and calls initViews, followed
 * by lazyInit. With isNeedLazyLoad false, lazyInit runs once for each view creation. With it true,
 * lazyInit runs only once the view exists, the fragment is visible to the user and nothing has
 * been loaded yet, and setUserVisibleHint retries it on each visibility change. onDestroyView
 * resets the state, so a recreated view loads again.
 */
package com.quasalia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;

public abstract class AbsLazyFragment extends Fragment {

	protected Activity mActivity;
	protected Context mContext;
	
    String TAG = AbsLazyFragment.class.getSimpleName();
    /**
     * Reset in onDestroyView so that a rebuilt view calls lazyInit again.
     */
    private boolean hasLoaded = false;//处理切换其他page后再次切换过来刷数据
    private boolean isCreated = false;//处理页面销毁后视图仍没有销毁，二次点击后重新生成页面流程
    private boolean isVisibleToUser = false;//处理fragment隐藏后在显示时刷数据问题
    /**
     * Subclasses set this before onCreateView to switch to visibility-driven loading.
     */
    protected boolean isNeedLazyLoad = false;//处理主动tab切换刷新动作
    private View view;

    public abstract int getLayoutId();

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract void lazyInit(View view, Bundle savedInstanceState);

    private View getView(LayoutInflater inflater, int layoutId, ViewGroup container) {
        return inflater.inflate(layoutId, container,false);
    }
    private void lazyLoad(View view, Bundle savedInstanceState) {
        //判断是否需要懒加载
        if (isNeedLazyLoad) {
            // Example: with lazy mode on, setUserVisibleHint(true) arriving before onCreateView
            // finds isCreated false and returns; the later onCreateView then sees created, visible
            // and not loaded, and runs lazyInit.
            if (!isVisibleToUser || hasLoaded  || !isCreated) {
                return;
            }
        }

        // Without lazy mode, this is reached only from init, so lazyInit runs once per
        // onCreateView.
        lazyInit(view, savedInstanceState);
        hasLoaded = true;
    }
    public void init(View view, Bundle savedInstanceState) {
        // isCreated is set before initViews and the lazy check, so the check can pass on the first
        // creation.
        isCreated = true;
        this.view = view;
        initViews(view, savedInstanceState);
        lazyLoad(this.view, savedInstanceState);
    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity is set only by this overload and mContext only by the Context overload.
		mActivity = activity;
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(getView(inflater, getLayoutId(), container), savedInstanceState);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        hasLoaded = false;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Same sign-dialog rule as the activity: a set share flag is cleared, otherwise the flag
        // follows whether the app is in the background.
        if (!Session.newInstance(getActivity()).isShareThirdPlatform()) {
            //判断是否返回桌面
            if (AppUtils.isBackground(getActivity())) {
                Session.newInstance(getActivity()).setIsNeedJumpSignDialog(true);
            }else {
                Session.newInstance(getActivity()).setIsNeedJumpSignDialog(false);
            }
        } else {

            Session.newInstance(getActivity()).setIsShareThirdPlatform(false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Only lazy mode reacts to visibility, and it passes a null savedInstanceState to
        // lazyInit.
        if (isNeedLazyLoad) {
            lazyLoad(view, null);
        }
    }
}
