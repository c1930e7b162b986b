/* Stand-in for the networkbench APM agent (not served by any registry here): passes straight through. */
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class NBSGsonInstrumentation {
    public static <T> T fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Gson gson, Object src, Type type) {
        return gson.toJson(src, type);
    }
}
