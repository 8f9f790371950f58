/*
 * Shows a full-screen dialog where the user orders, previews, edits and merges a list of audio
 * items into one file. Playback treats the list as one timeline: one MediaPlayer holds the item at
 * currentPosition, while the seek bar and clocks span the summed durations of all items. Seeking
 * and the 100 ms polling task convert between timeline time and an item plus an offset. Each item
 * action edits listMusic in place and then reloads the player through initAudio. Convert, cut and
 * save jobs run FFmpeg through fFmpegHandler, and ffmpegType, set before each command, tells the
 * handler's completion branch which output path in FilePathVariables to check and what to do next.
 */
package com.pelvitec.mp3cutter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.MetadataUtils;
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
import com.pelvitec.mp3cutter.adapter.ItemMoveCallbackConcat;
import com.pelvitec.mp3cutter.adapter.MergeAudioAdapter;
import com.pelvitec.mp3cutter.callback.OnVideoSelectListener;
import com.pelvitec.mp3cutter.constant.FfmpegConstants;
import com.pelvitec.mp3cutter.controller.GestureController;
import com.pelvitec.mp3cutter.databinding.DialogMergeAudioBinding;
import com.pelvitec.mp3cutter.handler.FFmpegHandler;
import com.pelvitec.mp3cutter.helper.SubscriptionHelper;
import com.pelvitec.mp3cutter.util.CacheUtils;
import com.pelvitec.mp3cutter.util.FFmpegUtils;
import com.pelvitec.mp3cutter.variable.FilePathVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Built in onCreateDialog and torn down in onDestroy. In between, mediaPlayer is expected to be
 * non-null, because most handlers call mediaPlayer.isPlaying() without a null check.
 */
public class DialogMergeAudio extends DialogFragment implements View.OnClickListener {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////DECLARE VALUES////////////////////////////////////////
    private final MainActivity activity;
    /**
     * Held by reference and changed in place by duplicate, change, delete, add, cut and reorder.
     */
    private final List<MusicInfo> listMusic;
    private final OnAnyActionListener onAnyActionListener;
    /**
     * Kept so onDestroy can clear the keep-screen-on flag that onCreateDialog set on its window.
     */
    private Dialog dialog;
    private DialogMergeAudioBinding binding;
    /**
     * Runs FFmpeg commands and posts progress and completion messages to the Handler built in
     * initData.
     */
    private FFmpegHandler fFmpegHandler;
    private MergeAudioAdapter mergeAudioAdapter;
    /**
     * One non-cancelable progress popup shared by file copies and all FFmpeg jobs. Each job shows
     * it, and the job's result then dismisses it or turns it into an error via setDone.
     */
    private PopupViewFull popupViewFull;
    /**
     * Null until an ad has loaded, and reset to null at the start of each reload.
     */
    private RewardedAd rewardedAd;
    /**
     * Must be set before executeFFmpegCmd, since the completion message carries no job type and
     * the handler branches on this field.
     */
    private int ffmpegType;
    /**
     * Index into listMusic of the item the player holds. Every list edit shifts it so it keeps
     * pointing at the same item where possible.
     */
    private int currentPosition = 0;
    /**
     * Index of the item being cut. It must survive the convert step, the time picker and the cut
     * job, because their callbacks all read it after the menu has closed.
     */
    private int currentPositionOfCut;
    /**
     * Created once by the first initAudio call, so only one polling loop ever runs, however often
     * the player is rebuilt.
     */
    private Handler handler;
    private GestureDetector gestureDetector; //detect tap and double tap on the player area
    private MediaPlayer mediaPlayer;
    //////////////////////////////////////////END DECLARE VALUES///////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private long totalTime;

