/*
 * Loads files packaged as application assets fully into memory, either as raw bytes or as text.
 * Both readers open the asset through the application instance's AssetManager and copy it in
 * 4096-byte chunks into a growing buffer. Try-with-resources closes the stream on every exit,
 * including the early return at end of stream.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.app.DS2Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetUtils
{

    public AssetUtils()
    {
    }

    public static byte[] readAssetBytes(String assetName)
    {
        // A null or empty name skips the lookup. That case and any failure, such as a missing
        // asset, give null.
        if (assetName != null && assetName.length() >= 1)
        {
            try (InputStream in = DS2Application.getInstance().getAssets().open(assetName))
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte buffer[] = new byte[4096];
                do
                {
                    int count = in.read(buffer);
                    if (-1 == count)
                    {
                        return out.toByteArray();
                    }
                    out.write(buffer, 0, count);
                } while (true);
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    public static String readAssetText(String assetName)
    {
        String text;
        // Empty names and failures both give an empty string, so a caller cannot tell a missing
        // asset from an empty one.
        if (assetName == null || assetName.length() < 1)
        {
            text = "";
        } else
        {
            try (InputStream in = DS2Application.getInstance().getAssets().open(assetName))
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte buffer[] = new byte[4096];
                do
                {
                    int count = in.read(buffer);
                    if (-1 == count)
                    {
                        // toString() decodes the collected bytes with the platform default
                        // charset.
                        return out.toString();
                    }
                    out.write(buffer, 0, count);
                } while (true);
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
                text = "";
            }
        }
        return text;
    }
}
