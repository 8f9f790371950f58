/*
 * Plays one audio file through the platform Equalizer in a full-screen dialog, lets the user move
 * up to five band sliders or pick a device preset, and saves an equalized copy by running the
 * command that FFmpegUtils.equalizer builds. onCreateDialog creates the player before the
 * equalizer because the equalizer is bound to the player's audio session. Band levels live in the
 * Equalizer in millibels. saveFile reads them back as decibel gains and hands them to
 * FFmpegHandler, whose messages drive the progress popup. The temporary and final output paths
 * reach that handler through static fields of FilePathVariables, and saving can be gated behind a
 * rewarded ad.
 */
package com.pelvitec.mp3cutter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.controller.AppController;
import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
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
import com.pelvitec.mp3cutter.databinding.DialogEqualizerBinding;
import com.pelvitec.mp3cutter.handler.FFmpegHandler;
import com.pelvitec.mp3cutter.helper.SubscriptionHelper;
import com.pelvitec.mp3cutter.util.FFmpegUtils;
import com.pelvitec.mp3cutter.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogEqualizer extends DialogFragment implements View.OnClickListener {

    /**
     * Host activity, used as the Context for views, popups, ads and helpers throughout the dialog.
     */
    private final MainActivity activity;
    /**
     * Path of the source audio; it is both the player's data source and the input of the save
     * command.
     */
    private final String musicPath;
    private final MusicInfo musicInfo;
    private final OnAnyActionListener onAnyActionListener;
    private DialogEqualizerBinding binding;
    private Dialog dialog;
    /**
     * The loaded rewarded ad, or null while one is loading, after a failed load, or when ads are
     * disabled.
     */
    private RewardedAd rewardedAd;
    private FFmpegHandler fFmpegHandler;
    private PopupViewFull popupViewFull;

    /**
     * Created in initPlayer and released and set to null in onDestroy; the progress loop in
     * onClick stops once it is null.
     */
    private MediaPlayer mediaPlayer;
    private Handler handler;
    /**
     * Bound to the player's audio session, so it shapes live playback only; saving re-applies the
     * levels through the external command.
     */
    private Equalizer mEqualizer;

    /**
     * Band count and level range come from the device's equalizer, with the range in millibels,
     * and are refreshed on every initEqualizer call.
     */
    private short numberOfBands;
    private short minEQLevel;
    private short maxEQLevel;

    /**
     * Decibel copies of bands 0 to 4, named after the slider each band drives; they stay 0 for any
     * band the device does not have.
     */
    private float gain60, gain230, gain910, gain3600, gain14000;

    public DialogEqualizer(MainActivity activity, String musicPath, MusicInfo musicInfo, OnAnyActionListener onAnyActionListener) {
        this.activity = activity;
        this.musicPath = musicPath;
        this.musicInfo = musicInfo;
        this.onAnyActionListener = onAnyActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeping the screen on lets long previews and saves run undisturbed; onDestroy clears the
        // flag again.
        dialog = DialogUtils.getNewDialog(activity);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DialogEqualizerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP shows one popup per back press, and returning true
                // consumes the key so the dialog is not closed without confirmation.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup is closed first and then the fragment, so no popup
                            // outlives the dialog.
                            popupView.dismiss();
                            DialogEqualizer.this.dismiss();
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_equalizer));

        loadRewardedAd();

        // Views must be bound before the player and equalizer are set up, because both write
        // labels and sliders; initEqualizer then needs the player made by initPlayer.
        initUI();
        initTheme();
        initData();
        initListener();
        initPlayer(musicPath);
        initEqualizer();

        return dialog;
    }

    /**
     * Sets up the header: the left icon closes the dialog and the right one starts the save flow
     * for the current band settings.
     */
    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // Pausing through the play button keeps the icon in step with the player instead
                // of pausing it directly.
                if (mediaPlayer.isPlaying()) {
                    binding.ivPlay.performClick();
                }
                // The tag check keeps a second confirm dialog from opening if the button is tapped
                // twice.
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    new DialogConfirmSaveFile(false, musicInfo.getFile(), FileUtils.getFileExtension(musicInfo.getFile()), true, new OnConfirmSaveFileListener() {
                        @Override
                        public void onSaveFile(File file) {
                            saveFile(file);
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {
                            // With a loaded ad the file is saved only once the user earns the
                            // reward, and a fresh ad is requested for the next save.
                            if (rewardedAd != null) {
                                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        saveFile(file);
                                        loadRewardedAd();
                                    }
                                });
                            } else {
                                // With no ad available the file is saved at once and the caller's
                                // listener is told of success.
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
                                    // The banner container is emptied and collapsed to zero height
                                    // only if a purchase exists after the subscription dialog
                                    // closes; requestLayout makes the new height take effect.
                                    if (SubscriptionController.isPurchased(activity)) {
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
        }, getString(R.string.equalizer));
    }

    /**
     * Applies the current theme's colors to the backgrounds, divider lines, icons, labels and
     * sliders.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundLine(activity, binding.viewBar);
        ThemeHelper.setBackgroundLine(activity, binding.view1);
        ThemeHelper.setBackgroundLine(activity, binding.view2);
        ThemeHelper.setBackgroundLine(activity, binding.view3);
        ThemeHelper.setImageViewColor(activity, binding.ivPlay);
        ThemeHelper.setImageViewGray(activity, binding.ivArrowDown);
        ThemeHelper.setTextViewBlack(activity, binding.tvPreset);
        ThemeHelper.setTextViewBlack(activity, binding.tv15dBL);
        ThemeHelper.setTextViewBlack(activity, binding.tv0);
        ThemeHelper.setTextViewBlack(activity, binding.tv15dBR);
        ThemeHelper.setTextViewBlack(activity, binding.tv60Hz);
        ThemeHelper.setTextViewBlack(activity, binding.tv230Hz);
        ThemeHelper.setTextViewBlack(activity, binding.tv910Hz);
        ThemeHelper.setTextViewBlack(activity, binding.tv3600Hz);
        ThemeHelper.setTextViewBlack(activity, binding.tv14000Hz);
        ThemeHelper.setTextViewBlack(activity, binding.tvSongName);
        ThemeHelper.setTextViewBlack(activity, binding.chrProgress);
        ThemeHelper.setTextViewBlack(activity, binding.chrDuration);
        ThemeHelper.setSeekBar(activity, binding.seekbar60Hz);
        ThemeHelper.setSeekBar(activity, binding.seekbar230Hz);
        ThemeHelper.setSeekBar(activity, binding.seekbar910Hz);
        ThemeHelper.setSeekBar(activity, binding.seekbar3600Hz);
        ThemeHelper.setSeekBar(activity, binding.seekbar14000Hz);
        ThemeHelper.setSeekBar(activity, binding.seekbarSong);
    }

    /**
     * Builds the non-cancelable progress popup shown during saving and the handler that turns
     * command progress and completion messages into popup updates.
     */
    private void initData() {
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // progress update
                    case 1002:
                        int progress = msg.arg1;
                        // The percentage from arg1 fills the message and the progress bar, e.g.
                        // arg1 = 40 shows "40%" and a bar at 40.
                        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), progress + "%"));
                        popupViewFull.updateProgressBar(progress);
                        break;
                    // processing finished
                    case 1112:
                        // A save counts as successful only if the temporary output exists and is
                        // not empty; otherwise the popup switches to a general error.
                        if (new File(FilePathVariables.tempOfAudio).exists() && new File(FilePathVariables.tempOfAudio).length() > 0) {
                            popupViewFull.dismiss();
                            // The temporary file is renamed to the path the user chose; if the
                            // rename fails the temporary file is kept, scanned and shown in its
                            // place.
                            if (new File(FilePathVariables.tempOfAudio).renameTo(new File(FilePathVariables.finalOfAudio))) {
                                FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfAudio));
                                new DialogMediaBrowser(new File(FilePathVariables.finalOfAudio)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                            } else {
                                FileHelper.scanAddedFile(activity, new File(FilePathVariables.tempOfAudio));
                                new DialogMediaBrowser(new File(FilePathVariables.tempOfAudio)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                            }
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Wires the preset selector and play button to onClick, and the song slider to seek the
     * player.
     */
    private void initListener() {
        binding.layoutType.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.seekbarSong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only when the finger lifts avoids a seek for every drag step; progress
                // is in milliseconds because the slider's max is the duration.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Replaces any existing player with a prepared one for path, paused at the start, and sizes
     * the song slider and duration label to its length.
     */
    private void initPlayer(String path) {
        // An older player is stopped and reset before a new one is made, so two players never hold
        // the file at once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer = null;
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of playback only the icon is reset, so the next tap on play
                    // starts the player again.
                    binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                }
            });

            mediaPlayer.start();
            mediaPlayer.pause();
        } catch (IOException e) {
            e.printStackTrace();
            // A file the player cannot open closes the screen with an error.
            ToastHelper.toastErrorGeneral(activity);
            dismiss();
            return;
        }

        binding.tvSongName.setText(musicInfo.getTitle());
        // Setting the base to now minus the duration makes the chronometer show the track length,
        // e.g. 185000 ms reads as 03:05.
        binding.chrDuration.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getDuration());
        binding.seekbarSong.setMax(mediaPlayer.getDuration());
    }

    /**
     * Reads the device's band layout and maps bands 0 to 4 onto the five fixed sliders; it runs
     * again after a preset is chosen to reload the sliders.
     */
    private void initEqualizer() {
        // The equalizer is created once and reused, so repeat calls only refresh labels and
        // sliders from its current levels.
        if (mEqualizer == null) {
            mEqualizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
            mEqualizer.setEnabled(true);
        }

        minEQLevel = mEqualizer.getBandLevelRange()[0];
        maxEQLevel = mEqualizer.getBandLevelRange()[1];
        numberOfBands = mEqualizer.getNumberOfBands();

        // Millibels divided by 100 give whole decibels, e.g. a range of -1500 to 1500 shows "-15
        // dB" and "15 dB".
        binding.tv15dBL.setText((minEQLevel / 100) + " dB");
        binding.tv15dBR.setText((maxEQLevel / 100) + " dB");
        // Bands past index 4 get no slider, and sliders for bands the device lacks keep their
        // layout defaults.
        for (short band = 0; band < numberOfBands; band++) {
            final short currentBand = band;
            if (band == 0) {
                // getCenterFreq returns millihertz, so dividing by 1000 gives the label in whole
                // hertz, e.g. 60000 shows "60 Hz".
                binding.tv60Hz.setText((mEqualizer.getCenterFreq(band) / 1000) + " Hz");
                // Sliders cannot go below zero, so each one runs from 0 to max minus min; with a
                // range of -1500 to 1500, a level of 300 sits at progress 1800.
                binding.seekbar60Hz.setMax(maxEQLevel - minEQLevel);
                binding.seekbar60Hz.setProgress(mEqualizer.getBandLevel(band) - minEQLevel);
                binding.seekbar60Hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The offset is added back on release: progress 1800 with a minimum of
                        // -1500 sets 300 millibels, and reading it back gives 3.0 dB.
                        mEqualizer.setBandLevel(currentBand, (short) (seekBar.getProgress() + minEQLevel));
                        gain60 = mEqualizer.getBandLevel(currentBand) / 100f;
                    }
                });
            } else if (band == 1) {
                binding.tv230Hz.setText((mEqualizer.getCenterFreq(band) / 1000) + " Hz");
                binding.seekbar230Hz.setMax(maxEQLevel - minEQLevel);
                binding.seekbar230Hz.setProgress(mEqualizer.getBandLevel(band) - minEQLevel);
                binding.seekbar230Hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mEqualizer.setBandLevel(currentBand, (short) (seekBar.getProgress() + minEQLevel));
                        gain230 = mEqualizer.getBandLevel(currentBand) / 100f;
                    }
                });
            } else if (band == 2) {
                binding.tv910Hz.setText((mEqualizer.getCenterFreq(band) / 1000) + " Hz");
                binding.seekbar910Hz.setMax(maxEQLevel - minEQLevel);
                binding.seekbar910Hz.setProgress(mEqualizer.getBandLevel(band) - minEQLevel);
                binding.seekbar910Hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mEqualizer.setBandLevel(currentBand, (short) (seekBar.getProgress() + minEQLevel));
                        gain910 = mEqualizer.getBandLevel(currentBand) / 100f;
                    }
                });
            } else if (band == 3) {
                binding.tv3600Hz.setText((mEqualizer.getCenterFreq(band) / 1000) + " Hz");
                binding.seekbar3600Hz.setMax(maxEQLevel - minEQLevel);
                binding.seekbar3600Hz.setProgress(mEqualizer.getBandLevel(band) - minEQLevel);
                binding.seekbar3600Hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mEqualizer.setBandLevel(currentBand, (short) (seekBar.getProgress() + minEQLevel));
                        gain3600 = mEqualizer.getBandLevel(currentBand) / 100f;
                    }
                });
            } else if (band == 4) {
                binding.tv14000Hz.setText((mEqualizer.getCenterFreq(band) / 1000) + " Hz");
                binding.seekbar14000Hz.setMax(maxEQLevel - minEQLevel);
                binding.seekbar14000Hz.setProgress(mEqualizer.getBandLevel(band) - minEQLevel);
                binding.seekbar14000Hz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mEqualizer.setBandLevel(currentBand, (short) (seekBar.getProgress() + minEQLevel));
                        gain14000 = mEqualizer.getBandLevel(currentBand) / 100f;
                    }
                });
            }
        }
    }

    /**
     * Records the chosen destination, shows progress at 0%, gathers the five band gains and starts
     * the save command that writes to a new temporary file.
     */
    private void saveFile(File file) {
        // The completion handler reads this static path later to rename the temporary output, so
        // it must be set before the command starts.
        FilePathVariables.finalOfAudio = file.getPath();

        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);

        // Levels are read again here because a preset changes them through usePreset, which fires
        // none of the slider release callbacks.
        for (short band = 0; band < numberOfBands; band++) {
            if (band == 0) {
                gain60 = mEqualizer.getBandLevel(band) / 100f;
            } else if (band == 1) {
                gain230 = mEqualizer.getBandLevel(band) / 100f;
            } else if (band == 2) {
                gain910 = mEqualizer.getBandLevel(band) / 100f;
            } else if (band == 3) {
                gain3600 = mEqualizer.getBandLevel(band) / 100f;
            } else if (band == 4) {
                gain14000 = mEqualizer.getBandLevel(band) / 100f;
            }
        }

        // The list exists only to find the largest of the five gains for the volume argument
        // below.
        List<Float> valuesMax = new ArrayList<>();
        valuesMax.add(gain60);
        valuesMax.add(gain230);
        valuesMax.add(gain910);
        valuesMax.add(gain3600);
        valuesMax.add(gain14000);

        // The temporary file takes the source's extension and lives in the saved-files location,
        // so the later rename stays in the same folder.
        File outputFile = FileHelper.createFile(activity, FileController.getSavedLocation(activity), FileUtils.getFileExtension(musicInfo.getFile()));
        FilePathVariables.tempOfAudio = outputFile.getPath();

        // strong low/mid boosts get a scaled-down output volume
        if (gain60 >= 7 || gain230 >= 7 || gain910 >= 7) {
            // The argument after the five gains is the largest gain divided by 80, e.g. gains of
            // 8, 2, 0, 0 and 0 give 8 / 80 = 0.1; otherwise 1 is passed.
            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.equalizer(musicPath, gain60, gain230, gain910, gain3600, gain14000, Collections.max(valuesMax) / 80, FilePathVariables.tempOfAudio));
        } else {
            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.equalizer(musicPath, gain60, gain230, gain910, gain3600, gain14000, 1, FilePathVariables.tempOfAudio));
        }
    }

    /**
     * Requests a new rewarded ad when ads are enabled; the old reference is cleared first so a
     * spent ad is never shown while the new one loads.
     */
    private void loadRewardedAd() {
        if (AppController.enableShowAds(activity)) {
            rewardedAd = null;
            RewardedAd.load(activity, getString(R.string.ads_id_rewarded), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd loadedAd) {
                    // The load callback is what fills rewardedAd; until then saving takes the path
                    // that skips the ad.
                    rewardedAd = loadedAd;
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // MainActivity.showOpenAds is set to false as the ad closes, before
                            // any reload.
                            MainActivity.showOpenAds = false;
                            super.onAdDismissedFullScreenContent();
                            // A used ad closed before its reward is replaced, as after one.
                            if (rewardedAd == loadedAd) {
                                loadRewardedAd();
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // After a failed load the field stays null, so a later save goes ahead without
                    // an ad.
                    rewardedAd = null;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the play button and the preset selector.
        switch (view.getId()) {
            case R.id.iv_play:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    binding.ivPlay.setImageResource(R.drawable.ic_l_play);
                } else {
                    mediaPlayer.start();
                    binding.ivPlay.setImageResource(R.drawable.ic_l_pause);

                    // The position loop is started only once; it refreshes the slider and elapsed
                    // label every 100 ms and stops on the first tick after mediaPlayer becomes
                    // null.
                    if (handler == null) {
                        handler = new Handler();
                        // Update the progress bar
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mediaPlayer != null) {
                                    binding.seekbarSong.setProgress(mediaPlayer.getCurrentPosition());
                                    binding.chrProgress.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                                    handler.postDelayed(this, 100);
                                }
                            }
                        }, 100);

                    }
                }
                break;
            case R.id.layout_type:
                // The menu lists the device's preset names in index order, so each item title can
                // be matched back to an index when clicked.
                PopupMenu popupMenu = new PopupMenu(activity, binding.layoutType);
                for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++) {
                    String presetName = mEqualizer.getPresetName(i);
                    popupMenu.getMenu().add(presetName);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Every index whose name equals the clicked title is applied, so if two
                        // presets shared a name the last one would win.
                        for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++) {
                            String presetName = mEqualizer.getPresetName(i);
                            if (menuItem.getTitle().toString().equals(presetName)) {
                                mEqualizer.usePreset(i);
                            }
                        }
                        binding.tvPreset.setText(menuItem.getTitle());
                        // Re-running initEqualizer moves the sliders to the levels the preset just
                        // set.
                        initEqualizer();
                        return false;
                    }
                });
                popupMenu.show();
                break;
        }
    }

    /**
     * Pausing through the play button when the dialog leaves the foreground also resets the play
     * icon.
     */
    @Override
    public void onPause() {
        if (mediaPlayer.isPlaying()) {
            binding.ivPlay.performClick();
        }
        super.onPause();
    }

    /**
     * Clears the keep-screen-on flag and frees the player and equalizer; setting mediaPlayer to
     * null also ends the position loop.
     */
    @Override
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mEqualizer != null) {
            mEqualizer.release();
        }
        super.onDestroy();
    }
}
