package com.almemex.verify;

/**
 * Handler codes besides the ones mapped from the verify server's answer (1 = verified).
 */
final class ResultCodes {
    /** No answer at all. */
    static final int NO_RESULT = 10003;
    /** Added to an HTTP status other than 200. */
    static final int HTTP_ERROR_BASE = 20000;

    private ResultCodes() {
    }
}
