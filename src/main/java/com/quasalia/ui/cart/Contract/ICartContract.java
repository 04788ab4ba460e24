package com.quasalia.ui.cart.Contract;

import com.quasalia.ui.cart.base.IBaseCartPresenter;
import com.quasalia.ui.cart.base.IBaseCartView;
import com.loopj.android.http.RequestParams;

/**
 * Pairs the cart screen's view and presenter. Each Presenter load reports back through the
 * matching View success or failure callback.
 */
public interface ICartContract {

    /**
     * isRefresh comes back exactly as it was passed to the load, so the view can tell a refresh
     * from a later page. Only the cart success callback also gets pageNo.
     */
    interface View extends IBaseCartView<Presenter>{
        /**
         * 触发获取省钱购物车接口成功
         * @param statusCode
         * @param response
         * @param pageNo
         * @param isRefresh
         */
        void onGetSaveMoneyCartSuccess(int statusCode, String response, int pageNo, boolean isRefresh);

        /**
         * 触发获取省钱购物车接口失败
         * @param statusCode
         * @param response
         * @param throwable
         * @param isRefresh
         */
        void onGetSaveMoneyCartFailure(int statusCode, String response, Throwable throwable, boolean isRefresh);

        /**
         * 触发猜你喜欢商品接口成功
         * @param statusCode
         * @param response
         * @param isRefresh
         */
        void onGuessYouLikeDataSuccess(int statusCode, String response, boolean isRefresh);

        /**
         * 触发猜你喜欢商品接口失败
         * @param statusCode
         * @param response
         * @param throwable
         * @param isRefresh
         */
        void onGuessYouLikeDataFailure(int statusCode, String response, Throwable throwable, boolean isRefresh);

    }

    interface Presenter extends IBaseCartPresenter {
        /**
         * 加载省钱购物车接口
         * @param token
         * @param ccode
         * @param pageNo
         * @param pageSize
         * @param isRefresh
         */
        void loadSaveMoneyCart(String token, String ccode, int pageNo, int pageSize, boolean isRefresh);

        /**
         * 加载猜你喜欢商品数据接口
         * @param params
         * @param pageType
         * @param isRefresh
         */
        void loadGuessYouLike(RequestParams params, int pageType, boolean isRefresh);
    }
}
