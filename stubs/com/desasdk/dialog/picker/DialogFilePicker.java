// Stand-in for the maker's SDK com.desasdk: the list shared by the music and video pickers.
package com.desasdk.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogViews;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Lists the matching files of the shared Music, Download and Movies folders (with subfolders) and
 * the saved location. A tap picks one; after setMinMax the rows are checked and OK reports them.
 */
public abstract class DialogFilePicker<T> extends DialogFragment {
    private boolean multi;
    private int min, max;

    /** Makes it a multi pick of min to max files (max 0: no upper bound). */
    public void setMinMax(int min, int max) {
        this.multi = true;
        this.min = min;
        this.max = max;
    }

    abstract String title();

    /** Whether a file with this (lower-case) extension is listed. */
    abstract boolean accepts(String extension);

    abstract T load(File file, int id);

    abstract String describe(T info);

    /** The message refusing this pick, or null to accept it. */
    String refusal(T info) {
        return null;
    }

    abstract void report(T info);

    abstract void report(ArrayList<T> infos);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        LinearLayout page = DialogViews.page(this, dialog, title());
        ArrayList<T> infos = new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        for (File file : findFiles(activity)) {
            infos.add(load(file, infos.size()));
            rows.add(describe(infos.get(infos.size() - 1)));
        }
        ListView listView = DialogViews.list(activity, page, rows, multi);
        if (multi) {
            page.addView(DialogViews.button(activity, "OK", v -> {
                ArrayList<T> picked = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < infos.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(infos.get(i));
                    }
                }
                if (picked.size() < min || (max > 0 && picked.size() > max)) {
                    Toast.makeText(activity, max == 0 ? "Choose at least " + min + " file(s)"
                            : min == max ? "Choose exactly " + min + " files"
                            : "Choose " + min + " to " + max + " files", Toast.LENGTH_SHORT).show();
                } else {
                    pick(picked);
                }
            }));
        } else {
            listView.setOnItemClickListener((parent, view, position, id) ->
                    pick(new ArrayList<>(List.of(infos.get(position)))));
        }
        return dialog;
    }

    private void pick(ArrayList<T> picked) {
        for (T info : picked) {
            String refusal = refusal(info);
            if (refusal != null) {
                Toast.makeText(requireActivity(), refusal, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        dismiss();
        if (multi) {
            report(picked);
        } else {
            report(picked.get(0));
        }
    }

    /** The matching files, each once, sorted by name. */
    private List<File> findFiles(Context context) {
        TreeMap<String, File> found = new TreeMap<>();
        for (File folder : Arrays.asList(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                new File(FileController.getSavedLocation(context)))) {
            collect(folder, found);
        }
        List<File> files = new ArrayList<>(found.values());
        files.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return files;
    }

    private void collect(File folder, TreeMap<String, File> found) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, found);
            } else if (accepts(FileUtils.getFileExtension(child).toLowerCase())) {
                found.put(child.getAbsolutePath(), child);
            }
        }
    }

    /** Runs ffprobe quietly with these arguments and gives its output ("" if it cannot run). */
    static String probe(String... args) {
        ArrayList<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output = new String(process.getInputStream().readAllBytes());
            process.waitFor();
            return output.trim();
        } catch (IOException | InterruptedException e) {
            return "";
        }
    }
}
