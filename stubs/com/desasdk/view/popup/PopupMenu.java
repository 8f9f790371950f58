// Stand-in for the maker's SDK com.desasdk: an action menu (title and rows of icon and text) in a dialog.
package com.desasdk.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.desasdk.helper.ThemeHelper;
import com.desasdk.util.DPIUtils;

public class PopupMenu {

    private final Activity activity;
    private final Dialog dialog;
    private final LinearLayout layout;
    private int position = 2;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = DPIUtils.dpToPx(activity, 8);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ThemeHelper.getCardColor(activity));
        background.setCornerRadius(DPIUtils.dpToPx(activity, 16));
        layout.setBackground(background);
        dialog.setContentView(layout);
    }

    /** Where the menu shows: 0 top, 1 centre, 2 bottom (the default). */
    public void setPosition(int position) {
        this.position = position;
    }

    public void addTitle(String title) {
        TextView textView = row(title);
        ThemeHelper.setTextViewGray(activity, textView);
        layout.addView(textView);
    }

    public void addAction(int icon, String text, View.OnClickListener onClickListener) {
        addAction(icon, text, true, onClickListener);
    }

    /** A row that closes the menu and runs its listener; a disabled row is dimmed and does nothing. */
    public void addAction(int icon, String text, boolean enabled, View.OnClickListener onClickListener) {
        LinearLayout action = new LinearLayout(activity);
        action.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(icon);
        imageView.setImageTintList(ColorStateList.valueOf(ThemeHelper.getTextColor(activity)));
        int size = DPIUtils.dpToPx(activity, 24);
        action.addView(imageView, new LinearLayout.LayoutParams(size, size));
        action.addView(row(text));
        action.setEnabled(enabled);
        action.setAlpha(enabled ? 1f : 0.4f);
        action.setOnClickListener(v -> {
            dialog.dismiss();
            onClickListener.onClick(v);
        });
        int pad = DPIUtils.dpToPx(activity, 8);
        action.setPadding(pad, 0, pad, 0);
        layout.addView(action);
    }

    private TextView row(String text) {
        TextView textView = new TextView(activity);
        int pad = DPIUtils.dpToPx(activity, 12);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(16);
        textView.setText(text);
        ThemeHelper.setTextViewBlack(activity, textView);
        return textView;
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(position == 0 ? Gravity.TOP : position == 1 ? Gravity.CENTER : Gravity.BOTTOM);
        window.setLayout(activity.getResources().getDisplayMetrics().widthPixels * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
