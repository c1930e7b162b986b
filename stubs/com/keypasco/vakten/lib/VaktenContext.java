/* Stand-in for the Vakten device sign-in service SDK (not served by any registry here): the service
   is never reachable, so every call that would talk to it throws c_2. */
package com.keypasco.vakten.lib;

import android.content.Context;

public class VaktenContext {
    private final Context context;

    private VaktenContext(Context context) {
        this.context = context;
    }

    public static VaktenContext a(Context context) throws c_2 {
        return new VaktenContext(context.getApplicationContext());
    }

    /** Sends a token. */
    public void a(String token) {
        throw new c_2("device sign-in service not reachable");
    }

    /** Sends device data with its hash list. */
    public void a(String data, byte[] hashList) throws c_2 {
        throw new c_2("device sign-in service not reachable");
    }

    /** Sets the session keys. */
    public void a(byte[] keyA, byte[] keyB) throws c_2 {
        throw new c_2("device sign-in service not reachable");
    }

    /** Sets the session id. */
    public void b(String sessionId) throws c_2 {
        throw new c_2("device sign-in service not reachable");
    }
}
