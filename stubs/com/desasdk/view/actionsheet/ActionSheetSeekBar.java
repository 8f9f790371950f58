// Stand-in for the maker's SDK com.desasdk: a bottom sheet to pick a number with a slider.
package com.desasdk.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.desasdk.helper.ThemeHelper;
import com.desasdk.util.DPIUtils;
import com.desasdk.view.actionsheet.callback.OnSeekBarActionListener;

public class ActionSheetSeekBar {

    private final Activity activity;
    private String title = "";
    private int minProgress;
    private int maxProgress = 100;
    private int defaultProgress;
    private OnSeekBarActionListener listener;

    public ActionSheetSeekBar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setDefaultProgress(int defaultProgress) {
        this.defaultProgress = defaultProgress;
    }

    public void setOnSeekBarActionListener(OnSeekBarActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DPIUtils.dpToPx(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        ThemeHelper.setBackgroundFooter(activity, layout);

        TextView tvTitle = new TextView(activity);
        tvTitle.setTextSize(18);
        ThemeHelper.setTextViewBlack(activity, tvTitle);
        layout.addView(tvTitle);

        SeekBar seekBar = new SeekBar(activity);
        seekBar.setMin(minProgress);
        seekBar.setMax(maxProgress);
        seekBar.setProgress(defaultProgress);
        ThemeHelper.setSeekBar(activity, seekBar);
        layout.addView(seekBar);
        tvTitle.setText(title + ": " + defaultProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                tvTitle.setText(title + ": " + progress);
                listener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {}

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                listener.onStopTrackingTouch(s.getProgress());
            }
        });

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button btCancel = new Button(activity);
        btCancel.setText("Cancel");
        btCancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPickCancel(seekBar.getProgress());
        });
        Button btOk = new Button(activity);
        btOk.setText("OK");
        btOk.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPickSuccess(seekBar.getProgress());
        });
        buttons.addView(btCancel);
        buttons.addView(btOk);
        layout.addView(buttons);

        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
