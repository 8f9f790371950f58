/*
 * Drives the merge screen. It checks that merging picked tracks gives one mp3 as long as their
 * sum, including same-named tracks from two folders and a row cut before the merge. It also checks
 * that the player stays on its track through list edits, and that a failed add leaves the rows as
 * they were. Rows live in rcv_concat_music; row actions go through each row's tap menu, and
 * reordering goes through synthesised drag gestures. Lengths are read from the saved mp3 within
 * 300 ms.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogMergeAudio;
import com.pelvitec.mp3cutter.util.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

public class MergeAudioTest extends AppHost {
    /**
     * The last player the app created, kept by the create listener; playing() reads its data
     * source.
     */
    private ShadowMediaPlayer player;

    @Test
    public void mergesThePickedTracksInOrderIntoOneMp3() {
        audio("ma.mp3", 2, 440);
        audio("mb.wav", 3, 660);
        launch(false);
        tile(R.id.layout_core_2);
        pick(DialogMusicPicker.class, "ma", "mb");
        // 2 s plus 3 s gives 5000 ms, with the wav converted along the way.
        assertEquals(5000, mergeAndSave("merged"), 300);
    }

    @Test
    public void mergesSameNamedTracksFromTwoFolders() {
        // The same file name in Downloads (3 s, 660 Hz) and in music (2 s, 440 Hz).
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dup.mp3");
        audio("dup.mp3", 3, 660).renameTo(download);
        audio("dup.mp3", 2, 440);
        launch(false);
        tile(R.id.layout_core_2);
        // The two rows share a title, so they are told apart by the length on their second line.
        pick(DialogMusicPicker.class, "dup\nUnknown artist · 0:02", "dup\nUnknown artist · 0:03");
        assertEquals(5000, mergeAndSave("dups"), 300);
    }

    @Test
    public void mergesTheCutPartOfAConvertedRow() {
        audio("ca.wav", 4, 440);
        audio("cb.mp3", 1, 660);
        launch(false);
        tile(R.id.layout_core_2);
        pick(DialogMusicPicker.class, "ca", "cb");
        View screen = root(awaitDialog(DialogMergeAudio.class));
        rowAction(screen.findViewById(R.id.rcv_concat_music), 0, activity.getString(R.string.cut));
        // The expected 3000 ms is 2 s of the 4 s ca plus cb's 1 s, so this range keeps half of ca.
        chooseRange(0, 50);
        // Taken right after the cut starts; the merge must wait until this progress dialog closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertEquals(3000, mergeAndSave("cutmerge"), 300);
    }

    @Test
    public void playingTrackFollowsItsRowAcrossDuplicateDeleteAndDrag() {
        // Each new player replaces the last one, so only the most recent player is checked.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        audio("ta.mp3", 2, 440);
        audio("tb.mp3", 2, 550);
        audio("tc.mp3", 2, 660);
        launch(false);
        tile(R.id.layout_core_2);
        pick(DialogMusicPicker.class, "ta", "tb", "tc");
        View screen = root(awaitDialog(DialogMergeAudio.class));
        RecyclerView rows = screen.findViewById(R.id.rcv_concat_music);
        // Moves playback from ta to tb, the track the edits below must keep.
        screen.findViewById(R.id.ib_play_next).performClick();
        assertEquals("tb", playing());

        rowAction(rows, 0, "Duplicate"); // ta ta tb tc
        assertEquals("after duplicating a row above it", "tb", playing());
        rowAction(rows, 0, "Delete"); // ta tb tc
        assertEquals("after deleting a row above it", "tb", playing());
        // After the delete, tb is at index 1 again; dragging it to 0 puts it first.
        drag(rows, 1, 0); // tb ta tc
        assertEquals("after dragging it up one row", "tb", playing());
    }

    @Test
    public void addingATrackThatCannotBeCopiedKeepsTheRows() {
        audio("ra.mp3", 2, 440);
        audio("rb.mp3", 2, 550);
        File gone = audio("rc.mp3", 2, 660);
        launch(false);
        tile(R.id.layout_core_2);
        pick(DialogMusicPicker.class, "ra", "rb");
        View screen = root(awaitDialog(DialogMergeAudio.class));
        screen.findViewById(R.id.ib_add_new).performClick();
        // Lets the picker show before it is awaited.
        idle();
        awaitDialog(DialogMusicPicker.class);
        // Deleted after the picker has listed it, so the copy fails when the row is picked.
        assertTrue(gone.delete());
        pick(DialogMusicPicker.class, "rc");
        String error = activity.getString(R.string.error_storage);
        await(() -> withText(root(ShadowDialog.getLatestDialog()), error) != null);
        RecyclerView rows = screen.findViewById(R.id.rcv_concat_music);
        // The failed add must insert no row.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** Saves the open merge screen's rows under this name; the length of the saved mp3 in ms. */
    private long mergeAndSave(String name) {
        saveAs(root(awaitDialog(DialogMergeAudio.class)), name);
        return durationMs(new File(saved(), name + ".mp3").getPath());
    }

    /** The picked track whose cache copy the merge screen's player has loaded. */
    private String playing() {
        // Lets any switch of track finish before the data source is read.
        settle();
        for (String name : new String[]{"ta", "tb", "tc"}) {
            // The merge player loads cache copies, so each name is turned into its copy path for
            // the comparison.
            String copy = CacheUtils.getPathMusicCopy(activity, new File(music(), name + ".mp3"));
            if (DataSource.toDataSource(copy).equals(player.getDataSource())) {
                return name;
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Only rows that are laid out have holders; a row off screen fails here with its position.
        assertNotNull("row " + position + " is not shown", holder);
        return holder;
    }

    /** Taps a row and picks an action of its menu. */
    private static void rowAction(RecyclerView rows, int position, String action) {
        row(rows, position).itemView.performClick();
        // Lets the row's menu dialog show before its action is clicked.
        idle();
        click(root(ShadowDialog.getLatestDialog()), action);
    }

    /** Long-presses a row and drags it onto the next row up or down, as a finger does. */
    private static void drag(RecyclerView rows, int from, int to) {
        View row = row(rows, from).itemView;
        float x = row.getWidth() / 2f;
        // The gesture starts at the row's centre.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(rows, down, MotionEvent.ACTION_DOWN, x, y);
        // Running the looper after the down lets the long press register before any move.
        settle();
        for (int i = 1; i <= 6; i++) {
            // Six steps of a quarter row cover one and a half rows; from 1 to 0, y ends well past
            // the centre of the row above.
            y += (to - from) * row.getHeight() / 4f;
            touch(rows, down, MotionEvent.ACTION_MOVE, x, y);
            pump(20);
        }
        touch(rows, down, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Every event keeps the gesture's down time and stamps the current time as its event time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }

    private static void pump(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
