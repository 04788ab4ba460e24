package com.melnerix.ifunctions;

public interface IConsumer<T> {
    void accept(android.graphics.Bitmap blurred);
}
