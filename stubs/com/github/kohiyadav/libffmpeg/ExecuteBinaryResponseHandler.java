/*
 * Stand-in for libffmpeg's ExecuteBinaryResponseHandler (not served by any registry): told when a
 * command starts, each line it prints, whether it succeeded (with all its output) and when it is
 * finished. Override what you need.
 */
package com.github.kohiyadav.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
