// Stand-in for the maker's SDK com.desasdk: fills a layout's header with icons and a title.
package com.desasdk.helper.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.util.DPIUtils;

public class HeaderViewHelper {

    private static final String TAG_LEFT = "header_left";
    private static final String TAG_TITLE = "header_title";
    private static final String TAG_RIGHT = "header_right";

    /** Back icon at the left, the title, and an action icon at the right. */
    public static void setup(Activity activity, View header, int leftIcon, View.OnClickListener onLeftClick,
                             int rightIcon, View.OnClickListener onRightClick, String title) {
        build(activity, header, leftIcon, onLeftClick, title, rightIcon, onRightClick);
    }

    /** The home header: the app's name and an icon (the crown) at the right. */
    public static void setupHome(Activity activity, View header, int rightIcon, View.OnClickListener onRightClick) {
        build(activity, header, 0, null, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(),
                rightIcon, onRightClick);
    }

    /** Swaps the home header's right icon. */
    public static void updateHome(View header, int rightIcon) {
        ((ImageView) header.findViewWithTag(TAG_RIGHT)).setImageResource(rightIcon);
    }

    /** Colours the home header again after a theme or colour change. */
    public static void updateThemeHome(Activity activity, View header) {
        applyTheme(activity, header);
    }

    private static void build(Activity activity, View header, int leftIcon, View.OnClickListener onLeftClick,
                              String title, int rightIcon, View.OnClickListener onRightClick) {
        ViewGroup group = (ViewGroup) header;
        group.removeAllViews();
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DPIUtils.dpToPx(activity, 12);
        row.setPadding(pad, 0, pad, 0);
        int size = DPIUtils.dpToPx(activity, 40);
        int iconPad = DPIUtils.dpToPx(activity, 8);
        if (leftIcon != 0) {
            row.addView(icon(activity, TAG_LEFT, leftIcon, onLeftClick, iconPad), new LinearLayout.LayoutParams(size, size));
        }
        TextView tvTitle = new TextView(activity);
        tvTitle.setTag(TAG_TITLE);
        tvTitle.setText(title);
        tvTitle.setTextSize(20);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setPadding(pad, 0, pad, 0);
        row.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(icon(activity, TAG_RIGHT, rightIcon, onRightClick, iconPad), new LinearLayout.LayoutParams(size, size));
        group.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtils.dpToPx(activity, 56)));
        applyTheme(activity, header);
    }

    private static ImageView icon(Activity activity, String tag, int drawable, View.OnClickListener listener, int pad) {
        ImageView imageView = new ImageView(activity);
        imageView.setTag(tag);
        imageView.setImageResource(drawable);
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setOnClickListener(listener);
        return imageView;
    }

    private static void applyTheme(Activity activity, View header) {
        header.setBackgroundColor(ThemeHelper.getCardColor(activity));
        ((TextView) header.findViewWithTag(TAG_TITLE)).setTextColor(ThemeHelper.getTextColor(activity));
        ImageView left = header.findViewWithTag(TAG_LEFT);
        if (left != null) {
            left.setImageTintList(ColorStateList.valueOf(ThemeHelper.getTextColor(activity)));
        }
        ((ImageView) header.findViewWithTag(TAG_RIGHT)).setImageTintList(ColorStateList.valueOf(AppController.getAppMainColor(activity)));
    }
}
