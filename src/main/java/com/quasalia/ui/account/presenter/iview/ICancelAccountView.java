/*
 * Reports account cancellation with a parsed CancelAccountResult on success, or a numeric error
 * code plus a non-null Throwable on failure.
 */
package com.quasalia.ui.account.presenter.iview;

import com.quasalia.ui.account.model.CancelAccountResult;

import org.jetbrains.annotations.NotNull;

public interface ICancelAccountView {
    void cancelAccountSuccess(int stateCode, CancelAccountResult data);

    void cancelAccountFailure(int stateCode, int errorCode ,@NotNull Throwable error);
}
