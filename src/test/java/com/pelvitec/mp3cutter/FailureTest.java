package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.view.popup.PopupViewFull;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FailureTest extends AppHost {
    @Test
    public void failedStepsShowTheirMessageInTheProgressPopup() throws IOException {
        Files.writeString(new File(music(), "text.wav").toPath(), "not audio at all");
        Files.writeString(new File(music(), "junk.mp3").toPath(), "not audio either");
        File gone = audio("gone.wav", 2, 440);
        launch(false);

        // A conversion without output: the cut's mp3 step.
        tile(R.id.layout_core_1);
        pick(DialogMusicPicker.class, "text");
        closePopup(R.string.file_not_supported);

        // A save leaving only the empty temp file: reverse.
        tile(R.id.layout_cate_6);
        pick(DialogMusicPicker.class, "junk");
        save(awaitDialog(DialogConfirmSaveFile.class), "backwards");
        closePopup(R.string.error_general);
        assertFalse(new File(saved(), "backwards.mp3").exists());

        // A copy that fails: the picked file is gone by the time it is picked.
        tile(R.id.layout_cate_7);
        awaitDialog(DialogMusicPicker.class);
        assertTrue(gone.delete());
        pick(DialogMusicPicker.class, "gone");
        save(awaitDialog(DialogConfirmSaveFile.class), "gone");
        closePopup(R.string.error_storage);
    }

    /** Waits for the progress popup to show this message, then closes it. */
    private void closePopup(int message) {
        String text = activity.getString(message);
        View popup = await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof PopupViewFull && dialog.isShowing() && withText(root(dialog), text) != null
                    ? root(dialog) : null;
        });
        click(popup, "Close");
    }
}
