package com.almemex.ds2.util;

import com.almemex.ds2.app.DS2Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Caches serializable objects as files in the app's private cache folder, one file per key.
 */
public class FileHelper {
    private static final String TAG = "FileHelper";

    private static File fileOf(String key) {
        return new File(DS2Application.getInstance().getCacheDir(), "object_" + key);
    }

    public static void saveObject(Serializable object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            Logger.error(TAG, "save " + key + ": " + e);
        }
    }

    /** The object saved under the key, or null when there is none or it can't be read. */
    public static Object loadObject(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream fileIn = new FileInputStream(file);
             ObjectInputStream in = new ClassLoaderObjectInputStream(fileIn, FileHelper.class.getClassLoader())) {
            return in.readObject();
        } catch (Exception e) {
            Logger.error(TAG, "load " + key + ": " + e);
            return null;
        }
    }
}
