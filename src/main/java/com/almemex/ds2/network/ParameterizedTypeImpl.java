/*
 * Minimal ParameterizedType that holds a raw class and its type arguments and reports no owner
 * type, so Gson can be handed types like BaseBean<T> built at runtime.
 */
package com.almemex.ds2.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
    final Class raw;
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class raw, Type[] typeArguments) {
        this.raw = raw;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

}
