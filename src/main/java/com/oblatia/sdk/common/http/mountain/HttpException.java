package com.oblatia.sdk.common.http.mountain;

/**
 * Unchecked exception for an HTTP response. Its message is "HTTP <code> <message>", for example
 * "HTTP 404 Not Found".
 */
public class HttpException extends RuntimeException {
    private static String getMessage(MountainResponse<?> response) {
        // The response must be non-null, since its code and message build the text.
        MountainUtils.checkNotNull(response, "response == null");
        return "HTTP " + response.code() + " " + response.message();
    }

    private final int code;
    private final String message;
    /**
     * Transient, so this is null after deserialization while code and message remain.
     */
    private final transient MountainResponse<?> response;

    public HttpException(MountainResponse<?> response) {
        super(getMessage(response));
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    /** HTTP status code. */
    public int code() {
        return code;
    }

    /** HTTP status message. */
    public String message() {
        return message;
    }

    /**
     * The full HTTP response. This may be null if the exception was serialized.
     */
    public MountainResponse<?> response() {
        return response;
    }
}
