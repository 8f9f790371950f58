/*
 * Previews an audio file at a user-chosen pitch and then writes a pitch-shifted mp3 copy through
 * FFmpeg, all inside a full-screen dialog. A MediaPlayer plays fileCurrent with the slider's pitch
 * applied live, while the circular seek bar, the chronometers and tap gestures control position
 * and play state. The audio item's menu can swap in another track or cut the current one. Swapping
 * copies the track to cache and converts it when it is not mp3; cutting, converting and saving all
 * run through one FFmpegHandler, and ffmpegType tells its message handler which result to check.
 * Output paths are passed through static FilePathVariables fields, set before each command starts
 * and read when it finishes.
 */
package com.pelvitec.mp3cutter.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnMusicPickerListener;
import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.popup.PopupMenu;
import com.desasdk.view.popup.PopupView;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.callback.OnVideoSelectListener;
import com.pelvitec.mp3cutter.constant.FfmpegConstants;
import com.pelvitec.mp3cutter.controller.GestureController;
import com.pelvitec.mp3cutter.databinding.DialogChangeSpeedPitchBinding;
import com.pelvitec.mp3cutter.handler.FFmpegHandler;
import com.pelvitec.mp3cutter.helper.MethodHelper;
import com.pelvitec.mp3cutter.util.CacheUtils;
import com.pelvitec.mp3cutter.util.FFmpegUtils;
import com.pelvitec.mp3cutter.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * The play button and the audio item both use this class as their click listener, so onClick
 * routes them by view id.
 */
