/*
 * Static helpers that read screen size, navigation bar presence, SIM and subscriber identifiers,
 * phone number, device ID and last known location from Android system services. buildRequestJson
 * gathers several of these into one JSON string. getResolutionWithNav falls back to getResolution
 * when the real display size cannot be read. The telephony readers catch every exception and
 * return the empty string they started with, so a missing permission yields a value rather than an
 * exception.
 */
package com.almemex.verify;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
	/**
	 * Puts the smaller side first: a landscape display of 1920 by 1080 pixels gives 1080*1920.
	 */
	public static String getResolution(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
		// 确保总是宽*高
		return dm.widthPixels > dm.heightPixels ? dm.heightPixels + "*"
				+ dm.widthPixels : dm.widthPixels + "*"
				+ dm.heightPixels;
	}

	/**
	 * Returns an empty string if a put throws JSONException. selectCase and phoneNum are added
	 * only when non-empty, and hasNav is written as 1 or 0. A null from a telephony reader leaves
	 * its key out, since JSONObject.put with a null value removes the name.
	 */
	public static String buildRequestJson(Context context, String function,
			String selectCase, String phoneNum) {
		String json = "";
		try {
			JSONObject vendor = new JSONObject();
			vendor.put("simPhoneNum", getPhoneNumber(context));
			vendor.put("simSerialNumber", getSimSerialNumber2(context));
			vendor.put("subscriberId", getSubscriberId2(context));
			vendor.put("hasNav", hasNavigationBar(context) ? 1 : 0);
			vendor.put("resolutionWithNav", getResolutionWithNav(context));
			vendor.put("function", function);
			if (!TextUtils.isEmpty(selectCase)) {
				vendor.put("selectCase", selectCase);
			}
			if (!TextUtils.isEmpty(phoneNum)) {
				vendor.put("phoneNum", phoneNum);
			}
			vendor.put("extBrand", Build.BRAND);
			// The object is always a JSONObject here, so the instrumentation helper produces the
			// string.
			json = !(vendor instanceof JSONObject) ? vendor.toString()
					: NBSJSONObjectInstrumentation.toString(vendor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static String getDeviceId2(Context context) {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Stays the empty string if the call throws, for example when the phone-state
			// permission is missing.
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return deviceId;
	}

	public static double[] getLocation(Context context) {
		Location location = null;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		try {
			// Checks providers in the same order as AuthClient.requestLocation, but reads only the
			// cached fix and never waits for a new one.
			if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
				location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			} else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
				location = locationManager
						.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			}
		} catch (Exception ex) {
		}
		// Gives {0, 0} when no provider is enabled, when no cached fix exists or when the lookup
		// throws; callers cannot tell this apart from a real position at latitude 0, longitude 0.
		double[] loc = new double[2];
		if (location != null) {
			loc[0] = location.getLatitude();
			loc[1] = location.getLongitude();
		} else {
			loc[0] = 0;
			loc[1] = 0;
		}
		return loc;
	}

	/*
	 * 获取包含导航栏高度的屏幕分辨率
	 */
	private static String getResolutionWithNav(Context context) {
		int width = 0;
		int height = 0;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			// getRealMetrics is looked up by reflection, so the code still runs where that method
			// is absent; the lookup then throws, width and height stay 0, and the fallback below
			// is used.
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");

			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

			method.invoke(defaultDisplay, dm);
			width = dm.widthPixels;
			height = dm.heightPixels;
		} catch (Exception e) {
		}

		// A zero in either dimension means the reflective read failed, so getResolution is used
		// instead and its size may exclude the navigation bar; the smaller side is again placed
		// first.
		if (width != 0 && height != 0) {
			return width > height ? height + "*" + width : width + "*" + height;
		} else {
			return getResolution(context);
		}
	}

	private static boolean hasNavigationBar(Context context) {
		boolean hasNav = false;
		try {
			Resources rs = context.getResources();
			// id stays 0 when the framework has no such resource, and showNav then remains false.
			int id = rs.getIdentifier("config_showNavigationBar", "bool",
					"android");
			boolean showNav = false;
			if (id > 0) {
				showNav = rs.getBoolean(id);
			}

			// 判断设备是否虚拟按键
			Class<?> systemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			Method mo = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) mo.invoke(systemPropertiesClass, "");
			// A property value of 1 forces no navigation bar and 0 forces one; any other value
			// keeps the framework resource setting.
			if ("1".equals(navBarOverride)) {
				hasNav = false;
			} else if ("0".equals(navBarOverride)) {
				hasNav = true;
			} else {
				hasNav = showNav;
			}
		} catch (Exception e) {
		}
		// Stays false if any reflective step throws, even when the resource already said true.
		return hasNav;
	}

	// 获取电话号码
	private static String getPhoneNumber(Context context) {
		String phoneNumber = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			phoneNumber = tm.getLine1Number();
		} catch (Exception e) {
		}
		return phoneNumber;
	}

	// 获取sim卡的序列号
	private static String getSimSerialNumber2(Context context) {
		String simSerialNumber = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			simSerialNumber = tm.getSimSerialNumber();
		} catch (Exception e) {
		}
		return simSerialNumber;
	}

	// 获取客户id
	private static String getSubscriberId2(Context context) {
		String subscriberId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = tm.getSubscriberId();
		} catch (Exception e) {
		}
		return subscriberId;
	}
}
