// Stand-in for the maker's SDK com.desasdk: picks the app's language and applies it.
package com.desasdk.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.controller.AppController;
import com.desasdk.dialog.DialogViews;
import com.desasdk.helper.LanguageHelper;
import com.desasdk.util.DialogUtils;

import java.util.ArrayList;

public class DialogChangeLanguage extends DialogFragment {
    private static final String[][] LANGUAGES = {{"en", "English"}, {"es", "Spanish"}, {"fr", "French"},
            {"de", "German"}, {"pt", "Portuguese"}, {"vi", "Vietnamese"}};

    private final boolean firstStart;

    /** @param firstStart shown on the app's first start: it closes only with a pick */
    public DialogChangeLanguage(boolean firstStart) {
        this.firstStart = firstStart;
    }

    /** The English name of a language code, "Device language" for none. */
    public static String getName(String code) {
        for (String[] language : LANGUAGES) {
            if (language[0].equals(code)) {
                return language[1];
            }
        }
        return "Device language";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        setCancelable(!firstStart);
        Dialog dialog = DialogUtils.getNewDialog(activity);
        ArrayList<String> rows = new ArrayList<>();
        for (String[] language : LANGUAGES) {
            rows.add(language[1] + " (" + language[0] + ")");
        }
        DialogViews.list(activity, DialogViews.page(this, dialog, "Language"), rows, false)
                .setOnItemClickListener((parent, view, position, id) -> {
                    LanguageHelper.setLanguage(activity, LANGUAGES[position][0]);
                    AppController.setSetAppLanguage(activity, false);
                    dismiss();
                    // The settings dialog this was opened from closes too: it cannot be rebuilt
                    // by the recreated activity. The splash is not shown again.
                    if (getParentFragment() instanceof DialogFragment) {
                        ((DialogFragment) getParentFragment()).dismiss();
                    }
                    activity.getIntent().putExtra("SHOW_APP_OPEN_AD", false);
                    activity.recreate();
                });
        return dialog;
    }
}
