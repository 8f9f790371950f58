/*
 * Task callbacks for start, progress out of max, and end.
 */
package com.pelvitec.mp3cutter.callback;

public interface OnHandleListener {
    void onBegin();

    void onProgress(int progress, int max);

    void onEnd(int resultCode, String message);
}
