/*
 * Share-callback activity that only adds performance tracing. Each lifecycle override reports its
 * event, keyed by the class's simple name, to the tracing agent and then delegates to the
 * superclass, so the reported timing starts before the superclass's own work.
 */
package com.almemex.ds2.sina;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.media.WBShareCallBackActivity;

@NBSInstrumented()
public class WBShareActivity extends WBShareCallBackActivity implements TraceFieldInterface {

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

    /**
     * The system creates activities through a public no-argument constructor.
     */
    public WBShareActivity() {
    }
}
