/*
 * Shows a preview of one audio file, applies an optional sound effect to it and lets the user save
 * the result. Tapping an effect button deletes the cached output, then runs an FFmpeg command that
 * reads the original path and writes to a cache path. The FFmpeg handler's messages drive the
 * progress popup and, when the command finishes, reload the player from that cache file.
 * pathMusicOutput is the shared state: it starts as the original path, moves to the cache path
 * after a successful run and back again on the default button, and both the player and the save
 * action read it. The player must exist before any click, seek or pause reaches it.
 */
package com.pelvitec.mp3cutter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.view.popup.PopupView;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.constant.FfmpegConstants;
import com.pelvitec.mp3cutter.databinding.DialogEchoBinding;
import com.pelvitec.mp3cutter.handler.FFmpegHandler;
import com.pelvitec.mp3cutter.helper.MethodHelper;
import com.pelvitec.mp3cutter.util.CacheUtils;
import com.pelvitec.mp3cutter.util.FFmpegUtils;

import java.io.File;
import java.io.IOException;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class DialogEcho extends DialogFragment implements View.OnClickListener {
    /**
     * Never reassigned. Every effect reads this original file, so effects replace each other
     * rather than stacking.
     */
    private final String pathMusic;
    private final MusicInfo musicInfo;
    private final OnAnyActionListener onAnyActionListener;
    private Activity activity;
    private Dialog dialog;
    private DialogEchoBinding binding;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    private FFmpegHandler fFmpegHandler;
    private PopupView popupView;
    private PopupViewFull popupViewFull;
    /**
     * The file currently loaded in the player, and the one copied when the user saves.
     */
    private String pathMusicOutput;
    /**
     * Set just before each FFmpeg command so that the completion branch reloads the player only
     * after music-type runs.
     */
    private int ffmpegType;

    public DialogEcho(String pathMusic, MusicInfo musicInfo, OnAnyActionListener onAnyActionListener) {
        this.pathMusic = pathMusic;
        this.pathMusicOutput = pathMusic;
        this.musicInfo = musicInfo;
        this.onAnyActionListener = onAnyActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        dialog = DialogUtils.getNewDialog(activity);
        // Keeps the screen on during long FFmpeg runs; onDestroy clears the flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogEchoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP opens one confirm popup per press instead of one for
                // each key event of the press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A new local popup on every press, separate from the popupView field that
                    // shows processing progress.
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupView.dismiss();
                            DialogEcho.this.dismiss();
                        }
                    });
                    return true; // Consume the event
                }
                return false; // Do not consume the event
            }
        });
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_echo));
        // initUI disables the default button, which marks the unprocessed file as the current
        // choice. initPlayer(false) then loads the original file paused, and listeners are
        // attached last, once the player exists.
        initUI();
        initData();
        initTheme();
        initPlayer(false);
        initListener();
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
                // Pausing through the play button keeps the icon and the spin animation in step
                // with the player.
                if (mediaPlayer.isPlaying()) {
                    binding.ivPlay.performClick();
                }
                // The confirm dialog is shown only when DialogUtils allows it for this tag.
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, musicInfo.getFile(), FileUtils.getFileExtension(new File(pathMusic)), new OnConfirmSaveFileListener() {
                        @Override
                        public void onWhatAnAdAndSaveFile(File saveFile) {

                        }

                        @Override
                        public void onSaveFile(File saveFile) {
                            popupViewFull.show();
                            popupViewFull.updateMessage(getString(R.string.processing));
                            // The copy runs on a worker thread. Its result is posted back because
                            // the popups and fragment transactions must run on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Copies whatever pathMusicOutput holds at that moment: the
                                    // original file after the default button, or the cached effect
                                    // output.
                                    boolean success = FileHelper.copyFile(new File(pathMusicOutput), saveFile);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A missing or empty target counts as a failure even
                                            // when copyFile returns true.
                                            if (success && saveFile.exists() && saveFile.length() > 0) {
                                                popupViewFull.dismiss();
                                                FileHelper.scanAddedFile(activity, saveFile);
                                                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(saveFile);
                                                dialogMediaBrowser.show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                            } else {
                                                popupViewFull.setDone(getString(R.string.error_storage));
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onRemoveAds() {

                        }
                    });
                    dialogConfirmSaveFile.show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }
                // The listener is notified as soon as the done button is tapped, before any save
                // starts or finishes.
                onAnyActionListener.onSuccessful();
            }
        }, getString(R.string.echo));
        // The default button starts disabled because the original file is what loads first;
        // updateEchoItemClick re-enables it when another effect is picked.
        binding.btDefault.setEnabled(false);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setButtonStroke(activity, binding.btDefault);
        ThemeHelper.setButtonStroke(activity, binding.btType1);
        ThemeHelper.setButtonStroke(activity, binding.btType2);
        ThemeHelper.setButtonStroke(activity, binding.btType3);
        ThemeHelper.setButtonStroke(activity, binding.btType4);
        ThemeHelper.setButtonStroke(activity, binding.btType5);
    }

    private void initData() {
        // popupView shows FFmpeg progress and popupViewFull shows save progress. Neither can be
        // cancelled, so the user cannot dismiss them while work is still running.
        popupView = new PopupView(activity);
        popupView.setCancelable(false);
        popupView.setKeepScreenOn();
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        // A Handler built with no Looper binds to the thread that creates it, here the main
        // thread, so FFmpegHandler's messages are handled on the UI thread.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // 1002: progress update, 1112: command finished
                if (msg.what == 1002) {
                    int progress = msg.arg1;
                    // The processing string has one placeholder. For example, arg1 = 45 fills it
                    // with "45%" and moves the bar to 45.
                    popupView.setMessage(String.format(getString(R.string.processing), progress + "%"));
                    popupView.updateProgressBar(progress);
                } else if (msg.what == 1112) {
                    if (ffmpegType == FfmpegConstants.TYPE_MUSIC) {
                        // The output counts as valid only if the cache file exists and is
                        // non-empty. Otherwise the popup stays up with a not-supported message and
                        // the player keeps the previous file.
                        if (new File(CacheUtils.getPathMusicType(activity, new File(pathMusic))).exists() && new File(CacheUtils.getPathMusicType(activity, new File(pathMusic))).length() > 0) {
                            popupView.dismiss();
                            pathMusicOutput = CacheUtils.getPathMusicType(activity, new File(pathMusic));
                            // Passing true starts the new output playing at once.
                            initPlayer(true);
                        } else {
                            popupView.setDone(getString(R.string.file_not_supported));
                        }
                    }
                }
            }
        });
    }

    private void initPlayer(boolean isPlayAfterInit) {
        // Refreshes the cover art from whichever file is about to load.
        MethodHelper.setCover(activity, binding.ivCenter, pathMusicOutput);
        // The previous player is released before a new one is built, so switching effects does not
        // leave an extra player holding the old file.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(pathMusicOutput);
            // prepare() is synchronous and blocks the UI thread until the file is readable.
            // getDuration below is only valid after it returns.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                    AnimationHelper.stopAnimation(binding.ivCenter);
                }
            });
            mediaPlayer.start();
            mediaPlayer.pause();
            // Starting then pausing leaves the player paused; playing goes through the play
            // button, which switches the icon and animation and starts the position updater.
            if (isPlayAfterInit) {
                binding.ivPlay.performClick();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file the player cannot open closes the screen with an error.
            ToastHelper.toastErrorGeneral(activity);
            dismiss();
            return;
        }
        // Setting the chronometer base back by the duration makes it show the total length. A
        // 185000 ms file shows 03:05.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getDuration());
        // The seek bar range is in milliseconds, the same unit that getCurrentPosition and seekTo
        // use.
        binding.circularSeekBar.setMax(mediaPlayer.getDuration());
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.btDefault.setOnClickListener(this);
        binding.btType1.setOnClickListener(this);
        binding.btType2.setOnClickListener(this);
        binding.btType3.setOnClickListener(this);
        binding.btType4.setOnClickListener(this);
        binding.btType5.setOnClickListener(this);

        binding.circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                // Seeking only when the drag ends avoids repeated seeks while the thumb moves.
                mediaPlayer.seekTo((int) seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });
    }

    /**
     * effect values 1 to 5 pick an FFmpeg filter. Any other value, such as 0 from the default
     * button, restores the original file without running FFmpeg.
     */
    private void setType(int effect, View v) {
        updateEchoItemClick(v);
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        // Resetting to 0% before showing the popup hides any progress left over from the previous
        // run.
        popupView.setMessage(String.format(getString(R.string.processing), "0%"));
        popupView.updateProgressBar(0);
        popupView.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The old cache output is deleted off the main thread first, so the completion
                // check cannot pass on a stale file from an earlier effect.
                FileHelper.deleteFile(new File(CacheUtils.getPathMusicType(activity, new File(pathMusic))));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Commands are issued back on the UI thread only after the delete has
                        // finished. All five effects write to the same cache path.
                        ffmpegType = FfmpegConstants.TYPE_MUSIC;
                        if (effect == 1) {
                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.aphaser(pathMusic, CacheUtils.getPathMusicType(activity, new File(pathMusic))));
                        } else if (effect == 2) {
                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.echoMountain(pathMusic, CacheUtils.getPathMusicType(activity, new File(pathMusic))));
                        } else if (effect == 3) {
                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.echoMetal(pathMusic, CacheUtils.getPathMusicType(activity, new File(pathMusic))));
                        } else if (effect == 4) {
                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.apulsator(pathMusic, CacheUtils.getPathMusicType(activity, new File(pathMusic))));
                        } else if (effect == 5) {
                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.tremolo(pathMusic, CacheUtils.getPathMusicType(activity, new File(pathMusic))));
                        } else {
                            // The default choice needs no processing, so the popup shown above
                            // closes immediately.
                            popupView.dismiss();
                            pathMusicOutput = pathMusic;
                            initPlayer(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Re-enables every child of both button rows, then disables the tapped button. The disabled
     * button marks the current effect and cannot be tapped again until another is chosen.
     */
    private void updateEchoItemClick(View buttonSelected) {
        for (int i = 0; i < binding.layoutType1.getChildCount(); i++) {
            binding.layoutType1.getChildAt(i).setEnabled(true);
        }
        for (int i = 0; i < binding.layoutType2.getChildCount(); i++) {
            binding.layoutType2.getChildAt(i).setEnabled(true);
        }
        buttonSelected.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                AnimationHelper.stopAnimation(binding.ivCenter);
            } else {
                mediaPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_l_pause);
                AnimationHelper.startAnimation(activity, binding.ivCenter, R.anim.spin);
                // The position updater is created on the first play only. It runs every 100 ms
                // even while paused or after the player is reloaded, because each tick reads the
                // mediaPlayer field, and it stops once that field is null.
                if (handler == null) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                binding.circularSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                                // Same base trick as the total time. With the base set back by the
                                // position, the chronometer shows the current playback position.
                                binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                                handler.postDelayed(this, 100);
                            }
                        }
                    }, 100);
                }
            }
        } else if (id == R.id.bt_default) {
            setType(0, v);
        } else if (id == R.id.bt_type_1) {
            setType(1, v);
        } else if (id == R.id.bt_type_2) {
            setType(2, v);
        } else if (id == R.id.bt_type_3) {
            setType(3, v);
        } else if (id == R.id.bt_type_4) {
            setType(4, v);
        } else if (id == R.id.bt_type_5) {
            setType(5, v);
        }
    }

    @Override
    public void onPause() {
        // Pausing through the play button when the screen leaves the foreground keeps the icon and
        // the animation in step.
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Releasing the player and nulling the field also ends the position updater at its next
        // tick.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
