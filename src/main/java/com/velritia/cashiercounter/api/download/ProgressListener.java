package com.velritia.cashiercounter.api.download;

/** Progress of a download written by CashierApi.download. */
public interface ProgressListener {

    void onProgress(long bytesRead, long contentLength, boolean done);
}
