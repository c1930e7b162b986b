// Stand-in for the app's backend API server: an error answer.
package com.almemex.stubserver;

/** Thrown by a handler to answer {"code": code, "message": message, "data": null}. */
public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
