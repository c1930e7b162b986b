package com.almemex.ds2.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.almemex.ds2.activity.other.MultipleLoginActivity;
import com.almemex.ds2.app.DS2Application;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public class DeviceInfo
{

    /**
     * Keys of the map built by getDeviceInfoMap.
     */
    public static final String BRAND_KEY = "mtyb";
    public static final String IMEI_KEY = "imei";
    public static final String IMSI_KEY = "imsi";
    public static final String MODEL_KEY = "mtype";
    public static final String PHONE_NUMBER_KEY = "phnumber";

    public DeviceInfo()
    {
    }

    /**
     * Sizes below 1 give "0 Byte" and below 1024 give whole bytes. Larger sizes use KB, MB or GB
     * rounded up to two decimals. For example, 1536 gives "1.5 KB" and 1025 gives "1.01 KB".
     */
    public static String formatFileSize(long l)
    {
        String s;
        if (l < 1L)
        {
            s = "0 Byte";
        } else
        {
            float f;
            String s1;
            if (l < 1024L)
            {
                f = l;
                s1 = "Bytes";
            } else
            if (l < 0x100000L)
            {
                f = (float)(Math.ceil(l / 1024F * 100F) / 100D);
                s1 = "KB";
            } else
            if (l < 0x40000000L)
            {
                f = (float)(Math.ceil(l / 1024F / 1024F * 100F) / 100D);
                s1 = "MB";
            } else
            {
                f = (float)(Math.ceil(l / 1024F / 1024F / 1024F * 100F) / 100D);
                s1 = "GB";
            }
            s = (new StringBuilder()).append(f).append(" ").append(s1).toString();
        }
        return s;
    }

    /**
     * Returns "" for a null context or on any exception. The setting itself may still come back
     * null.
     */
    public static String getAndroidId(Context context)
    {
        String as_id;
        if (context == null)
        {
            Logger.debug("getAndroidId", (new StringBuilder()).append("context is null").toString());
            as_id = "";
        } else
        {
            try
            {
                as_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
                Logger.debug("getAndroidId", as_id);
            }
            catch (Exception exception1)
            {
                Logger.debug("getAndroidId", (new StringBuilder()).append("Exception").append(exception1.toString()).toString());
                as_id = "";
            }
        }
        return as_id;
    }

    /**
     * Returns "" if the application lookup throws.
     */
    public static String getApkPath()
    {
        String s = "";
        try
        {
            s = DS2Application.getInstance().getPackageResourcePath();
        }
        catch (Throwable throwable) { }
        return s;
    }

    /**
     * Never returns null. It returns "" when the label lookup fails.
     */
    public static String getAppLabel()
    {
        String s;
        try
        {
            s = DS2Application.getInstance().getString(DS2Application.getInstance().getApplicationInfo().labelRes);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            s = null;
        }
        return s == null ? "" : s;
    }

    /**
     * Returns "" instead of null when the package has no readable signature.
     */
    public static String getCurrentAppSignature()
    {
        String s;
        try
        {
            s = getSignatureOf(getPackageName2());
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            s = null;
        }
        return s == null ? "" : s;
    }

    /**
     * Model, SDK string and release, one per line. A fixed text is returned if building it throws.
     */
    public static String getDeviceDescription()
    {
        String s1;
        try
        {
            s1 = "\u624B\u673A\u578B\u53F7: " + android.os.Build.MODEL + ",\n" + "SDK\u7248\u672C:" + android.os.Build.VERSION.SDK + ",\n" + "\u7CFB\u7EDF\u7248\u672C:" + android.os.Build.VERSION.RELEASE;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            s1 = "\u672A\u77E5\u4FE1\u606F";
        }
        return s1;
    }

    /**
     * Nothing is caught here. A missing phone-state permission or a null appContext surfaces to
     * the caller. The telephony values may be null.
     */
    public static HashMap<String, String> getDeviceInfoMap()
    {
        TelephonyManager telephonymanager = (TelephonyManager)DS2Application.appContext.getSystemService("phone");
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("imei", telephonymanager.getDeviceId());
        hashmap.put("imsi", telephonymanager.getSubscriberId());
        hashmap.put("mtype", android.os.Build.MODEL);
        hashmap.put("mtyb", android.os.Build.BRAND);
        hashmap.put("phnumber", telephonymanager.getLine1Number());
        return hashmap;
    }

    /**
     * Returns "" for a null, empty or nonexistent path.
     */
    public static String getFileSizeText(String s)
    {
        String s1;
        if (s == null || s.length() < 1)
        {
            s1 = "";
        } else
        {
            File file = new File(s);
            if (!file.exists())
            {
                s1 = "";
            } else
            {
                s1 = formatFileSize(file.length());
            }
        }
        return s1;
    }

    public static String getFilesDirPath()
    {
        String s = "";
        try
        {
            s = DS2Application.getInstance().getFilesDir().getAbsolutePath();
        }
        catch (Throwable throwable) { }
        return s;
    }

    /**
     * Returns 0 when the resource is absent or hasNavigationBar reports no bar.
     */
    public static int getNavigationBarHeight(Context context)
    {
        Resources resources = context.getResources();
        int i = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int j;
        if (i > 0 && hasNavigationBar(context))
        {
            j = resources.getDimensionPixelSize(i);
        } else
        {
            j = 0;
        }
        return j;
    }

    public static String getPackageName2()
    {
        String s;
        try
        {
            s = DS2Application.getInstance().getPackageName();
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            s = null;
        }
        return s == null ? "" : s;
    }

    /**
     * Finds the current pid among running processes. It returns "" when the pid is not listed, the
     * name is null, or anything throws, including a null process list.
     */
    public static String getProcessName()
    {
        try
        {
            int i = android.os.Process.myPid();
            ActivityManager activitymanager = (ActivityManager)DS2Application.getInstance().getSystemService("activity");
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activitymanager.getRunningAppProcesses().iterator();
            while (iterator.hasNext())
            {
                ActivityManager.RunningAppProcessInfo runningappprocessinfo = iterator.next();
                if (runningappprocessinfo.pid == i)
                {
                    return runningappprocessinfo.processName == null ? "" : runningappprocessinfo.processName;
                }
            }
            return "";
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is used. It returns null
     * for an empty name, an unknown package or no signatures.
     */
    public static String getSignatureOf(String s)
    {
        String s1 = null;
        if (!TextUtils.isEmpty(s))
        {
            PackageInfo packageinfo;
            try
            {
                packageinfo = DS2Application.getInstance().getPackageManager().getPackageInfo(s, 64);
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
                packageinfo = null;
            }
            if (packageinfo != null)
            {
                Signature asignature[] = packageinfo.signatures;
                if (asignature != null && asignature.length != 0)
                {
                    s1 = asignature[0].toCharsString();
                }
            }
        }
        return s1;
    }

    /**
     * Returns the last dot-separated part of the class name, and a Class argument uses its own
     * name. Nested classes keep the $ form, for example "Outer$Inner".
     */
    public static String getSimpleClassName(Object obj)
    {
        if (obj != null)
        {
            try
            {
                String as[] = (obj instanceof Class ? ((Class)obj).getName() : obj.getClass().getName()).split("\\.");
                return as[as.length - 1];
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }
        return "";
    }

    public static int getScreenHeight(Context context)
    {
        return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    public static int getScreenWidth(Context context)
    {
        return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    /**
     * Returns 0 if Build.VERSION.SDK is not a number.
     */
    public static int getSdkVersion()
    {
        int i = 0;
        try
        {
            i = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
        }
        catch (NumberFormatException numberformatexception) { }
        return i;
    }

    /**
     * Returns 0 when the platform has no status_bar_height resource.
     */
    public static int getStatusBarHeight(Context context)
    {
        int i = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int j;
        if (i > 0)
        {
            j = context.getResources().getDimensionPixelSize(i);
        } else
        {
            j = 0;
        }
        return j;
    }

    /**
     * Any Throwable is swallowed silently and 0 is returned. getVersionCodeOrZero catches only
     * Exception and prints it.
     */
    public static int getVersionCode()
    {
        int i = 0;
        try
        {
            i = DS2Application.getInstance().getPackageManager().getPackageInfo(DS2Application.getInstance().getPackageName(), 0).versionCode;
        }
        catch (Throwable throwable) { }
        return i;
    }

    /**
     * Returns "" on failure. The versionName read from the package may itself be null.
     */
    public static String getVersionName()
    {
        String s;
        try
        {
            s = DS2Application.getInstance().getPackageManager().getPackageInfo(DS2Application.getInstance().getPackageName(), 0).versionName;
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            s = "";
        }
        return s;
    }

    public static int getVersionCodeOrZero()
    {
        int i = 0;
        try
        {
            i = DS2Application.getInstance().getPackageManager().getPackageInfo(DS2Application.getInstance().getPackageName(), 0).versionCode;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
    }

    /**
     * The resource value is the default. A failed reflection lookup, or any property value other
     * than "1" or "0", keeps it.
     */
    public static boolean hasNavigationBar(Context context)
    {
        Resources resources = context.getResources();
        int i = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean flag;
        if (i > 0)
        {
            flag = resources.getBoolean(i);
        } else
        {
            flag = false;
        }
        // the qemu.hw.mainkeys system property overrides the resource setting
        try
        {
            Class class1 = Class.forName("android.os.SystemProperties");
            String s = (String)class1.getMethod("get", new Class[] {
                String.class
            }).invoke(class1, new Object[] {
                "qemu.hw.mainkeys"
            });
            if ("1".equals(s))
            {
                flag = false;
            } else
            if ("0".equals(s))
            {
                flag = true;
            }
        }
        catch (Exception exception) { }
        return flag;
    }

    public static boolean isExternalStorageMounted()
    {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * True only for a non-empty name with a character outside letters, digits, underscore and dot.
     * For example, "com.almemex.ds2:push" matches because of the colon.
     */
    public static boolean isNonStandardProcess()
    {
        String s = getProcessName();
        boolean flag;
        if (s.length() > 0 && !Pattern.matches("^[\\w\\.]+$", s))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    // compares the SHA-1 of the signing certificate with the expected one
    public static boolean isOfficialSignature(Context context)
    {
        boolean flag = false;
        // Only NameNotFoundException is caught, leaving the result false.
        try
        {
            Signature asignature[] = context.getPackageManager().getPackageInfo("com.almemex.ds2", 64).signatures;
            sha1Hex(asignature[0].toByteArray()).toUpperCase();
            if ("65A71ABF4B781B92A94B9A6D33698A0233BB54FE".equals(sha1Hex(asignature[0].toByteArray()).toUpperCase()))
            {
                flag = true;
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        return flag;
    }

    /**
     * Produces lowercase hex with two digits per byte, so 40 characters. For example, byte 0x0A
     * becomes "0a". It returns "" if SHA-1 is unavailable.
     */
    public static String sha1Hex(byte abyte0[])
    {
        String s;
        try
        {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            messagedigest.update(abyte0);
            byte abyte1[] = messagedigest.digest();
            StringBuffer stringbuffer = new StringBuffer();
            for (int j = 0; j < abyte1.length; j++)
            {
                int i = abyte1[j] & 0xff;
                if (i <= 15)
                {
                    stringbuffer.append(0);
                }
                stringbuffer.append(Integer.toHexString(i));
            }
            s = stringbuffer.toString();
        }
        catch (NoSuchAlgorithmException nosuchalgorithmexception)
        {
            nosuchalgorithmexception.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * 0x400 is FLAG_FULLSCREEN and 512 is FLAG_LAYOUT_NO_LIMITS. The mask 0xfffffbff clears only
     * the fullscreen bit.
     */
    public static void setFullScreen(Activity activity, boolean flag)
    {
        if (flag)
        {
            android.view.WindowManager.LayoutParams layoutparams1 = activity.getWindow().getAttributes();
            layoutparams1.flags = layoutparams1.flags | 0x400;
            activity.getWindow().setAttributes(layoutparams1);
            activity.getWindow().addFlags(512);
        } else
        {
            android.view.WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
            layoutparams.flags = layoutparams.flags & 0xfffffbff;
            activity.getWindow().setAttributes(layoutparams);
            activity.getWindow().clearFlags(512);
        }
    }

    /**
     * Starts from the top entry of ActivityStack and does nothing when the stack is empty. A null
     * top entry falls back to the application context.
     */
    public static void startMultipleLoginActivity()
    {
        int i = ActivityStack.getInstance().getActivities().size();
        if (i > 0)
        {
            Object obj = (Context)ActivityStack.getInstance().getActivities().get(0);
            Context context = ((Context) (obj));
            if (obj == null)
            {
                context = DS2Application.getInstance().getApplicationContext();
            }
            obj = new Intent(context, MultipleLoginActivity.class);
            if (!(context instanceof Activity))
            {
                ((Intent) (obj)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(((Intent) (obj)));
        }
    }

    /**
     * Returns the first non-loopback, non-link-local address, which may be IPv4 or IPv6. It
     * returns null when none is found, and "" for a null context or a SocketException. The context
     * is only checked, never used.
     */
    public static String getIpAddress(Context context)
    {
        String s;
        if (context == null)
        {
            Logger.debug("getIP", (new StringBuilder()).append("context is null").toString());
            s = "";
        } else
        {
            try
            {
                for (Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces(); enumeration.hasMoreElements();)
                {
                    Enumeration<InetAddress> enumeration1 = enumeration.nextElement().getInetAddresses();
                    while (enumeration1.hasMoreElements())
                    {
                        InetAddress inetaddress = enumeration1.nextElement();
                        if (!inetaddress.isLoopbackAddress() && !inetaddress.isLinkLocalAddress())
                        {
                            s = inetaddress.getHostAddress().toString();
                            Logger.debug("getIP", s);
                            return s;
                        }
                    }
                }
                s = null;
            }
            catch (SocketException socketexception)
            {
                Logger.debug("getIP", (new StringBuilder()).append("SocketException:").append(socketexception.toString()).toString());
                s = "";
            }
        }
        return s;
    }

    /**
     * Returns "" for a null context or any exception. The reported MAC may still be null.
     */
    public static String getMacAddress2(Context context)
    {
        String s;
        if (context == null)
        {
            Logger.debug("getMAC", (new StringBuilder()).append("context is null").toString());
            s = "";
        } else
        {
            try
            {
                s = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                Logger.debug("getMAC", s);
            }
            catch (Exception exception)
            {
                Logger.debug("getMAC", (new StringBuilder()).append("Exception:").append(exception.toString()).toString());
                s = "";
            }
        }
        return s;
    }

    /**
     * Returns "" for a null context or any exception, including a missing permission. The id may
     * still be null.
     */
    public static String getImei(Context context)
    {
        String s;
        if (context == null)
        {
            Logger.debug("getIMEI", (new StringBuilder()).append("context is null").toString());
            s = "";
        } else
        {
            try
            {
                s = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
                Logger.debug("getIMEI", s);
            }
            catch (Exception exception)
            {
                Logger.debug("getIMEI", (new StringBuilder()).append("Exception").append(exception.toString()).toString());
                s = "";
            }
        }
        return s;
    }

}
