/*
 * Empty base interface for cart presenters; it declares no methods.
 */
package com.quasalia.ui.cart.base;

public interface IBaseCartPresenter {
}
