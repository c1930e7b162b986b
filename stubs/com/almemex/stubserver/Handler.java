// Stand-in for the app's backend API server: one endpoint's work.
package com.almemex.stubserver;

/** Answers one API path. The returned object becomes the envelope's data (null = no data). */
public interface Handler {
    Object handle(Call call) throws ApiError;
}
