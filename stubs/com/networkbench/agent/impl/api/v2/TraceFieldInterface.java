/* Stand-in for the networkbench APM agent (not served by any registry here): passes straight through. */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
