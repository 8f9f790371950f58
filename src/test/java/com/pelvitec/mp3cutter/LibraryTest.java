/*
 * Moves two generated tracks into the saved folder, makes one a minute older, and checks that the
 * library lists both, newest first, and opens the picked one in the media browser.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.desasdk.dialog.DialogLibrary;
import com.desasdk.dialog.browser.DialogMediaBrowser;

import org.junit.Test;

import java.io.File;

public class LibraryTest extends AppHost {
    @Test
    public void listsTheSavedFilesAndOpensOne() throws Exception {
        launch(false);
        // Gives renameTo a target folder.
        saved().mkdirs();
        File older = audio("older.wav", 1, 440);
        File newer = audio("newer.wav", 2, 440);
        // renameTo reports failure only through its result, so the result is asserted here.
        assertNotNull(older.renameTo(new File(saved(), "older.wav")) ? older : null);
        // The two files differ only in modification time, so the order below depends on it alone.
        new File(saved(), "older.wav").setLastModified(System.currentTimeMillis() - 60_000);
        newer.renameTo(new File(saved(), "newer.wav"));

        tile(R.id.layout_more_1);
        ListView list = first(root(awaitDialog(DialogLibrary.class)), ListView.class);
        assertEquals(2, list.getCount());
        // Row 0 being the newer file shows the list is newest first.
        assertEquals("newer.wav", list.getItemAtPosition(0));
        pick(DialogLibrary.class, "newer");
        assertNotNull(withText(root(awaitDialog(DialogMediaBrowser.class)), "newer.wav"));
    }
}
