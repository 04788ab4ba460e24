/*
 * Adds nothing to IBaseLoginView and serves only as a distinct type.
 */
package com.quasalia.ui.account.presenter.iview;

public interface INewRegisterLoginView extends IBaseLoginView {
}
