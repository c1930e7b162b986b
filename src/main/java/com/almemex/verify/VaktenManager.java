/*
 * Wraps one process-wide VaktenContext. getInstance creates it from a Context once, and the
 * setters pass values into that context before keeping their own copies. setKeys stores the key
 * that AuthClient later reads with getKey, so it must run first. Library exceptions are rethrown
 * unchanged through sneakyThrow without being declared.
 */
package com.almemex.verify;

import android.content.Context;

import com.keypasco.vakten.lib.VaktenContext;

public class VaktenManager {
	private static VaktenManager instance;
	private static VaktenContext vaktenContext;
	private String sessionId;
	private byte[] key;
	private String appId;
	
	private VaktenManager() {
		
	}
	
	public static VaktenManager getInstance(Context context) throws com.keypasco.vakten.lib.c_2 {
		// The Context is used only on the first call; later calls ignore it and return the
		// existing instance.
		if (instance == null) {
			instance = new VaktenManager();
			vaktenContext = VaktenContext.a(context);
		}
		return instance;
	}
	
	public static VaktenContext getVaktenContext() {
		return vaktenContext;
	}
	
	public void sendToken(String t) {
		vaktenContext.a(t);
	}
	
	public void sendData(String cd, byte[] hashList) {
		try {
			vaktenContext.a(cd, hashList);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public void setKeys(byte[] k , byte[] keyA, byte[] keyB) {
		try {
			vaktenContext.a(keyA, keyB);
			// Assigned only after the library call returns, so a failure keeps the previous key.
			this.key = k;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public String getAppId() {
		return appId;
	}

	public void setSessionId(String sessionId) {
		try {
			vaktenContext.b(sessionId);
			this.sessionId = sessionId;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public byte[] getKey() {
		return key;
	}

	public String getSessionId() {
		return sessionId;
	}
	
	// Rethrows exceptions from the Vakten library without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
