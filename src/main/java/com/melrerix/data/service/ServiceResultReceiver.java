/*
 * Relays the results that the services send to a Callbacks listener, delivered on the given
 * Handler's thread when one is supplied.
 */
package com.melrerix.data.service;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

public class ServiceResultReceiver extends ResultReceiver {

    public static final String KEY_MESSAGE = "key.result.message";
    public static final String KEY_RESULT_ERROR_RESOLUTION_INTENT = "key.resolution.intent";
    public static final String KEY_RESULT_PROGRESS_VALUE = "key.result.progress";

    /**
     * Codes the services here pass as resultCode, with RESULT_FAIL carrying a KEY_MESSAGE bundle
     * and RESULT_SUCCESS carrying none.
     */
    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_IN_PROGRESS = 3;
    private Callbacks mCallbacks;

    public ServiceResultReceiver(Handler handler, Callbacks callbacks) {
        super(handler);
        mCallbacks = callbacks;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // With no listener, the result is dropped without notice.
        if (mCallbacks != null) {
            mCallbacks.onResult(resultCode, resultData);
        }
    }

    public interface Callbacks {
        void onResult(int resultCode, Bundle resultData);
    }
}
