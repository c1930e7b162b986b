package com.almemex.ds2.util;

import com.almemex.ds2.app.DS2Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetUtils
{

    public AssetUtils()
    {
    }

    /**
     * Reads the whole asset in 4096-byte chunks. It returns null for a null or empty name or on
     * any failure.
     */
    public static byte[] readAssetBytes(String s)
    {
        byte abyte0[] = null;
        if (s != null && s.length() >= 1)
        {
            try (InputStream inputstream = DS2Application.getInstance().getAssets().open(s))
            {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                byte abyte1[] = new byte[4096];
                do
                {
                    int i = inputstream.read(abyte1);
                    if (-1 == i)
                    {
                        return bytearrayoutputstream.toByteArray();
                    }
                    bytearrayoutputstream.write(abyte1, 0, i);
                } while (true);
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }
        return abyte0;
    }

    /**
     * Same reading as readAssetBytes, but returns "" for a null or empty name or a failure. The
     * bytes are decoded with the platform default charset.
     */
    public static String readAssetText(String s)
    {
        String s1;
        if (s == null || s.length() < 1)
        {
            s1 = "";
        } else
        {
            try (InputStream inputstream = DS2Application.getInstance().getAssets().open(s))
            {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                byte abyte0[] = new byte[4096];
                do
                {
                    int i = inputstream.read(abyte0);
                    if (-1 == i)
                    {
                        return bytearrayoutputstream.toString();
                    }
                    bytearrayoutputstream.write(abyte0, 0, i);
                } while (true);
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
                s1 = "";
            }
        }
        return s1;
    }
}
