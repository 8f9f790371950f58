// Stand-in for the maker's SDK com.desasdk: the general settings menu (theme, colour, language, ...).
package com.desasdk.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.adapter.MenuAdapter;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.OnMenuCreateListener;
import com.desasdk.callback.OnUpdateSettingsListener;
import com.desasdk.controller.AppController;
import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogViews;
import com.desasdk.helper.LanguageHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.model.MenuInfo;
import com.desasdk.util.DialogUtils;

import java.util.ArrayList;

public class DialogGeneralSettings extends DialogFragment {
    /** The main colours the colour row cycles through. */
    private static final int[] COLORS = {0xFF2979FF, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B};

    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private final OnMenuCreateListener onMenuCreateListener;
    private final OnUpdateSettingsListener onUpdateSettingsListener;
    private MenuAdapter menuAdapter;

    /** @param onAnyScreenActionListener told when the settings close, or null */
    public DialogGeneralSettings(OnAnyScreenActionListener onAnyScreenActionListener,
                                 OnMenuCreateListener onMenuCreateListener,
                                 OnUpdateSettingsListener onUpdateSettingsListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
        this.onMenuCreateListener = onMenuCreateListener;
        this.onUpdateSettingsListener = onUpdateSettingsListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        LinearLayout page = DialogViews.page(this, dialog, "Settings");
        MenuInfo rowTheme = new MenuInfo(0, "Dark mode", "", false, false, true, !AppController.isLightMode(activity));
        MenuInfo rowColor = new MenuInfo(0, "Main colour", "Tap to change", false, true, false, false);
        MenuInfo rowLanguage = new MenuInfo(0, "Language", DialogChangeLanguage.getName(LanguageHelper.getLanguage(activity)),
                false, false, false, false);
        // Five base rows before index 5, where the app inserts its own.
        ArrayList<MenuInfo> list = new ArrayList<>();
        list.add(new MenuInfo(0, "General", "", true, false, false, false));
        list.add(rowTheme);
        list.add(rowColor);
        list.add(rowLanguage);
        list.add(new MenuInfo(0, "Saved location", FileController.getSavedLocation(activity), false, false, false, false));
        list.add(new MenuInfo(0, "About", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(),
                false, false, false, false));
        menuAdapter = new MenuAdapter(activity, list, position -> {
            MenuInfo row = list.get(position);
            if (row == rowTheme) {
                AppController.setLightMode(activity, !AppController.isLightMode(activity));
                rowTheme.setIsChecked(!AppController.isLightMode(activity));
                ThemeHelper.setBackground(activity, page);
                menuAdapter.notifyDataSetChanged();
                onUpdateSettingsListener.onThemeChanged(AppController.isLightMode(activity) ? 0 : 1);
            } else if (row == rowColor) {
                int next = COLORS[0];
                for (int i = 0; i < COLORS.length; i++) {
                    if (COLORS[i] == AppController.getAppMainColor(activity)) {
                        next = COLORS[(i + 1) % COLORS.length];
                    }
                }
                AppController.setAppMainColor(activity, next);
                onUpdateSettingsListener.onColorChanged(menuAdapter, next);
            } else if (row == rowLanguage) {
                new DialogChangeLanguage(false).show(getChildFragmentManager(), DialogChangeLanguage.class.getSimpleName());
            } else {
                onMenuCreateListener.onItemClick(position, list, menuAdapter);
            }
        });
        onMenuCreateListener.onCreated(list, menuAdapter);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(menuAdapter);
        page.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialog);
    }
}
