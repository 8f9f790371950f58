// Stand-in for the maker's SDK com.desasdk: colours views after the light/dark theme and main colour.
package com.desasdk.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.desasdk.controller.AppController;
import com.desasdk.util.DPIUtils;

public class ThemeHelper {

    private static boolean light(Context context) {
        return AppController.isLightMode(context);
    }

    public static int getBackgroundColor(Context context) {
        return light(context) ? 0xFFF2F2F2 : 0xFF121212;
    }

    public static int getCardColor(Context context) {
        return light(context) ? Color.WHITE : 0xFF1E1E1E;
    }

    public static int getTextColor(Context context) {
        return light(context) ? 0xFF212121 : Color.WHITE;
    }

    public static int getGrayColor(Context context) {
        return light(context) ? 0xFF757575 : 0xFFAAAAAA;
    }

    public static int getBorderColor(Context context) {
        return light(context) ? 0xFFE0E0E0 : 0xFF333333;
    }

    private static GradientDrawable rounded(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DPIUtils.dpToPx(context, radiusDp));
        return drawable;
    }

    public static void setBackground(Context context, View view) {
        view.setBackgroundColor(getBackgroundColor(context));
    }

    public static void setBackgroundClick(Context context, View view) {
        view.setBackground(rounded(context, getCardColor(context), 12));
    }

    public static void setBackgroundFillNoPadding(Context context, View view) {
        setBackgroundFillNoPadding(context, view, getCardColor(context));
    }

    public static void setBackgroundFillNoPadding(Context context, View view, int color) {
        view.setBackground(rounded(context, color, 12));
    }

    /** Card colour with the given corner radius in dp. */
    public static void setBackgroundFillNoPadding(Context context, View view, float radiusDp) {
        view.setBackground(rounded(context, getCardColor(context), radiusDp));
    }

    public static void setBackgroundFooter(Context context, View view) {
        view.setBackgroundColor(getCardColor(context));
    }

    public static void setBackgroundLine(Context context, View view) {
        view.setBackgroundColor(getBorderColor(context));
    }

    public static void setBackgroundListItem(Context context, View view) {
        view.setBackground(rounded(context, getCardColor(context), 12));
    }

    public static void setBackgroundListItemNoClick(Context context, View view) {
        view.setBackground(rounded(context, getCardColor(context), 12));
    }

    /** Outlined in the main colour; a disabled (chosen) button is filled instead. */
    public static void setButtonStroke(Context context, Button button) {
        int color = AppController.getAppMainColor(context);
        GradientDrawable stroke = rounded(context, Color.TRANSPARENT, 20);
        stroke.setStroke(DPIUtils.dpToPx(context, 1), color);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, rounded(context, color, 20));
        background.addState(new int[]{}, stroke);
        button.setBackground(background);
        button.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Color.WHITE, color}));
    }

    public static void setImageButtonCircle(Context context, ImageButton imageButton) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(AppController.getAppMainColor(context));
        imageButton.setBackground(circle);
        imageButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
    }

    public static void setImageViewBlack(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(getTextColor(context)));
    }

    public static void setImageViewBorder(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(getBorderColor(context)));
    }

    public static void setImageViewColor(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
    }

    public static void setImageViewGray(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(getGrayColor(context)));
    }

    public static void setSeekBar(Context context, SeekBar seekBar) {
        ColorStateList color = ColorStateList.valueOf(AppController.getAppMainColor(context));
        seekBar.setProgressTintList(color);
        seekBar.setThumbTintList(color);
        seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getBorderColor(context)));
    }

    public static void setTextViewBlack(Context context, TextView textView) {
        textView.setTextColor(getTextColor(context));
    }

    public static void setTextViewGray(Context context, TextView textView) {
        textView.setTextColor(getGrayColor(context));
    }
}
