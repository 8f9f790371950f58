// Stand-in for the maker's SDK com.desasdk: a small dialog with a message, a progress bar and buttons.
package com.desasdk.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.util.DPIUtils;

public class PopupView extends Dialog {

    private final LinearLayout layout;
    private final TextView tvMessage;
    private final ProgressBar progressBar;
    private final LinearLayout layoutButtons;
    private final Button btCancel;
    private final Button btOk;

    public PopupView(Activity activity) {
        this(activity, false);
    }

    protected PopupView(Context context, boolean fullScreen) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DPIUtils.dpToPx(context, 20);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(fullScreen ? ThemeHelper.getBackgroundColor(context) : ThemeHelper.getCardColor(context));
        background.setCornerRadius(fullScreen ? 0 : DPIUtils.dpToPx(context, 16));
        layout.setBackground(background);

        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextSize(16);
        ThemeHelper.setTextViewBlack(context, tvMessage);
        layout.addView(tvMessage);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        layoutButtons = new LinearLayout(context);
        layoutButtons.setGravity(Gravity.END);
        layoutButtons.setVisibility(View.GONE);
        btCancel = new Button(context);
        btOk = new Button(context);
        layoutButtons.addView(btCancel);
        layoutButtons.addView(btOk);
        layout.addView(layoutButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                        : context.getResources().getDisplayMetrics().widthPixels * 9 / 10,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setKeepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Shows a progress message: the bar is visible and the buttons hidden. */
    public void setMessage(String message) {
        tvMessage.setText(message);
        progressBar.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
    }

    public void updateProgressBar(int progress) {
        progressBar.setProgress(progress);
    }

    /** Shows the final message with an OK button that closes the popup. */
    public void setDone(String message) {
        setDone(message, null, "OK", v -> dismiss());
    }

    /** Shows the message with a cancel button (cancels the popup) and an OK button (runs the listener). */
    public void setDone(String message, String cancel, String ok, View.OnClickListener onOkClickListener) {
        tvMessage.setText(message);
        progressBar.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.VISIBLE);
        btCancel.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        btCancel.setText(cancel);
        btCancel.setOnClickListener(v -> cancel());
        btOk.setText(ok);
        btOk.setOnClickListener(onOkClickListener);
    }
}
