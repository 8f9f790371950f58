/*
 * Hosts the trimmer view in a full-screen dialog with a banner ad and a header, and passes the
 * trimmer's outcome on. The header's back arrow and done/cut icon call the trimmer's onCancel and
 * onSave. The trimmer answers through the OnTrimVideoListener set here, which dismisses the dialog
 * and, for a result, hands path, start and end in milliseconds to onVideoSelectListener and then
 * to the optional onAnyActionListener.
 */
package com.pelvitec.mp3cutter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.util.DialogUtils;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.callback.OnTrimVideoListener;
import com.pelvitec.mp3cutter.callback.OnVideoSelectListener;
import com.pelvitec.mp3cutter.databinding.DialogTimePickerBinding;

/**
 * Lets the user choose a range of a track and reports it as start and end in milliseconds.
 */
public class DialogTimePicker extends DialogFragment {
    private final String path;
    // True when the caller saves the range as a new file (the home cut job), false when it cuts the
    // track in place inside an editing screen. It picks the done icon.
    private final boolean isSaveNewFile;
    private final OnVideoSelectListener onVideoSelectListener;
    private final OnAnyActionListener onAnyActionListener;
    private Activity activity;
    private DialogTimePickerBinding binding;

    public DialogTimePicker(String path, boolean isSaveNewFile, OnVideoSelectListener onVideoSelectListener) {
        // Without the second listener, only onVideoSelectListener hears a result.
        this(path, isSaveNewFile, onVideoSelectListener, null);
    }

    public DialogTimePicker(String path, boolean isSaveNewFile, OnVideoSelectListener onVideoSelectListener, OnAnyActionListener onAnyActionListener) {
        this.path = path;
        this.isSaveNewFile = isSaveNewFile;
        this.onVideoSelectListener = onVideoSelectListener;
        this.onAnyActionListener = onAnyActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The host activity is taken here, once the fragment is attached, rather than in the
        // constructor.
        activity = getActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogTimePickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_home));
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                // Goes through the trimmer so playback pauses before its onCancel below dismisses
                // the dialog.
                binding.videoTrimmer.onCancel();
            }
        }, isSaveNewFile ? R.drawable.ic_circle_done_fill : R.drawable.ic_cut, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                // The trimmer pauses and reports its current range to onResult below.
                binding.videoTrimmer.onSave();
            }
        }, getString(R.string.cut));
        ThemeHelper.setBackground(activity, binding.layoutParent);
        binding.videoTrimmer.setOnTrimVideoListener(new OnTrimVideoListener() {
            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onError(String message) {
                // Any player error ends the picker with the general error toast; no range is
                // reported.
                ToastHelper.toastErrorGeneral(activity);
                dismiss();
            }

            @Override
            public void onResult(String path, int start, int end) {
                // Dismissed before the callbacks run, so the picker is already closing when the
                // listeners act on the range.
                dismiss();
                onVideoSelectListener.onSuccessful(path, start, end);
                if (onAnyActionListener != null) {
                    onAnyActionListener.onSuccessful();
                }
            }
        });
        // Loaded only after the trim listener is set, because a player error during loading is
        // reported through it.
        binding.videoTrimmer.setVideo(activity, path);
        return dialog;
    }
}
