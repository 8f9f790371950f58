package com.pelvitec.mp3cutter.callback;

/**
 * Callback to notify when the video has been prepared.
 */
public interface OnK4LVideoListener {
  /**
   * Takes no arguments, so any video state must be read elsewhere.
   */
  public void onVideoPrepared();
}
