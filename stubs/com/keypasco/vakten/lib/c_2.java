/* Stand-in for the Vakten device sign-in service SDK's exception (not served by any registry here). */
package com.keypasco.vakten.lib;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
