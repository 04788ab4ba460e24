/*
 * Exception for HTTP failures that carries an optional integer exceptionCode alongside the usual
 * message and cause; constructors without a code leave it at 0.
 */
package com.oblatia.sdk.common.http.exception;

import com.oblatia.sdk.core.BaseException;

public class HttpException extends BaseException {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructors that take an int, with no way to change it afterwards.
	 */
	private int exceptionCode;
    
    public int getExceptionCode() {
        return exceptionCode;
    }

    public HttpException() {

    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
    
    /**
     * Carries a code with no message or cause.
     */
    public HttpException(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, Throwable throwable) {
        super(throwable);
        this.exceptionCode = exceptionCode;
    }  
}
