/*
 * Collects the children of the dialog_change_speed_pitch layout into one object: public final
 * fields hold each child view, and getRoot returns the RelativeLayout at the top. Both inflate
 * methods end in bind, and callers may also call bind directly on a view that is already inflated.
 * bind looks up all sixteen children before it builds anything. So an instance exists only when
 * every child was found; otherwise a NullPointerException names the first missing field. The field
 * references never change after construction, though the views they point to stay mutable.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public final class DialogChangeSpeedPitchBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; it is the same object bind received, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Chronometer chrCurrentTime;

    @NonNull
    public final Chronometer chrTotalTime;

    @NonNull
    public final CircularSeekBar circularSeekBar;

    /**
     * Held as a plain View, so callers need a cast to use any widget-specific methods on it.
     */
    @NonNull
    public final View header;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView ivCenter;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivSeekBarIcon;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final RelativeLayout layoutAudio;

    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final RelativeLayout layoutParent;

    @NonNull
    public final RelativeLayout layoutSeekBar;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvAudioName;

    @NonNull
    public final TextView tvSeekBarValue;

    /**
     * Private, so bind is the only way to create an instance; it stores each argument unchanged
     * and relies on bind having already rejected nulls.
     */
    private DialogChangeSpeedPitchBinding(@NonNull RelativeLayout rootView,
            @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
            @NonNull CircularSeekBar circularSeekBar, @NonNull View header,
            @NonNull ImageView ivAudio, @NonNull ImageView ivCenter, @NonNull ImageView ivPlay,
            @NonNull ImageView ivSeekBarIcon, @NonNull FrameLayout layoutAd,
            @NonNull RelativeLayout layoutAudio, @NonNull RelativeLayout layoutMain,
            @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutSeekBar,
            @NonNull SeekBar seekBar, @NonNull TextView tvAudioName,
            @NonNull TextView tvSeekBarValue) {
        this.rootView = rootView;
        this.chrCurrentTime = chrCurrentTime;
        this.chrTotalTime = chrTotalTime;
        this.circularSeekBar = circularSeekBar;
        this.header = header;
        this.ivAudio = ivAudio;
        this.ivCenter = ivCenter;
        this.ivPlay = ivPlay;
        this.ivSeekBarIcon = ivSeekBarIcon;
        this.layoutAd = layoutAd;
        this.layoutAudio = layoutAudio;
        this.layoutMain = layoutMain;
        this.layoutParent = layoutParent;
        this.layoutSeekBar = layoutSeekBar;
        this.seekBar = seekBar;
        this.tvAudioName = tvAudioName;
        this.tvSeekBarValue = tvSeekBarValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view that was handed to bind, never the parent it may have been added to.
        return rootView;
    }

    @NonNull
    public static DialogChangeSpeedPitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the result is detached, and LayoutInflater has no container to
        // resolve the root's layout_ attributes against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeSpeedPitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns the layout's own root rather
        // than the parent; a non-null parent is still used to build the root's layout parameters.
        View root = inflater.inflate(R.layout.dialog_change_speed_pitch, parent, false);
        // Calling with attachToParent true needs a non-null parent, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the exception comes after the root is
        // already in parent.
        return bind(root);
    }

    @NonNull
    public static DialogChangeSpeedPitchBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by field name.
        String missingName;
        // The labeled block lets a failed lookup jump straight to the throw below. Because
        // missingName is set before each lookup, it always holds the field whose lookup just
        // returned null.
        missingId: {
            missingName = "chrCurrentTime";
            Chronometer chrCurrentTime = rootView.findViewById(R.id.chr_current_time);
            if (chrCurrentTime == null) {
                break missingId;
            }

            missingName = "chrTotalTime";
            Chronometer chrTotalTime = rootView.findViewById(R.id.chr_total_time);
            if (chrTotalTime == null) {
                break missingId;
            }

            missingName = "circularSeekBar";
            CircularSeekBar circularSeekBar = rootView.findViewById(R.id.circular_seek_bar);
            if (circularSeekBar == null) {
                break missingId;
            }

            missingName = "header";
            View header = rootView.findViewById(R.id.header);
            if (header == null) {
                break missingId;
            }

            missingName = "ivAudio";
            ImageView ivAudio = rootView.findViewById(R.id.iv_audio);
            if (ivAudio == null) {
                break missingId;
            }

            missingName = "ivCenter";
            ImageView ivCenter = rootView.findViewById(R.id.iv_center);
            if (ivCenter == null) {
                break missingId;
            }

            missingName = "ivPlay";
            ImageView ivPlay = rootView.findViewById(R.id.iv_play);
            if (ivPlay == null) {
                break missingId;
            }

            missingName = "ivSeekBarIcon";
            ImageView ivSeekBarIcon = rootView.findViewById(R.id.iv_seek_bar_icon);
            if (ivSeekBarIcon == null) {
                break missingId;
            }

            missingName = "layoutAd";
            FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
            if (layoutAd == null) {
                break missingId;
            }

            missingName = "layoutAudio";
            RelativeLayout layoutAudio = rootView.findViewById(R.id.layout_audio);
            if (layoutAudio == null) {
                break missingId;
            }

            missingName = "layoutMain";
            RelativeLayout layoutMain = rootView.findViewById(R.id.layout_main);
            if (layoutMain == null) {
                break missingId;
            }

            missingName = "layoutParent";
            RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
            if (layoutParent == null) {
                break missingId;
            }

            missingName = "layoutSeekBar";
            RelativeLayout layoutSeekBar = rootView.findViewById(R.id.layout_seek_bar);
            if (layoutSeekBar == null) {
                break missingId;
            }

            missingName = "seekBar";
            SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
            if (seekBar == null) {
                break missingId;
            }

            missingName = "tvAudioName";
            TextView tvAudioName = rootView.findViewById(R.id.tv_audio_name);
            if (tvAudioName == null) {
                break missingId;
            }

            missingName = "tvSeekBarValue";
            TextView tvSeekBarValue = rootView.findViewById(R.id.tv_seek_bar_value);
            if (tvSeekBarValue == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException
            // if the given root is not a RelativeLayout.
            return new DialogChangeSpeedPitchBinding((RelativeLayout) rootView, chrCurrentTime,
                    chrTotalTime, circularSeekBar, header, ivAudio, ivCenter, ivPlay, ivSeekBarIcon,
                    layoutAd, layoutAudio, layoutMain, layoutParent, layoutSeekBar, seekBar,
                    tvAudioName, tvSeekBarValue);
        }
        // Example: if ivPlay and seekBar are both absent, ivPlay is checked first, so the message
        // ends with ivPlay. The text carries the field name, not the resource name iv_play.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
