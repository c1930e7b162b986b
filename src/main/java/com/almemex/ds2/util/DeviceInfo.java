/*
 * Static helpers that read device, package, process, network and display facts from the Android
 * platform, mostly through the application singleton or a passed Context. Most getters catch
 * failures and fall back to an empty string, zero or false. A few, such as getDeviceInfoMap and
 * the screen-size getters, catch nothing. The signature helpers build on each other:
 * getCurrentAppSignature looks up the running package through getSignatureOf, and
 * isOfficialSignature hashes a certificate with sha1Hex. Several getters log the values they read
 * through Logger.
 */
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
     * These are the keys of the map built by getDeviceInfoMap. That method writes the same strings
     * as literals, so changing a constant here does not change the map's keys.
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
     * Rounds up to two decimals in the largest fitting binary unit. For example, 1500 gives
     * 1500/1024 = 1.4648, times 100 is 146.48, and the ceiling is 147, so the result is "1.47 KB".
     * An input of 512 gives "512.0 Bytes" because a float is appended. Zero or a negative size
     * gives "0 Byte".
     */
    public static String formatFileSize(long size)
    {
        String text;
        if (size < 1L)
        {
            text = "0 Byte";
        } else
        {
            float value;
            String unit;
            if (size < 1024L)
            {
                value = size;
                unit = "Bytes";
            } else
            if (size < 0x100000L)
            {
                value = (float)(Math.ceil(size / 1024F * 100F) / 100D);
                unit = "KB";
            } else
            if (size < 0x40000000L)
            {
                value = (float)(Math.ceil(size / 1024F / 1024F * 100F) / 100D);
                unit = "MB";
            } else
            {
                value = (float)(Math.ceil(size / 1024F / 1024F / 1024F * 100F) / 100D);
                unit = "GB";
            }
            text = (new StringBuilder()).append(value).append(" ").append(unit).toString();
        }
        return text;
    }

    /**
     * Reads the Settings.Secure android_id value and logs it. A null context or any exception
     * gives an empty string.
     */
    public static String getAndroidId(Context context)
    {
        String androidId;
        if (context == null)
        {
            Logger.debug("getAndroidId", (new StringBuilder()).append("context is null").toString());
            androidId = "";
        } else
        {
            try
            {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                Logger.debug("getAndroidId", androidId);
            }
            catch (Exception exception)
            {
                Logger.debug("getAndroidId", (new StringBuilder()).append("Exception").append(exception.toString()).toString());
                androidId = "";
            }
        }
        return androidId;
    }

    /**
     * Returns the path of the installed package file. Any failure gives an empty string without
     * logging.
     */
    public static String getApkPath()
    {
        String path = "";
        try
        {
            path = DS2Application.getInstance().getPackageResourcePath();
        }
        catch (Throwable throwable) { }
        return path;
    }

    /**
     * Resolves the application's label resource id to text. Any throwable is printed and yields an
     * empty string.
     */
    public static String getAppLabel()
    {
        String label;
        try
        {
            label = DS2Application.getInstance().getString(DS2Application.getInstance().getApplicationInfo().labelRes);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            label = null;
        }
        return label == null ? "" : label;
    }

    /**
     * Returns the signature of the running package via getSignatureOf, with null and failures
     * turned into an empty string.
     */
    public static String getCurrentAppSignature()
    {
        String signature;
        try
        {
            signature = getSignatureOf(getPackageName2());
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            signature = null;
        }
        return signature == null ? "" : signature;
    }

    /**
     * Builds a three-line text of model, SDK string and release, each after a fixed label. An
     * exception yields a fixed fallback text.
     */
    public static String getDeviceDescription()
    {
        String description;
        try
        {
            description = "\u624B\u673A\u578B\u53F7: " + android.os.Build.MODEL + ",\n" + "SDK\u7248\u672C:" + android.os.Build.VERSION.SDK + ",\n" + "\u7CFB\u7EDF\u7248\u672C:" + android.os.Build.VERSION.RELEASE;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            description = "\u672A\u77E5\u4FE1\u606F";
        }
        return description;
    }

    /**
     * Collects telephony identifiers plus model and brand. Nothing is caught here, so a failure
     * from the telephony service reaches the caller, and entries hold null wherever the service
     * returns null.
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
     * Formats the size of the file at the path. An empty path or a missing file gives an empty
     * string rather than "0 Byte".
     */
    public static String getFileSizeText(String path)
    {
        String text;
        if (path == null || path.length() < 1)
        {
            text = "";
        } else
        {
            File file = new File(path);
            if (!file.exists())
            {
                text = "";
            } else
            {
                text = formatFileSize(file.length());
            }
        }
        return text;
    }

    /**
     * Returns the absolute path of the app-private files directory, or an empty string on any
     * failure.
     */
    public static String getFilesDirPath()
    {
        String path = "";
        try
        {
            path = DS2Application.getInstance().getFilesDir().getAbsolutePath();
        }
        catch (Throwable throwable) { }
        return path;
    }

    /**
     * Looks up the framework's navigation_bar_height dimension by name. Returns 0 when that
     * resource is absent or hasNavigationBar reports no bar.
     */
    public static int getNavigationBarHeight(Context context)
    {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height;
        if (resId > 0 && hasNavigationBar(context))
        {
            height = resources.getDimensionPixelSize(resId);
        } else
        {
            height = 0;
        }
        return height;
    }

    /**
     * Returns the package name of the application instance, with null and failures mapped to an
     * empty string.
     */
    public static String getPackageName2()
    {
        String name;
        try
        {
            name = DS2Application.getInstance().getPackageName();
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            name = null;
        }
        return name == null ? "" : name;
    }

    /**
     * Finds the entry in the running-process list whose pid equals this process's pid. No match, a
     * null name or any throwable gives an empty string; a null list also fails on iterator() and
     * lands in the catch.
     */
    public static String getProcessName()
    {
        try
        {
            int pid = android.os.Process.myPid();
            ActivityManager activitymanager = (ActivityManager)DS2Application.getInstance().getSystemService("activity");
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activitymanager.getRunningAppProcesses().iterator();
            while (iterator.hasNext())
            {
                ActivityManager.RunningAppProcessInfo process = iterator.next();
                if (process.pid == pid)
                {
                    return process.processName == null ? "" : process.processName;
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
     * Only the first signature is used. It returns null for an empty name, an unknown package or no
     * signatures.
     */
    public static String getSignatureOf(String packageName)
    {
        String signature = null;
        if (!TextUtils.isEmpty(packageName))
        {
            PackageInfo packageInfo;
            try
            {
                // GET_SIGNATURES asks the package manager to fill the signatures array read below.
                packageInfo = DS2Application.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null)
            {
                Signature signatures[] = packageInfo.signatures;
                if (signatures != null && signatures.length != 0)
                {
                    // toCharsString renders the certificate bytes as hex text.
                    signature = signatures[0].toCharsString();
                }
            }
        }
        return signature;
    }

    /**
     * Accepts either a Class or an instance and keeps the text after the last dot of its binary
     * name. For example, java.util.HashMap gives HashMap, and a nested class a.Outer$Inner gives
     * Outer$Inner. Null gives an empty string.
     */
    public static String getSimpleClassName(Object obj)
    {
        if (obj != null)
        {
            try
            {
                String parts[] = (obj instanceof Class ? ((Class)obj).getName() : obj.getClass().getName()).split("\\.");
                return parts[parts.length - 1];
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the height of the default display in pixels, read through the window service, with
     * no null or failure handling.
     */
    public static int getScreenHeight(Context context)
    {
        return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    /**
     * Width counterpart of getScreenHeight, read from the same display.
     */
    public static int getScreenWidth(Context context)
    {
        return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    /**
     * Parses the SDK string field. A non-numeric value gives 0.
     */
    public static int getSdkVersion()
    {
        int version = 0;
        try
        {
            version = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
        }
        catch (NumberFormatException numberformatexception) { }
        return version;
    }

    /**
     * Reads the framework's status_bar_height dimension, or returns 0 when the resource id is not
     * found.
     */
    public static int getStatusBarHeight(Context context)
    {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height;
        if (resId > 0)
        {
            height = context.getResources().getDimensionPixelSize(resId);
        } else
        {
            height = 0;
        }
        return height;
    }

    /**
     * Returns 0 silently on any throwable. getVersionCodeOrZero reads the same value but catches
     * only Exception and prints it.
     */
    public static int getVersionCode()
    {
        int versionCode = 0;
        try
        {
            versionCode = DS2Application.getInstance().getPackageManager().getPackageInfo(DS2Application.getInstance().getPackageName(), 0).versionCode;
        }
        catch (Throwable throwable) { }
        return versionCode;
    }

    /**
     * Any throwable gives an empty string, but a null versionName from the package info is
     * returned as null.
     */
    public static String getVersionName()
    {
        String versionName;
        try
        {
            versionName = DS2Application.getInstance().getPackageManager().getPackageInfo(DS2Application.getInstance().getPackageName(), 0).versionName;
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    public static int getVersionCodeOrZero()
    {
        int versionCode = 0;
        try
        {
            versionCode = DS2Application.getInstance().getPackageManager().getPackageInfo(DS2Application.getInstance().getPackageName(), 0).versionCode;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Starts from the framework's config_showNavigationBar boolean, which is false when that
     * resource is absent.
     */
    public static boolean hasNavigationBar(Context context)
    {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasBar;
        if (resId > 0)
        {
            hasBar = resources.getBoolean(resId);
        } else
        {
            hasBar = false;
        }
        // the qemu.hw.mainkeys system property overrides the resource setting
        try
        {
            // SystemProperties is not public API, so its static get(String) is reached by
            // reflection. The class object passed as receiver is ignored for a static method. Any
            // reflection failure leaves the resource-based answer.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            String mainKeys = (String)systemProperties.getMethod("get", new Class[] {
                String.class
            }).invoke(systemProperties, new Object[] {
                "qemu.hw.mainkeys"
            });
            // Only "1" and "0" change the result; any other value keeps the resource value.
            if ("1".equals(mainKeys))
            {
                hasBar = false;
            } else
            if ("0".equals(mainKeys))
            {
                hasBar = true;
            }
        }
        catch (Exception exception) { }
        return hasBar;
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED.
     */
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
        String processName = getProcessName();
        boolean nonStandard;
        if (processName.length() > 0 && !Pattern.matches("^[\\w\\.]+$", processName))
        {
            nonStandard = true;
        } else
        {
            nonStandard = false;
        }
        return nonStandard;
    }

    // compares the SHA-1 of the signing certificate with the expected one
    public static boolean isOfficialSignature(Context context)
    {
        boolean flag = false;
        try
        {
            // Flag 64 is PackageManager.GET_SIGNATURES. The first certificate is hashed with
            // sha1Hex, upper-cased and compared with a fixed fingerprint. Only
            // NameNotFoundException is caught, giving false; other exceptions reach the caller.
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
     * Hex-encodes the SHA-1 digest in lowercase, two characters per byte, so 20 bytes give 40
     * characters. Bytes up to 15 get a leading zero, so 0x0a becomes "0a" rather than "a". A
     * missing algorithm gives an empty string.
     */
    public static String sha1Hex(byte data[])
    {
        String text;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(data);
            byte digest[] = messageDigest.digest();
            StringBuffer hex = new StringBuffer();
            for (int index = 0; index < digest.length; index++)
            {
                // Masking with 0xff turns a negative byte such as -1 into 255, so toHexString
                // gives "ff" rather than "ffffffff".
                int value = digest[index] & 0xff;
                if (value <= 15)
                {
                    hex.append(0);
                }
                hex.append(Integer.toHexString(value));
            }
            text = hex.toString();
        }
        catch (NoSuchAlgorithmException exception)
        {
            exception.printStackTrace();
            text = "";
        }
        return text;
    }

    /**
     * Leaving full screen clears only the fullscreen bit of the window flags.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen)
    {
        if (fullScreen)
        {
            // Entering full screen sets FLAG_FULLSCREEN on the window attributes and adds
            // FLAG_LAYOUT_NO_LIMITS, which lets the window extend outside the screen.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else
        {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            // clearFlags also drops the FLAG_LAYOUT_NO_LIMITS that the entering branch added.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Launches the multiple-login screen from the first activity in ActivityStack's list. If that
     * entry is null, it falls back to the application context. Nothing happens when the list is
     * empty.
     */
    public static void startMultipleLoginActivity()
    {
        int count = ActivityStack.getInstance().getActivities().size();
        if (count > 0)
        {
            Context context = ActivityStack.getInstance().getActivities().get(0);
            if (context == null)
            {
                context = DS2Application.getInstance().getApplicationContext();
            }
            Intent intent = new Intent(context, MultipleLoginActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity))
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Returns the host address of the first non-loopback, non-link-local address in interface
     * enumeration order, which may be IPv4 or IPv6. No such address gives null, while a null
     * context or a SocketException gives an empty string. The context is not otherwise used.
     */
    public static String getIpAddress(Context context)
    {
        String address;
        if (context == null)
        {
            Logger.debug("getIP", (new StringBuilder()).append("context is null").toString());
            address = "";
        } else
        {
            try
            {
                for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();)
                {
                    Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                    while (addresses.hasMoreElements())
                    {
                        InetAddress inetAddress = addresses.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress())
                        {
                            address = inetAddress.getHostAddress().toString();
                            Logger.debug("getIP", address);
                            return address;
                        }
                    }
                }
                address = null;
            }
            catch (SocketException exception)
            {
                Logger.debug("getIP", (new StringBuilder()).append("SocketException:").append(exception.toString()).toString());
                address = "";
            }
        }
        return address;
    }

    /**
     * Returns the MAC reported by the Wi-Fi connection info after logging it. A null context or
     * any exception gives an empty string.
     */
    public static String getMacAddress2(Context context)
    {
        String mac;
        if (context == null)
        {
            Logger.debug("getMAC", (new StringBuilder()).append("context is null").toString());
            mac = "";
        } else
        {
            try
            {
                mac = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                Logger.debug("getMAC", mac);
            }
            catch (Exception exception)
            {
                Logger.debug("getMAC", (new StringBuilder()).append("Exception:").append(exception.toString()).toString());
                mac = "";
            }
        }
        return mac;
    }

    /**
     * Returns the device id from the telephony service. Unlike getDeviceInfoMap, it maps a null
     * context or any exception to an empty string.
     */
    public static String getImei(Context context)
    {
        String imei;
        if (context == null)
        {
            Logger.debug("getIMEI", (new StringBuilder()).append("context is null").toString());
            imei = "";
        } else
        {
            try
            {
                imei = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
                Logger.debug("getIMEI", imei);
            }
            catch (Exception exception)
            {
                Logger.debug("getIMEI", (new StringBuilder()).append("Exception").append(exception.toString()).toString());
                imei = "";
            }
        }
        return imei;
    }

}
