/*
 * Plays two songs on one timeline and mixes them into a single mp3. Song A's player is the clock.
 * A 100 ms loop copies its position onto seekBarA and starts song B once A passes the offset held
 * in seekBarB's progress. Either song can be swapped through the music picker (copied to cache,
 * then converted when it is not mp3) or trimmed through a time picker. Cut, convert and the final
 * mix all run through one FFmpegHandler, whose finish message is routed by ffmpegType and the
 * shared clickIndex. Saving can wait on a rewarded ad, and a banner stays until a subscription
 * removes it.
 */
package com.pelvitec.mp3cutter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnMusicPickerListener;
import com.desasdk.controller.AppController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.ColorUtils;
import com.desasdk.util.DPIUtils;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.popup.PopupMenu;
import com.desasdk.view.popup.PopupView;
import com.desasdk.view.popup.PopupViewFull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelvitec.mp3cutter.MainActivity;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.callback.OnVideoSelectListener;
import com.pelvitec.mp3cutter.constant.FfmpegConstants;
import com.pelvitec.mp3cutter.controller.GestureController;
import com.pelvitec.mp3cutter.databinding.DialogMixAudioBinding;
import com.pelvitec.mp3cutter.handler.FFmpegHandler;
import com.pelvitec.mp3cutter.helper.MethodHelper;
import com.pelvitec.mp3cutter.helper.SubscriptionHelper;
import com.pelvitec.mp3cutter.util.CacheUtils;
import com.pelvitec.mp3cutter.util.FFmpegUtils;
import com.pelvitec.mp3cutter.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment that is also the click listener for the play button and both song rows,
 * dispatched by view id in onClick.
 */
