// Stand-in for the app's backend (stubs), not the real server: one endpoint's logic.
package com.quasavo.zxyjsc.server;

public interface Handler {
    /** Returns the envelope's data (any Gson-serialisable object, null allowed) or throws ApiError. */
    Object handle(Request request);
}
