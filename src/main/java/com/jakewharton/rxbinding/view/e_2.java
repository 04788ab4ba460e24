/*
 * Factory for an Observable of child change events on a ViewGroup. It rejects a null viewGroup up
 * front with the message "viewGroup == null" and leaves all listening to
 * ViewGroupHierarchyChangeEventOnSubscribe.
 */
package com.jakewharton.rxbinding.view;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import rx.Observable;

public final class e_2 {

    private e_2() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an observable of {@link ViewGroupHierarchyChangeEvent} describing children change
     * events for {@code viewGroup}.
     */
    @CheckResult @NonNull
    public static Observable<ViewGroupHierarchyChangeEvent> a(@NonNull ViewGroup viewGroup) {
        com.jakewharton.rxbinding.b.b.b(viewGroup, "viewGroup == null");
        return Observable.create(new ViewGroupHierarchyChangeEventOnSubscribe(viewGroup));
    }
}
