/*
 * Pins down the response checks of JsonUtils using PublicEmptyBean parses of small JSON strings.
 */
package com.almemex.ds2.network;

import com.almemex.ds2.bean.BaseBean;
import com.almemex.ds2.bean.PublicEmptyBean;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The answer rules every callback rests on: code "10000" with a message is the only success. */
public class JsonUtilsTest {

    /**
     * Parses a JSON answer with PublicEmptyBean as the data type and casts the result to BaseBean
     * for the checks.
     */
    private static BaseBean<?> bean(String json) {
        return (BaseBean<?>) JsonUtils.parseBean(json, PublicEmptyBean.class);
    }

    @Test
    public void errorResponseNeedsCode10000AndAMessage() {
        assertFalse(JsonUtils.isErrorResponse(bean("{\"code\":\"10000\",\"message\":\"ok\"}")));
        // An empty message fails the check even with code 10000.
        assertTrue(JsonUtils.isErrorResponse(bean("{\"code\":\"10000\",\"message\":\"\"}")));
        assertTrue(JsonUtils.isErrorResponse(bean("{\"code\":\"29904\",\"message\":\"token invalid\"}")));
        // A null bean counts as an error.
        assertTrue(JsonUtils.isErrorResponse(null));
    }

    @Test
    public void errorJsonNeedsCode10000DataAndAMessage() {
        assertFalse(JsonUtils.isErrorJson("{\"code\":\"10000\",\"message\":\"ok\",\"data\":{\"a\":1}}"));
        assertTrue(JsonUtils.isErrorJson("{\"code\":\"29904\",\"message\":\"token invalid\",\"data\":{}}"));
        // Without a data field, code 10000 and a message still count as an error.
        assertTrue(JsonUtils.isErrorJson("{\"code\":\"10000\",\"message\":\"ok\"}"));
    }

    @Test
    public void invalidResponseIsAnythingButAFiveDigitCodeStartingWith1() {
        // 10002 has five digits and starts with 1, so it is valid even though it is not the
        // success code.
        assertFalse(JsonUtils.isInvalidResponse(bean("{\"code\":\"10002\",\"message\":\"missing\"}")));
        assertTrue(JsonUtils.isInvalidResponse(bean("{\"code\":\"29904\",\"message\":\"token invalid\"}")));
        // Three digits fail the length rule, and a missing code fails as well.
        assertTrue(JsonUtils.isInvalidResponse(bean("{\"code\":\"100\",\"message\":\"short\"}")));
        assertTrue(JsonUtils.isInvalidResponse(bean("{\"message\":\"no code\"}")));
    }
}
