// Stand-in for the maker's SDK com.desasdk: lists the saved files, newest first.
package com.desasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.controller.FileController;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DialogLibrary extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        File[] found = new File(FileController.getSavedLocation(activity)).listFiles(File::isFile);
        List<File> files = new ArrayList<>(Arrays.asList(found == null ? new File[0] : found));
        files.sort(Comparator.comparingLong(File::lastModified).reversed());
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = DialogViews.list(activity, DialogViews.page(this, dialog, "Library"), names, false);
        listView.setOnItemClickListener((parent, view, position, id) -> new DialogMediaBrowser(files.get(position))
                .show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName()));
        return dialog;
    }
}
