/*
 * Turns Volley's listener callbacks into a blocking Future. The request calls onResponse or
 * onErrorResponse, which store the outcome and wake threads waiting in get, and cancel forwards to
 * the request given through setRequest. The shared fields are accessed under the instance monitor,
 * except in setRequest and isCancelled.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.Response;
import com.oblatia.sdk.common.http.volley.VolleyError;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {

    private boolean done = false;
    private T result;
    private VolleyError error;

    private Request<?> request;

    private RequestFuture() {
    }

    public static <E> RequestFuture<E> create() {
        return new RequestFuture<E>();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        this.error = error;
        notifyAll();
    }

    @Override
    public synchronized void onResponse(T response) {
        done = true;
        result = response;
        notifyAll();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Without a request from setRequest there is nothing to cancel, so it reports false.
        if (request == null) {
            return false;
        }

        if (!isDone()) {
            request.cancel();
            notifyAll();
            return true;
        } else {
            return false;
        }
    }

    public void setRequest(Request<?> request) {
        this.request = request;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds; e.g. 500 microseconds becomes 0, so doGet
        // skips waiting and throws TimeoutException unless the result is already there.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    @Override
    public boolean isCancelled() {
        return request == null ? false : request.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return done || error != null || isCancelled();
    }

    private synchronized T doGet(Long timeoutMs)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (error != null) {
            throw new ExecutionException(error);
        }

        if (done) {
            return result;
        }

        if (timeoutMs == null) {
            while (!isDone()) {
                // The loop guards against spurious wakeups and ends once done, error or
                // cancellation holds.
                wait(0);
            }
        } else if (timeoutMs > 0) {
            // A single timed wait: a wakeup before the deadline is not waited out again, so the
            // checks below decide the outcome.
            wait(timeoutMs);
        }

        if (error != null) {
            throw new ExecutionException(error);
        }

        // Error is checked first, so a failure wins over cancellation, and cancellation wins over
        // timeout.
        if (!done && isCancelled()) {
            throw new CancellationException();
        }

        if (!done) {
            throw new TimeoutException();
        }

        return result;
    }
}
