/*
 * View callback for bind-phone progress: updateResult takes a step constant, a result constant,
 * text and a done flag.
 */
package com.syrora.ui.bindphone.view;

public interface IBindPhoneView {

    int STEP_BIND_PHONE = 1;
    int STEP_CHECK_CODE = 2;
    int STEP_DONE = 3;
    int RESULT_OK = 1;
    int RESULT_NONE = 0;
    int ERROR_CODE_BIND_PHONE = 11001304;

    /**
     * 更新操作结果
     */
    void updateResult(int step, int result, String content, boolean isDone);

}
