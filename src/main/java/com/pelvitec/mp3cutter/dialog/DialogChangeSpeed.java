/*
 * Hosts a full-screen dialog that plays one audio file, lets the user set a playback speed from
 * 0.5x to 3.0x, and exports a copy re-encoded at that speed through FFmpeg. The user can also swap
 * in another track or trim the current one; both go through a cache copy or an FFmpeg job and then
 * rebuild the MediaPlayer with initPlayer. All FFmpeg jobs report to one Handler. The ffmpegType
 * field, set just before each job starts, tells that handler how to treat the finished output. The
 * output paths travel through static fields of FilePathVariables, so each path must be written
 * before its job runs and is read back when the job completes.
 */
package com.pelvitec.mp3cutter.dialog;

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
 * Only the play button and the audio row are routed through onClick; every other control gets its
 * own anonymous listener.
 */
public class DialogChangeSpeed extends DialogFragment implements View.OnClickListener {

    //init class
    private File fileCurrent;
    /**
     * musicInfoCurrent supplies the title, cover and info shown on screen; musicInfoCache holds a
     * newly picked track until its MP3 conversion succeeds, so a failed conversion leaves the
     * current track in place.
     */
    private MusicInfo musicInfoCurrent, musicInfoCache;
    private final OnAnyActionListener onAnyActionListener;

    //init ui
    private Dialog dialog;
    private Activity activity;
    private DialogChangeSpeedPitchBinding binding;
    private PopupViewFull popupViewFull;
    /**
     * Recreated by each initPlayer call and released in onDestroy; it is null only before the
     * first initPlayer and after onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private GestureDetector gestureDetector;
    /**
     * Created on the first play press and reused afterwards; its repeating runnable keeps running
     * while mediaPlayer is non-null, even when playback is paused.
     */
    private Handler handler;

    //ffmpeg
    private FFmpegHandler fFmpegHandler;
    /**
     * Holds one of the FfmpegConstants job kinds; the FFmpeg callback reads it both to word the
     * progress text and to choose what to do with the output file.
     */
    private int ffmpegType;

    //init variable UI
    private final int minProgress = 5;

    /**
     * fileCurrent is the file the player and FFmpeg read, and musicInfoCurrent only feeds the
     * header row, cover and save dialog, so the two may point at different files once a cut or
     * cache copy has replaced fileCurrent.
     */
    public DialogChangeSpeed(File fileCurrent, MusicInfo musicInfoCurrent, OnAnyActionListener onAnyActionListener) {
        this.fileCurrent = fileCurrent;
        this.musicInfoCurrent = musicInfoCurrent;
        this.onAnyActionListener = onAnyActionListener;
    }

    /**
     * Builds the dialog, then runs the init steps in a fixed order: initPlayer comes after
     * initData so the speed bar already holds its starting progress of 10 when the player reads
     * it, and after initListener so the controls are wired before the first track loads.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        dialog = DialogUtils.getNewDialog(activity);
        // The screen stays on while this dialog is alive; onDestroy clears the same flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogChangeSpeedPitchBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is handled only on key up and always asks for confirmation first;
                // dismiss runs only from the OK action of the popup.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    //confirm before leaving
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupView.dismiss();
                            dismiss();
                        }
                    });
                    // Returning true consumes the back key so the dialog does not close on its
                    // own; any other key returns false and keeps its default handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_change_speed));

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
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        dismiss();
                    }
                },
                R.drawable.ic_circle_done_fill, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        // Pausing through the play button, not the player directly, also swaps the
                        // icon and stops the cover animation, keeping the UI in step with the
                        // player.
                        if (mediaPlayer.isPlaying()) {
                            binding.ivPlay.performClick();
                        }
                        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                            // The user picks the final name and place in the confirm dialog; only
                            // its onSaveFile callback starts the export, while the ad and
                            // remove-ads callbacks do nothing here.
                            new DialogConfirmSaveFile(false, musicInfoCurrent.getFile(), "mp3", new OnConfirmSaveFileListener() {
                                @Override
                                public void onSaveFile(File fileSuccessful) {
                                    //set path final
                                    FilePathVariables.finalOfAudio = fileSuccessful.getPath();
                                    //ffmpeg change speed
                                    saveAudio();
                                }

                                @Override
                                public void onWhatAnAdAndSaveFile(File fileSuccessful) {

                                }

                                @Override
                                public void onRemoveAds() {

                                }

                            }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                        }
                        // This callback fires as soon as the done button is handled, whether or
                        // not the confirm dialog was shown or any file was saved.
                        onAnyActionListener.onSuccessful();
                    }
                }, getString(R.string.speed)
        );
        binding.ivSeekBarIcon.setImageResource(R.drawable.ic_speedometer);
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

    /**
     * Sets up the speed bar, the blocking progress popup and the FFmpeg handler whose callback
     * completes every background job started by this dialog.
     */
    private void initData() {
        gestureDetector = new GestureDetector(activity, new GestureListener());

        //seekbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // SeekBar.setMin exists only from API 26; on older devices the bar can still reach
            // 0..4, which the listener ignores and onStopTrackingTouch pushes back up to
            // minProgress.
            binding.seekBar.setMin(minProgress);
        }
        // Progress is speed times ten, so the range 5..30 maps to 0.5x..3.0x in steps of 0.1.
        binding.seekBar.setMax(30);
        // A progress of 10 is normal speed, which initPlayer treats as needing no PlaybackParams.
        binding.seekBar.setProgress(10);

