/*
 * Runs a two-step verification. startVerify stores its arguments in fields, starts location
 * updates, decrypts a host URL from the key held by VaktenManager, and runs VerifyTask against
 * that host with ChallengeCallback. When that task reports code 1, ChallengeCallback starts
 * ReportTask from the stored fields. VerifyResponseCallback then stops location updates and turns
 * the reply into a Handler message. Both callbacks read the package-private fields directly, so
 * startVerify must set them before any task completes. getInstance hands out one shared object, so
 * a second startVerify overwrites the state of the first.
 */
package com.almemex.verify;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.List;

public class AuthClient {
	/**
	 * Passed to ReportTask by ChallengeCallback; it reads locationManager, locationListener and
	 * handler from this object to stop updates and post the final result.
	 */
	ResultCallback responseCallback = new VerifyResponseCallback(this);
	
	private ResultCallback callback = new ChallengeCallback(this);
	Handler handler;
	Context context;
	String message;
	String appKey;
	String token;
	String account;
	
	private  static AuthClient instance;
	LocationListener locationListener = new LocationUpdateListener(this);
	private VerifyTask verifyTask;
	ReportTask reportTask;
	String vendorId;
	String vendorKey;
	ActionConstants infoProvider;
	LocationManager locationManager;
	
	private AuthClient() {
		
	}
	
	/**
	 * Creates the object on the first call; every later call returns that same object, together
	 * with whatever state earlier calls left in it.
	 */
	public static AuthClient getInstance() {
		if (instance == null) {
			instance = new AuthClient();
		}
		return instance;
	}
	
	private void requestLocation(Context context) {
		locationManager =
			    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers count, and the first one found in the order network, GPS, passive
        // is used; if none is enabled, no updates are requested.
        List<String> providers = locationManager.getProviders(true);
        try{
	        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
	            // A minimum time and distance of 0 ask for every update; updates keep arriving
	            // until stopLocation or VerifyResponseCallback removes the listener.
	            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
	            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	        }else if(providers.contains(LocationManager.PASSIVE_PROVIDER)){
	        	locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, locationListener);
	        }
        }catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopLocation(){
		if(locationManager != null){
			locationManager.removeUpdates(locationListener);
		}
	}
	
	public void startVerify(Context context, String appKey, String account,
			String vendorKey, Handler handler, ActionConstants infoProvider) {
		try {
			// The vendorKey argument lands in token, which ChallengeCallback sends as the second
			// ReportTask parameter.
			this.token = vendorKey;
			this.context = context;
			this.handler = handler;
			this.appKey = appKey;
			this.account = account;
			this.infoProvider = infoProvider;
			requestLocation(context);
			
			XteaCipher xtea = new XteaCipher();
			xtea.initKey(new byte[] {});
			
			// The key must already have been stored through VaktenManager.setKeys, because getKey
			// returns the field that only setKeys assigns.
			byte[] key = VaktenManager.getInstance(context).getKey();

			// Decrypts a copy, because decryptBlocks works in place and the array held by
			// VaktenManager has to keep its encrypted bytes.
			byte[] buf = new byte[key.length];
			System.arraycopy(key, 0, buf, 0, key.length);
			
			xtea.decryptBlocks(buf, new byte[]{});
			
			// Count the zero bytes and cut that many from the end of the decrypted buffer
			int index = 0;
			for(int i = buf.length - 1; i >= 0; --i){
				if(buf[i] == 0x00)
					index ++;
			}
			
			byte[] nBuf = new byte[buf.length - index];
			System.arraycopy(buf, 0, nBuf, 0, buf.length - index);
			
			// The text is used as the host only if it starts with the bytes of http; any other
			// result, such as random bytes from a wrong key, leaves host empty and posts message
			// 304.
			String host = (nBuf[0] == 'h' && nBuf[1] == 't' && nBuf[2] == 't' && nBuf[3] == 'p') == true ? new String(nBuf) : "";
			if("".equals(host)){
				handler.sendEmptyMessage(304);
			}else{
				verifyTask = new VerifyTask(context,callback);
				String[] params = {host, account, vendorKey};
				// Whenever the task is an AsyncTask, it is started through the instrumentation
				// helper; the plain execute branch serves any other type.
				if (!(verifyTask instanceof AsyncTask)) {
					verifyTask.execute(params);
				} else {
					NBSAsyncTaskInstrumentation.execute((AsyncTask) verifyTask, params);
				}
			}
		} catch (com.keypasco.vakten.lib.c_2 e) {
			e.printStackTrace();
			handler.sendEmptyMessage(10001);
		}
	}
	
	/**
	 * Stores vendorId and a second vendor key for ReportTask, then runs the main overload. Note
	 * that vendorKey goes into token, while vendorKey2 goes into the vendorKey field.
	 */
	public void startVerify(Context context, String appKey, String account,
			String vendorKey, Handler handler, ActionConstants infoProvider, String vendorId, String vendorKey2) {
		this.vendorId = vendorId;
		this.vendorKey = vendorKey2;
		startVerify(context, appKey, account, vendorKey, handler, infoProvider);
	}
	
	public String getAccount() {
		return account;
	}
	
	public String getMessage() {
		return message;
	}
	
	/**
	 * Either task field may still be null if verification never reached that stage; cancel(true)
	 * also interrupts a task that is already running.
	 */
	public void cancelTasks(){
		if (verifyTask != null) {
			verifyTask.cancel(true);
		}
		if(reportTask != null){
			reportTask.cancel(true);
		}
	}
}
