/*
 * Subscription source that turns a MenuItem's action-view expand and collapse callbacks into
 * MenuItemActionViewEvent emissions. Subscribing must happen on the main thread. It installs a
 * listener that passes each event through the predicate d, and emits accepted events only while
 * the subscriber is still subscribed. Unsubscribing clears the listener.
 */
package com.jakewharton.rxbinding.view;

import android.view.MenuItem;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.functions.Func1;

final class a_2 implements Observable.OnSubscribe<MenuItemActionViewEvent> {
    final MenuItem c;
    final Func1<? super MenuItemActionViewEvent, Boolean> d;

    a_2(MenuItem menuItem, Func1<? super MenuItemActionViewEvent, Boolean> handled) {
        this.c = menuItem;
        this.d = handled;
    }

    @Override public void call(final Subscriber<? super MenuItemActionViewEvent> subscriber) {
        com.jakewharton.rxbinding.b.b.c();

        MenuItem.OnActionExpandListener listener = new MenuItem.OnActionExpandListener() {
            @Override public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return a(MenuItemActionViewEvent.create(a_2.this.c,
                        MenuItemActionViewEvent.Kind.COLLAPSE));
            }

            @Override public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return a(MenuItemActionViewEvent.create(a_2.this.c,
                        MenuItemActionViewEvent.Kind.EXPAND));
            }

            // Emits the event if the handled function accepts it
            private boolean a(MenuItemActionViewEvent event) {
                if (!a_2.this.d.call(event)) {
                    // Returning false to OnActionExpandListener stops the expand or collapse from
                    // happening. An accepted event returns true even when the subscriber has
                    // already unsubscribed.
                    return false;
                }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(event);
                }
                return true;
            }
        };

        // Setting the listener replaces any listener already on the item, so a later subscription
        // takes over the item's callbacks.
        c.setOnActionExpandListener(listener);

        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                a_2.this.c.setOnActionExpandListener(null);
            }
        });
    }
}
