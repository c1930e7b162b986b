/*
 * Handles the result of the report request. It stops the owner's location updates, then posts one
 * Handler message derived from the HTTP status and the JSON reply. For a reply that reports
 * failure, it also stores the reply's message text on the owner.
 */
package com.almemex.verify;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyResponseCallback implements ResultCallback {
	final AuthClient owner;
	
	VerifyResponseCallback(AuthClient owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onResult(HttpResult result) {
		if(owner.locationManager != null){
			owner.locationManager.removeUpdates(owner.locationListener);
		}
		
    	if (result == null) {
    		owner.handler.sendEmptyMessage(ResultCodes.NO_RESULT);
        } else {
    		if (result.getCode() == 200) {
    			try {
    				JSONObject r = NBSJSONObjectInstrumentation.init(result.getBody());
    				// The body must be JSON with a boolean success; a non-JSON body or a missing
    				// key ends in the JSONException branch with message 10002.
    				if (r.getBoolean("success")) {
    					owner.handler.sendEmptyMessage(1);
    				} else {
    					// Maps the server's resultCode to a Handler message: 205 becomes 305 and
    					// 300 becomes 350, codes 400 to 403 pass through unchanged, and any
    					// unlisted code becomes 1000.
    					int resultCode = r.getInt("resultCode");
    					int code;
    					switch (resultCode) {
    							case 200:
    								code = 300;
    								break;
    							case 202:
    								code = 301;
    								break;
    							case 205:
    								code = 305;
    								break;
    							case 203:
    								code = 302;
    								break;
    							case 204:
    								code = 303;
    								break;
    							case 300:
    								code = 350;
    								break;
    							case 301:
    								code = 351;
    								break;
    							case 302:
    								code = 352;
    								break;
    							case 400:
    								code = 400;
    								break;
    							case 401:
    								code = 401;
    								break;
    							case 402:
    								code = 402;
    								break;
    							case 403:
    								code = 403;
    								break;
    							default:
    								code = 1000;
    								break;
    						}
    					owner.handler.sendEmptyMessage(code);
    					// Kept on the owner for AuthClient.getMessage; only this failure branch
    					// sets it.
    					owner.message = r.getString("message");
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    				owner.handler.sendEmptyMessage(10002);
    			}
    		} else {
    			// Any status other than 200 is offset by HTTP_ERROR_BASE, so a status of 500 posts
    			// HTTP_ERROR_BASE + 500.
    			owner.handler.sendEmptyMessage(ResultCodes.HTTP_ERROR_BASE + result.getCode());
    		}
    	}
    }
    
    @Override
    public final void onError(HttpResult result) {
    	if(owner.locationManager != null){
			owner.locationManager.removeUpdates(owner.locationListener);
		}
    	if (result != null) {
        	// The result's own code is posted unchanged here, unlike onResult, which offsets it.
        	owner.handler.sendEmptyMessage(result.getCode());
        } else {
        	owner.handler.sendEmptyMessage(ResultCodes.NO_RESULT);
        }
    }
}
