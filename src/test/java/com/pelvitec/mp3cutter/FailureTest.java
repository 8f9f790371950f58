/*
 * Drives tool tiles and editors with inputs that fail, and checks how each failure is reported and
 * what it leaves behind. Files are written into the music folder before launch, so the picker can
 * list them. Failures in a conversion, a save or a copy show their message in the progress popup,
 * and closePopup waits for that popup and then closes it. A track the shadow player refuses shows
 * a toast instead, and its editor is gone afterwards. The editor test runs with EqualizerTest's
 * DeviceEqualizer shadow in place.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.mp3cutter.dialog.DialogChangePitch;
import com.pelvitec.mp3cutter.dialog.DialogChangeSpeed;
import com.pelvitec.mp3cutter.dialog.DialogEcho;
import com.pelvitec.mp3cutter.dialog.DialogEqualizer;
import com.pelvitec.mp3cutter.dialog.DialogMergeAudio;
import com.pelvitec.mp3cutter.util.CacheUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class FailureTest extends AppHost {
    @Test
    public void failedStepsShowTheirMessageInTheProgressPopup() throws IOException {
        // Text written under audio extensions: the wav fails at the cut's conversion, and the mp3
        // fails at the reverse save.
        Files.writeString(new File(music(), "text.wav").toPath(), "not audio at all");
        Files.writeString(new File(music(), "junk.mp3").toPath(), "not audio either");
        // Real audio, 2 s at 440 Hz, so the picker lists it like any other track.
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
        // A failed save must leave nothing under the chosen name.
        assertFalse(new File(saved(), "backwards.mp3").exists());

        // A copy that fails: the picked file is gone by the time it is picked.
        tile(R.id.layout_cate_7);
        // Waiting for the picker first means its rows were built while gone.wav still existed.
        awaitDialog(DialogMusicPicker.class);
        assertTrue(gone.delete());
        pick(DialogMusicPicker.class, "gone");
        save(awaitDialog(DialogConfirmSaveFile.class), "gone");
        closePopup(R.string.error_storage);
    }

    @Test
    @Config(shadows = EqualizerTest.DeviceEqualizer.class)
    public void aTrackThePlayerCannotOpenClosesItsEditorWithAnError() throws IOException {
        File bad = new File(music(), "bad.mp3");
        Files.writeString(bad.toPath(), "not audio");
        audio("good.mp3", 2, 440);
        launch(false);
        // The device's player refuses the file; each editor opens its cache copy.
        ShadowMediaPlayer.addException(DataSource.toDataSource(CacheUtils.getPathMusicCopy(activity, bad)), new IOException("unsupported"));
        // tiles and editors are parallel: index i pairs a tile with the dialog it opens, and index
        // 4 is the merge.
        int[] tiles = {R.id.layout_cate_2, R.id.layout_cate_3, R.id.layout_cate_4, R.id.layout_cate_5, R.id.layout_core_2};
        List<Class<? extends DialogFragment>> editors = Arrays.asList(DialogChangeSpeed.class, DialogChangePitch.class,
                DialogEcho.class, DialogEqualizer.class, DialogMergeAudio.class);
        for (int i = 0; i < tiles.length; i++) {
            // Reset each round so that shownToastCount() == 1 counts only this round's toast.
            ShadowToast.reset();
            tile(tiles[i]);
            // The merge takes two rows, the first (by name) the bad one.
            pick(DialogMusicPicker.class, i == 4 ? new String[]{"bad", "good"} : new String[]{"bad"});
            await(() -> ShadowToast.shownToastCount() == 1);
            // Lets the dismissal finish before the editor's fragment is looked up.
            settle();
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
            // The editor's class name is the failure message, so a failure names the editor that
            // stayed open.
            assertNull(editors.get(i).getSimpleName(), fragment(editors.get(i)));
        }
    }

    /** Waits for the progress popup to show this message, then closes it. */
    private void closePopup(int message) {
        // Resolved once, so the wait compares the same localized text on every poll.
        String text = activity.getString(message);
        View popup = await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing PopupViewFull that already holds the text matches, so an earlier
            // popup, or one still showing another message, keeps the wait going.
            return dialog instanceof PopupViewFull && dialog.isShowing() && withText(root(dialog), text) != null
                    ? root(dialog) : null;
        });
        click(popup, "Close");
    }
}
