/*
 * Wraps an xUtils RequestParams. The constructor sets the URL, the common headers and the connect
 * timeout, and callers then add form parameters, extra headers or a JSON body through chained
 * setters before passing getRequest to the sender. setJsonBody turns a map into JSON object text
 * and stores it as the body content. setRequest replaces the wrapped request, so the headers added
 * here apply only if the new one carries them.
 */
package com.almemex.ds2.request;


import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.util.DeviceInfo;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {

  private RequestParams request;

  /**
   * Ten seconds, applied only as the connect timeout.
   */
  private static final int TIMEOUT_MS = 10000;

  public RequestBuilder(final String url) {
    request = new RequestParams(url);
    addCommonHeaders(request);
  }

  /**
   * Each header value is read from app state at construction, so a token that changes later is not
   * seen by this builder.
   */
  private void addCommonHeaders(RequestParams request) {
    request.addHeader("guestId", DS2Application.getInstance().getGuestId());
    request.addHeader("token", DS2Application.getInstance().getToken());
    request.addHeader("userToken", DS2Application.getInstance().getUserBean().getToken());
    request.addHeader("platform", "android");
    request.addHeader("buildVersion", DeviceInfo.getVersionCodeOrZero() + "");
    request.addHeader("channel", DS2Application.getChannel());

    request.addHeader("Content-Type", "application/json");
    request.addHeader("dsId", DS2Application.getInstance().getDsId());

    request.setConnectTimeout(TIMEOUT_MS);
  }

  private RequestParams applyParams(final HashMap<String, Object> params) {
    if (params == null || params.size() < 0) {
      return request;
    }

    Object value;
    // Each value becomes text through + "", so a null value becomes the text "null".
    for (String key : params.keySet()) {
      value = params.get(key);
      request.addParameter(key, value + "");
    }

    return request;
  }

  public RequestBuilder setUrl(String url) {
    // Stores the given string as the request body content. setJsonBody passes its JSON text here.
    request.setBodyContent(url);
    return this;
  }

  public RequestBuilder addParam(String key, String value) {
    request.addParameter(key, value);
    return this;
  }

  public RequestBuilder addParams(final HashMap<String, Object> params) {
    applyParams(params);
    return this;
  }

  public RequestBuilder addHeader(String key, String value) {
    request.addHeader(key, value);
    return this;
  }

  public RequestBuilder setJsonBody(final HashMap<String, Object> params) {
    setUrl(toJson(params));
    return this;
  }

  private String toJson(HashMap<String, Object> params) {
    String json = "";
    // A null or empty map yields an empty body. A JSONException is printed and also leaves the
    // body empty, because json is assigned only after every put succeeds.
    if (params != null && !params.isEmpty()) {
      JSONObject jsonObject = new JSONObject();

      try {
        Object value;
        for (String key : params.keySet()) {
          value = params.get(key);
          // Every value is stored as a string, so numbers and booleans reach the server quoted.
          // For example, 5 becomes "5".
          jsonObject.put(key, value + "");
        }

        json = NBSJSONObjectInstrumentation.toString(jsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return json;
  }

  public RequestParams getRequest() {
    return request;
  }

  public void setRequest(RequestParams request) {
    this.request = request;
  }
}
