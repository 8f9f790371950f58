/*
 * Trim outcome: cancelled, an error message, or a path with start and end.
 */
package com.pelvitec.mp3cutter.callback;

public interface OnTrimVideoListener {
  public void onCancel();

  public void onError(String message);

  public void onResult(String path, int start, int end);
}
