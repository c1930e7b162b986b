/*
 * Helpers for checking and converting server JSON envelopes made of code, message and data, where
 * only code "10000" means success. Parsing wraps the requested class in BaseBean through
 * ParameterizedTypeImpl, so Gson can fill the generic data field. Every Gson call passes through
 * NBSGsonInstrumentation.
 */
package com.almemex.ds2.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.almemex.ds2.bean.BaseBean;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * json解析工具类
 */
public class JsonUtils {

    /**
     * 返回的结果为无效时
     *
     * @return true表示无效结果，false表示有效结果
     */
    public static boolean isInvalidResponse(BaseBean<?> bean) {
        // Looser than isErrorResponse: any five-character code starting with "1" passes. So
        // "10000" and "10404" are valid, while "1000" and "29905" are not; an empty message also
        // fails.
        return (bean == null || StringUtils.isEmpty(bean.getCode()) ||
                bean.getCode().length() != 5 ||
                !bean.getCode().startsWith("1") ||
                StringUtils.isEmpty(bean.getMessage()));
    }

    /**
     * code不是10000或者msg为空都算是有错误
     *
     * @return true表示有错误，false表示无错误
     */
    public static boolean isErrorResponse(BaseBean<?> bean) {
        // Counts as success only when code equals "10000" and message is non-empty; for example,
        // code "29905" with any message is an error.
        return (bean == null || bean.getCode().equals("") ||
                !bean.getCode().equals("10000") ||
                StringUtils.isEmpty(bean.getMessage()));
    }

    /**
     * Reflectively looks for a field named exactly "code" declared on data's own class, not on its
     * superclasses, and reports an error when its value is not "10000". A class without such a
     * field returns false, and any reflection or cast failure returns true.
     */
    public static boolean hasErrorCode(Object data) {
        try {
            Field[] fields = data.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                if ("code".equals(name)) {
                    if (data == null) {
                        return true;
                    } else {
                        String codeValue = (String) field.get(data);
                        if (codeValue.equals("") || !codeValue.equals("10000")) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 判断是不是一个标准的Json错误格式
     * code为空或不是10000、data或message为空时为错误
     */
    public static boolean isErrorJson(String data) {
        // Every check and any parse failure return true, so only a body with code "10000" and
        // non-empty data and message passes. A missing key makes get throw, which also yields
        // true.
        try {
            JSONObject as = NBSJSONObjectInstrumentation.init(data);
            if (StringUtils.isEmpty(data)) {
                return true;
            }
            // Nested JSON objects are turned into strings through the instrumentation wrapper;
            // other values use toString.
            if (StringUtils.isEmpty(!(as.get("code") instanceof JSONObject) ? as.get("code").toString() : NBSJSONObjectInstrumentation.toString(as.getJSONObject("code")))) {
                return true;
            }

            if (!(!(as.get("code") instanceof JSONObject) ? as.get("code").toString() : NBSJSONObjectInstrumentation.toString(as.getJSONObject("code"))).equals("10000")) {
                return true;
            }

            if (StringUtils.isEmpty(!(as.get("data") instanceof JSONObject) ? as.get("data").toString() : NBSJSONObjectInstrumentation.toString(as.getJSONObject("data")))) {
                return true;
            }

            if (StringUtils.isEmpty(!(as.get("message") instanceof JSONObject) ? as.get("message").toString() : NBSJSONObjectInstrumentation.toString(as.getJSONObject("message")))) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static Object parseBean(String data, Class<?> clazz) {
        Gson gson = new Gson();
        ParameterizedType type = newParameterizedType(BaseBean.class, clazz);
        // Returns the whole BaseBean envelope, not just its data, with clazz as the type argument
        // of data.
        return !(gson instanceof Gson) ? gson.fromJson(data, type) : NBSGsonInstrumentation.fromJson(gson, data, type);
    }

    public static <T> Object parseType(String data, Class<?> clazz) {
        Gson gson = new Gson();
        Type type = TypeToken.get(clazz).getType();
        return !(gson instanceof Gson) ? gson.fromJson(data, type) : NBSGsonInstrumentation.fromJson(gson, data, type);
    }

    public static <T> String toJson(Object t) {
        Gson gson = new Gson();
        Type type = TypeToken.get(t.getClass()).getType();
        return !(gson instanceof Gson) ? gson.toJson(t, type) : NBSGsonInstrumentation.toJson(gson, t, type);
    }

    /**
     * Builds the generic type Gson needs at runtime; for example, BaseBean with argument User
     * stands for BaseBean<User>.
     */
    public static ParameterizedType newParameterizedType(Class<?> rawType, Type... actualTypeArguments) {
        return new ParameterizedTypeImpl(rawType, actualTypeArguments);
    }
}
