package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.pelvitec.mp3cutter.dialog.DialogTimePicker;
import com.pelvitec.mp3cutter.util.PermissionUtils;
import com.pelvitec.mp3cutter.view.timepicker.RangeSeekBarView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * The host's part for the tests: grants the storage permissions, gives MediaPlayer the real
 * length of each file, makes media with ffmpeg, starts the app from its launcher activity and
 * pumps the main looper. Nothing of the app is replaced here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void setUpHost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getListPermission());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) durationMs(path(source)), 0));
    }

    /** Starts MainActivity as the launcher does; without the splash unless asked for. */
    protected MainActivity launch(boolean splash) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SHOW_APP_OPEN_AD", splash);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Clicks a home tile by its id. */
    protected void tile(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second pass on the main looper: layout passes and item animations end. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pumps the main looper until the supplier gives a non-null, non-false value (FFmpeg runs on threads). */
    protected static <T> T await(Supplier<T> supplier) {
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
        return null;
    }

    /** The added fragment of this class, searched through child fragment managers too. */
    protected <T extends Fragment> T fragment(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isRemoving()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected <T extends DialogFragment> T awaitDialog(Class<T> type) {
        return await(() -> fragment(type));
    }

    protected static View root(DialogFragment fragment) {
        return root(fragment.getDialog());
    }

    protected static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the view showing exactly this text (or its first clickable parent). */
    protected static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the rows whose text starts with these names in the open picker (OK for a multi pick). */
    protected void pick(Class<? extends DialogFragment> picker, String... names) {
        View root = root(awaitDialog(picker));
        ListView list = first(root, ListView.class);
        boolean multi = list.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE;
        for (String name : names) {
            int row = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).toString().startsWith(name)) {
                    row = i;
                }
            }
            if (row < 0) {
                fail(name + " not listed");
            }
            if (multi) {
                list.setItemChecked(row, true);
            } else {
                shadowOf(list).performItemClick(row);
            }
        }
        if (multi) {
            click(root, "OK");
        }
        idle();
    }

    /** In the open time picker, chooses start to end (percent of the track) and presses done. */
    protected void chooseRange(float start, float end) {
        View picker = root(awaitDialog(DialogTimePicker.class));
        RangeSeekBarView range = picker.findViewById(R.id.time_line_bar);
        range.setThumbValue(0, start);
        range.setThumbValue(1, end);
        picker.findViewWithTag("header_right").performClick();
        idle();
    }

    /** Presses the screen's done, saves under this name and waits for the media browser. */
    protected void saveAs(View screen, String name) {
        screen.findViewWithTag("header_right").performClick();
        idle();
        save(awaitDialog(DialogConfirmSaveFile.class), name);
        awaitDialog(DialogMediaBrowser.class);
    }

    /** Types a name in the save dialog and saves. */
    protected static void save(DialogFragment saveDialog, String name) {
        View root = root(saveDialog);
        first(root, android.widget.EditText.class).setText(name);
        click(root, "Save");
    }

    protected static File music() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    }

    /** A sine tone of that length made by ffmpeg (the extension picks the format). */
    protected static File audio(String name, double seconds, int hertz) {
        File file = new File(music(), name);
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + seconds, file.getPath());
        return file;
    }

    /** A test-pattern video of that length, with a tone when sound is true. */
    protected static File video(String name, double seconds, boolean sound) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        file.getParentFile().mkdirs();
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds));
        if (sound) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds));
        }
        args.addAll(Arrays.asList("-pix_fmt", "yuv420p", file.getPath()));
        ffmpeg(args.toArray(new String[0]));
        return file;
    }

    private static void ffmpeg(String... args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        run(command.toArray(new String[0]));
    }

    /** The saved location the app writes to. */
    protected static File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor");
    }

    /** ffprobe's length of a media file in ms (0 when it has none). */
    protected static long durationMs(String path) {
        String out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path);
        try {
            return Math.round(Double.parseDouble(out) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The codec types of a media file's streams, e.g. "video,audio". */
    protected static String streams(File file) {
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
                file.getPath()).replace("\n", ",");
    }

    /** Runs a program (ffmpeg, ffprobe) and gives its whole output. */
    protected static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes()).trim();
            process.waitFor();
            return out;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String path(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source)).replaceFirst("^file://", "");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
