/*
 * Covers the home screen's start and exit paths: the splash closing on first start, then the
 * language choice; a recreate during the splash; the confirmation on back; and a refused
 * permission keeping tools closed. Each test starts the activity and advances the main looper so
 * that timed work runs before views and fragments are checked.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.desasdk.DesaSDK;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.dialog.setting.DialogChangeLanguage;
import com.pelvitec.mp3cutter.dialog.DialogSplash;
import com.pelvitec.mp3cutter.util.PermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class HomeTest extends AppHost {
    /**
     * Every tool tile on home; after the splash, each one must be shown.
     */
    private static final int[] TILES = {R.id.layout_core_1, R.id.layout_core_2, R.id.layout_cate_1, R.id.layout_cate_2,
            R.id.layout_cate_3, R.id.layout_cate_4, R.id.layout_cate_5, R.id.layout_cate_6, R.id.layout_cate_7,
            R.id.layout_cate_8, R.id.layout_cate_9, R.id.layout_more_1, R.id.layout_more_2};

    @Test
    public void firstStartClosesTheSplashAndAsksTheLanguage() {
        launch(true);
        // The ad never fills, so the splash closes by itself and uncovers the home screen.
        await(() -> fragment(DialogSplash.class) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.view_match).getVisibility());
        for (int tile : TILES) {
            assertTrue(activity.findViewById(tile).isShown());
        }
        // The crown is found by its tag inside the header and is checked by the resource it was
        // created from.
        ImageView crown = activity.findViewById(R.id.header).findViewWithTag("header_right");
        assertEquals(R.drawable.ic_crown, shadowOf(crown.getDrawable()).getCreatedFromResId());

        pick(DialogChangeLanguage.class, "French");
        // Choosing a language replaces the activity, so the field must point to the new instance
        // before its resources are read.
        activity = controller.get();
        // Runs every main-looper task due within the next 13 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNull(fragment(DialogChangeLanguage.class));
    }

    @Test
    public void turningTheScreenDuringTheSplashStartsAfresh() {
        // Only created, then recreated, as a rotation does in the middle of the splash.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.recreate();
        activity = controller.get();
        // Past the old splash's 12 s timeout: nothing of it is left to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertNull(fragment(DialogSplash.class));
        assertEquals(View.GONE, activity.findViewById(R.id.view_match).getVisibility());
        assertNotNull(fragment(DialogChangeLanguage.class));
    }

    @Test
    public void backAsksBeforeLeaving() {
        launch(false);
        // Back alone must not finish the activity; it only opens a dialog.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        // The latest dialog is the leave confirmation, and its OK finishes the activity.
        click(root(ShadowDialog.getLatestDialog()), "OK");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionOpensNoTool() {
        // Every permission the app asks for is denied, so a tile shows the explanation dialog
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionUtils.getListPermission());
        launch(false);
        tile(R.id.layout_core_1);
        click(root(ShadowDialog.getLatestDialog()), "Cancel");
        assertNull(fragment(DialogMusicPicker.class));

        // Past the explanation, Android says no: the request ends and still no tool opens.
        tile(R.id.layout_core_1);
        click(root(ShadowDialog.getLatestDialog()), "Continue");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One PERMISSION_DENIED per requested permission, sent back under the request's own code,
        // as Android would answer.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        // The permission fragment must be gone once the result arrives.
        assertNull(fragment(DesaSDK.PermissionFragment.class));
        assertNull(fragment(DialogMusicPicker.class));
    }
}
