/*
 * Empty base interface for cart views, typed by their presenter; declares nothing.
 */
package com.quasalia.ui.cart.base;

public interface IBaseCartView<T> {
}
