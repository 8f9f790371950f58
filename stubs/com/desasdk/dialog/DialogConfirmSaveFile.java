// Stand-in for the maker's SDK com.desasdk: asks the name of the file to save in the saved location.
package com.desasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.controller.AppController;
import com.desasdk.controller.FileController;
import com.desasdk.helper.FileHelper;
import com.desasdk.util.DialogUtils;

import java.io.File;

public class DialogConfirmSaveFile extends DialogFragment {
    private final File sourceFile;
    private final String extension;
    private final boolean offerAds;
    private final OnConfirmSaveFileListener onConfirmSaveFileListener;

    /**
     * @param unused     the maker's first flag; every caller passes false and this stand-in ignores it
     * @param sourceFile the file the name is suggested from, or null
     * @param offerAds   also offer "watch an ad and save" and "remove ads" while ads are shown
     */
    public DialogConfirmSaveFile(boolean unused, File sourceFile, String extension, boolean offerAds,
                                 OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this.sourceFile = sourceFile;
        this.extension = extension;
        this.offerAds = offerAds;
        this.onConfirmSaveFileListener = onConfirmSaveFileListener;
    }

    public DialogConfirmSaveFile(boolean unused, File sourceFile, String extension,
                                 OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this(unused, sourceFile, extension, false, onConfirmSaveFileListener);
    }

    public DialogConfirmSaveFile(boolean unused, String extension, boolean offerAds,
                                 OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this(unused, null, extension, offerAds, onConfirmSaveFileListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        LinearLayout page = DialogViews.page(this, dialog, "Save file");
        File folder = new File(FileController.getSavedLocation(activity));
        page.addView(DialogViews.text(activity, "Saved in " + folder.getPath()));
        LinearLayout row = new LinearLayout(activity);
        EditText etName = new EditText(activity);
        etName.setSingleLine();
        etName.setText(suggestName(folder));
        row.addView(etName, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(DialogViews.text(activity, "." + extension));
        page.addView(row);
        page.addView(DialogViews.button(activity, "Save", v -> {
            File file = target(activity, folder, etName);
            if (file != null) {
                dismiss();
                onConfirmSaveFileListener.onSaveFile(file);
            }
        }));
        if (offerAds && AppController.enableShowAds(activity)) {
            page.addView(DialogViews.button(activity, "Watch an ad and save", v -> {
                File file = target(activity, folder, etName);
                if (file != null) {
                    dismiss();
                    onConfirmSaveFileListener.onWhatAnAdAndSaveFile(file);
                }
            }));
            page.addView(DialogViews.button(activity, "Remove ads", v -> onConfirmSaveFileListener.onRemoveAds()));
        }
        return dialog;
    }

    /** The source's base name, numbered when a file of that name is already saved; "" without a source. */
    private String suggestName(File folder) {
        if (sourceFile == null) {
            return "";
        }
        String base = sourceFile.getName().replaceFirst("\\.[^.]*$", "");
        String name = base;
        for (int i = 1; new File(folder, name + "." + extension).exists(); i++) {
            name = base + "_" + i;
        }
        return name;
    }

    /** The file for the typed name (its folder created), or null with a message when the name is empty. */
    private File target(Activity activity, File folder, EditText etName) {
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, "Please enter a file name.", Toast.LENGTH_SHORT).show();
            return null;
        }
        FileHelper.createFolder(folder);
        return new File(folder, name + "." + extension);
    }
}
