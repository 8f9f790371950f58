/*
 * Plays a media file and keeps playback within a range chosen on a two-thumb range bar, then
 * reports that range to an OnTrimVideoListener. setVideo reads the length and resets the range to
 * the whole file. Range-bar moves convert percent to milliseconds in startMs and endMs. Once the
 * player is prepared, a self-rescheduling runnable polls the position every 100 ms, stops at endMs
 * and moves the position views. onSave and onCancel pause and then call the trim listener, so it
 * must be set before either is used.
 */
package com.pelvitec.mp3cutter.view.timepicker;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.desasdk.util.MetadataUtils;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.callback.OnK4LVideoListener;
import com.pelvitec.mp3cutter.callback.OnRangeSeekBarListener;
import com.pelvitec.mp3cutter.callback.OnTrimVideoListener;
import com.pelvitec.mp3cutter.databinding.ViewTimeLineBinding;
import com.pelvitec.mp3cutter.helper.MethodHelper;

import java.io.File;
import java.util.Locale;

/**
 * Plays a file in its VideoView and lets the user choose a range of it with the two thumbs of the
 * range bar; playback stays inside that range. All times are in milliseconds.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private final ViewTimeLineBinding binding;
    private String path;
    /**
     * Length in ms from the file's metadata, cut to int; it is also the max of handlerTop, so that
     * seek bar's progress is in ms.
     */
    private int duration;
    private int startMs;
    private int endMs;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;

    /**
     * Runs every 100 ms from prepare until detach; when playback reaches endMs it pauses and
     * returns to startMs, so a play stops at the range's end rather than the file's.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = binding.videoLoader.getCurrentPosition();
            if (binding.videoLoader.isPlaying() && position >= endMs) {
                pause();
                binding.videoLoader.seekTo(startMs);
                position = startMs;
            }
            showPosition(position);
            postDelayed(this, 100);
        }
    };

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewTimeLineBinding.inflate(LayoutInflater.from(context), this, true);
        binding.timeLineBar.addOnRangeSeekBarListener(binding.timeVideoView);
        binding.timeLineBar.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
            }

            @Override
            public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // The bar gives percent: with a 200000 ms file, a thumb at 25 gives 25 * 200000 /
                // 100 = 50000 ms. Index 0 is the start thumb; any other index sets the end.
                int ms = (int) (value * duration / 100);
                if (index == 0) {
                    startMs = ms;
                } else {
                    endMs = ms;
                }
                showRange();
            }

            @Override
            public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // Playback stops while a thumb is dragged, so the poller does not loop against a
                // range that is still changing.
                pause();
            }

            @Override
            public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // After either thumb is dragged, the position jumps to the range start.
                binding.videoLoader.seekTo(startMs);
                showPosition(startMs);
            }
        });
        binding.ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.videoLoader.isPlaying()) {
                    pause();
                } else {
                    int position = binding.videoLoader.getCurrentPosition();
                    // Example: with a range of 10000–20000, a position of 20000 or 5000 restarts
                    // from 10000, while 15000 resumes where it is.
                    if (position < startMs || position >= endMs) {
                        binding.videoLoader.seekTo(startMs);
                    }
                    binding.videoLoader.start();
                    binding.ivPlay.setImageResource(R.drawable.ic_l_pause);
                }
            }
        });
        binding.handlerTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek; the poller's setProgress calls arrive with fromUser false. A
                // drag is clamped to the range: with 10000–20000, 25000 seeks to 20000.
                if (fromUser) {
                    binding.videoLoader.seekTo(Math.max(startMs, Math.min(endMs, progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The length comes from the file at load; the prepared player only starts the updates.
        binding.videoLoader.setOnPreparedListener(mp -> {
            post(progressUpdater);
            if (onK4LVideoListener != null) {
                onK4LVideoListener.onVideoPrepared();
            }
        });
        binding.videoLoader.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled; onTrimVideoListener must already be set
            // when this fires.
            onTrimVideoListener.onError("Player error " + what);
            return true;
        });
    }

    /**
     * Loads the file, with the whole length selected.
     */
    public void setVideo(Activity activity, String path) {
        this.path = path;
        duration = (int) MetadataUtils.getDuration(path);
        // The whole file is selected again, so a previous range does not carry over.
        startMs = 0;
        endMs = duration;
        MethodHelper.setCover(activity, binding.imgMeta, path);
        binding.tvSize.setText(Formatter.formatShortFileSize(activity, new File(path).length()));
        binding.handlerTop.setMax(duration);
        binding.videoLoader.setVideoPath(path);
        showRange();
        showPosition(0);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        this.onK4LVideoListener = onK4LVideoListener;
    }

    /**
     * Stops playback and reports the chosen range.
     */
    public void onSave() {
        pause();
        onTrimVideoListener.onResult(path, startMs, endMs);
    }

    public void onCancel() {
        pause();
        onTrimVideoListener.onCancel();
    }

    private void pause() {
        binding.videoLoader.pause();
        binding.ivPlay.setImageResource(R.drawable.ic_l_play);
    }

    private void showRange() {
        binding.tvTimeSelection.setText(format(startMs) + " - " + format(endMs));
    }

    private void showPosition(int position) {
        binding.tvTime.setText(format(position));
        binding.handlerTop.setProgress(position);
        // The percent is guarded against a zero duration, as when the metadata gives no length.
        binding.timeVideoView.updateProgress(position, duration, duration > 0 ? position * 100f / duration : 0);
    }

    private static String format(int ms) {
        // Minutes are not wrapped at an hour: 125000 ms shows as 02:05, and 3700000 ms as 61:40.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the polling and releases the player when the view leaves the window.
        removeCallbacks(progressUpdater);
        binding.videoLoader.stopPlayback();
        super.onDetachedFromWindow();
    }
}
