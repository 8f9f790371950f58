/*
 * Opens the general settings dialog and checks that the gesture rows switch GestureController's
 * state, that the skip length is stored and shown, and that dark mode re-themes home. open must
 * run before tap, which scrolls the list until the row's text is found and then clicks it.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.controller.AppController;
import com.desasdk.dialog.setting.DialogGeneralSettings;
import com.pelvitec.mp3cutter.controller.GestureController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppHost {
    /**
     * Root of the settings dialog, set by open.
     */
    private View settings;

    private void open() {
        launch(false);
        tile(R.id.layout_more_2);
        settings = root(awaitDialog(DialogGeneralSettings.class));
        idle();
    }

    private void tap(String row) {
        RecyclerView list = first(settings, RecyclerView.class);
        // Scrolls one position at a time until the text is on screen or every position has been
        // tried; click fails if it is still missing.
        for (int i = 0; withText(settings, row) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
        }
        click(settings, row);
        settle();
    }

    @Test
    public void gestureRowsToggleAndStoreTheSkipLength() {
        open();
        tap(activity.getString(R.string.gesture_single_tap));
        // The first tap turns single tap off, so it started on.
        assertFalse(GestureController.isSingleTap(activity));
        tap(activity.getString(R.string.gesture_single_tap));
        assertTrue(GestureController.isSingleTap(activity));
        tap(activity.getString(R.string.gesture_double_tap));
        assertFalse(GestureController.isDoubleTap(activity));
        // Turning double tap off leaves single tap on.
        assertTrue(GestureController.isSingleTap(activity));

        tap(activity.getString(R.string.skip_period_length));
        View sheet = root(ShadowDialog.getLatestDialog());
        // Progress 15 is stored as 15 and shown as "15 seconds".
        first(sheet, SeekBar.class).setProgress(15);
        click(sheet, "OK");
        settle();
        assertEquals(15, GestureController.getSkipPeriodLength(activity));
        assertNotNull(withText(settings, "15 seconds"));
    }

    @Test
    public void themeChangeReThemesHome() {
        open();
        assertTrue(AppController.isLightMode(activity));
        click(settings, "Dark mode");
        assertFalse(AppController.isLightMode(activity));
        ColorDrawable inside = (ColorDrawable) activity.findViewById(R.id.layout_parent_inside).getBackground();
        // In dark mode the inner layout's background is transparent.
        assertEquals(Color.TRANSPARENT, inside.getColor());
    }
}
