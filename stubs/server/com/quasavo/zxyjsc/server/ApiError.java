// Stand-in for the app's backend (stubs), not the real server: a refused request, answered as an error envelope.
package com.quasavo.zxyjsc.server;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
