/*
 * Sends a JSON object as a UTF-8 POST body to an address and returns the HTTP status together with
 * the response text. IOExceptions are caught, so the caller always gets an HttpResult. If the
 * failure comes before a status arrives, the code stays 0 and the body stays empty.
 */
package com.almemex.verify;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class HttpPoster {
	public static HttpResult post(String address, JSONObject json) {
		HttpURLConnection http = null;
		int responseCode = 0;
		String result = "";
		try {
			// A malformed address throws MalformedURLException, which is an IOException, so it
			// also yields code 0.
			URL url = new URL(address);
			http = (HttpURLConnection) NBSInstrumentation
					.openConnection(url.openConnection());
			http.setRequestMethod("POST");
			// Waits up to 6 seconds to connect and 10 seconds for each read.
			http.setConnectTimeout(6 * 1000);
			http.setReadTimeout(10 * 1000);
			http.setDoOutput(true);
			http.setDoInput(true);

			http.setRequestProperty("Charset", "UTF-8");
			http.setRequestProperty("Content-Type", "application/json");

			DataOutputStream dos = new DataOutputStream(
					http.getOutputStream());
			String jsonStr = !(json instanceof JSONObject) ? json.toString()
					: NBSJSONObjectInstrumentation.toString(json);
			byte[] jsonByte = jsonStr.getBytes("utf-8");
			dos.write(jsonByte, 0, jsonByte.length);
			dos.flush();
			dos.close();

			responseCode = http.getResponseCode();

			// For a 4xx or 5xx status, HttpURLConnection.getInputStream throws, so those results
			// carry the status with an empty body.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					http.getInputStream(), "utf-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without their line breaks.
				result += line;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (http != null) {
				// Runs on both success and failure, so the connection is released either way.
				http.disconnect();
			}
		}
		return new HttpResult(responseCode, result);
	}
}
