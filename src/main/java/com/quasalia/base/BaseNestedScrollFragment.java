/*
 * Abstract AbsFragment that also declares ScrollableContainer, adding no members of its own.
 */
package com.quasalia.base;

import com.quasalia.ui.main.view.ScrollableContainer;

public abstract class BaseNestedScrollFragment extends AbsFragment implements ScrollableContainer {

}
