/*
 * Turns JSON arrays from the server into lists of beans, choosing each element's class from its
 * integer "type" field. Each element is serialized back to a JSON string and handed to
 * JsonUtils.parseType with the chosen class, and the result is cast. Elements whose type has no
 * case are skipped. A missing or non-integer "type" throws JSONException out of the method.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.bean.HCBanner;
import com.almemex.ds2.bean.HCBrandVideo;
import com.almemex.ds2.bean.HCClassify;
import com.almemex.ds2.bean.HCColumnVideo;
import com.almemex.ds2.bean.HCVideo;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.WonderfulBrand;
import com.almemex.ds2.bean.WonderfulBrandTrain;
import com.almemex.ds2.bean.WonderfulSpecial;
import com.almemex.ds2.bean.WonderfulSpecialTrain;
import com.almemex.ds2.network.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean解析器工具类,将JSONArray数据读取为实体类数据
 */

public class BeanParser {

	public static List<PublicEmptyBean> parseWonderfulList(JSONArray jsonArray) throws JSONException {
		// A null or empty array yields null rather than an empty list, so callers have to check
		// for null.
		List<PublicEmptyBean> result = null;
		if (jsonArray == null || jsonArray.length() == 0) {
			return result;
		}
		result = new ArrayList<PublicEmptyBean>();
		//遍历数组，获取每个对象，按type解析为Java对象，再添加到数组中去
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			// Only types 2 and 3 are kept. For example, an array with types 2, 5, 3 gives a
			// two-element list: a WonderfulBrand, then a WonderfulSpecial.
			if(obj.getInt("type") == 2){
				WonderfulBrand wonderfulBrand = (WonderfulBrand) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), WonderfulBrand.class);
				result.add(wonderfulBrand);
			}
			if(obj.getInt("type") == 3){
				WonderfulSpecial wonderfulSpecial = (WonderfulSpecial) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), WonderfulSpecial.class);
				result.add(wonderfulSpecial);
			}
		}

		return result;
	}

	/**
	 * Same walk as parseWonderfulList, but types 2 and 3 map to the training variants of the two
	 * beans.
	 */
	public static List<PublicEmptyBean> parseWonderfulTrainList(JSONArray jsonArray) throws JSONException {
		List<PublicEmptyBean> result = null;
		if (jsonArray == null || jsonArray.length() == 0) {
			return result;
		}
		result = new ArrayList<PublicEmptyBean>();
		//遍历数组，获取每个对象，按type解析为Java对象，再添加到数组中去
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			if(obj.getInt("type") == 2){
				WonderfulBrandTrain wonderfulBrand = (WonderfulBrandTrain) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), WonderfulBrandTrain.class);
				result.add(wonderfulBrand);
			}
			if(obj.getInt("type") == 3){
				WonderfulSpecialTrain wonderfulSpecial = (WonderfulSpecialTrain) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), WonderfulSpecialTrain.class);
				result.add(wonderfulSpecial);
			}
		}

		return result;
	}

	public static ArrayList<PublicEmptyBean> parseHomeList(JSONArray jsonArray) throws JSONException {
		// Unlike the two methods above, the array is not checked first. An empty array gives an
		// empty list, and a null array throws NullPointerException at jsonArray.length().
		ArrayList<PublicEmptyBean> result = new ArrayList<PublicEmptyBean>();
		//遍历数组，获取每个对象，按type解析为Java对象，再添加到数组中去
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			switch (obj.getInt("type")) {
				// Types 0 and 4 both become HCVideo. Type 2 and any value without a case fall
				// through the switch and are dropped, so the output keeps the input order minus
				// those elements.
				case 0:
				case 4:
					HCVideo hcVideo = (HCVideo) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), HCVideo.class);
					result.add(hcVideo);
					break;
				case 1:
					HCBanner hcBanner = (HCBanner) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), HCBanner.class);
					result.add(hcBanner);
					break;
				case 3:
					HCColumnVideo columnVideo = (HCColumnVideo) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), HCColumnVideo.class);
					result.add(columnVideo);
					break;
				case 5:
					HCClassify hcClassify = (HCClassify) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), HCClassify.class);
					result.add(hcClassify);
					break;
				case 6:
					HCBrandVideo hcBrandVideo = (HCBrandVideo) JsonUtils.parseType(NBSJSONObjectInstrumentation.toString(obj), HCBrandVideo.class);
					result.add(hcBrandVideo);
					break;
			}
		}
		return result;
	}
}
