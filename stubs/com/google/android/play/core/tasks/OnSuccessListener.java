/* Stand-in for Play Core's OnSuccessListener (not served by any registry). */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