        //popup
        popupViewFull = new PopupViewFull(activity);
        // The progress popup cannot be dismissed by the user; it closes only from the completion
        // branches below or turns into an error message through setDone.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        //init ffmpeg
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // A message with what 1002 carries the percent in arg1, and 1112 marks completion;
                // any other value is ignored.
                switch (msg.what) {
                    //progress
                    case 1002:
                        // The progress text depends on the job kind: a save shows the saving
                        // message, and convert and cut both show the processing message.
                        int progress = msg.arg1;
                        popupViewFull.updateMessage(String.format(getString((ffmpegType == FfmpegConstants.SAVE_AUDIO) ? R.string.saving_audio_keep_app_open : R.string.processing_audio_keep_app_open), progress + "%"));
                        popupViewFull.updateProgressBar(progress);
                        break;
                    //complete
                    case 1112:
                        // Each branch treats the job as failed when its output file is missing or
                        // empty, and then turns the popup into an error instead of dismissing it.
                        switch (ffmpegType) {
                            //convert
                            case FfmpegConstants.CONVERT_AUDIO:
                                File fileConvert = new File(FilePathVariables.convertOfAudio);
                                // A successful conversion makes the cached pick the current track
                                // and plays the converted MP3; on failure musicInfoCurrent and
                                // fileCurrent stay unchanged.
                                if (fileConvert.exists() && fileConvert.length() > 0) {
                                    popupViewFull.dismiss();
                                    musicInfoCurrent = musicInfoCache;
                                    fileCurrent = fileConvert;
                                    initPlayer();
                                } else {
                                    //notify error
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;
                            //save
                            case FfmpegConstants.SAVE_AUDIO:
                                File fileFinal = new File(FilePathVariables.finalOfAudio);
                                File fileTemp = new File(FilePathVariables.tempOfAudio);
                                File fileScan;
                                // FFmpeg writes to a temp file in the saved location, which is
                                // then renamed to the name chosen in the confirm dialog; if the
                                // rename fails the temp file is kept and scanned instead, so the
                                // result is never lost.
                                if (fileTemp.exists() && fileTemp.length() > 0) {
                                    //dismiss
                                    popupViewFull.dismiss();
                                    //temp to final
                                    if (fileTemp.renameTo(fileFinal)) {
                                        fileScan = fileFinal;
                                    } else {
                                        fileScan = fileTemp;
                                    }
                                    // Media scanning makes the new file visible to other apps
                                    // before the browser dialog shows it.
                                    FileHelper.scanAddedFile(activity, fileScan);
                                    //show result
                                    new DialogMediaBrowser(fileScan).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                } else {
                                    //notify error
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                            //cut
                            case FfmpegConstants.CUT_AUDIO:
                                File fileCut = new File(FilePathVariables.cutOfAudio);
                                // The trimmed file replaces fileCurrent only, so the title and
                                // cover still come from musicInfoCurrent after a cut.
                                if (fileCut.exists() && fileCut.length() > 0) {
                                    popupViewFull.dismiss();
                                    fileCurrent = fileCut;
                                    initPlayer();
                                } else {
                                    //notify error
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
        binding.layoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps on the main area go to the gesture detector, which turns single and double
                // taps into play/pause and skips.
                return gestureDetector.onTouchEvent(event);
            }
        });
        binding.circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                // The circular bar's max is the duration in milliseconds, so its progress can be
                // passed straight to seekTo; the seek happens only when the drag ends.
                mediaPlayer.seekTo((int) seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below minProgress, reachable only where setMin is unsupported, change
                // neither the label nor the player.
                if (progress >= minProgress) {
                    // For example, progress 15 gives 15 / 10 = 1.5, shown as "1.5" and applied as
                    // a 1.5x playback speed.
                    float speed = (float) progress / 10;
                    binding.tvSeekBarValue.setText(speed + "");

                    // The playing state must be read before the speed changes, because setting a
                    // non-zero speed through PlaybackParams can start a paused player.
                    boolean isPlaying = mediaPlayer.isPlaying();

                    //set player speed
                    setPlayerSpeed(speed);

                    //pause
                    if (!isPlaying) {
                        // Pausing restores the state the user had, so dragging the speed bar never
                        // starts playback by itself.
                        mediaPlayer.pause();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar below the minimum snaps it to 5, which fires onProgressChanged
                // again and applies 0.5x.
                if (seekBar.getProgress() < minProgress) {
                    seekBar.setProgress(minProgress);
                }
            }
        });
    }

    /**
     * Loads fileCurrent into a fresh MediaPlayer and refreshes the cover, title and timers. It is
     * used for the first load and again after every track change, conversion or cut.
     */
    private void initPlayer() {
        //set cover
        MethodHelper.setCover(activity, binding.ivCenter, musicInfoCurrent.getFile().getPath());
        //set name
        binding.tvAudioName.setText(musicInfoCurrent.getTitle());
        //set player
        if (mediaPlayer != null) {
            // The old player is stopped and released before a new one is built, so only one player
            // ever holds the audio.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileCurrent.getPath());
            // prepare blocks the UI thread until the file is ready, which lets getDuration be read
            // right after this block.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                    AnimationHelper.stopAnimation(binding.ivCenter);
                }
            });
            // A new player starts at normal speed, so the current bar value is applied again; for
            // example, progress 20 sets 2.0x on the new player.
            if (binding.seekBar.getProgress() != 10) {
                setPlayerSpeed((float) binding.seekBar.getProgress() / 10);
            }
            // Starting and pausing at once leaves the player paused at the beginning, ready for
            // the play button to resume it.
            mediaPlayer.start();
            mediaPlayer.pause();
        } catch (IOException e) {
            e.printStackTrace();
            // A file the player cannot open closes the screen with an error.
            ToastHelper.toastErrorGeneral(activity);
            dismiss();
            // Returning here skips the timer setup, which would otherwise read the duration of a
            // player that failed to load.
            return;
        }
        //timer
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getDuration());
        // The total-time chronometer base above is set so that it shows the duration without
        // running, and the circular bar's max is the duration in milliseconds, so its progress
        // matches getCurrentPosition.
        binding.circularSeekBar.setMax(mediaPlayer.getDuration());
    }

    /**
     * The track position stays where it is when the speed changes; only the playback rate is
     * replaced.
     */
    private void setPlayerSpeed(float speed) {
        PlaybackParams playbackParams = new PlaybackParams();
        playbackParams.setSpeed(speed);
        try {
            mediaPlayer.setPlaybackParams(playbackParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastHelper.toastErrorGeneral(activity);
        }
    }

    /**
     * Lets the user pick another track, copies it into the cache and either plays the copy
     * directly or first converts it to MP3 through FFmpeg.
     */
    private void changeAudio() {
        //pause
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    // The pick is kept aside here and becomes current only in the mp3 branch below
                    // or when the FFmpeg conversion completes.
                    musicInfoCache = musicInfo;

                    //show process
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    //run
                    new Thread(new Runnable() {
                        // The file copy runs on a worker thread so large files do not block the
                        // UI, and the result is handed back to the UI thread before any view or
                        // player is touched.
                        @Override
                        public void run() {
                            //get path
                            String pathFileCopy = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                            //copy current to cache
                            boolean copyResult = FileHelper.copyFile(musicInfo.getFile(), new File(pathFileCopy));
                            //check status
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed copy only shows a storage toast and leaves the
                                    // popup as it is. A copy whose extension is exactly "mp3"
                                    // plays at once, and any other extension is sent to FFmpeg for
                                    // conversion.
                                    if (copyResult) {
                                        //check file extension
                                        if (FileUtils.getFileExtension(musicInfo.getFile()).equals("mp3")) {
                                            popupViewFull.dismiss();
                                            musicInfoCurrent = musicInfo;
                                            fileCurrent = new File(pathFileCopy);
                                            initPlayer();
                                        } else {
                                            //show process
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);
                                            //set ffmpeg type: convert
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO;
                                            // ffmpegType and the convert path are set before the
                                            // job starts, because the completion handler reads
                                            // both of them.
                                            FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);
                                            //exec ffmpeg
                                            String[] cmd = FFmpegUtils.convertToMP3(pathFileCopy, FilePathVariables.convertOfAudio);
                                            fFmpegHandler.executeFFmpegCmd(cmd);
                                        }
                                    } else {
                                        //notify error storage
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

    /**
     * Opens a time picker on the current file and trims it in FFmpeg to the chosen range.
     */
    private void cutAudio() {
        //pause
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        new DialogTimePicker(fileCurrent.getPath(), false, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String path, int start, int end) {
                //show process
                popupViewFull.show();
                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                popupViewFull.updateProgressBar(0);
                //set ffmpeg type: cut
                ffmpegType = FfmpegConstants.CUT_AUDIO;
                //set path
                FilePathVariables.cutOfAudio = CacheUtils.getPathMusicCut(activity);
                // The picker returns milliseconds, and FFmpeg gets a start and a length in
                // seconds; for example, start 12500 and end 20000 give start 12.5 and duration
                // 7.5.
                String[] cmd = FFmpegUtils.cutAudio(fileCurrent.getPath(), ((float) start) / 1000, ((float) (end - start)) / 1000, FilePathVariables.cutOfAudio);
                fFmpegHandler.executeFFmpegCmd(cmd);
            }
        }).show(getChildFragmentManager(), DialogTimePicker.class.getSimpleName());
    }

    //ffmpeg
    private void saveAudio() {
        //show process
        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);
        //set ffmpeg type: save
        ffmpegType = FfmpegConstants.SAVE_AUDIO;
        //set temp
        float speed = (float) binding.seekBar.getProgress() / 10;
        // The temp file is created in the user's saved location, so the later renameTo to the
        // final path can stay on the same storage.
        File fileTemp = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3");
        FilePathVariables.tempOfAudio = fileTemp.getPath();
        // The speed is passed as text, e.g. progress 7 becomes "0.7", and is applied to
        // fileCurrent, which may be a cache copy or a trimmed file.
        String[] cmd = FFmpegUtils.changeSpeed(fileCurrent.getPath(), speed + "", FilePathVariables.tempOfAudio);
        fFmpegHandler.executeFFmpegCmd(cmd);
    }

    @Override
    public void onClick(View view) {
        // The play button switches between playing and paused, updating the icon and the spinning
        // cover to match. The audio row opens a menu with change, cut and info actions.
        int id = view.getId();
        if (id == R.id.iv_play) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                AnimationHelper.stopAnimation(binding.ivCenter);
            } else {
                mediaPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_l_pause);
                AnimationHelper.startAnimation(activity, binding.ivCenter, R.anim.spin);

                // The progress ticker is created on the first play only; later presses reuse the
                // runnable that is already scheduled instead of adding a second one.
                if (handler == null) {
                    //handler
                    handler = new Handler();
                    final int delay = 100;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The null check stops the ticker for good once onDestroy has released
                            // the player.
                            if (mediaPlayer != null) {
                                //set progress
                                binding.circularSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                                binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                                // The runnable reschedules itself every 100 ms, moving the
                                // circular bar and the current-time chronometer to the player
                                // position.
                                handler.postDelayed(this, delay);
                            }
                        }
                    }, delay);
                }
            }
        } else if (id == R.id.layout_audio) {
            // A new menu is built on each tap, so the title always matches the current track.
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
                public void onClick(View view) {
                    FileHelper.showFileInfo(activity, musicInfoCurrent.getFile());
                }
            });
            popupMenu.show();
        }
    }

    @Override
    public void onPause() {
        // Pausing through the play button keeps the icon and animation in step when the screen
        // goes to the background.
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The keep-screen-on flag added in onCreateDialog is cleared, and the player is released
        // and set to null, which also ends the progress ticker.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Both gestures are gated by settings read through GestureController, so either one can be
     * switched off.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap, one that is not part of a double tap, acts like pressing
            // play.
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                //get screen width
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The setting is read as seconds and converted to milliseconds; a setting of 10
                // gives a skip of 10000 ms.
                int skipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;
                //tap left
                if ((int) e.getX() < screenWidth / 2) {
                    // A double tap on the left half jumps back and one on the right half jumps
                    // forward; a tap exactly on the midpoint matches neither branch and does
                    // nothing.
                    int current = mediaPlayer.getCurrentPosition();
                    current -= skipPeriod;
                    // For example, at position 3000 ms with a 5000 ms skip the target is -2000,
                    // which is clamped to the start of the track.
                    if (current < 0) current = 0;
                    mediaPlayer.seekTo(current);
                } else if ((int) e.getX() > screenWidth / 2) {
                    int current = mediaPlayer.getCurrentPosition();
                    current += skipPeriod;
                    // A forward skip past the end is clamped to the duration, e.g. 58000 + 5000 on
                    // a 60000 ms track seeks to 60000.
                    if (current > mediaPlayer.getDuration()) current = mediaPlayer.getDuration();
                    mediaPlayer.seekTo(current);
                }
            }
            return super.onDoubleTap(e);
        }

    }

}
