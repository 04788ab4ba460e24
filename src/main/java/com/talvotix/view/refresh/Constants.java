package com.talvotix.view.refresh;

public interface Constants {


    //http 返回状态
    interface HttpCode {
        /**
         * Codes start at 1, so 0 is not a defined result.
         */
        int RESULT_SUCCESS_NO_DATA = 1; //请求成功，但是，返回的数据是个空
        int RESULT_SUCCESS = 2;         //请求成功
        int RESULT_FAIL = 3;            //请求失败
        int RESULT_NOT_NETWORK = 4;     //没有网络
    }


}
