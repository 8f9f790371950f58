// Stand-in for the maker's SDK com.desasdk: shows a saved file and plays/pauses it.
package com.desasdk.dialog.browser;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.dialog.DialogViews;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.MetadataUtils;

import java.io.File;
import java.io.IOException;

public class DialogMediaBrowser extends DialogFragment {
    private final File file;
    private MediaPlayer mediaPlayer;

    public DialogMediaBrowser(File file) {
        this.file = file;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        LinearLayout page = DialogViews.page(this, dialog, file.getName());
        page.addView(DialogViews.text(activity, "Folder: " + file.getParent()));
        page.addView(DialogViews.text(activity, "Size: " + Formatter.formatFileSize(activity, file.length())));
        page.addView(DialogViews.text(activity, "Duration: " + DialogViews.time(MetadataUtils.getDuration(file.getPath()))));
        Button btPlay = DialogViews.button(activity, "Play", null);
        btPlay.setOnClickListener(v -> {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mp -> btPlay.setText("Play"));
                try {
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.prepare();
                } catch (IOException | RuntimeException e) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    Toast.makeText(activity, "This file cannot be played.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                btPlay.setText("Play");
            } else {
                mediaPlayer.start();
                btPlay.setText("Pause");
            }
        });
        page.addView(btPlay);
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
