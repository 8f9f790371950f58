/*
 * Shows a logo and a filling progress bar while an app-open ad loads, then closes and tells the
 * listener. The handler field is shared: initUI creates it for the progress loop, the 12-second
 * timeout reuses it, and each closing path sets it to null, which stops the loop. The dialog
 * closes on ad completion, on load failure or on timeout, whichever comes first. adShowed stops
 * the timeout from closing the dialog while an ad is on screen.
 */
package com.pelvitec.mp3cutter.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.controller.AppController;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.photo.PhotoLoadHelper;
import com.desasdk.util.ColorUtils;
import com.desasdk.util.DialogUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelvitec.mp3cutter.MyApplication;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.databinding.DialogSplashBinding;

public class DialogSplash extends DialogFragment {
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private Activity activity;
    private Dialog dialog;
    private DialogSplashBinding binding;
    private Handler handler;
    private boolean adShowed = false;

    public DialogSplash(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogSplashBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is swallowed on release, so the user cannot leave the splash by
                // hand.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true; // Consume the event
                }
                return false; // Do not consume the event
            }
        });
        dialog.show();
        // initUI must run before the timeout is posted below, because it is what creates the
        // handler that the timeout uses.
        initUI();
        initTheme();
        Application application = activity.getApplication();
        // Without MyApplication no ad is requested, and only the timeout closes the splash.
        if (application instanceof MyApplication) {
            ((MyApplication) application).loadAppOpenAd(activity, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    // A splash torn down with its activity (a rotation, say) takes no ad result, nor
                    // the end of its ad.
                    if (activity.isDestroyed()) {
                        return;
                    }
                    Application application = activity.getApplication();
                    if (!(application instanceof MyApplication)) {
                        // Setting the handler to null ends the progress loop at its next tick.
                        handler = null;
                        dismiss();
                        return;
                    }
                    // Set before the ad shows, so a timeout that fires during the ad leaves the
                    // dialog open.
                    adShowed = true;
                    ((MyApplication) application).showAdIfAvailable(activity, new MyApplication.OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            if (activity.isDestroyed()) {
                                return;
                            }
                            handler = null;
                            dismiss();
                        }
                    });
                    super.onAdLoaded(appOpenAd);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                    handler = null;
                    dismiss();
                    super.onAdFailedToLoad(loadAdError);
                }
            });
        }
        // After 12000 ms the splash closes unless an ad is already showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adShowed) {
                    handler = null;
                    dismiss();
                }
            }
        },12000);
        return dialog;
    }

    private void initUI() {
        PhotoLoadHelper.loadPhoto(activity, R.drawable.ic_launcher_365, binding.ivAppLogo, false);
        AnimationHelper.startAnimation(activity, binding.ivAppLogo, R.anim.zoom_enter);
        long firstTime = System.currentTimeMillis();
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop keeps running until a closing path sets the handler to null.
                    if (handler != null) {
                        // One step per 120 ms of elapsed time. After 6000 ms the bar reads 50, and
                        // at the 12000 ms timeout it reaches 100.
                        long progress = (System.currentTimeMillis() - firstTime) / 120;
                        binding.progressBar.setProgress((int) progress);
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setTextViewBlack(activity, binding.tvAppName);
        ThemeHelper.setTextViewGray(activity, binding.tvDescription);
        Drawable progressDrawable = binding.progressBar.getProgressDrawable();
        // The track tint follows light or dark mode, while the fill uses the app's main color.
        progressDrawable.setTint(ColorUtils.getColor(activity, AppController.isLightMode(activity) ? R.color.border : R.color.border_dark));
        binding.progressBar.setProgressTintList(ColorStateList.valueOf(AppController.getAppMainColor(activity)));
    }

    @Override
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A splash torn down with its activity stops its progress loop and timeout here.
        if (handler != null) {
            // Removes both the progress loop and the pending timeout, so neither runs after
            // teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal path, whether ad completion, load failure or timeout, ends here and
        // notifies the listener. A splash torn down with its stopped activity does not: the
        // listener could show no dialog then.
        if (!isStateSaved()) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialog);
    }
}
