package com.pelvitec.mp3cutter.handler;

import android.os.Handler;

import com.pelvitec.mp3cutter.callback.OnHandleListener;

import ffmpeg.engine.FFmpegEngine;

/**
 * Runs FFmpeg commands on a worker thread and reports to the given Handler: 1002 with the percent
 * done in arg1 while running, 1112 when the command ends (success or not).
 */
public class FFmpegHandler {
    private final Handler handler;

    public FFmpegHandler(Handler handler) {
        this.handler = handler;
    }

    public void executeFFmpegCmd(String[] cmd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FFmpegEngine.execute(cmd, new OnHandleListener() {
                    @Override
                    public void onBegin() {}

                    @Override
                    public void onProgress(int progress, int max) {
                        if (max > 0) {
                            handler.obtainMessage(1002, Math.min(100, (int) (progress * 100L / max)), 0).sendToTarget();
                        }
                    }

                    @Override
                    public void onEnd(int resultCode, String message) {
                        handler.obtainMessage(1112, resultCode, 0, message).sendToTarget();
                    }
                });
            }
        }).start();
    }
}