public class DialogChangePitch extends DialogFragment implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private DialogChangeSpeedPitchBinding binding;

    /**
     * Gets onSuccessful when the header's done button is tapped.
     */
    private final OnAnyActionListener onAnyActionListener;
    /**
     * Set just before each executeFFmpegCmd call. The handler reads it on every message, both to
     * pick the progress text and to choose which output file to check when the command finishes.
     */
    private int ffmpegType;
    /**
     * The file the player actually opens. After a track change or a cut it points at a cache copy,
     * a conversion output or a cut output, while musicInfoCurrent keeps the picked track for the
     * cover, title and info.
     */
    private File fileCurrent;
    private FFmpegHandler fFmpegHandler;
    private PopupViewFull popupViewFull;
    /**
     * musicInfoCache holds a picked non-mp3 track while its conversion runs. It becomes
     * musicInfoCurrent only when the conversion output is non-empty, so a failed conversion leaves
     * the previous track showing.
     */
    private MusicInfo musicInfoCache, musicInfoCurrent;

    /**
     * Lowest slider step allowed; 5 gives a pitch of 0.5.
     */
    private final int minProgress = 5;
    /**
     * Equal to slider progress divided by 10, where 1f means unchanged. It survives player
     * re-creation, and initPlayer reapplies it to each new player.
     */
    private float pitch = 1f;

    private MediaPlayer mediaPlayer;
    /**
     * Created on the first play tap and then reused, so only one position-polling loop ever runs.
     */
    private Handler handler;
    private GestureDetector gestureDetector;

    /**
     * Stores the playable file and its track info separately, because later steps can point
     * fileCurrent at a processed copy.
     */
    public DialogChangePitch(File fileCurrent, MusicInfo musicInfoCurrent, OnAnyActionListener onAnyActionListener) {
        this.fileCurrent = fileCurrent;
        this.musicInfoCurrent = musicInfoCurrent;
        this.onAnyActionListener = onAnyActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        dialog = DialogUtils.getNewDialog(activity);
        // Keeps the screen on while long FFmpeg jobs run; onDestroy clears the flag again.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogChangeSpeedPitchBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so a single back press, which delivers both a down
                // and an up event, shows one confirmation popup.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen),
                            getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupView.dismiss();
                                    dismiss();
                                }
                            });
                    // Consuming the key stops the dialog's default back handling, so it closes
                    // only through the popup's OK button.
                    return true;
                }
                return false;
            }
        });

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_change_pitch));

        // initData must run before initListener because the touch listener uses gestureDetector
        // and the slider listener would fire on setProgress. initPlayer comes last, once the views
        // are themed and bound.
        initUI();
        initTheme();
        initData();
        initListener();
        initPlayer();
        return dialog;
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                // Pausing goes through the play button so the icon and the spin animation stay in
                // step with the player.
                if (mediaPlayer.isPlaying()) {
                    binding.ivPlay.performClick();
                }

                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    new DialogConfirmSaveFile(false, musicInfoCurrent.getFile(), "mp3",
                            new OnConfirmSaveFileListener() {
                                @Override
                                public void onRemoveAds() {

                                }

                                @Override
                                public void onSaveFile(File file) {
                                    // The chosen destination is stored before saveAudio starts,
                                    // because the SAVE_AUDIO finish case renames the temp output
                                    // to this path.
                                    FilePathVariables.finalOfAudio = file.getPath();
                                    saveAudio();
                                }

                                @Override
                                public void onWhatAnAdAndSaveFile(File file) {

                                }
                            }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }
                // Runs right after the confirmation dialog is shown, before the user picks
                // anything, and also when that dialog is not shown at all.
                onAnyActionListener.onSuccessful();
            }
        }, getString(R.string.pitch));

        binding.ivSeekBarIcon.setImageResource(R.drawable.ic_voice);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutAudio);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutSeekBar);

        ThemeHelper.setImageViewGray(activity, binding.ivAudio);
        ThemeHelper.setImageViewGray(activity, binding.ivSeekBarIcon);

        ThemeHelper.setTextViewBlack(activity, binding.tvAudioName);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValue);

        ThemeHelper.setSeekBar(activity, binding.seekBar);
    }

    /*
    Initializes default values for UI and loads data.
     */
    private void initData() {
        gestureDetector = new GestureDetector(activity, new GestureListener());
        // setMin exists only from API 26. On older devices the slider can reach 0, so its listener
        // ignores values below minProgress and snaps back on release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.seekBar.setMin(minProgress);
        }
        // The range 5..20 maps to a pitch of 0.5..2.0, and the starting value of 10 gives 1.0. The
        // listener is attached later, so this initial value does not call setPlayerPitch.
        binding.seekBar.setMax(20);
        binding.seekBar.setProgress(10);

        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        // Built without an explicit looper inside onCreateDialog, so messages from FFmpegHandler
        // are handled on the main thread, where views and fields can be touched directly.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @SuppressLint("DefaultLocale")
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // progress update
                    case 1002:
                        // arg1 carries a percentage, so 42 shows as "42%" in the message and sets
                        // the bar to 42.
                        int progress = msg.arg1;
                        popupViewFull.updateMessage(String.format(getString(ffmpegType == FfmpegConstants.SAVE_AUDIO
                                        ? R.string.saving_audio_keep_app_open : R.string.processing_audio_keep_app_open), progress + "%"));
                        popupViewFull.updateProgressBar(progress);
                        break;
                    // command finished
                    case 1112:
                        switch (ffmpegType) {
                            // convert to mp3
                            case FfmpegConstants.CONVERT_AUDIO:
                                // A missing or zero-length output counts as failure, and the popup
                                // stays up with an error text instead of a progress bar.
                                if (new File(FilePathVariables.convertOfAudio).exists() && new File(FilePathVariables.convertOfAudio).length() > 0) {
                                    popupViewFull.dismiss();
                                    // The picked track's info is adopted only here, after its
                                    // converted file proved usable.
                                    musicInfoCurrent = musicInfoCache;
                                    fileCurrent = new File(FilePathVariables.convertOfAudio);
                                    initPlayer();
                                } else {
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;
                            // cut audio
                            case FfmpegConstants.CUT_AUDIO:
                                if (new File(FilePathVariables.cutOfAudio).exists() && new File(FilePathVariables.cutOfAudio).length() > 0) {
                                    popupViewFull.dismiss();
                                    // A cut keeps musicInfoCurrent, so the title, cover and info
                                    // still describe the original track while playback uses the
                                    // cut file.
                                    fileCurrent = new File(FilePathVariables.cutOfAudio);
                                    initPlayer();
                                } else {
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                            // change pitch and save
                            case FfmpegConstants.SAVE_AUDIO:
                                if (new File(FilePathVariables.tempOfAudio).exists() && new File(FilePathVariables.tempOfAudio).length() > 0) {
                                    popupViewFull.dismiss();
                                    // The temp file was created in the saved location, so the
                                    // rename normally moves it within one directory to the name
                                    // chosen in the confirmation dialog.
                                    if (new File(FilePathVariables.tempOfAudio).renameTo(new File(FilePathVariables.finalOfAudio))) {
                                        FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfAudio));
                                        new DialogMediaBrowser(new File(FilePathVariables.finalOfAudio)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                    } else {
                                        // If the rename fails, the temp file is itself the result,
                                        // so it is scanned and opened instead.
                                        FileHelper.scanAddedFile(activity, new File(FilePathVariables.tempOfAudio));
                                        new DialogMediaBrowser(new File(FilePathVariables.tempOfAudio)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                    }
                                } else {
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                        }
                        break;
                }
            }
        });
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.layoutAudio.setOnClickListener(this);

        // Raw touches on the main area feed the detector, which turns them into the single and
        // double taps handled by GestureListener.
        binding.layoutMain.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        binding.circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                // Progress is in milliseconds because initPlayer sets the maximum to the player's
                // duration, so it can be passed straight to seekTo.
                mediaPlayer.seekTo((int) seekBar.getProgress());
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below API 26 values under 5, for example 3, would give a pitch under 0.5, so
                // they are ignored and the last valid pitch stays.
                if (progress < minProgress) {
                    return;
                }
                // For example, progress 15 gives a pitch of 1.5 and the label shows "1.5".
                pitch = progress / 10f;
                binding.tvSeekBarValue.setText(String.valueOf(pitch));
                setPlayerPitch();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing below the minimum moves the thumb back to 5. That fires
                // onProgressChanged and applies a pitch of 0.5.
                if (seekBar.getProgress() < minProgress) {
                    seekBar.setProgress(minProgress);
                }
            }
        });
    }

    /*
    Initializes MediaPlayer.
     */
    private void initPlayer() {
        // The cover and title come from musicInfoCurrent, not from fileCurrent, which may be a
        // cache copy.
        MethodHelper.setCover(activity, binding.ivCenter, musicInfoCurrent.getFile().getPath());
        binding.tvAudioName.setText(musicInfoCurrent.getTitle());
        // The previous player is stopped, reset and released before a new one is created for the
        // new file.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileCurrent.getPath());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                    AnimationHelper.stopAnimation(binding.ivCenter);
                }
            });
            // A new player starts with default playback params, so any non-default pitch picked
            // earlier must be set again.
            if (pitch != 1f) {
                setPlayerPitch();
            }
            // Starting and then pausing at once leaves the prepared player in the paused state,
            // ready for the play button's start call.
            mediaPlayer.start();
            mediaPlayer.pause();
        } catch (IOException e) {
            e.printStackTrace();
            // A file the player cannot open closes the screen with an error.
            ToastHelper.toastErrorGeneral(activity);
            dismiss();
            return;
        }
        // A chronometer shows the time elapsed since its base, so a base of now minus the duration
        // displays the length; 90000 ms shows 01:30.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getDuration());
        // The circular bar works in milliseconds, which is the same unit getCurrentPosition
        // reports in the polling loop.
        binding.circularSeekBar.setMax(mediaPlayer.getDuration());
    }

    private void setPlayerPitch() {
        // A new params object carrying only the current pitch is applied to whichever player is
        // current.
        PlaybackParams playbackParams = new PlaybackParams();
        playbackParams.setPitch(pitch);
        try {
            mediaPlayer.setPlaybackParams(playbackParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastHelper.toastErrorGeneral(activity);
        }
    }

    private void changeAudio() {
        // Playback is paused before the picker opens, the same way as in cutAudio and the save
        // action.
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    // Kept aside so the CONVERT_AUDIO case can adopt it only after a successful
                    // conversion.
                    musicInfoCache = musicInfo;
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));
                    // The copy runs on a worker thread so the UI stays responsive. Its result is
                    // handled back on the UI thread, where the views, the player and FFmpeg are
                    // used.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String filePathMusicCopy = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                            boolean isCopyDone = FileHelper.copyFile(musicInfo.getFile(), new File(filePathMusicCopy));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCopyDone) {
                                        /*
                                        If the audio format is .mp3, then there is no need to convert it to .mp3.
                                         */
                                        if (FileUtils.getFileExtension(musicInfo.getFile()).equals("mp3")) {
                                            popupViewFull.dismiss();
                                            musicInfoCurrent = musicInfo;
                                            // Plays the cache copy rather than the picked file,
                                            // while musicInfoCurrent points at the picked track.
                                            fileCurrent = new File(filePathMusicCopy);
                                            initPlayer();
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);
                                            // Marks this run as a conversion so the finish message
                                            // is handled by the CONVERT_AUDIO case.
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO;
                                            // A fresh conversion path is stored statically so the
                                            // finish handler can find and verify the output.
                                            FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);
                                            String[] command = FFmpegUtils.convertToMP3(filePathMusicCopy, FilePathVariables.convertOfAudio);
                                            fFmpegHandler.executeFFmpegCmd(command);
                                        }
                                    } else {
                                        ToastHelper.toastErrorStorage(activity);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {

                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {

                }
            }).show(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    private void cutAudio() {
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        new DialogTimePicker(fileCurrent.getPath(), false, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String audioPath, int startTime, int endTime) {
                popupViewFull.show();
                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                popupViewFull.updateProgressBar(0);
                ffmpegType = FfmpegConstants.CUT_AUDIO;
                FilePathVariables.cutOfAudio = CacheUtils.getPathMusicCut(activity);
                // Times come in milliseconds and are passed as start and length in seconds; start
                // 12500 and end 42500 give 12.5 and 30.0.
                String[] command = FFmpegUtils.cutAudio(fileCurrent.getPath(), startTime / 1000f, (endTime - startTime) / 1000f, FilePathVariables.cutOfAudio);
                fFmpegHandler.executeFFmpegCmd(command);
            }
        }).show(getChildFragmentManager(), DialogTimePicker.class.getSimpleName());
    }

    private void saveAudio() {
        // The popup is reset to 0% because it may still hold progress from an earlier job.
        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);
        ffmpegType = FfmpegConstants.SAVE_AUDIO;
        // The temp file is created in the saved location. The SAVE_AUDIO case then renames it
        // to finalOfAudio.
        FilePathVariables.tempOfAudio = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3").getPath();
        // Uses the file being played, so a cut or converted version is what gets pitch-shifted, at
        // the slider's current pitch.
        String[] command = FFmpegUtils.changePitch(fileCurrent.getPath(), pitch, FilePathVariables.tempOfAudio);
        fFmpegHandler.executeFFmpegCmd(command);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // Pausing and starting also switch the icon and the spinning cover, which onPause
                // and the gesture taps reuse through performClick.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                    AnimationHelper.stopAnimation(binding.ivCenter);
                } else {
                    mediaPlayer.start();
                    binding.ivPlay.setImageResource(R.drawable.ic_l_pause);
                    AnimationHelper.startAnimation(activity, binding.ivCenter, R.anim.spin);
                    // The loop re-posts itself every 100 ms for as long as a player exists, even
                    // while paused, and stops only when mediaPlayer is null after onDestroy.
                    if (handler == null) {
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mediaPlayer != null) {
                                    // Moves the circular bar and the current-time chronometer to
                                    // the playback position, both in milliseconds.
                                    binding.circularSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                                    binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                                    handler.postDelayed(this, 100);
                                }
                            }
                        }, 100);
                    }
                }
                break;
            case R.id.layout_audio:
                // A new menu is built on each tap, with its title taken from the current track.
                PopupMenu popupMenu = new PopupMenu(activity);
                popupMenu.addTitle(musicInfoCurrent.getTitle());
                popupMenu.addAction(R.drawable.ic_refresh, getString(R.string.change), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeAudio();
                    }
                });
                popupMenu.addAction(R.drawable.ic_cut, getString(R.string.cut), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cutAudio();
                    }
                });
                popupMenu.addAction(R.drawable.ic_info, getString(R.string.info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows info for the picked track's file, not for the cache or processed
                        // copy being played.
                        FileHelper.showFileInfo(activity, musicInfoCurrent.getFile());
                    }
                });
                popupMenu.show();
                break;
        }
    }

    @Override
    public void onPause() {
        // Pausing through the play button keeps the icon and the animation correct when the app
        // goes to the background.
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the keep-screen-on flag added in onCreateDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Releasing the player and nulling the field also ends the polling loop, which checks for
        // null before re-posting.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Maps taps on the main area to play toggling and skipping, each gated by a GestureController
     * setting.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // When single-tap is enabled, a confirmed single tap toggles playback through the play
            // button.
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!GestureController.isDoubleTap(activity)) {
                return super.onDoubleTap(e);
            }
            int widthScreen = ScreenUtils.getScreenWidth(activity);
            // The skip length is set in seconds and turned into milliseconds for seekTo.
            int timeSkip = GestureController.getSkipPeriodLength(activity) * 1000;
            // On a 1080-pixel-wide screen, a tap at x=300 skips back and one at x=800 skips
            // forward. A tap at exactly 540 matches neither branch and does nothing.
            if ((int) e.getX() < (widthScreen / 2)) {
                int timeBack = mediaPlayer.getCurrentPosition() - timeSkip;
                if (timeBack < 0) {
                    // Back-skips clamp at zero; at 3000 ms with a 5 s skip, -2000 becomes 0.
                    timeBack = 0;
                }
                mediaPlayer.seekTo(timeBack);
            } else if ((int) e.getX() > (widthScreen / 2)) {
                int timeForward = mediaPlayer.getCurrentPosition() + timeSkip;
                // Forward skips are capped at the duration so seekTo never goes past the end.
                if (timeForward > mediaPlayer.getDuration()) {
                    timeForward = mediaPlayer.getDuration();
                }
                mediaPlayer.seekTo(timeForward);
            }
            return super.onDoubleTap(e);
        }
    }
}
