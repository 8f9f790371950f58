/*
 * Checks the mix tool. One pick is not enough, the mixed mp3 is as long as track A, and each
 * non-mp3 input becomes its own mp3 in the music cache, which the screen's players load. A create
 * listener records every player, so the last two created can be matched to cache files by data
 * source.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogMixAudio;
import com.pelvitec.mp3cutter.util.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MixAudioTest extends AppHost {
    /**
     * Every shadow player created, in creation order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Test
    public void mixesTwoTracksIntoOneMp3AsLongAsTrackA() {
        audio("xa.mp3", 4, 440);
        audio("xb.mp3", 5, 660);
        launch(false);
        tile(R.id.layout_cate_1);
        pick(DialogMusicPicker.class, "xa", "xb");

        saveAs(root(awaitDialog(DialogMixAudio.class)), "mixed");
        // A is 4 s and B is 5 s, so 4000 ms shows the output follows A.
        assertEquals(4000, durationMs(new File(saved(), "mixed.mp3").getPath()), 150);
    }

    @Test
    public void refusesOnePickThenConvertsEachNonMp3TrackToItsOwnMp3() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        audio("wa.wav", 3, 440);
        audio("wb.m4a", 2, 660);
        launch(false);
        tile(R.id.layout_cate_1);

        pick(DialogMusicPicker.class, "wa");
        settle();
        assertNotNull("one pick keeps the picker open", fragment(DialogMusicPicker.class));
        assertNull(fragment(DialogMixAudio.class));
        // The music cache stays empty until a second track is picked.
        assertEquals("nothing copied", 0, new File(CacheUtils.getPathMusicParent(activity)).list().length);

        pick(DialogMusicPicker.class, "wb");
        awaitDialog(DialogMixAudio.class);
        // The last two players created are taken as those of A and B.
        File a = playedFile(players.get(players.size() - 2));
        File b = playedFile(players.get(players.size() - 1));
        assertNotEquals(a, b);
        // Each copy keeps its source's length: 3 s from the wav and 2 s from the m4a.
        assertEquals(3000, durationMs(a.getPath()), 150);
        assertEquals(2000, durationMs(b.getPath()), 150);
    }

    /** The non-empty mp3 in the music cache that this player plays. */
    private File playedFile(ShadowMediaPlayer player) {
        for (File file : new File(CacheUtils.getPathMusicParent(activity)).listFiles()) {
            if (DataSource.toDataSource(file.getPath()).equals(player.getDataSource())) {
                // A played file that is not an mp3, or is empty, fails here with its name.
                assertTrue("plays " + file.getName(), file.getName().endsWith(".mp3") && file.length() > 0);
                return file;
            }
        }
        throw new AssertionError("the mix screen plays no file of the music cache");
    }
}
