/*
 * Handles the result of the first request. Code 1 starts the report request with the values stored
 * on the owning AuthClient; any other code is forwarded unchanged to the owner's Handler as a
 * message.
 */
package com.almemex.verify;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

final class ChallengeCallback implements ResultCallback {
	final AuthClient owner;
	
	ChallengeCallback(AuthClient owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onResult(HttpResult result) {
    	if (result.getCode() == 1) {
    		// Stored on the owner so that AuthClient.cancelTasks can cancel it.
    		owner.reportTask = new ReportTask(owner.context, owner.responseCallback);
    		ReportTask task = owner.reportTask;
    		String[] params = {owner.appKey, owner.token, owner.account, owner.infoProvider.getAction(), owner.vendorId, owner.vendorKey};
    		if (!(task instanceof AsyncTask)) {
    			task.execute(params);
    		} else {
    			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
    		}
    	} else {
    		owner.handler.sendEmptyMessage(result.getCode());
    	}
    }
    
    @Override
    public final void onError(HttpResult result) {
    	// The error result's own code is ignored here; every failure becomes message 10001.
    	owner.handler.sendEmptyMessage(10001);
    }
}