    /**
     * Only stores its arguments; the views, player and handlers are created in onCreateDialog.
     */
    public DialogMergeAudio(MainActivity activity, List<MusicInfo> listMusic, OnAnyActionListener onAnyActionListener) {
        this.activity = activity;
        this.listMusic = listMusic;
        this.onAnyActionListener = onAnyActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window gets FLAG_KEEP_SCREEN_ON here so playback and long FFmpeg jobs are not cut
        // off by the screen turning off. onDestroy clears it.
        dialog = DialogUtils.getNewDialog(activity);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogMergeAudioBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Back is intercepted so leaving needs confirmation.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // If the back key was released
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Return true to indicate that the back press has been handled
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    // OK closes the confirmation popup first and then this dialog fragment.
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupView.dismiss();
                                    dismiss();
                                }
                            });
                    // Only the key release is consumed. The press returns false below, so a single
                    // back press opens exactly one confirmation popup.
                    return true;
                }
                return false;
            }
        });
        // The dialog is shown before the init steps. initAudio runs last because its polling task
        // calls mergeAudioAdapter, which initRecyclerView creates, and it reads binding views set
        // up in the earlier steps.
        dialog.show();

        //banner
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_merge_audio));
        //rewarded ad
        loadRewardedAd();
        //ui
        initUI();
        //theme
        initTheme();
        //set data
        initData();
        //list music
        initRecyclerView();
        //listener
        initListener();
        //audio player
        initAudio(true);
        return dialog;
    }

    /**
     * Sets up the header: the left button closes the dialog, and the done button starts the save
     * flow.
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
                        // Pausing through the play button rather than mediaPlayer.pause() also
                        // switches the button icon back to play.
                        if (mediaPlayer.isPlaying()) {
                            binding.ibPlay.performClick();
                        }
                        // The confirm dialog opens only when DialogUtils.enableShowDialogFragment
                        // allows it for this tag in the child fragment manager.
                        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                            new DialogConfirmSaveFile(false, "mp3", true, new OnConfirmSaveFileListener() {

                                @Override
                                public void onSaveFile(File file) {
                                    //show popup full and process
                                    saveFile(file);
                                }

                                @Override
                                public void onWhatAnAdAndSaveFile(File file) {
                                    // With an ad loaded, saving waits for the reward callback, so
                                    // closing the ad without earning the reward saves nothing.
                                    if (rewardedAd != null) {
                                        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                //show popup full and process
                                                saveFile(file);
                                                // loadRewardedAd nulls rewardedAd when ads are
                                                // enabled, so the dismiss callback's identity check
                                                // then skips a second reload.
                                                loadRewardedAd(); //preload ads
                                            }
                                        });
                                    } else {
                                        //show popup full and process
                                        saveFile(file);
                                        // Without a loaded ad, the file is saved at once and the
                                        // caller's listener is notified right away, before the
                                        // FFmpeg job finishes.
                                        onAnyActionListener.onSuccessful();
                                    }
                                }

                                @Override
                                public void onRemoveAds() {
                                    DialogSubscription dialogSubscription = new DialogSubscription(activity, new OnAnyScreenActionListener() {
                                        @Override
                                        public void onDismiss() {
                                            // Checked when the subscription dialog closes. The
                                            // banner is removed only if the purchase now shows as
                                            // done.
                                            if (SubscriptionController.isPurchased(activity)) {
                                                binding.layoutAd.removeAllViews();
                                                // Setting the height to 0 and requesting layout
                                                // collapses the space the banner held, not just its
                                                // contents.
                                                binding.layoutAd.getLayoutParams().height = 0;
                                                binding.layoutAd.requestLayout();
                                            }
                                        }

                                        @Override
                                        public void anyAction() {

                                        }
                                    });
                                    SubscriptionHelper.showDialogSubscription(activity, getChildFragmentManager(), dialogSubscription);
                                }
                            }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());

                        }
                    }
                }
                , getString(R.string.ad_merge_audio));
    }

    /**
     * Applies theme colours to the background, the control bar, both clocks, the seek bar and the
     * four round buttons.
     */
    private void initTheme() {
        //data
        ThemeHelper.setBackground(activity, binding.layoutParent);
        //control
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutAction);

        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
        ThemeHelper.setSeekBar(activity, binding.seekBar);
        ThemeHelper.setImageButtonCircle(activity, binding.ibPlay);
        ThemeHelper.setImageButtonCircle(activity, binding.ibPlayPrevious);
        ThemeHelper.setImageButtonCircle(activity, binding.ibPlayNext);
        ThemeHelper.setImageButtonCircle(activity, binding.ibAddNew);
    }

    /**
     * Creates the gesture detector, the shared progress popup and the FFmpeg handler whose
     * callbacks drive the convert, cut and save results.
     */
    private void initData() {
        gestureDetector = new GestureDetector(activity, new GestureListener());
        //play loading popup
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        //handler control ffmpeg
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // The handler acts only on these two message codes and ignores any others.
                switch (msg.what) {
                    case 1002:
                        //get the percentage of the audio being processed
                        int progress = msg.arg1;
                        // For example, arg1 of 42 fills the save or processing message with "42%"
                        // and sets the bar to 42. The message wording depends on whether the
                        // running job is a save.
                        popupViewFull.updateMessage(String.format(getString((ffmpegType == FfmpegConstants.SAVE_AUDIO) ? R.string.saving_audio_keep_app_open : R.string.processing_audio_keep_app_open), progress + "%"));
                        popupViewFull.updateProgressBar(progress);
                        break;
                    // A job counts as successful only if its output file exists and is non-empty.
                    // FFmpeg can finish and still leave a missing or zero-length file.
                    case 1112:
                        switch (ffmpegType) {
                            case FfmpegConstants.CONVERT_AUDIO:
                                //check if file was converted or not
                                if (new File(FilePathVariables.convertOfAudio).exists() && new File(FilePathVariables.convertOfAudio).length() > 0) { //success
                                    popupViewFull.dismiss();
                                    // The conversion is only a step before cutting, so the item
                                    // takes the converted mp3 and the time picker opens on it.
                                    listMusic.get(currentPositionOfCut).setFile(new File(FilePathVariables.convertOfAudio));
                                    // The converted file now belongs to the item, so a failed or
                                    // cancelled cut still leaves the item pointing at the mp3
                                    // copy.
                                    cutAudio();
                                } else {
                                    // On failure the item keeps its original file, and the popup
                                    // stays open showing the error.
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;
                            case FfmpegConstants.CUT_AUDIO:
                                // The item's file is replaced by the cut output, and the player
                                // reloads paused on currentPosition. Timeline durations therefore
                                // reflect the shorter clip from the next tick.
                                if (new File(FilePathVariables.cutOfAudio).exists() && new File(FilePathVariables.cutOfAudio).length() > 0) { //success
                                    popupViewFull.dismiss();
                                    listMusic.get(currentPositionOfCut).setFile(new File(FilePathVariables.cutOfAudio));
                                    mergeAudioAdapter.notifyItemChanged(currentPositionOfCut);
                                    initAudio(true);
                                } else {
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                            case FfmpegConstants.SAVE_AUDIO:
                                //check if file was save or not
                                if (new File(FilePathVariables.finalOfAudio).exists() && new File(FilePathVariables.finalOfAudio).length() > 0) { //success
                                    //dismiss popup loading
                                    popupViewFull.dismiss();

                                    //update file to the system
                                    FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfAudio));

                                    //confirm done
                                    new DialogMediaBrowser(new File(FilePathVariables.finalOfAudio)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                } else {
                                    // The save path came from the confirm dialog. On failure
                                    // nothing is scanned and the browser dialog does not open.
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                        }
                        break;
                }
            }
        });

    }

    /**
     * Connects the list to a drag-to-reorder adapter. A tap on an item opens a menu of per-item
     * actions, and a drop is reported through OnUpdate.
     */
    private void initRecyclerView() {
        //list music change order
        mergeAudioAdapter = new MergeAudioAdapter(activity, listMusic, new MergeAudioAdapter.OnClickItem() {
            @Override
            public void OnClickItem(View view, int position) {
                // Every menu action captures the position from the time of the tap, so each one
                // reads and edits listMusic at that index.
                PopupMenu popupMenu = new PopupMenu(activity);
                popupMenu.addTitle(listMusic.get(position).getTitle());
                popupMenu.addAction(R.drawable.ic_play, getString(R.string.play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the player to the tapped item and starts it playing.
                        currentPosition = position;
                        initAudio(false);
                    }
                });
                popupMenu.addAction(R.drawable.ic_copy, getString(R.string.duplicate), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MusicInfo musicInfo1 = listMusic.get(position);
                        // The copy shares the same file, id, duration, title, artist, now-play
                        // flag and selection count, but starts unselected so the polling task does
                        // not show two highlighted rows.
                        MusicInfo musicInfo2 = new MusicInfo(musicInfo1.getFile(), musicInfo1.getFileId(), musicInfo1.getFileDuration(), musicInfo1.getTitle(),
                                musicInfo1.getArtist(), musicInfo1.isNowPlay(), false, musicInfo1.getNumOfSelected());
                        // The copy goes directly after the original.
                        listMusic.add(position + 1, musicInfo2);
                        mergeAudioAdapter.notifyItemInserted(position + 1);
                        // Any item before the playing one pushes it down one index. Example:
                        // duplicating item 1 while item 3 plays moves playback to index 4. When
                        // the original itself is playing, the index stays on the original.
                        if (position < currentPosition) {
                            currentPosition++;
                        }
                        //update play
                        initAudio(!mediaPlayer.isPlaying());
                    }
                });
                popupMenu.addAction(R.drawable.ic_refresh, getString(R.string.change), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //check if audio playing
                        if (mediaPlayer.isPlaying()) {
                            // Playback is paused before the picker opens, so the reload after the
                            // swap starts paused.
                            binding.ibPlay.performClick();
                        }
                        //select replacement audio file
                        DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {

                            // Only the single-item callback is used for a replacement; the two
                            // list callbacks do nothing here.
                            @Override
                            public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {

                            }

                            @Override
                            public void onSuccessful(MusicInfo musicInfo) {
                                //show popup full + update message
                                popupViewFull.show();
                                popupViewFull.updateMessage(getString(R.string.processing));
                                // The copy runs off the UI thread because copying a large file can
                                // block. Only the result is handed back to the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //copy file selection to cache folder
                                        String pathCache = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                                        // Playback and later FFmpeg jobs read the cache copy, not
                                        // the file the picker returned.
                                        boolean isOK = FileHelper.copyFile(musicInfo.getFile(), new File(pathCache));
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On failure the item at position is left as it was.
                                                if (isOK) { //success
                                                    //dismiss popup full
                                                    popupViewFull.dismiss();
                                                    //update
                                                    musicInfo.setFile(new File(pathCache));
                                                    musicInfo.setSelected(false);
                                                    // The replacement takes the old item's place, and
                                                    // currentPosition is not changed. The player is then
                                                    // reloaded paused, on whatever item sits at that
                                                    // index.
                                                    listMusic.set(position, musicInfo);
                                                    mergeAudioAdapter.notifyItemChanged(position);
                                                    //update play
                                                    initAudio(true);
                                                } else { //failed
                                                    popupViewFull.setDone(getString(R.string.error_storage));
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }

                            @Override
                            public void onSuccessful(ArrayList<MusicInfo> listSelected) {

                            }
                        });
                        // Opened without the tag check that the add button uses.
                        dialogMusicPicker.show(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName());
                    }
                });
                popupMenu.addAction(R.drawable.ic_cut, getString(R.string.cut), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //check if audio playing
                        if (mediaPlayer.isPlaying()) {
                            // Pauses through the play button so the icon matches before the time
                            // picker opens.
                            binding.ibPlay.performClick();
                        }
                        // Saved because the convert and cut callbacks run later and need the index
                        // of this item.
                        currentPositionOfCut = position; //for get path audio in onSuccessful(...)
                        // Files with an "mp3" extension go straight to the time picker. Any other
                        // file is first converted into a cache mp3, and the completion handler
                        // then calls cutAudio.
                        if (FileUtils.getFileExtension(listMusic.get(position).getFile()).equals("mp3")) { //when input is mp3 than not convert
                            cutAudio();
                        } else {
                            //play loading popup
                            popupViewFull.show();
                            // The popup restarts at 0% so it does not show progress left over from
                            // an earlier job.
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);
                            // Tells the completion handler this job is a conversion, so on success
                            // it chains into cutAudio.
                            ffmpegType = FfmpegConstants.CONVERT_AUDIO;
                            //create main file of process
                            FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);
                            //cmd command
                            String[] cmd = FFmpegUtils.convertToMP3(listMusic.get(position).getFile().getPath(), FilePathVariables.convertOfAudio); //input
                            //execute cmd of ffmpeg
                            fFmpegHandler.executeFFmpegCmd(cmd);
                        }
                    }
                });
                // The enable argument is listMusic.size() > 2, so with two or fewer items the
                // action is passed false.
                popupMenu.addAction(R.drawable.ic_trash, getString(R.string.delete), listMusic.size() > 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing shifts later items up by one, and the index checks below keep
                        // currentPosition in step with that shift.
                        listMusic.remove(position);
                        mergeAudioAdapter.notifyItemRemoved(position);
                        //update play
                        if (position == currentPosition) {
                            // Deleting the playing item moves playback to the item before it. At
                            // index 0 it stays 0, which now holds the item that followed.
                            if (currentPosition > 0) {
                                currentPosition--;
                            } else {
                                currentPosition = 0;
                            }
                        } else {
                            // Example: deleting index 1 while index 3 plays shifts playback to
                            // index 2. Deleting an item after the playing one leaves the index
                            // unchanged.
                            if (position < currentPosition) {
                                currentPosition--;
                            }
                        }
                        // Reloading with !isPlaying keeps the play or pause state it had before
                        // the edit.
                        initAudio(!mediaPlayer.isPlaying());
                    }
                });
                popupMenu.show();
            }
        }, new MergeAudioAdapter.OnUpdate() {
            @Override
            public void OnUpdate(int fromPosition, int toPosition) {
                // currentPosition follows the playing item to its new index, as after a delete.
                if (currentPosition == fromPosition) {
                    // Examples with item 2 playing: a move from 2 to 5 makes it 5; a move from 0
                    // to 3 makes it 1; a move from 4 to 1 makes it 3; a move from 4 to 6 leaves it
                    // 2.
                    currentPosition = toPosition;
                } else if (fromPosition < currentPosition && currentPosition <= toPosition) {
                    currentPosition--;
                } else if (toPosition <= currentPosition && currentPosition < fromPosition) {
                    currentPosition++;
                }
                // The whole list is rebound because the drag may have shifted many rows.
                mergeAudioAdapter.notifyDataSetChanged();
                initAudio(!mediaPlayer.isPlaying());
            }
        });
        binding.rcvConcatMusic.setAdapter(mergeAudioAdapter);
        binding.rcvConcatMusic.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // ItemMoveCallbackConcat links drag gestures to the adapter, which reports finished moves
        // through the OnUpdate callback above.
        ItemTouchHelper.Callback callback = new ItemMoveCallbackConcat(mergeAudioAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.rcvConcatMusic);
    }

    /**
     * Connects taps on the player area, the four control buttons and seek bar releases.
     */
    private void initListener() {
        binding.layoutData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps and double taps on the player area go to GestureListener. Whether the event
                // is consumed depends on the detector's return value.
                return gestureDetector.onTouchEvent(event);
            }
        });
        //on click
        binding.ibPlay.setOnClickListener(this);
        binding.ibPlayPrevious.setOnClickListener(this);
        binding.ibPlayNext.setOnClickListener(this);
        binding.ibAddNew.setOnClickListener(this);
        //seek bar
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the thumb is released, not on every progress change,
                // because each seek rebuilds the player.
                seekTo(seekBar.getProgress());
            }
        });

    }

    /**
     * Rebuilds the player for the item at currentPosition. The pause argument chooses whether it
     * is left paused or playing. The method then recomputes the timeline total and starts the
     * polling loop the first time. Callers must keep currentPosition inside listMusic's bounds.
     */
    private void initAudio(boolean pause) {
        // The previous player is stopped, reset and released before a new one is made, so only one
        // player holds a decoder at a time.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // MediaPlayer.create returns an already prepared player, or null if the file cannot be
        // opened.
        mediaPlayer = MediaPlayer.create(activity, Uri.parse(listMusic.get(currentPosition).getFile().getPath()));
        // dismiss() is reached with mediaPlayer still null, so any code after this call must check
        // mediaPlayer before using it.
        if (mediaPlayer == null) {
            // A track the player cannot open closes the screen with an error.
            ToastHelper.toastErrorGeneral(activity);
            dismiss();
            return;
        }
        //check if end, than next audio than update duration
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion, playback moves on to the next item and plays it. After the last
                // item it stops there with the play icon showing, and does not wrap around.
                if (currentPosition < listMusic.size() - 1) {
                    currentPosition++;
                    initAudio(false);
                } else {
                    // The player is left at the end of the last item. The play button then sees
                    // the seek bar at totalTime and restarts from the first item.
                    binding.ibPlay.setImageResource(R.drawable.ic_l_play);
                }
            }
        });
        // The player is started and, if pause is true, paused at once, which leaves it paused at
        // the start of the item.
        mediaPlayer.start();
        if (pause) {
            mediaPlayer.pause();
        } else {
            binding.ibPlay.setImageResource(R.drawable.ic_l_pause);
        }
        //update total time
        totalTime = 0;
        // The total is rebuilt from every item's duration on each reload. Durations are treated as
        // milliseconds, because the polling task adds them to MediaPlayer positions.
        for (int i = 0; i < listMusic.size(); i++) {
            totalTime += MetadataUtils.getDuration(listMusic.get(i).getFile().getPath());
        }
        // The chronometer shows elapsedRealtime minus its base, so a base set totalTime
        // milliseconds back displays the total length.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - totalTime);
        // The total is cast to int for the seek bar, so the seek bar's units match the
        // milliseconds that seekTo receives.
        binding.seekBar.setMax((int) totalTime);
        //update current time
        if (handler == null) {
            // Runs on the thread that makes the first initAudio call. Later calls keep this
            // handler and its loop, which always reads the current mediaPlayer field.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        // Timeline time is the durations of all items before currentPosition plus
                        // the player's own position. Example: items of 3000 and 5000 ms, with item
                        // 1 at 1200 ms, give 4200.
                        long currentTime = 0;
                        for (int i = 0; i < currentPosition; i++) {
                            currentTime += MetadataUtils.getDuration(listMusic.get(i).getFile().getPath());
                        }
                        currentTime += mediaPlayer.getCurrentPosition();
                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - currentTime);
                        binding.seekBar.setProgress((int) currentTime);
                        // The adapter is rebound only when the highlight moves. Every other flag
                        // is then cleared, so just the playing item is marked.
                        if (!listMusic.get(currentPosition).isSelected()) {
                            for (int i = 0; i < listMusic.size(); i++) {
                                listMusic.get(i).setSelected(false);
                            }
                            listMusic.get(currentPosition).setSelected(true);
                            mergeAudioAdapter.notifyDataSetChanged(); //show music is playing
                        }
                        // The loop reposts only while mediaPlayer is non-null, so it ends after
                        // onDestroy releases the player or after a failed open.
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    /**
     * Opens the time picker on the file of the item at currentPositionOfCut, then cuts that file
     * into a new cache path.
     */
    private void cutAudio() {
        new DialogTimePicker(listMusic.get(currentPositionOfCut).getFile().getPath(), false, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String path, int startCut, int endCut) {
                //play loading popup
                popupViewFull.show();
                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                popupViewFull.updateProgressBar(0);
                // The picker's milliseconds become seconds, as a start and a length. Example:
                // startCut 1500 and endCut 4000 give a start of 1.5 and a length of 2.5.
                ffmpegType = FfmpegConstants.CUT_AUDIO;
                //create main file of process
                FilePathVariables.cutOfAudio = CacheUtils.getPathMusicCut(activity);
                //cmd command
                String[] cmd = FFmpegUtils.cutAudio(listMusic.get(currentPositionOfCut).getFile().getPath(), ((float) startCut / 1000), ((float) (endCut - startCut) / 1000), FilePathVariables.cutOfAudio);
                //execute cmd of ffmpeg
                fFmpegHandler.executeFFmpegCmd(cmd);
            }
        }).show(getChildFragmentManager(), DialogTimePicker.class.getSimpleName());
    }

    /**
     * Converts a timeline position in milliseconds into an item and an offset by walking the
     * cumulative end times. Example: durations 3000, 5000 and 4000 with seekTo 6500 skip item 0
     * (ending at 3000), stop at item 1 (ending at 8000), and seek to 6500 − 3000 = 3500.
     */
    private void seekTo(int seekTo) {
        long trackEndTime = 0L;
        for (int i = 0; i < listMusic.size(); i++) {
            trackEndTime += MetadataUtils.getDuration(listMusic.get(i).getFile().getPath());
            // The comparison is strict, so a time exactly on a boundary, say 3000, stays in the
            // earlier item at its end. A time beyond the total matches no item, and nothing
            // changes.
            if (trackEndTime < seekTo) {
                continue;
            }
            // Seeking can switch items, so the player is rebuilt while keeping its play or pause
            // state.
            currentPosition = i;
            initAudio(!mediaPlayer.isPlaying());
            // Catches the case where initAudio could not open the item and dismissed the dialog,
            // so the seek below is skipped.
            if (mediaPlayer == null) {
                break;
            }
            long currentTime = 0L;
            for (int j = 0; j < currentPosition; j++) {
                currentTime += MetadataUtils.getDuration(listMusic.get(j).getFile().getPath());
            }
            // The offset is the target minus the summed durations of the items before this one.
            mediaPlayer.seekTo((int) (seekTo - currentTime));
            break;
        }
    }

    /**
     * Shows the save popup, then runs the FFmpeg merge of all items, in list order, into the file
     * the user chose.
     */
    private void saveFile(File file) {
        //play loading popup
        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);
        // Tells the completion handler to scan the new file and open it in the media browser.
        ffmpegType = FfmpegConstants.SAVE_AUDIO;
        //create main file of process
        FilePathVariables.finalOfAudio = file.getPath();
        //cmd command
        String inputFile = "";
        String input = "";
        // Example: for two items, a.mp3 then b.mp3, the loop builds "-i a.mp3 -i b.mp3 " and
        // "[0:0][1:0]", and "2" is passed as the count.
        for (int i = 0; i < listMusic.size(); i++) {
            inputFile += "-i " + listMusic.get(i).getFile().getPath() + " ";
            input += "[" + i + ":0]";
        }
        // The output path is also stored in FilePathVariables.finalOfAudio, where the completion
        // handler reads it.
        String[] cmd = FFmpegUtils.mergeAudio(inputFile, input, listMusic.size() + "", FilePathVariables.finalOfAudio); //input
        //execute cmd of ffmpeg
        fFmpegHandler.executeFFmpegCmd(cmd);
    }

    /**
     * Does nothing when AppController.enableShowAds is false. rewardedAd then stays null and
     * saving never waits for an ad.
     */
    private void loadRewardedAd() {
        //preload ad
        if (AppController.enableShowAds(activity)) {
            // Cleared first so a used ad is never shown again while the next one loads.
            rewardedAd = null;
            RewardedAd.load(activity, getString(R.string.ads_id_rewarded),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failed load leaves rewardedAd null, and the save flow then saves
                            // without an ad.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            // The dismiss callback belongs to this ad object, which the identity
                            // check below relies on.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Sets MainActivity.showOpenAds to false when the rewarded ad
                                    // closes.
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
     * Handles the four control buttons. Previous and next wrap around the ends of the list.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_play) {
            // The icon always follows the action, so other code can pause by calling performClick
            // on this button.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.ibPlay.setImageResource(R.drawable.ic_l_play);
            } else {
                // A seek bar short of totalTime resumes the loaded item. At totalTime, as after
                // the last item completes, playback restarts from item 0.
                if (binding.seekBar.getProgress() < totalTime) {
                    mediaPlayer.start();
                } else {
                    currentPosition = 0;
                    initAudio(false);
                }
                binding.ibPlay.setImageResource(R.drawable.ic_l_pause);
            }
        } else if (view.getId() == R.id.ib_play_previous) {
            // Example with three items: previous from index 0 goes to 2, and next from index 2
            // goes to 0.
            if (currentPosition > 0) {
                currentPosition--;
            } else {
                currentPosition = listMusic.size() - 1;
            }
            initAudio(!mediaPlayer.isPlaying());
        } else if (view.getId() == R.id.ib_play_next) {
            if (currentPosition < listMusic.size() - 1) {
                currentPosition++;
            } else {
                currentPosition = 0;
            }
            initAudio(!mediaPlayer.isPlaying());
        } else if (view.getId() == R.id.ib_add_new) {
            //check if audio playing
            if (mediaPlayer.isPlaying()) {
                // Paused first so the picker opens over silent playback and the icon matches.
                binding.ibPlay.performClick();
            }
            //select more audio file
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
                // Only the list callback is used for adding items; the other two callbacks do
                // nothing here.
                DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                    @Override
                    public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {

                    }

                    @Override
                    public void onSuccessful(MusicInfo musicInfo) {

                    }

                    @Override
                    public void onSuccessful(ArrayList<MusicInfo> listMusicNew) {
                        //show popup full + update message
                        popupViewFull.show();
                        popupViewFull.updateMessage(getString(R.string.processing));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each picked file is copied to the cache, and the item then
                                // refers to the copy. The items are appended to listMusic on the
                                // UI thread, which reads it, and only if every copy succeeded;
                                // otherwise the list is left unchanged and an error is shown.
                                boolean copied = true;
                                // The loop stops at the first failed copy, so later files are not
                                // attempted.
                                for (int i = 0; i < listMusicNew.size() && copied; i++) {
                                    //copy file selection to cache folder
                                    String pathCache = CacheUtils.getPathMusicCopy(activity, listMusicNew.get(i).getFile());
                                    // A failed copy still points its item at the cache path, but
                                    // the failure branch below then adds none of the items.
                                    copied = FileHelper.copyFile(listMusicNew.get(i).getFile(), new File(pathCache));
                                    //update
                                    listMusicNew.get(i).setFile(new File(pathCache));
                                    listMusicNew.get(i).setSelected(false);
                                }
                                // Copied into a final local so the UI-thread Runnable can read it.
                                boolean isOK = copied;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the popup stays open with the storage error,
                                        // and listMusic is not touched.
                                        if (!isOK) {
                                            popupViewFull.setDone(getString(R.string.error_storage));
                                            return;
                                        }
                                        //dismiss popup full
                                        popupViewFull.dismiss();
                                        //update
                                        listMusic.addAll(listMusicNew);
                                        // New items are appended at the end, so currentPosition
                                        // still points at the same item. The reload is paused, but
                                        // it updates the total time.
                                        mergeAudioAdapter.notifyDataSetChanged();
                                        //update play
                                        initAudio(true);
                                    }
                                });
                            }
                        }).start();
                    }
                });
                // Passes 1 and 0 to the picker's setMinMax before it is shown.
                dialogMusicPicker.setMinMax(1, 0);
                dialogMusicPicker.show(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName());
            }
        }
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Pauses through the play button so the icon shows play when the screen comes back.
            // The null check covers the case where the player failed to open.
            binding.ibPlay.performClick();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the flag added in onCreateDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //release media player
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Releasing the player and nulling the field also ends the polling loop on its next tick.
        super.onDestroy();
    }

    /**
     * Maps gestures on the player area to playback. Each gesture works only when its
     * GestureController setting is enabled.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap, not half of a double tap, toggles play and pause through the
            // play button.
            if (GestureController.isSingleTap(activity)) {
                binding.ibPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                // Left or right is judged against half the screen width, not the width of the
                // view.
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The skip setting is in seconds. Example: a setting of 10 gives 10000 ms.
                int skip = GestureController.getSkipPeriodLength(activity) * 1000; // get in millisecond
                if ((int) e.getX() < screenWidth / 2) { //double tap go back
                    int newSeekTo = binding.seekBar.getProgress() - skip;
                    // Example: a back-skip of 10000 from progress 4000 would give −6000, so it is
                    // clamped to 0.
                    if (newSeekTo < 0) {
                        newSeekTo = 0;
                    }
                    seekTo(newSeekTo);
                } else if ((int) e.getX() > screenWidth / 2) { //double tap advance
                    int newSeekTo = binding.seekBar.getProgress() + skip;
                    // Forward skips are clamped to the seek bar's max, which is the total length.
                    // The seek then lands at the end of the last item rather than matching no
                    // item.
                    if (newSeekTo > binding.seekBar.getMax()) {
                        newSeekTo = binding.seekBar.getMax();
                    }
                    seekTo(newSeekTo);
                }
            }
            return super.onDoubleTap(e);
        }
    }

}
