/*
 * Subscription source that emits null for each click on a MenuItem that the predicate d accepts,
 * and returns true for that click. A rejected click returns false and emits nothing. Subscribing
 * must happen on the main thread, and unsubscribing removes the click listener.
 */
package com.jakewharton.rxbinding.view;

import android.view.MenuItem;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.functions.Func1;

final class b implements Observable.OnSubscribe<Void> {
    final MenuItem c;
    final Func1<? super MenuItem, Boolean> d;

    b(MenuItem menuItem, Func1<? super MenuItem, Boolean> handled) {
        this.c = menuItem;
        this.d = handled;
    }

    @Override public void call(final Subscriber<? super Void> subscriber) {
        com.jakewharton.rxbinding.b.b.c();

        MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                // The predicate receives the stored item c, not the item argument passed to
                // onMenuItemClick.
                if (b.this.d.call(b.this.c)) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(null);
                    }
                    return true;
                }
                return false;
            }
        };

        c.setOnMenuItemClickListener(listener);

        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                b.this.c.setOnMenuItemClickListener(null);
            }
        });
    }
}
