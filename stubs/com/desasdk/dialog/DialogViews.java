// Stand-in for the maker's SDK com.desasdk: view builders shared by the stand-in dialogs.
package com.desasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.desasdk.helper.ThemeHelper;
import com.desasdk.util.DPIUtils;

import java.util.List;
import java.util.Locale;

public final class DialogViews {
    private DialogViews() {}

    /** Fills the dialog with a themed vertical page headed by the title (and Back when cancelable). */
    public static LinearLayout page(DialogFragment fragment, Dialog dialog, String title) {
        Activity activity = fragment.requireActivity();
        int pad = DPIUtils.dpToPx(activity, 16f);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        ThemeHelper.setBackground(activity, page);
        LinearLayout header = new LinearLayout(activity);
        if (fragment.isCancelable()) {
            header.addView(button(activity, "Back", v -> fragment.dismiss()));
        }
        TextView tvTitle = text(activity, title);
        tvTitle.setTextSize(20);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(pad, 0, 0, 0);
        header.addView(tvTitle);
        page.addView(header);
        dialog.setContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    public static TextView text(Activity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        ThemeHelper.setTextViewBlack(activity, textView);
        return textView;
    }

    public static Button button(Activity activity, String text, View.OnClickListener onClickListener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(onClickListener);
        return button;
    }

    /** Adds a list of the rows filling the rest of the page (checkable rows when multi), or a note when empty. */
    public static ListView list(Activity activity, LinearLayout page, List<String> rows, boolean multi) {
        ListView listView = new ListView(activity);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<String>(activity, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                ThemeHelper.setTextViewBlack(activity, textView);
                return textView;
            }
        });
        if (rows.isEmpty()) {
            page.addView(text(activity, "Nothing found."));
        }
        page.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return listView;
    }

    /** Milliseconds as m:ss. */
    public static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
