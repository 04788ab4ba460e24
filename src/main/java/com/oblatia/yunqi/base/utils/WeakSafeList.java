package com.oblatia.yunqi.base.utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** A list that holds its items weakly, so that listeners do not outlive their owners; it may change while it is walked. */
public class WeakSafeList<T> {
    private final CopyOnWriteArrayList<WeakReference<T>> items = new CopyOnWriteArrayList<>();

    public void add(T item) {
        if (item == null) return;
        for (WeakReference<T> r : items) if (r.get() == item) return;
        items.add(new WeakReference<>(item));
    }

    public void remove(T item) {
        for (WeakReference<T> r : items) if (r.get() == null || r.get() == item) items.remove(r);
    }

    public void clear() { items.clear(); }

    public void forEach(Consumer<? super T> action) {
        for (WeakReference<T> r : items) {
            T t = r.get();
            if (t == null) items.remove(r);
            else action.accept(t);
        }
    }
}
