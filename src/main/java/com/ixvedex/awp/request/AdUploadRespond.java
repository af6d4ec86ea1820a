/*
 * Read-only from code: status and msg have getters but no setters.
 */
package com.ixvedex.awp.request;

/**
 * The reply of the ad revenue upload, which reports its outcome in status (200 is success).
 */
public class AdUploadRespond {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
