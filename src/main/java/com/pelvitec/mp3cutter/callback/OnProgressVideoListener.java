/*
 * Receives current time, maximum and a scale factor as progress.
 */
package com.pelvitec.mp3cutter.callback;

public interface OnProgressVideoListener {
  public void updateProgress(int time, int max, float scale);
}
