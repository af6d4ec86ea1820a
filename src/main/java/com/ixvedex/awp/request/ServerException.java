/*
 * Carries an integer code as its message, so 503 gives "503".
 */
package com.ixvedex.awp.request;

public class ServerException extends Exception {
    public ServerException(int code) {
        super(String.valueOf(code));
    }
}
