/*
 * Deserializes Java objects whose classes are looked up in a class loader chosen by the caller,
 * instead of through the stream's default resolution.
 */
package com.almemex.ds2.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class ClassLoaderObjectInputStream extends ObjectInputStream
{

    final ClassLoader loader;

    ClassLoaderObjectInputStream(InputStream inputstream, ClassLoader classloader)
        throws IOException
    {
        super(inputstream);
        loader = classloader;
    }

    // resolves classes through the given class loader
    @Override
    public Class<?> resolveClass(ObjectStreamClass objectstreamclass)
        throws IOException, ClassNotFoundException
    {
        // Passing false loads the class without running its static initializers at this point.
        Class class1 = Class.forName(objectstreamclass.getName(), false, loader);
        return class1 == null ? super.resolveClass(objectstreamclass) : class1;
    }
}
