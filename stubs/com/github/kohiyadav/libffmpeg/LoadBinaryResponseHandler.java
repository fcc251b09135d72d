/* Stand-in for libffmpeg's LoadBinaryResponseHandler (not served by any registry): told whether the ffmpeg program was found. */
package com.github.kohiyadav.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
