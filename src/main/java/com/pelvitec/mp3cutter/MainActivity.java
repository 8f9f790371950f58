/*
 * Runs the home screen of an audio editor. Each menu row first passes a storage permission
 * request, then opens a picker and copies the chosen file into an app cache folder on a worker
 * thread. Back on the UI thread, the copy either goes to a feature dialog or into an FFmpeg
 * command. Every command runs through one FFmpegHandler, whose main-thread Handler reads the
 * shared ffmpegType field to pick the progress text and the next step when a command finishes, and
 * that step may start the next command in a chain. Paths handed between steps live in static
 * FilePathVariables fields, so each chain sets them before its command runs. The same screen loads
 * banner, interstitial and app-open ads, gathers ad consent, and queries Play Billing
 * subscriptions to swap the header icon and hide the banner.
 */
package com.pelvitec.mp3cutter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.desasdk.DesaSDK;
import com.desasdk.adapter.MenuAdapter;
import com.desasdk.ads.AdmobAds;
import com.desasdk.ads.callback.OnInterstitialAdLoaded;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.OnMenuCreateListener;
import com.desasdk.callback.OnRequestPermissionsListener;
import com.desasdk.callback.OnUpdateSettingsListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnMusicPickerListener;
import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.controller.AppController;
import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.DialogLibrary;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.dialog.setting.DialogChangeLanguage;
import com.desasdk.dialog.setting.DialogGeneralSettings;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.LanguageHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.photo.PhotoSaveHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.MenuInfo;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.AndroidUtils;
import com.desasdk.util.BitmapThumbnailUtils;
import com.desasdk.util.BitmapUtils;
import com.desasdk.util.ColorUtils;
import com.desasdk.util.DPIUtils;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.util.StringUtils;
import com.desasdk.view.actionsheet.ActionSheetSeekBar;
import com.desasdk.view.actionsheet.callback.OnSeekBarActionListener;
import com.desasdk.view.popup.PopupViewFull;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelvitec.mp3cutter.callback.OnVideoSelectListener;
import com.pelvitec.mp3cutter.constant.FfmpegConstants;
import com.pelvitec.mp3cutter.controller.GestureController;
import com.pelvitec.mp3cutter.databinding.ActivityMainBinding;
import com.pelvitec.mp3cutter.dialog.DialogChangePitch;
import com.pelvitec.mp3cutter.dialog.DialogChangeSpeed;
import com.pelvitec.mp3cutter.dialog.DialogEcho;
import com.pelvitec.mp3cutter.dialog.DialogEqualizer;
import com.pelvitec.mp3cutter.dialog.DialogMergeAudio;
import com.pelvitec.mp3cutter.dialog.DialogMixAudio;
import com.pelvitec.mp3cutter.dialog.DialogSplash;
import com.pelvitec.mp3cutter.dialog.DialogSubscription;
import com.pelvitec.mp3cutter.dialog.DialogTimePicker;
import com.pelvitec.mp3cutter.handler.FFmpegHandler;
import com.pelvitec.mp3cutter.helper.SubscriptionHelper;
import com.pelvitec.mp3cutter.util.CacheUtils;
import com.pelvitec.mp3cutter.util.FFmpegUtils;
import com.pelvitec.mp3cutter.util.PermissionUtils;
import com.pelvitec.mp3cutter.variable.FilePathVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every row that initListener registers, so one onClick serves all
 * rows and tells them apart by view id. The activity also owns the FFmpeg routing state:
 * ffmpegType, checkPoint, currentMusicInfo and listMusicMix. It reads and writes these from the UI
 * thread only, because worker threads post their results back through runOnUiThread and the
 * Handler is bound to the main looper.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * This is the same object as MainActivity.this, kept in a field so that anonymous listeners,
     * inner Runnables and worker threads can pass it to helpers without qualifying this.
     */
    private final Activity activity = this;

    /**
     * Set in initUI, and every other view access goes through it. initUI must therefore run before
     * initTheme, initListener and any ad or billing code that touches the header or the ad
     * container.
     */
    private ActivityMainBinding binding;

    /**
     * Stores the picked file for the single-file flows that need it after an FFmpeg step.
     * cutAudio, changeSpeed and changePitch write it. The CONVERT_AUDIO_SPEED and
     * CONVERT_AUDIO_PITCH finish branches hand it to their dialogs, and cutAudioMP3 gives its file
     * to the save dialog. Echo, equalizer, reverse and the converters do not update it, so after
     * those flows it still refers to an earlier pick, or is null if none was made.
     */
    private MusicInfo currentMusicInfo;

    /**
     * One progress popup shared by every flow. initData makes it non-cancelable, so the back key
     * cannot close it. Each flow ends it either with dismiss() before opening the next dialog or
     * with setDone and an error text.
     */
    private PopupViewFull popupViewFull;

    //FFmpeg types:
    //2: cut audio; 3: mix audio; 4: change speed; 5: change pitch;
    //6: audio to video; 8: save mp3; 9: convert video to mp4; 10: make video from image; 11: add audio to video;
    private int ffmpegType;

    /**
     * Built once in initData around a main-looper Handler. Before each call to executeFFmpegCmd
     * the caller assigns ffmpegType, and the value must not change while that command runs,
     * because the Handler reads the field when progress and finish messages arrive and routes them
     * by it. A new command is only started from a UI callback or from the finish branch of the
     * previous command, which keeps one command in flight at a time.
     */
    private FFmpegHandler fFmpegHandler;

    /**
     * Holds the entries of the current mix job. mixAudio refills it, the copy thread swaps each
     * entry's file for its cache copy, and each conversion swaps it again for the mp3 output. By
     * the time DialogMixAudio opens, every entry the job processed points at a cache copy or at a
     * converted file, never at the original.
     */
    private final List<MusicInfo> listMusicMix = new ArrayList<>();

    /**
     * Index in listMusicMix of the entry whose conversion is running. The progress text shows it
     * one-based, so checkPoint 0 at 37 percent reads "(1) 37%". The CONVERT_AUDIO_MIX finish
     * branch compares it with size - 1 to decide whether the job is done.
     */
    private int checkPoint;

    /**
     * Created and connected in initBillingClient, and used only there to query active
     * subscriptions.
     */
    private BillingClient billingClient;

    /**
     * True if the app is in background.
     */
    public static boolean showOpenAds;

    /**
     * The most recently loaded interstitial. It stays null until the first successful load, and
     * showInterAds does nothing while it is null. After a show it keeps the old ad until
     * loadInterAd delivers a new one.
     */
    private InterstitialAd inAds;

    /**
     * Passed to every feature dialog as the way a dialog reports success back to this screen.
     * onSuccessful only requests an interstitial through showInterAds, so the 20 second and
     * three-call throttle there still decides whether an ad appears; onFailure does nothing.
     */
    private final OnAnyActionListener showFullAdsListener = new OnAnyActionListener() {
        @Override
        public void onSuccessful() {
            showInterAds();
        }

        @Override
        public void onFailure() {}
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced before the activity attaches to it, so getString, layouts
        // and every resource this class reads resolve through the context that
        // LanguageHelper.updateResources returns.
        super.attachBaseContext(LanguageHelper.updateResources(newBase, ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: the dialogs take their data and listeners in their
        // constructors, so a recreated activity (after a rotation, say) starts afresh, as at
        // launch.
        super.onCreate(null);

        // Keeps the screen from sleeping while long FFmpeg commands run with the progress popup
        // up. The flag stays set for the activity's whole life and onDestroy clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DesaSDK.setupScreen(activity, 3);

        //Android 11
        if (AndroidUtils.isAndroid30()) {
            // Both branches receive the same path, an AudioEditor folder inside the public
            // Downloads directory. The isAndroid30 check only decides which FileController method
            // stores it. Later flows read it back through FileController.getSavedLocation for temp
            // outputs and the save folder.
            FileController.updateSavedLocation(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getPath() + File.separator + "AudioEditor");
        } else {
            FileController.setSavedLocation(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getPath() + File.separator + "AudioEditor");
        }

        // The order matters. initUI creates binding, which initTheme and initListener both use.
        // initData creates popupViewFull and fFmpegHandler before initListener lets a click reach
        // any feature method, since every feature shows the popup and may start a command.
        initUI();
        initTheme();
        initData();
        initListener();

        // Starts after the views exist because a successful billing setup calls
        // initPurchaseStatusUI, which edits the header icon and the ad container.
        initBillingClient();

        //Ads
        if (AppController.enableShowAds(activity)) {
            // Banner and interstitial load only when AppController.enableShowAds allows it.
            // loadAdmobBanner repeats that check itself, so calling it from elsewhere keeps the
            // same rule.
            loadAdmobBanner();
            loadInterAd();

            // An intent can pass false under this key to skip the splash and go straight to
            // consent. An intent without the key gets the splash, since the default is true.
            boolean appOpenAd = getIntent().getBooleanExtra("SHOW_APP_OPEN_AD", true);
            if (appOpenAd) {
                // viewMatch, themed with the parent background in initTheme, is made visible while
                // the splash is up and hidden again in the splash's onDismiss.
                binding.viewMatch.setVisibility(View.VISIBLE);

                DialogSplash dialogSplash = new DialogSplash(new OnAnyScreenActionListener() {
                    @Override
                    public void onDismiss() {
                        binding.viewMatch.setVisibility(View.GONE);

                        // The language picker opens after the splash only when AppController
                        // reports that the language still has to be set and no fragment with the
                        // DialogChangeLanguage tag is showing, so a repeated dismiss cannot stack
                        // two pickers.
                        if (AppController.getSetAppLanguage(activity) && DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogChangeLanguage.class.getSimpleName())) {
                            DialogChangeLanguage languageDialog = new DialogChangeLanguage(true);
                            languageDialog.show(getSupportFragmentManager(), DialogChangeLanguage.class.getSimpleName());
                        }

                        //UMP
                        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(activity);
                        // In this branch consent is gathered only after the splash is dismissed
                        // and the language check has run. The else branch gathers it at once. Both
                        // pass an empty form-error callback, so consent errors end there silently.
                        consentManager.gatherConsent(activity, formError -> {});
                    }

                    @Override
                    public void anyAction() {}
                });
                // Shown under its simple class name as tag. Every dialog in this class follows
                // that pattern, and DialogUtils.enableShowDialogFragment checks the same tag
                // before showing a dialog.
                dialogSplash.show(getSupportFragmentManager(), DialogSplash.class.getSimpleName());

            } else {
                //UMP
                GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(activity);
                consentManager.gatherConsent(activity, formError -> {});
            }
        }
    }

    /**
     * Inflates the binding, makes its root the content view and wires the header's crown button to
     * the subscription dialog. initPurchaseStatusUI later swaps the crown for a filled one once a
     * subscription is found.
     */
    private void initUI() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        HeaderViewHelper.setupHome(activity, binding.header, R.drawable.ic_crown, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);

                DialogSubscription dialogSubscription = new DialogSubscription(MainActivity.this, null);
                SubscriptionHelper.showDialogSubscription(activity, getSupportFragmentManager(), dialogSubscription);
            }
        });
    }

    /**
     * Applies light-mode or dark-mode colours to every section of the home screen. The settings
     * dialog's theme and colour callbacks call it again, so each call sets every themed view
     * outright instead of toggling anything, which makes repeated calls give the same result.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);

        ThemeHelper.setBackground(activity, binding.viewMatch);

        // In light mode the inner layout gets the cream colour. Otherwise it is transparent, so
        // the themed parent background set just above shows through.
        binding.layoutParentInside.setBackgroundColor(AppController.isLightMode(activity)
                ? ColorUtils.getColor(activity, R.color.cream) : Color.TRANSPARENT);

        // The three cards share one fill rule: white in light mode, cream_dark otherwise, with no
        // padding added.
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutCore, AppController.isLightMode(activity)
                ? Color.WHITE : ColorUtils.getColor(activity, R.color.cream_dark));
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutCategories, AppController.isLightMode(activity)
                ? Color.WHITE : ColorUtils.getColor(activity, R.color.cream_dark));
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMore, AppController.isLightMode(activity)
                ? Color.WHITE : ColorUtils.getColor(activity, R.color.cream_dark));

        // Core rows tint their icons with setImageViewColor, while the two More rows further down
        // use setImageViewBlack. Both groups get a border on the right-hand icon.
        ThemeHelper.setBackgroundListItem(activity, binding.layoutCore1Inside);
        ThemeHelper.setImageViewColor(activity, binding.ivCore1);
        ThemeHelper.setImageViewBorder(activity, binding.ivCore1Right);
        ThemeHelper.setTextViewBlack(activity, binding.tvCore1);

        ThemeHelper.setBackgroundListItem(activity, binding.layoutCore2Inside);
        ThemeHelper.setImageViewColor(activity, binding.ivCore2);
        ThemeHelper.setImageViewBorder(activity, binding.ivCore2Right);
        ThemeHelper.setTextViewBlack(activity, binding.tvCore2);

        // The nine category tiles only get a click background and black text. onClick maps their
        // ids to features, so adding a tile means a binding entry here, in initListener and in
        // that switch.
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate1);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate2);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate3);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate4);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate5);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate6);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate7);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate8);
        ThemeHelper.setBackgroundClick(activity, binding.layoutCate9);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate1);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate2);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate3);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate4);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate5);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate6);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate7);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate8);
        ThemeHelper.setTextViewBlack(activity, binding.tvCate9);

        ThemeHelper.setBackgroundListItem(activity, binding.layoutMore1Inside);
        ThemeHelper.setImageViewBlack(activity, binding.ivMore1);
        ThemeHelper.setImageViewBorder(activity, binding.ivMore1Right);
        ThemeHelper.setTextViewBlack(activity, binding.tvMore1);

        ThemeHelper.setBackgroundListItem(activity, binding.layoutMore2Inside);
        ThemeHelper.setImageViewBlack(activity, binding.ivMore2);
        ThemeHelper.setImageViewBorder(activity, binding.ivMore2Right);
        ThemeHelper.setTextViewBlack(activity, binding.tvMore2);
    }

    /**
     * Creates the shared non-cancelable progress popup and the FFmpeg handler. The Handler is
     * built with the no-argument constructor while onCreate runs on the main thread, so it binds
     * to the main looper and handleMessage may update views and show dialogs directly.
     */
    private void initData() {
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        fFmpegHandler = new FFmpegHandler(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Two message codes are handled: 1002 carries progress in arg1, and 1112 marks the
                // end of a command. Any other code falls through both cases and is ignored.
                switch (msg.what) {
                    //Progress
                    case 1002: {
                        // arg1 goes to the progress bar and into the message text with a percent
                        // sign appended, so a value of 42 fills the bar to 42 and shows "42%" in
                        // the string's format slot.
                        int progress = msg.arg1;
                        // The type picks which string the progress uses. Conversions that feed a
                        // later dialog use the processing text, and steps that write the user's
                        // file use the saving text. Every type this class assigns has a case here,
                        // so no command runs without visible progress.
                        switch (ffmpegType) {
                            case FfmpegConstants.CONVERT_AUDIO_CUT:
                            case FfmpegConstants.CONVERT_AUDIO_SPEED:
                            case FfmpegConstants.CONVERT_AUDIO_PITCH:
                            case FfmpegConstants.CONVERT_AUDIO_MAKE_VIDEO:
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), progress + "%"));
                                popupViewFull.updateProgressBar(progress);
                                break;

                            case FfmpegConstants.CONVERT_AUDIO_MIX:
                                // Mix progress is prefixed with the one-based entry number, so
                                // checkPoint 1 at 60 percent reads "(2) 60%".
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "(" + (checkPoint + 1) + ") " + progress + "%"));
                                popupViewFull.updateProgressBar(progress);
                                break;

                            case FfmpegConstants.SAVE_AUDIO:
                                popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), progress + "%"));
                                popupViewFull.updateProgressBar(progress);
                                break;

                            case FfmpegConstants.CONVERT_VIDEO:
                            case FfmpegConstants.ADD_AUDIO_VIDEO_NO_AUDIO:
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                                popupViewFull.updateProgressBar(progress);
                                break;

                            case FfmpegConstants.SAVE_VIDEO:
                                popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), progress + "%"));
                                popupViewFull.updateProgressBar(progress);
                                break;
                        }
                        break;
                    }
                    //Finish
                    case 1112: {
                        // Each finish branch checks that the expected output exists and is longer
                        // than zero bytes before moving on. A missing or empty file counts as
                        // failure and ends the flow with setDone, which shows the
                        // file-not-supported or general error text.
                        switch (ffmpegType) {
                            case FfmpegConstants.CONVERT_AUDIO_CUT:
                                //Convert to mp3 sucess
                                if (new File(FilePathVariables.convertOfAudio).exists() && new File(FilePathVariables.convertOfAudio).length() > 0) {
                                    // The conversion started in cutAudio produced an mp3 at
                                    // convertOfAudio, and it now enters the same time picker that
                                    // an mp3 source reaches directly.
                                    cutAudioMP3(FilePathVariables.convertOfAudio);
                                } else {
                                    //Not succesful
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;

                            // The file checked is the converted output, because the entry was
                            // pointed at it as soon as the command started. For entries a.wav and
                            // b.wav: mixAudio converts index 0, and here 0 is not the last index,
                            // so checkPoint becomes 1 and b.wav is converted. The next finish sees
                            // checkPoint 1, the last index, and opens DialogMixAudio. With a.wav
                            // and b.mp3, the second pass finds b already mp3 and opens the dialog
                            // at once.
                            case FfmpegConstants.CONVERT_AUDIO_MIX:
                                //Convert to mp3 sucess
                                if (listMusicMix.get(checkPoint).getFile().exists() && listMusicMix.get(checkPoint).getFile().length() > 0) {
                                    //Complete
                                    if (checkPoint == listMusicMix.size() - 1) {
                                        popupViewFull.dismiss();

                                        DialogMixAudio dialogMixAudio = new DialogMixAudio(MainActivity.this, listMusicMix,
                                                showFullAdsListener);
                                        dialogMixAudio.show(getSupportFragmentManager(), DialogMixAudio.class.getSimpleName());
                                    } else {
                                        //Continue convert remaining mp3
                                        checkPoint++;

                                        //File already mp3
                                        if (FileUtils.getFileExtension(listMusicMix.get(checkPoint).getFile()).equals("mp3")) {
                                            // When the next entry is already mp3, the mix dialog
                                            // opens straight away and the popup closes. Entries
                                            // after that one are not examined in this branch.
                                            popupViewFull.dismiss();

                                            DialogMixAudio dialogMixAudio = new DialogMixAudio(MainActivity.this, listMusicMix,
                                                    showFullAdsListener);
                                            dialogMixAudio.show(getSupportFragmentManager(), DialogMixAudio.class.getSimpleName());
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "(" + (checkPoint + 1) + ") " + "0%"));
                                            popupViewFull.updateProgressBar(0);

                                            // Assigned even though it already holds this value,
                                            // keeping the rule that every executeFFmpegCmd call is
                                            // preceded by an explicit type.
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO_MIX;

                                            String outputFilePath = CacheUtils.getPathMusicConvert(activity);
                                            String[] cmd = FFmpegUtils.convertToMP3(listMusicMix.get(checkPoint).getFile().getPath(), outputFilePath);

                                            fFmpegHandler.executeFFmpegCmd(cmd);
                                            // The entry now points at the converted output, which
                                            // is the file the CONVERT_AUDIO_MIX check reads when this
                                            // command finishes.
                                            listMusicMix.get(checkPoint).setFile(new File(outputFilePath));
                                        }
                                    }
                                } else {
                                    //Not succesful
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;

                            // Only converted sources reach DialogChangeSpeed from here. mp3
                            // sources get their cache copy directly in changeSpeed.
                            // currentMusicInfo is read now, so it must still hold the pick made
                            // when the conversion started.
                            case FfmpegConstants.CONVERT_AUDIO_SPEED:
                                //Convert to mp3 sucess
                                if (new File(FilePathVariables.convertOfAudio).exists() && new File(FilePathVariables.convertOfAudio).length() > 0) {
                                    popupViewFull.dismiss();

                                    //Open change speed dialog
                                    DialogChangeSpeed dialogChangeSpeed = new DialogChangeSpeed(new File(FilePathVariables.convertOfAudio), currentMusicInfo,
                                            showFullAdsListener);
                                    dialogChangeSpeed.show(getSupportFragmentManager(), DialogChangeSpeed.class.getSimpleName());
                                } else {
                                    //Not succesful
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;

                            // Mirrors the speed branch, handing the converted file and
                            // currentMusicInfo to DialogChangePitch.
                            case FfmpegConstants.CONVERT_AUDIO_PITCH:
                                //Convert to mp3 sucess
                                if (new File(FilePathVariables.convertOfAudio).exists() && new File(FilePathVariables.convertOfAudio).length() > 0) {
                                    popupViewFull.dismiss();

                                    //Open change pitch dialog
                                    DialogChangePitch dialogChangePitch = new DialogChangePitch(new File(FilePathVariables.convertOfAudio), currentMusicInfo,
                                    showFullAdsListener);
                                    dialogChangePitch.show(getSupportFragmentManager(), DialogChangePitch.class.getSimpleName());
                                } else {
                                    //Not succesful
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;

                            case FfmpegConstants.CONVERT_AUDIO_MAKE_VIDEO:
                                //Convert to mp3 sucess
                                if (new File(FilePathVariables.convertOfAudio).exists() && new File(FilePathVariables.convertOfAudio).length() > 0) {
                                    // The popup is not dismissed here. makeVideoFromMusic switches
                                    // ffmpegType to SAVE_VIDEO and starts the next command, so the
                                    // same popup carries on showing progress.
                                    makeVideoFromMusic(FilePathVariables.convertOfAudio);
                                } else {
                                    //Not succesful
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;

                            case FfmpegConstants.SAVE_AUDIO:
                                // This branch is shared by cut, reverse, audio-to-mp3 and
                                // video-to-mp3. Each writes to tempOfAudio, a fresh file created
                                // in the saved location, while finalOfAudio holds the name picked
                                // in the save dialog.
                                if (new File(FilePathVariables.tempOfAudio).exists() && new File(FilePathVariables.tempOfAudio).length() > 0) {
                                    popupViewFull.dismiss();

                                    // When renameTo returns false, the result stays under its temp
                                    // name and that file is scanned and previewed instead, so the
                                    // user still gets the output. In either case the scan uses the
                                    // path the file actually ended up at.
                                    if (new File(FilePathVariables.tempOfAudio).renameTo(new File(FilePathVariables.finalOfAudio))) {
                                        FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfAudio));

                                        //Preview final file
                                        DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariables.finalOfAudio));
                                        dialogMediaBrowser.show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                    } else {
                                        FileHelper.scanAddedFile(activity, new File(FilePathVariables.tempOfAudio));

                                        //Preview temp file
                                        DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariables.tempOfAudio));
                                        dialogMediaBrowser.show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                    }
                                } else {
                                    //Error
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;

                            case FfmpegConstants.CONVERT_VIDEO:
                                //Convert to mp4 sucess
                                if (new File(CacheUtils.getPathVideoConvert(activity)).exists() && new File(CacheUtils.getPathVideoConvert(activity)).length() > 0) {
                                    // A non-mp4 video was first converted to this fixed cache
                                    // path. MP4ToMP3 now extracts its audio and moves the flow on
                                    // to SAVE_AUDIO, so the popup stays up.
                                    MP4ToMP3(CacheUtils.getPathVideoConvert(activity));
                                } else {
                                    //Not succesful
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;

                            case FfmpegConstants.SAVE_VIDEO:
                                // Second step of audio-to-video: the silent video built from the
                                // cover image is checked, then combined with the audio path that
                                // makeVideoFromMusic stored in audioToVideo.
                                if (new File(CacheUtils.getPathVideoNoAudio(activity)).exists() && new File(CacheUtils.getPathVideoNoAudio(activity)).length() > 0) {
                                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                    popupViewFull.updateProgressBar(0);

                                    ffmpegType = FfmpegConstants.ADD_AUDIO_VIDEO_NO_AUDIO;

                                    // The combined video goes to a new temp mp4 in the saved
                                    // location. finalOfVideo, chosen earlier in audioToMP4, is
                                    // untouched until the rename in the ADD_AUDIO_VIDEO_NO_AUDIO
                                    // branch.
                                    FilePathVariables.tempOfVideo = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp4").getPath();
                                    String [] cmd = FFmpegUtils.addMusicLonger(CacheUtils.getPathVideoNoAudio(activity), FilePathVariables.audioToVideo, FilePathVariables.tempOfVideo);

                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                } else {
                                    //Error
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;

                            case FfmpegConstants.ADD_AUDIO_VIDEO_NO_AUDIO:
                                if (new File(FilePathVariables.tempOfVideo).exists() && new File(FilePathVariables.tempOfVideo).length() > 0) {
                                    popupViewFull.dismiss();

                                    // This uses the same temp-then-rename rule as SAVE_AUDIO, with
                                    // tempOfVideo and the finalOfVideo path chosen in audioToMP4.
                                    if (new File(FilePathVariables.tempOfVideo).renameTo(new File(FilePathVariables.finalOfVideo))) {
                                        FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfVideo));

                                        //Preview final file
                                        DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariables.finalOfVideo));
                                        dialogMediaBrowser.show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                    } else {
                                        FileHelper.scanAddedFile(activity, new File(FilePathVariables.tempOfVideo));

                                        //Preview temp file
                                        DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariables.tempOfVideo));
                                        dialogMediaBrowser.show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                    }
                                } else {
                                    //Error
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Registers this activity as the listener of every row. onClick then tells the rows apart by
     * view id after the permission request returns.
     */
    private void initListener() {
        binding.layoutCore1.setOnClickListener(this);
        binding.layoutCore2.setOnClickListener(this);

        binding.layoutCate1.setOnClickListener(this);
        binding.layoutCate2.setOnClickListener(this);
        binding.layoutCate3.setOnClickListener(this);
        binding.layoutCate4.setOnClickListener(this);
        binding.layoutCate5.setOnClickListener(this);
        binding.layoutCate6.setOnClickListener(this);
        binding.layoutCate7.setOnClickListener(this);
        binding.layoutCate8.setOnClickListener(this);
        binding.layoutCate9.setOnClickListener(this);

        binding.layoutMore1.setOnClickListener(this);
        binding.layoutMore2.setOnClickListener(this);
    }

    /**
     * Single-file cut flow. The picked file is copied into the freshly emptied music cache on a
     * worker thread. On the UI thread an mp3 then goes straight to cutAudioMP3; anything else is
     * converted under CONVERT_AUDIO_CUT, whose finish branch also ends in cutAudioMP3. File work
     * stays off the main thread, and view and FFmpeg calls are posted back with runOnUiThread.
     */
    private void cutAudio() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogCutMusic = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    currentMusicInfo = musicInfo;
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The music cache folder is deleted and recreated before each job, so
                            // files from any earlier job are gone before the new copy lands. The
                            // saved-location folder is only created if absent and never cleared.
                            FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                            //Copy the file to the cache folder first
                            String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                            // The copy result is held in a local that is never reassigned, so the
                            // inner Runnable posted to the UI thread can read it.
                            boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (copySuccesful) {
                                        //Non-mp3 files are converted to mp3 first
                                        if (FileUtils.getFileExtension(musicInfo.getFile()).equals("mp3")) {
                                            cutAudioMP3(cutPath);
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);

                                            //Convert file
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO_CUT;

                                            // Stored in the static field because the
                                            // CONVERT_AUDIO_CUT finish branch, not this method,
                                            // reads the output path back and checks it.
                                            FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);
                                            String[] cmd = FFmpegUtils.convertToMP3(cutPath, FilePathVariables.convertOfAudio);

                                            fFmpegHandler.executeFFmpegCmd(cmd);
                                        }
                                    } else {
                                        //Can't copy file
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogCutMusic.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Called with an mp3 path from either the direct route or the conversion route. It closes the
     * popup, opens the time picker, and once a range and save name are chosen, reopens the popup
     * and starts the cut under SAVE_AUDIO. The path the time picker passes back is not used; the
     * cut always reads cutPath.
     */
    private void cutAudioMP3(String cutPath) {
        popupViewFull.dismiss();

        //Open time dialog picker
        DialogTimePicker dialogTimePicker = new DialogTimePicker(cutPath, true, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String path, int start, int end) {
                //Confirm folder save
                DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, currentMusicInfo.getFile(),
                        "mp3", new OnConfirmSaveFileListener() {
                    @Override
                    public void onSaveFile(File file) {
                        popupViewFull.show();
                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                        popupViewFull.updateProgressBar(0);

                        //Cut audio
                        ffmpegType = FfmpegConstants.SAVE_AUDIO;
                        FilePathVariables.finalOfAudio = file.getPath();
                        // The cut writes to a new temp file in the saved location. The SAVE_AUDIO
                        // finish branch renames it to finalOfAudio, which is set just above.
                        FilePathVariables.tempOfAudio = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3").getPath();
                        // Times come back in milliseconds and FFmpeg receives seconds. For start
                        // 1500 and end 4250, the start is 1.5 seconds and the length is 2.75
                        // seconds. Casting to float before dividing keeps the fraction that
                        // integer division would drop.
                        String[] cmd = FFmpegUtils.cutAudio(cutPath, ((float) start) / 1000, ((float) (end - start)) / 1000, FilePathVariables.tempOfAudio);

                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }

                    @Override
                    public void onWhatAnAdAndSaveFile(File file) {}

                    @Override
                    public void onRemoveAds() {

                    }
                });
        dialogConfirmSaveFile.show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
            }
        }, showFullAdsListener);
        dialogTimePicker.show(getSupportFragmentManager(), DialogTimePicker.class.getSimpleName());
    }

    /**
     * Multi-pick merge flow. Every selected file is copied into the music cache on a worker thread
     * and the list goes straight to DialogMergeAudio with no conversion, unlike the mix flow. Each
     * entry's file is replaced by its cache copy, so the dialog only ever reads cache files.
     */
    private void mergeAudio() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                            //Copy the selected files to the cache folder first
                            boolean copied = true;
                            // The loop stops at the first failed copy. With three files where the
                            // second fails: index 0 is copied, index 1 fails but is still pointed
                            // at its cache path, and index 2 keeps its original file. The failure
                            // branch below then stops the flow, so that mixed list never reaches
                            // the dialog.
                            for (int i = 0; i < listSelected.size() && copied; i++) {
                                String cutPath = CacheUtils.getPathMusicCopy(activity, listSelected.get(i).getFile());
                                copied = FileHelper.copyFile(listSelected.get(i).getFile(), new File(cutPath));
                                listSelected.get(i).setFile(new File(cutPath));
                                // Each entry's selected flag is cleared as it is copied, so the
                                // list reaches the merge dialog with no entry marked as selected.
                                listSelected.get(i).setSelected(false);
                            }
                            // The loop variable is reassigned on each pass, so its final value is
                            // copied into a local that is never reassigned before the Runnable
                            // captures it.
                            boolean copySuccesful = copied;

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!copySuccesful) {
                                        //Can't copy file
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                        return;
                                    }
                                    popupViewFull.dismiss();

                                    //Open dialog merge music
                                    DialogMergeAudio dialogMergeAudio = new DialogMergeAudio(MainActivity.this, listSelected,
                                            showFullAdsListener);
                                    dialogMergeAudio.show(getSupportFragmentManager(), DialogMergeAudio.class.getSimpleName());
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.setMinMax(2, 0);
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Multi-pick mix flow. Like merge, the files are copied into the music cache first, but every
     * entry must be mp3 before DialogMixAudio opens. Non-mp3 entries are converted one per FFmpeg
     * run: the first is started here, and the rest continue from the CONVERT_AUDIO_MIX finish
     * branch, with checkPoint tracking which entry is running.
     */
    private void mixAudio() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    // The shared list is refilled on the UI thread before the worker starts. The
                    // worker then replaces each entry's file with its cache copy, and later steps
                    // read the entries from this field rather than from listSelected.
                    listMusicMix.clear();
                    listMusicMix.addAll(listSelected);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                            //Copy the selected files to the cache folder first
                            boolean copied = true;
                            for (int i = 0; i < listMusicMix.size() && copied; i++) {
                                String cutPath = CacheUtils.getPathMusicCopy(activity, listMusicMix.get(i).getFile());
                                copied = FileHelper.copyFile(listMusicMix.get(i).getFile(), new File(cutPath));

                                listMusicMix.get(i).setFile(new File(cutPath));
                            }
                            boolean copySuccesful = copied;

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!copySuccesful) {
                                        //Can't copy file
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                        return;
                                    }
                                    boolean isConvert = false;

                                    // Scans for the first entry whose file is not mp3, starts its
                                    // conversion and breaks, leaving any later entries to the
                                    // finish branch. For entries a.mp3 and b.m4a, index 0 is
                                    // skipped and b.m4a converts with checkPoint 1. If no entry
                                    // needs converting, isConvert stays false and the dialog opens
                                    // at once.
                                    for (int i = 0; i < listMusicMix.size(); i++) {
                                        //File already mp3
                                        if (FileUtils.getFileExtension(listMusicMix.get(i).getFile()).equals("mp3")) {
                                            continue;
                                        }

                                        //Else convert the file first
                                        isConvert = true;

                                        checkPoint = i;
                                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "(" + (checkPoint + 1) + ") " + "0%"));
                                        popupViewFull.updateProgressBar(0);

                                        ffmpegType = FfmpegConstants.CONVERT_AUDIO_MIX;

                                        String outputFilePath = CacheUtils.getPathMusicConvert(activity);
                                        String[] cmd = FFmpegUtils.convertToMP3(listMusicMix.get(i).getFile().getPath(), outputFilePath);

                                        fFmpegHandler.executeFFmpegCmd(cmd);
                                        // The entry is pointed at the output path right after its
                                        // command starts, because the CONVERT_AUDIO_MIX finish
                                        // branch checks that entry's file to judge success.
                                        listMusicMix.get(checkPoint).setFile(new File(outputFilePath));

                                        break;
                                    }

                                    if (!isConvert) {
                                        //Open dialog mix music
                                        popupViewFull.dismiss();

                                        DialogMixAudio dialogMixAudio = new DialogMixAudio(MainActivity.this, listMusicMix, showFullAdsListener);
                                        dialogMixAudio.show(getSupportFragmentManager(), DialogMixAudio.class.getSimpleName());
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.setMinMax(2, 2);
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * mp3 sources reach DialogChangeSpeed with their cache copy straight away. Others are
     * converted under CONVERT_AUDIO_SPEED and reach the dialog from the finish branch with the
     * converted file. Both routes pass the picked MusicInfo, which is also stored in
     * currentMusicInfo for the converted route.
     */
    private void changeSpeed() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    currentMusicInfo = musicInfo;
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                            //Copy the file to the cache folder first
                            String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                            boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed copy ends the flow with the storage error in the
                                    // popup. Neither the dialog nor a conversion starts.
                                    if (copySuccesful) {
                                        //Non-mp3 files are converted to mp3 first
                                        if (FileUtils.getFileExtension(musicInfo.getFile()).equals("mp3")) {
                                            popupViewFull.dismiss();

                                            //Open change speed dialog
                                            DialogChangeSpeed dialogChangeSpeed = new DialogChangeSpeed(new File(cutPath), musicInfo,
                                                    showFullAdsListener);
                                            dialogChangeSpeed.show(getSupportFragmentManager(), DialogChangeSpeed.class.getSimpleName());
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);

                                            //Convert file
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO_SPEED;

                                            FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);
                                            String[] cmd = FFmpegUtils.convertToMP3(cutPath, FilePathVariables.convertOfAudio);

                                            fFmpegHandler.executeFFmpegCmd(cmd);
                                        }
                                    } else {
                                        //Can't copy file
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Same flow as changeSpeed with DialogChangePitch and CONVERT_AUDIO_PITCH. currentMusicInfo is
     * stored for the converted route, which opens the dialog from the finish branch.
     */
    private void changePitch() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    currentMusicInfo = musicInfo;
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                            //Copy the file to the cache folder first
                            String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                            boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (copySuccesful) {
                                        //Non-mp3 files are converted to mp3 first
                                        if (FileUtils.getFileExtension(musicInfo.getFile()).equals("mp3")) {
                                            popupViewFull.dismiss();

                                            //Open change pitch dialog
                                            DialogChangePitch dialogChangePitch = new DialogChangePitch(new File(cutPath), musicInfo,
                                                    showFullAdsListener);
                                            dialogChangePitch.show(getSupportFragmentManager(), DialogChangePitch.class.getSimpleName());
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);

                                            //Convert file
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO_PITCH;

                                            FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);
                                            String[] cmd = FFmpegUtils.convertToMP3(cutPath, FilePathVariables.convertOfAudio);

                                            fFmpegHandler.executeFFmpegCmd(cmd);
                                        }
                                    } else {
                                        //Can't copy file
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * No conversion step: DialogEcho receives the cache copy path whatever the source format,
     * along with the picked MusicInfo. currentMusicInfo is not updated by this flow.
     */
    private void echo() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                            //Copy the file to the cache folder first
                            String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                            boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (copySuccesful) {
                                        //Open dialog echo
                                        popupViewFull.dismiss();

                                        DialogEcho dialogEcho = new DialogEcho(cutPath, musicInfo,
                                                showFullAdsListener);
                                        dialogEcho.show(getSupportFragmentManager(), DialogEcho.class.getSimpleName());
                                    } else {
                                        //Can't copy file
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Same shape as echo. DialogEqualizer receives the activity, the cache copy path and the
     * picked MusicInfo, with no conversion first and no change to currentMusicInfo.
     */
    private void equalizer() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                            //Copy the file to the cache folder first
                            String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                            boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (copySuccesful) {
                                        //Open dialog equalizer
                                        popupViewFull.dismiss();

                                        DialogEqualizer dialogEqualizer = new DialogEqualizer(MainActivity.this, cutPath,
                                                musicInfo, showFullAdsListener);
                                        dialogEqualizer.show(getSupportFragmentManager(), DialogEqualizer.class.getSimpleName());
                                    } else {
                                        //Can't copy file
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Asks for the save name before any copying. The reversed audio is then written straight to
     * tempOfAudio under SAVE_AUDIO, so the shared finish branch renames it to finalOfAudio and
     * previews it.
     */
    private void reverse() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    //Confirm folder save
                    DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, musicInfo.getFile(),
                            "mp3", new OnConfirmSaveFileListener() {
                        @Override
                        public void onSaveFile(File file) {
                            // finalOfAudio is set before the worker thread starts, because the
                            // SAVE_AUDIO finish branch reads it once the command ends.
                            FilePathVariables.finalOfAudio = file.getPath();

                            popupViewFull.show();
                            popupViewFull.updateMessage(getString(R.string.processing));

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                                    FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                                    FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                                    //Copy the file to the cache folder first
                                    String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                                    boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (copySuccesful) {
                                                //Reverse audio
                                                popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
                                                popupViewFull.updateProgressBar(0);

                                                ffmpegType = FfmpegConstants.SAVE_AUDIO;

                                                // A new temp mp3 is created in the saved location
                                                // for the reverse output. The cache copy at cutPath
                                                // is the command's input.
                                                FilePathVariables.tempOfAudio = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3").getPath();
                                                String[] cmd = FFmpegUtils.reverseMusic(cutPath, FilePathVariables.tempOfAudio);

                                                fFmpegHandler.executeFFmpegCmd(cmd);
                                            } else {
                                                //Can't copy file
                                                popupViewFull.setDone(getString(R.string.error_storage));
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {}

                        @Override
                        public void onRemoveAds() {

                        }
                    });
                    dialogConfirmSaveFile.show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Same shape as reverse, but the command is convertToMP3 written directly to tempOfAudio, so
     * there is no separate conversion step and the result goes through the SAVE_AUDIO rename.
     */
    private void audioToMP3() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    //Confirm folder save
                    DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, musicInfo.getFile(),
                            "mp3", new OnConfirmSaveFileListener() {
                        @Override
                        public void onSaveFile(File file) {
                            FilePathVariables.finalOfAudio = file.getPath();

                            popupViewFull.show();
                            popupViewFull.updateMessage(getString(R.string.processing));

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                                    FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                                    FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                                    //Copy the file to the cache folder first
                                    String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                                    boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (copySuccesful) {
                                                //convert to mp3
                                                popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
                                                popupViewFull.updateProgressBar(0);

                                                ffmpegType = FfmpegConstants.SAVE_AUDIO;

                                                FilePathVariables.tempOfAudio = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3").getPath();
                                                String[] cmd = FFmpegUtils.convertToMP3(cutPath, FilePathVariables.tempOfAudio);

                                                fFmpegHandler.executeFFmpegCmd(cmd);
                                            } else {
                                                //Can't copy file
                                                popupViewFull.setDone(getString(R.string.error_storage));
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {}

                        @Override
                        public void onRemoveAds() {

                        }
                    });
                    dialogConfirmSaveFile.show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.setIgnoreMP3();
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Chains up to three FFmpeg runs: an optional conversion to mp3 under
     * CONVERT_AUDIO_MAKE_VIDEO, a silent video from a cover image under SAVE_VIDEO, and adding the
     * audio under ADD_AUDIO_VIDEO_NO_AUDIO. The temp video is then renamed to finalOfVideo.
     * finalOfVideo is set here, before the thread, because only the last finish branch reads it.
     */
    private void audioToMP4() {
        //Open music picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    //Confirm folder save
                    DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, musicInfo.getFile(),
                            "mp4", new OnConfirmSaveFileListener() {
                        @Override
                        public void onSaveFile(File file) {
                            FilePathVariables.finalOfVideo = file.getPath();

                            popupViewFull.show();
                            popupViewFull.updateMessage(getString(R.string.processing));

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                                    FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));

                                    // Both the music and the video cache are reset, since this
                                    // flow uses music cache paths for the audio and video cache
                                    // paths for the intermediate videos.
                                    FileHelper.deleteFile(new File(CacheUtils.getPathVideoParent(activity)));
                                    FileHelper.createFolder(new File(CacheUtils.getPathVideoParent(activity)));

                                    FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                                    //Create image from music
                                    Bitmap bitmap = BitmapUtils.resizeBitmap(BitmapThumbnailUtils.createAudioThumbnail(activity, musicInfo.getFile().getPath()), 1080, 1080);

                                    PhotoSaveHelper.savePhotoToFolder(CacheUtils.getCacheFolderImage(activity), "img1.jpg", bitmap);

                                    //Copy the file to the cache folder first
                                    String cutPath = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                                    boolean copySuccesful = FileHelper.copyFile(musicInfo.getFile(), new File(cutPath));

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (copySuccesful) {
                                                //Non-mp3 files are converted to mp3 first
                                                if (FileUtils.getFileExtension(musicInfo.getFile()).equals("mp3")) {
                                                    //Make video
                                                    makeVideoFromMusic(cutPath);
                                                } else {
                                                    popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                                    popupViewFull.updateProgressBar(0);

                                                    //Convert file
                                                    ffmpegType = FfmpegConstants.CONVERT_AUDIO_MAKE_VIDEO;

                                                    FilePathVariables.convertOfAudio = CacheUtils.getPathMusicConvert(activity);
                                                    String[] cmd = FFmpegUtils.convertToMP3(cutPath, FilePathVariables.convertOfAudio);

                                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                                }
                                            } else {
                                                //Can't copy file
                                                popupViewFull.setDone(getString(R.string.error_storage));
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {}

                        @Override
                        public void onRemoveAds() {

                        }
                    });
                    dialogConfirmSaveFile.show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected) {}
            });
            dialogMusicPicker.show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    /**
     * Called from audioToMP4 for mp3 sources and from the CONVERT_AUDIO_MAKE_VIDEO finish branch
     * for converted ones. It stores the audio path in audioToVideo for the SAVE_VIDEO finish
     * branch, then builds the silent video from the image folder. The folder path gets a trailing
     * separator before it goes to createVideoImage. The popup is not dismissed, so progress
     * continues in the same window.
     */
    private void makeVideoFromMusic(String path) {
        //Create video
        FilePathVariables.audioToVideo = path;
        popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);

        ffmpegType = FfmpegConstants.SAVE_VIDEO;

        String inputFilePath = CacheUtils.getPathImageParent(activity) + File.separator;
        String outputFilePath = CacheUtils.getPathVideoNoAudio(activity);
        String[] cmd = FFmpegUtils.createVideoImage(inputFilePath, outputFilePath);

        fFmpegHandler.executeFFmpegCmd(cmd);
    }

    /**
     * Video picker flow. The picked video is copied into the freshly emptied video cache. An mp4
     * copy goes straight to MP4ToMP3; anything else is converted to mp4 under CONVERT_VIDEO first,
     * and that finish branch then calls MP4ToMP3 with the converted path.
     */
    private void videoToMP3() {
        //Open video picker
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
            DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                @Override
                public void onSuccessful(VideoInfo videoInfo) {
                    //Confirm folder save
                    DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, videoInfo.getFile(),
                            "mp3", new OnConfirmSaveFileListener() {
                        @Override
                        public void onSaveFile(File file) {
                            // finalOfAudio is set before the worker starts, since the SAVE_AUDIO
                            // finish branch reads it after extraction.
                            FilePathVariables.finalOfAudio = file.getPath();

                            popupViewFull.show();
                            popupViewFull.updateMessage(getString(R.string.processing));

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(CacheUtils.getPathVideoParent(activity)));
                                    FileHelper.createFolder(new File(CacheUtils.getPathVideoParent(activity)));
                                    FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));

                                    //Copy the file to the cache folder first
                                    String cutPath = CacheUtils.getPathVideoCopy(activity, videoInfo.getFile());
                                    boolean copySuccesful = FileHelper.copyFile(videoInfo.getFile(), new File(cutPath));

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The mp4 check here reads the extension of the cache
                                            // copy path, whereas the audio flows check the picked
                                            // file.
                                            if (copySuccesful) {
                                                //Non-mp4 files are converted to mp4 first
                                                if (FileUtils.getFileExtension(new File(cutPath)).equals("mp4")) {
                                                    //Extract audio
                                                    MP4ToMP3(cutPath);
                                                } else {
                                                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                                    popupViewFull.updateProgressBar(0);

                                                    //Convert file
                                                    ffmpegType = FfmpegConstants.CONVERT_VIDEO;

                                                    String inputFilePath = cutPath;
                                                    String outputFilePath = CacheUtils.getPathVideoConvert(activity);
                                                    String[] cmd = FFmpegUtils.convertToMP4(inputFilePath, outputFilePath);

                                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                                }
                                            } else {
                                                //Can't copy file
                                                popupViewFull.setDone(getString(R.string.error_storage));
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {}

                        @Override
                        public void onRemoveAds() {

                        }
                    });
                    dialogConfirmSaveFile.show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> listSelected) {}

                @Override
                public void onSuccessful(ArrayList<VideoInfo> listSelected, int typeSelected) {}
            });
            dialogVideoPicker.setCheckHasSound();
            dialogVideoPicker.show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
        }
    }

    /**
     * Extracts the audio of an mp4 into a new temp mp3 under SAVE_AUDIO, covering the whole
     * duration. The duration is read three times from MetadataUtils and treated as milliseconds.
     * For 3723500: 3723 seconds gives hours 1, minutes (3723 % 3600) / 60 = 2 and seconds 3723 %
     * 60 = 3, so the end time is "01:02:03". %02d is only a minimum width, so 100 hours or more
     * still print in full.
     */
    private void MP4ToMP3(String path) {
        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);

        ffmpegType = FfmpegConstants.SAVE_AUDIO;

        FilePathVariables.tempOfAudio = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3").getPath();

        long hours = (MetadataUtils.getDuration(path)/1000)/3600;
        long minutes = (MetadataUtils.getDuration(path)/1000)%3600/60;
        long seconds = (MetadataUtils.getDuration(path)/1000)%60;
        String[] cmd = FFmpegUtils.videoToAudio(path, "00:00:00", String.format("%02d:%02d:%02d", hours, minutes, seconds), FilePathVariables.tempOfAudio);

        fFmpegHandler.executeFFmpegCmd(cmd);
    }

    /**
     * Forwards the permission result to the caller's listener unchanged. It calls showInterAds
     * right after the request is made, whatever the result, so every row click passes through the
     * interstitial throttle.
     */
    private void requestPermissions(OnRequestPermissionsListener onRequestPermissionsListener) {
        DesaSDK.requestPermissions(activity, getSupportFragmentManager(), StringUtils.getPermissionInfoStorage(activity),
                true, PermissionUtils.getListPermission(),
                new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean isAllPermissionGranted) {
                        onRequestPermissionsListener.onAllPermissionGranted(isAllPermissionGranted);
                    }
                });

        showInterAds();
    }

    /**
     * Reserves 66 dp for the banner and shows a small "Ad" placeholder until a result arrives. A
     * loaded banner replaces the placeholder. A failed load empties the container and sets its
     * height to 0 so it takes no space. The network extra with "collapsible" set to "bottom" asks
     * AdMob for a collapsible banner anchored at the bottom edge.
     */
    private void loadAdmobBanner() {
        if (AppController.enableShowAds(activity)) {
            MobileAds.initialize(activity);

            binding.layoutAd.removeAllViews();

            binding.layoutAd.getLayoutParams().height = DPIUtils.dpToPx(activity, 66.0F);
            binding.layoutAd.requestLayout();

            TextView textView = new TextView(activity);
            textView.setText("Ad");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setGravity(Gravity.CENTER);

            binding.layoutAd.removeAllViews();
            binding.layoutAd.addView(textView);

            ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutAd, 0.0F);
            ThemeHelper.setTextViewGray(activity, textView);

            AdView adView = new AdView(activity);
            adView.setAdSize(AdmobAds.getAdSize(activity));
            adView.setAdUnitId(getString(R.string.ads_id_banner_home));

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    binding.layoutAd.removeAllViews();
                    binding.layoutAd.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    binding.layoutAd.removeAllViews();
                    binding.layoutAd.getLayoutParams().height = 0;
                    binding.layoutAd.requestLayout();

                    super.onAdFailedToLoad(loadAdError);
                }
            });

            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            adView.loadAd(adRequest);
        }
    }

    /**
     * Each loaded interstitial replaces inAds. Its dismissal callback clears showOpenAds, so that
     * onResume does not treat the return from the full-screen ad as a return from background when
     * the callback runs first.
     */
    private void loadInterAd() {
        AdmobAds.loadAdmobInterstitial(activity, new OnInterstitialAdLoaded() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                inAds = interstitialAd;

                inAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        showOpenAds = false;

                        super.onAdDismissedFullScreenContent();
                    }
                });
            }
        });
    }

    /**
     * Time in milliseconds of the last shown interstitial. It starts at 0, so the first eligible
     * call in a session is always past the 20 second gap.
     */
    private long timeClickInAds;

    /**
     * Calls to showInterAds since the last ad was shown, including the call that showed it.
     */
    private int countClickInAds;

    /**
     * Shows the interstitial when more than 20 seconds have passed since the last one, or when
     * this is the fourth call since it. For rapid calls: the first shows and leaves the count at
     * 1; the second and third raise it to 2 and 3 without showing; the fourth sees 3, shows, and
     * leaves it at 1 again. So in a burst, ads appear on calls 1, 4 and 7.
     */
    private void showInterAds() {
        if (AppController.enableShowAds(activity) && inAds != null) {
            if (System.currentTimeMillis() - timeClickInAds > 20000 || countClickInAds == 3) {
                inAds.show(activity);

                timeClickInAds = System.currentTimeMillis();
                countClickInAds = 0;

                loadInterAd();
            }
            // Incremented after any reset, so straight after an ad is shown the count reads 1, not
            // 0.
            countClickInAds++;
        }
    }



    /**
     * The purchases-updated listener has an empty body, so only the query made after setup changes
     * subscription state here. Setup results other than OK, and disconnects, leave the stored
     * flags as they were.
     */
    private void initBillingClient() {
        billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

            }
        }).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    try {
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (billingResult1, list) -> {
                            // The first product of the first purchase decides the plan:
                            // "diamond_yearly" sets the yearly flag and any other product id sets
                            // the monthly flag, leaving the other flag as previously stored. With
                            // no purchases both flags are set to false.
                            if (list.size() > 0) {
                                String productId = list.get(0).getProducts().get(0);

                                if (productId.equals("diamond_yearly")) {
                                    SubscriptionController.setPurchasedYearly(activity, true);
                                } else {
                                    SubscriptionController.setPurchasedMonthly(activity, true);
                                }

                            } else {
                                SubscriptionController.setPurchasedYearly(activity, false);
                                SubscriptionController.setPurchasedMonthly(activity, false);
                            }

                        });

                        // Called right after the query is started, not inside its callback, so it
                        // reads whatever SubscriptionController holds at that moment.
                        initPurchaseStatusUI();
                    } catch (Exception e) {
                        // Any exception thrown while starting the query or updating the UI is
                        // printed and swallowed, so the activity keeps running without a
                        // subscription update.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Public and wrapped in runOnUiThread, so it can be called from the billing callbacks or from
     * dialogs on any thread. When SubscriptionController reports a purchase, it shows the filled
     * crown and collapses the ad container to zero height. When no purchase is reported it changes
     * nothing, so it does not bring back a hidden banner.
     */
    public void initPurchaseStatusUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SubscriptionController.isPurchased(activity)) {

                    HeaderViewHelper.updateHome(binding.header, R.drawable.ic_crown_fill);

                    binding.layoutAd.removeAllViews();
                    binding.layoutAd.getLayoutParams().height = 0;
                    binding.layoutAd.requestLayout();

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every row click first goes through requestPermissions, which also triggers the
        // interstitial throttle. The id switch runs inside the permission callback, and
        // isAllPermissionGranted is not consulted before a feature starts.
        requestPermissions(new OnRequestPermissionsListener() {
            @Override
            public void onAllPermissionGranted(boolean isAllPermissionGranted) {
                switch (v.getId()) {
                    case R.id.layout_core_1:
                        cutAudio();
                        break;

                    case R.id.layout_core_2:
                        mergeAudio();
                        break;

                    case R.id.layout_cate_1:
                        mixAudio();
                        break;

                    case R.id.layout_cate_2:
                        changeSpeed();
                        break;

                    case R.id.layout_cate_3:
                        changePitch();
                        break;

                    case R.id.layout_cate_4:
                        echo();
                        break;

                    case R.id.layout_cate_5:
                        equalizer();
                        break;

                    case R.id.layout_cate_6:
                        reverse();
                        break;

                    case R.id.layout_cate_7:
                        audioToMP3();
                        break;

                    case R.id.layout_cate_8:
                        audioToMP4();
                        break;

                    case R.id.layout_cate_9:
                        videoToMP3();
                        break;

                    case R.id.layout_more_1:
                        // The library dialog opens only when no fragment with its tag is showing,
                        // so a double tap does not stack two copies.
                        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogLibrary.class.getSimpleName())) {
                            DialogLibrary dialogLibrary = new DialogLibrary();
                            dialogLibrary.show(getSupportFragmentManager(), DialogLibrary.class.getSimpleName());
                        }
                        break;

                    case R.id.layout_more_2:
                        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName())) {
                            DialogGeneralSettings dialogGeneralSettings = new DialogGeneralSettings(null, new OnMenuCreateListener() {
                                @Override
                                public void onCreated(ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter) {
                                    // Four rows are inserted at index 5 in turn, each pushing the
                                    // earlier ones down. The final order from index 5 is: the
                                    // gesture header, single tap, double tap, then skip period
                                    // length. The skip row's description is the stored length
                                    // formatted by StringUtils.getSecFormat, and the two tap rows
                                    // start checked from GestureController.
                                    arrayList.add(5, new MenuInfo(0, getString(R.string.skip_period_length),
                                            StringUtils.getSecFormat(activity, GestureController.getSkipPeriodLength(activity)), false,
                                            false, false, false));
                                    arrayList.add(5, new MenuInfo(0, getString(R.string.gesture_double_tap),
                                            getString(R.string.gesture_double_tap_skip_time), false, false, true,
                                            GestureController.isDoubleTap(activity)));
                                    arrayList.add(5, new MenuInfo(0, getString(R.string.gesture_single_tap),
                                            getString(R.string.gesture_single_tap_play_pause), false, false, true,
                                            GestureController.isSingleTap(activity)));

                                    arrayList.add(5, new MenuInfo(0, getString(R.string.gesture), "", true, false, false, false));
                                }

                                @Override
                                public void onItemClick(int position, ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter) {
                                    // Rows are told apart by title text, compared with the same
                                    // string resources used to create them, so two rows with equal
                                    // titles would both take the first matching branch.
                                    if (arrayList.get(position).getTitle().equals(getString(R.string.gesture_single_tap))) {
                                        //Update data
                                        GestureController.setSingleTap(activity);

                                        //Update UI
                                        arrayList.get(position).setIsChecked(!arrayList.get(position).isChecked());
                                        // After GestureController.setSingleTap, which takes no
                                        // value, the row's check mark is flipped locally and only
                                        // that item is redrawn.
                                        menuAdapter.notifyItemChanged(position);
                                    } else if (arrayList.get(position).getTitle().equals(getString(R.string.gesture_double_tap))) {
                                        //Update data
                                        GestureController.setDoubleTap(activity);

                                        //Update UI
                                        arrayList.get(position).setIsChecked(!arrayList.get(position).isChecked());
                                        menuAdapter.notifyItemChanged(position);
                                    } else if (arrayList.get(position).getTitle().equals(getString(R.string.skip_period_length))) {
                                        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                                        actionSheetSeekBar.setTitle(getString(R.string.skip_period_length));
                                        // The seek bar spans 1 to 20 and starts at the stored skip
                                        // length. Only onPickSuccess saves the new value. The row
                                        // description is then rebuilt from the stored value read
                                        // back, so it shows what GestureController actually kept.
                                        actionSheetSeekBar.setMinProgress(1);
                                        actionSheetSeekBar.setMaxProgress(20);
                                        actionSheetSeekBar.setDefaultProgress(GestureController.getSkipPeriodLength(activity));
                                        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                                            @Override
                                            public void onProgressChanged(int progress) {}

                                            @Override
                                            public void onStopTrackingTouch(int progress) {}

                                            @Override
                                            public void onPickSuccess(int progress) {
                                                GestureController.setSkipPeriodLength(activity, progress);
                                                arrayList.get(position).setDescription(StringUtils.getSecFormat(activity, GestureController.getSkipPeriodLength(activity)));
                                                menuAdapter.notifyItemChanged(position);
                                            }

                                            @Override
                                            public void onPickCancel(int progress) {}
                                        });
                                        actionSheetSeekBar.show();
                                    }
                                }
                            }, new OnUpdateSettingsListener() {
                                @Override
                                public void onThemeChanged(int themeMode) {
                                    // Theme and colour changes both rerun initTheme and refresh
                                    // the header. A colour change also redraws the whole settings
                                    // menu through its adapter.
                                    initTheme();
                                    HeaderViewHelper.updateThemeHome(activity, binding.header);
                                }

                                @Override
                                public void onColorChanged(MenuAdapter menuAdapter, int color) {
                                    initTheme();
                                    HeaderViewHelper.updateThemeHome(activity, binding.header);
                                    menuAdapter.notifyDataSetChanged();
                                }
                            });
                            dialogGeneralSettings.show(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to DesaSDK.confirmExit instead of the default behaviour, and
        // super.onBackPressed is not called.
        DesaSDK.confirmExit(activity);
    }

    //----------------------------------------
    //Ads
    //----------------------------------------

    @Override
    public void onResume() {
        // onStop sets showOpenAds to true, so the app-open ad is offered on the first resume after
        // the activity was stopped. The flag is cleared before the attempt, so one stop gives at
        // most one attempt. The completion listener has an empty body and nothing further happens
        // after the ad.
        if (AppController.enableShowAds(activity) && showOpenAds) {
            showOpenAds = false;

            // If the application is not an instance of MyApplication, skip showing the app open ad.
            Application application = getApplication();
            if (!(application instanceof MyApplication)) {
                return;
            }

            ((MyApplication) application).showAdIfAvailable(
                    activity,
                    new MyApplication.OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {}
                    });
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Set on every stop. onResume consumes it, and an interstitial's dismissal callback can
        // clear it first.
        showOpenAds = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag that onCreate added for the activity's lifetime.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