public class DialogMixAudio extends DialogFragment implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * Index 0 is song A and index 1 is song B, so the list must hold at least two entries. Entries
     * are replaced in place, so the caller's list sees every swap or cut.
     */
    private final List<MusicInfo> listMusic;
    /**
     * Told of success only when a save goes ahead without a rewarded ad being shown.
     */
    private final OnAnyActionListener onAnyActionListener;

    /**
     * Turns taps on the disc area into play or pause. It is created in initData, so initData must
     * run before initListener.
     */
    private GestureDetector gestureDetector;

    /**
     * One progress popup shared by copy, convert, cut and save. It is not cancelable, so the user
     * waits for each job to end.
     */
    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;
    /**
     * Which FFmpeg job is running. The finish message does not say which job ended, so this must
     * be set before each executeFFmpegCmd call.
     */
    private int ffmpegType;

    private DialogMixAudioBinding binding;
    /**
     * Song A is the master. Song B's player only follows it and is started, paused and sought from
     * A's position.
     */
    private MediaPlayer playerSongA;
    private MediaPlayer playerSongB;
    /**
     * Runs the 100 ms sync loop. It is created on the first initSongA only, so reloading a song
     * never starts a second loop.
     */
    private Handler handler;
    private Dialog dialog;

    /**
     * Row (0 or 1) last opened in clickAudio. Later convert, cut and change results are written to
     * this index.
     */
    private int clickIndex;
    /**
     * Song picked in changeAudio, held here until its conversion finishes and applyNewAudio stores
     * it.
     */
    private MusicInfo musicInfoCache;
    /**
     * Null while loading, after a failed load or when ads are off. Null makes the ad path save at
     * once.
     */
    private RewardedAd rewardedAd = null;

    /**
     * Volume for song A: seekBarVolumeA progress divided by 10, so progress 7 gives 0.7. It is
     * kept across reloads and passed to the mix command.
     */
    private float volumeA = 1.0f;
    private float volumeB = 1.0f;

    /**
     * Only stores its arguments; views, players and handlers are all built in onCreateDialog.
     */
    public DialogMixAudio(MainActivity activity, List<MusicInfo> listMusic, OnAnyActionListener onAnyActionListener) {
        this.activity = activity;
        this.listMusic = listMusic;
        this.onAnyActionListener = onAnyActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = DialogUtils.getNewDialog(activity);
        // The keep-screen-on flag lasts for the whole screen and is cleared again in onDestroy.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogMixAudioBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key's release is consumed and turned into a leave confirmation.
                // Every other key event returns false and keeps the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupView.dismiss();
                            DialogMixAudio.this.dismiss();
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        // The banner goes into layoutAd, which onRemoveAds later empties and collapses after a
        // purchase.
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_mix_audio));
        loadRewardedAd();

        // Order matters here. Views and theme need the binding, and initData must build the
        // gesture detector before initListener uses it. Song A must load before song B, because
        // initSongB reads playerSongA and the seek bars that initSongA sizes.
        initUI();
        initTheme();
        initData();

        // true loads each song's cover. Reloads after a cut pass false to keep the cover already
        // shown.
        initSongA(true);
        initSongB(true);

        initListener();
        return dialog;
    }

    private void initUI() {
        // The back arrow closes without the confirmation the back key asks for. The done icon
        // pauses playback and opens the save confirmation.
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                pausePlayer();

                // The fragment tag check keeps a second save confirmation from opening on top of
                // the first.
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    // The confirmation returns the chosen output file through one of three paths:
                    // save directly, save after a rewarded ad, or go to the subscription screen.
                    new DialogConfirmSaveFile(false, "mp3", true, new OnConfirmSaveFileListener() {
                        @Override
                        public void onSaveFile(File file) {
                            saveFile(file);
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {
                            // With an ad loaded, the save runs only once the reward is earned, and
                            // a fresh ad is then loaded. Closing the ad without earning the reward
                            // saves nothing.
                            if (rewardedAd != null) {
                                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        saveFile(file);
                                        loadRewardedAd();
                                    }
                                });
                            } else {
                                // With no ad loaded, the save starts at once and the owner is
                                // notified through onSuccessful.
                                saveFile(file);
                                onAnyActionListener.onSuccessful();
                            }
                        }

                        @Override
                        public void onRemoveAds() {
                            DialogSubscription dialogSubscription = new DialogSubscription(activity, new OnAnyScreenActionListener() {
                                @Override
                                public void anyAction() {
                                }

                                @Override
                                public void onDismiss() {
                                    // When the subscription screen closes after a completed
                                    // purchase, the banner is removed and its container collapses
                                    // to zero height so the layout reclaims the space.
                                    if (SubscriptionController.isPurchased(DialogMixAudio.this.activity)) {
                                        binding.layoutAd.removeAllViews();
                                        binding.layoutAd.getLayoutParams().height = 0;
                                        binding.layoutAd.requestLayout();
                                    }
                                }
                            });
                            SubscriptionHelper.showDialogSubscription(activity, getChildFragmentManager(), dialogSubscription);
                        }
                    }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }
            }
        }, getString(R.string.mix));

        // Each disc is a square half the screen wide, for example 540 px on a 1080 px wide screen.
        int sizeDisc = ScreenUtils.getScreenWidth(activity) / 2;
        binding.ivDiscSongA.getLayoutParams().width = sizeDisc;
        binding.ivDiscSongA.getLayoutParams().height = sizeDisc;
        binding.ivDiscSongA.requestLayout();
        binding.ivDiscSongB.getLayoutParams().width = sizeDisc;
        binding.ivDiscSongB.getLayoutParams().height = sizeDisc;
        binding.ivDiscSongB.requestLayout();

        // Only disc A gets the 3 dp ring in the app's main color.
        GradientDrawable gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_circle, null);
        gradientDrawable.setStroke(DPIUtils.dpToPx(activity, 3.0f), AppController.getAppMainColor(activity));
        binding.ivDiscSongA.setBackground(gradientDrawable);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);

        ThemeHelper.setBackgroundListItem(activity, binding.layoutSongA);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutSongB);

        ThemeHelper.setTextViewBlack(activity, binding.tvNameSongA);
        ThemeHelper.setTextViewBlack(activity, binding.tvNameSongB);

        ThemeHelper.setTextViewGray(activity, binding.tvArtistSongA);
        ThemeHelper.setTextViewGray(activity, binding.tvArtistSongB);

        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutVolume);

        ThemeHelper.setImageViewGray(activity, binding.ivVolume);

        ThemeHelper.setSeekBar(activity, binding.seekBarVolumeA);

        // Song B's volume and offset bars use red so they stand apart from song A's themed bars.
        // Their track uses the border color for the current light or dark mode.
        binding.seekBarVolumeB.getThumb().setColorFilter(ColorUtils.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);
        Drawable drawableVolumeB = binding.seekBarVolumeB.getProgressDrawable();
        drawableVolumeB.setTint(ColorUtils.getColor(activity, AppController.isLightMode(activity) ? R.color.border : R.color.border_dark));
        binding.seekBarVolumeB.setProgressTintList(ColorStateList.valueOf(ColorUtils.getColor(activity, R.color.red)));

        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTimeA);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTimeB);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTimeA);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTimeB);

        ThemeHelper.setSeekBar(activity, binding.seekBarA);

        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutSeekBarAB);

        // seekBarB is drawn red because its thumb marks where song B begins on A's timeline.
        binding.seekBarB.getThumb().setColorFilter(ColorUtils.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);
        binding.seekBarB.getProgressDrawable().setTint(ColorUtils.getColor(activity, R.color.red));
        binding.seekBarB.setProgressTintList(ColorStateList.valueOf(ColorUtils.getColor(activity, AppController.isLightMode(activity) ? R.color.border : R.color.border_dark)));
    }

    private void initData() {
        gestureDetector = new GestureDetector(activity, new GestureListener());

        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        // This handler receives FFmpegHandler's messages. 1002 carries a percentage in arg1, and
        // for 1112 the value of ffmpegType set before the command decides which output file is
        // checked.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // progress update
                    case 1002: {
                        // The message follows the job: saving text for SAVE_AUDIO, processing text
                        // for cut and convert. An arg1 of 45 shows 45% and fills the bar to 45.
                        int progress = msg.arg1;
                        popupViewFull.updateMessage(String.format(getString(ffmpegType == FfmpegConstants.SAVE_AUDIO ? R.string.saving_audio_keep_app_open : R.string.processing_audio_keep_app_open), progress + "%"));
                        popupViewFull.updateProgressBar(progress);
                        break;
                    }
                    // command finished
                    case 1112: {
                        // A job counts as done only when its output file exists and is non-empty.
                        // On success the popup closes and the method returns; otherwise the popup
                        // stays up with an error text.
                        switch (ffmpegType) {
                            case FfmpegConstants.CONVERT_AUDIO: {
                                File fileConvert = new File(FilePathVariables.convertOfAudio);
                                if (fileConvert.exists() && fileConvert.length() > 0) {
                                    popupViewFull.dismiss();
                                    // The converted file replaces the song at clickIndex, using
                                    // the info held in musicInfoCache, and that side reloads with
                                    // its cover.
                                    applyNewAudio(musicInfoCache, FilePathVariables.convertOfAudio);
                                    return;
                                }
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                                break;
                            }
                            case FfmpegConstants.CUT_AUDIO: {
                                File fileCut = new File(FilePathVariables.cutOfAudio);
                                if (fileCut.exists() && fileCut.length() > 0) {
                                    popupViewFull.dismiss();
                                    // A cut keeps the same song info but points it at the trimmed
                                    // file. The player reloads without touching the cover.
                                    listMusic.get(clickIndex).setFile(new File(FilePathVariables.cutOfAudio));
                                    if (clickIndex == 0) {
                                        initSongA(false);
                                    } else {
                                        initSongB(false);
                                    }
                                    return;
                                }
                                popupViewFull.setDone(getString(R.string.error_general));
                                break;
                            }
                            case FfmpegConstants.SAVE_AUDIO: {
                                File fileFinal = new File(FilePathVariables.finalOfAudio);
                                if (fileFinal.exists() && fileFinal.length() > 0) {
                                    popupViewFull.dismiss();
                                    // The saved mix is added to the media index and then opened in
                                    // the media browser.
                                    FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfAudio));
                                    new DialogMediaBrowser(new File(FilePathVariables.finalOfAudio)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                    return;
                                }
                                popupViewFull.setDone(getString(R.string.error_general));
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    private void initListener() {
        // Touches on the disc area go only to the gesture detector, whose return value decides
        // whether the touch is consumed.
        binding.layoutDisc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        binding.ivPlay.setOnClickListener(this);

        binding.seekBarVolumeA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume applies on release, not while dragging. Progress is divided by 10, so
                // progress 10 gives full volume 1.0.
                volumeA = seekBar.getProgress() / 10.0f;
                playerSongA.setVolume(volumeA, volumeA);
            }
        });
        binding.seekBarVolumeB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same rule for song B. The value also feeds the mix command in saveFile.
                volumeB = seekBar.getProgress() / 10.0f;
                playerSongB.setVolume(volumeB, volumeB);
            }
        });

        binding.seekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking A realigns B. If A lands at or past the offset, B jumps to A's position
                // minus the offset: A at 50 000 ms with a 20 000 ms offset puts B at 30 000 ms.
                // Before the offset, the sync loop pauses B and rewinds it.
                playerSongA.seekTo(seekBar.getProgress());
                if (playerSongA.getCurrentPosition() >= binding.seekBarB.getProgress()) {
                    playerSongB.seekTo(binding.seekBarA.getProgress() - binding.seekBarB.getProgress());
                }
            }
        });
        binding.seekBarB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Moving the offset realigns B the same way. B's total time becomes A's duration
                // minus the offset, for example 180 000 − 20 000 = 160 000 ms.
                if (playerSongA.getCurrentPosition() >= binding.seekBarB.getProgress()) {
                    playerSongB.seekTo(binding.seekBarA.getProgress() - binding.seekBarB.getProgress());
                }
                binding.chrTotalTimeB.setBase(SystemClock.elapsedRealtime() - (playerSongA.getDuration() - binding.seekBarB.getProgress()));
            }
        });

        binding.layoutSongA.setOnClickListener(this);
        binding.layoutSongB.setOnClickListener(this);
    }

    /**
     * Reloads song A from index 0. It releases any old player, prepares a new one, resets both
     * bars and the offset, and starts the sync loop the first time only.
     */
    private void initSongA(boolean isChangeDisc) {
        if (isChangeDisc) {
            MethodHelper.setCover(activity, binding.ivDiscSongA, listMusic.get(0).getFile().getPath());
        }

        binding.tvNameSongA.setText(listMusic.get(0).getTitle());
        binding.tvArtistSongA.setText(listMusic.get(0).getArtist());

        if (playerSongA != null) {
            // The previous player is fully released before its replacement is created. The sync
            // loop runs on this same thread, so it never sees the brief null.
            playerSongA.stop();
            playerSongA.reset();
            playerSongA.release();
            playerSongA = null;
        }
        try {
            playerSongA = new MediaPlayer();
            playerSongA.setDataSource(listMusic.get(0).getFile().getPath());
            // prepare is synchronous, so getDuration is valid right after it. The start and pause
            // pair leaves the player paused, so the play button's start resumes it.
            playerSongA.prepare();
            playerSongA.start();
            playerSongA.pause();
            // The chosen volume carries over to the new player.
            playerSongA.setVolume(volumeA, volumeA);

            playerSongA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When A ends, the play icon resets, and B, if still playing, is paused at its
                    // start with its disc stopped.
                    binding.ivPlay.setImageResource(R.drawable.ic_play);
                    AnimationHelper.stopAnimation(binding.ivDiscSongA);

                    if (playerSongB.isPlaying()) {
                        playerSongB.pause();
                        playerSongB.seekTo(0);
                        AnimationHelper.stopAnimation(binding.ivDiscSongB);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A file the player cannot open closes the screen with an error.
            ToastHelper.toastErrorGeneral(activity);
            dismiss();
            return;
        }

        // Both bars use A's duration as their max: seekBarA is A's position and seekBarB is the
        // offset at which B begins. The offset resets to a tenth of A on every reload, for example
        // 20 000 ms for a 200 000 ms song.
        binding.seekBarA.setMax(playerSongA.getDuration());
        binding.seekBarB.setMax(playerSongA.getDuration());
        binding.seekBarB.setProgress(playerSongA.getDuration() / 10);

        // A chronometer base of now minus a duration makes it show that duration. B's total is the
        // part of A left after the offset.
        binding.chrTotalTimeA.setBase(SystemClock.elapsedRealtime() - playerSongA.getDuration());
        binding.chrTotalTimeB.setBase(SystemClock.elapsedRealtime() - (playerSongA.getDuration() - binding.seekBarB.getProgress()));

        // The loop reads playerSongA on every tick, so the one loop started here keeps serving
        // players created by later reloads.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerSongA != null) {
                        // Every 100 ms, A's position is mirrored to seekBarA and both current-time
                        // displays. B's current time is A's position minus the offset, which is
                        // negative before B starts.
                        binding.seekBarA.setProgress(playerSongA.getCurrentPosition());
                        binding.chrCurrentTimeA.setBase(SystemClock.elapsedRealtime() - playerSongA.getCurrentPosition());
                        binding.chrCurrentTimeB.setBase(SystemClock.elapsedRealtime() - (playerSongA.getCurrentPosition() - binding.seekBarB.getProgress()));
                        // Past the offset, B starts only if A is playing, B is not, and B still
                        // has audio at that point. With B at 60 000 ms long, A 30 000 ms past the
                        // offset starts it, but 70 000 ms past leaves it silent.
                        if (playerSongA.getCurrentPosition() >= binding.seekBarB.getProgress()) {
                            if (playerSongA.isPlaying() && !playerSongB.isPlaying() && playerSongB.getDuration() > binding.seekBarA.getProgress() - binding.seekBarB.getProgress()) {
                                playerSongB.start();
                                AnimationHelper.startAnimation(getContext(), binding.ivDiscSongB, R.anim.spin);
                            }
                        } else {
                            // Before the offset, B is held paused at its start, so moving A back
                            // before the offset silences B.
                            playerSongB.pause();
                            playerSongB.seekTo(0);
                            AnimationHelper.stopAnimation(binding.ivDiscSongB);
                        }
                        // The loop reposts itself only while playerSongA exists, so it stops once
                        // onDestroy releases the player.
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    /**
     * Reloads song B from index 1. It reads playerSongA and the seek bars, so it must run after
     * initSongA.
     */
    private void initSongB(boolean isChangeDisc) {
        if (isChangeDisc) {
            MethodHelper.setCover(activity, binding.ivDiscSongB, listMusic.get(1).getFile().getPath());
        }

        binding.tvNameSongB.setText(listMusic.get(1).getTitle());
        binding.tvArtistSongB.setText(listMusic.get(1).getArtist());

        if (playerSongB != null) {
            playerSongB.stop();
            playerSongB.reset();
            playerSongB.release();
            playerSongB = null;
        }
        try {
            playerSongB = new MediaPlayer();
            playerSongB.setDataSource(listMusic.get(1).getFile().getPath());
            playerSongB.prepare();
            playerSongB.start();
            playerSongB.pause();
            playerSongB.setVolume(volumeB, volumeB);
            playerSongB.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // B ending on its own only stops its disc; A keeps playing.
                    AnimationHelper.stopAnimation(binding.ivDiscSongB);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A file the player cannot open closes the screen with an error.
            ToastHelper.toastErrorGeneral(activity);
            dismiss();
            return;
        }

        // A newly loaded B starts aligned to the timeline when A is already past the offset.
        if (playerSongA.getCurrentPosition() >= binding.seekBarB.getProgress()) {
            playerSongB.seekTo(binding.seekBarA.getProgress() - binding.seekBarB.getProgress());
        }
    }

    /**
     * Stores the row in clickIndex for the later change or cut result. Row 0 anchors the menu at
     * position 0 and row 1 at position 2.
     */
    private void clickAudio(int index) {
        clickIndex = index;
        PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPosition(clickIndex == 0 ? 0 : 2);
        popupMenu.addTitle(listMusic.get(clickIndex).getTitle());
        popupMenu.addAction(R.drawable.ic_refresh, getString(R.string.change), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAudio();
            }
        });
        popupMenu.addAction(R.drawable.ic_cut, getString(R.string.cut), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayer();
                // The picked range in ms goes to FFmpeg as a start and a length in seconds. For
                // example, 15 000 to 45 000 ms gives a start of 15.0 and a length of 30.0.
                new DialogTimePicker(listMusic.get(clickIndex).getFile().getPath(), false, new OnVideoSelectListener() {
                    @Override
                    public void onSuccessful(String path, int startMs, int endMs) {
                        popupViewFull.show();
                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                        popupViewFull.updateProgressBar(0);

                        ffmpegType = FfmpegConstants.CUT_AUDIO;
                        // The cut's output path is stored in FilePathVariables so the finish
                        // message can check that exact file.
                        FilePathVariables.cutOfAudio = CacheUtils.getPathMusicCut(activity);

                        String[] cmd = FFmpegUtils.cutAudio(listMusic.get(clickIndex).getFile().getPath(), startMs / (float) 1000, (endMs - startMs) / (float) 1000, FilePathVariables.cutOfAudio);
                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }
                }).show(getChildFragmentManager(), DialogTimePicker.class.getSimpleName());
            }
        });
        popupMenu.show();
    }

    /**
     * Pauses playback and opens the picker. The picked file is copied into the cache, then used as
     * is if it is mp3 or converted with FFmpeg first.
     */
    private void changeAudio() {
        pausePlayer();
        new DialogMusicPicker(new OnMusicPickerListener() {
            @Override
            public void onSuccessful(MusicInfo musicInfo) {
                popupViewFull.show();
                popupViewFull.updateMessage(getString(R.string.processing));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The copy runs on a worker thread; the result check, popup updates and
                        // FFmpeg start are posted back to the UI thread.
                        String filePathCopy = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                        boolean isOK = FileHelper.copyFile(musicInfo.getFile(), new File(filePathCopy));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isOK) {
                                    // An mp3 copy is applied at once. Any other extension is
                                    // converted, and the picked info waits in musicInfoCache until
                                    // the finish message.
                                    if (FileUtils.getFileExtension(musicInfo.getFile()).equals("mp3")) {
                                        popupViewFull.dismiss();
                                        applyNewAudio(musicInfo, filePathCopy);
                                    } else {
                                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                        popupViewFull.updateProgressBar(0);

                                        ffmpegType = FfmpegConstants.CONVERT_AUDIO;
                                        musicInfoCache = musicInfo;
                                        FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);

                                        String[] cmd = FFmpegUtils.convertToMP3(filePathCopy, FilePathVariables.convertOfAudio);
                                        fFmpegHandler.executeFFmpegCmd(cmd);
                                    }
                                } else {
                                    // A failed copy leaves the popup showing a storage error.
                                    popupViewFull.setDone(getString(R.string.error_storage));
                                }
                            }
                        });
                    }
                }).start();
            }

            // The multi-select callbacks are left empty; only the single-song callback is acted
            // on.
            @Override
            public void onSuccessful(ArrayList<MusicInfo> listSelected) {
            }

            @Override
            public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {
            }
        }).show(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName());
    }

    /**
     * Points the picked info at the new file, stores it at clickIndex and reloads that side with
     * its cover. Reloading A also resets the offset to a tenth of its length.
     */
    private void applyNewAudio(MusicInfo musicInfo, String path) {
        musicInfo.setFile(new File(path));
        listMusic.set(clickIndex, musicInfo);
        if (clickIndex == 0) {
            initSongA(true);
        } else {
            initSongB(true);
        }
    }

    /**
     * Acts only while A is playing, and then pauses B too if it is playing. A paused A leaves B as
     * it is.
     */
    private void pausePlayer() {
        if (playerSongA.isPlaying()) {
            playerSongA.pause();
            AnimationHelper.stopAnimation(binding.ivDiscSongA);

            if (playerSongB.isPlaying()) {
                playerSongB.pause();
                AnimationHelper.stopAnimation(binding.ivDiscSongB);
            }
            binding.ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Both files, both volumes as text (0.7 becomes "0.7") and seekBarB's offset in ms (for
     * example "20000") go to the mix command. The output path is stored so the finish message can
     * check it.
     */
    private void saveFile(File fileNew) {
        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);

        ffmpegType = FfmpegConstants.SAVE_AUDIO;
        FilePathVariables.finalOfAudio = fileNew.getPath();

        String[] cmd = FFmpegUtils.mixAudio(listMusic.get(0).getFile().getPath(), listMusic.get(1).getFile().getPath(), volumeA + "", volumeB + "", binding.seekBarB.getProgress() + "", FilePathVariables.finalOfAudio);
        fFmpegHandler.executeFFmpegCmd(cmd);
    }

    /**
     * Loads only when ads are enabled. rewardedAd is cleared first, so a used ad is not shown
     * again while the next one loads.
     */
    private void loadRewardedAd() {
        if (AppController.enableShowAds(activity)) {
            rewardedAd = null;
            RewardedAd.load(activity, getString(R.string.ads_id_rewarded),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    MainActivity.showOpenAds = false;
                                    super.onAdDismissedFullScreenContent();
                                    // A used ad closed before its reward is replaced, as after one.
                                    if (rewardedAd == ad) {
                                        loadRewardedAd();
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Play starts only A. The sync loop starts B once A reaches the offset.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play: {
                if (playerSongA.isPlaying()) {
                    pausePlayer();
                } else {
                    playerSongA.start();
                    binding.ivPlay.setImageResource(R.drawable.ic_pause);
                    AnimationHelper.startAnimation(getContext(), binding.ivDiscSongA, R.anim.spin);
                }
                break;
            }
            case R.id.layout_song_A: {
                clickAudio(0);
                break;
            }
            case R.id.layout_song_B: {
                clickAudio(1);
                break;
            }
        }
    }

    /**
     * Leaving the screen pauses playback through the same path as the pause button.
     */
    @Override
    public void onPause() {
        pausePlayer();
        super.onPause();
    }

    /**
     * Clears the keep-screen-on flag and releases both players. Setting playerSongA to null also
     * ends the sync loop.
     */
    @Override
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playerSongA != null) {
            playerSongA.stop();
            playerSongA.reset();
            playerSongA.release();
            playerSongA = null;
        }
        if (playerSongB != null) {
            playerSongB.stop();
            playerSongB.reset();
            playerSongB.release();
            playerSongB = null;
        }
        super.onDestroy();
    }

    /**
     * A confirmed single tap on the disc area acts as the play button, but only when
     * GestureController allows single taps.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
