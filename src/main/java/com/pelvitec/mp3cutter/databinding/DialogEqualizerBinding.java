/*
 * Wraps the children of the dialog_equalizer layout in one object whose public final fields each
 * hold a required view, with the top RelativeLayout returned by getRoot. The inflate overloads
 * build the view tree and hand it to bind, and bind also accepts a tree inflated some other way.
 * bind finds all thirty children by resource ID before the private constructor runs. If any one is
 * absent, it throws a NullPointerException naming the first missing field instead of returning a
 * partly filled object. Fields and lookups run in alphabetical order by field name, not by screen
 * position or by the number in a name.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;

public final class DialogEqualizerBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it holds the view bind received, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This layout uses chrDuration and chrProgress, not the chrCurrentTime and chrTotalTime names
     * of the other dialog bindings, so code written against those names will not find these
     * fields.
     */
    @NonNull
    public final Chronometer chrDuration;

    @NonNull
    public final Chronometer chrProgress;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final View header;

    @NonNull
    public final ImageView ivArrowDown;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final RelativeLayout layoutParent;

    @NonNull
    public final RelativeLayout layoutRule;

    @NonNull
    public final LinearLayout layoutType;

    /**
     * The five band SeekBars sort alphabetically by name, so 14000 comes before 230 and 910 comes
     * last. Do not count on field or lookup order to follow the numbers in the names.
     */
    @NonNull
    public final SeekBar seekbar14000Hz;

    @NonNull
    public final SeekBar seekbar230Hz;

    @NonNull
    public final SeekBar seekbar3600Hz;

    @NonNull
    public final SeekBar seekbar60Hz;

    @NonNull
    public final SeekBar seekbar910Hz;

    /**
     * A separate SeekBar from the five named by frequency, bound to the ID seekbar_song.
     */
    @NonNull
    public final SeekBar seekbarSong;

    /**
     * Bound to the ID tv0, which, unlike most IDs here, has no underscore between the letters and
     * the number.
     */
    @NonNull
    public final TextView tv0;

    @NonNull
    public final TextView tv14000Hz;

    @NonNull
    public final TextView tv15dBL;

    @NonNull
    public final TextView tv15dBR;

    @NonNull
    public final TextView tv230Hz;

    @NonNull
    public final TextView tv3600Hz;

    @NonNull
    public final TextView tv60Hz;

    @NonNull
    public final TextView tv910Hz;

    @NonNull
    public final TextView tvPreset;

    @NonNull
    public final TextView tvSongName;

    /**
     * view1 to view3 and viewBar are plain View references; bind only checks that they exist.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View viewBar;

    /**
     * Arguments are positional and many share a type, so bind must pass them in exactly this
     * order. Swapping two SeekBars or two TextViews would still compile, but it would bind the
     * wrong widgets.
     */
    private DialogEqualizerBinding(@NonNull RelativeLayout rootView,
            @NonNull Chronometer chrDuration, @NonNull Chronometer chrProgress,
            @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView ivArrowDown,
            @NonNull ImageView ivPlay, @NonNull FrameLayout layoutAd,
            @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutRule,
            @NonNull LinearLayout layoutType, @NonNull SeekBar seekbar14000Hz,
            @NonNull SeekBar seekbar230Hz, @NonNull SeekBar seekbar3600Hz,
            @NonNull SeekBar seekbar60Hz, @NonNull SeekBar seekbar910Hz,
            @NonNull SeekBar seekbarSong, @NonNull TextView tv0, @NonNull TextView tv14000Hz,
            @NonNull TextView tv15dBL, @NonNull TextView tv15dBR, @NonNull TextView tv230Hz,
            @NonNull TextView tv3600Hz, @NonNull TextView tv60Hz, @NonNull TextView tv910Hz,
            @NonNull TextView tvPreset, @NonNull TextView tvSongName, @NonNull View view1,
            @NonNull View view2, @NonNull View view3, @NonNull View viewBar) {
        this.rootView = rootView;
        this.chrDuration = chrDuration;
        this.chrProgress = chrProgress;
        this.footer = footer;
        this.header = header;
        this.ivArrowDown = ivArrowDown;
        this.ivPlay = ivPlay;
        this.layoutAd = layoutAd;
        this.layoutParent = layoutParent;
        this.layoutRule = layoutRule;
        this.layoutType = layoutType;
        this.seekbar14000Hz = seekbar14000Hz;
        this.seekbar230Hz = seekbar230Hz;
        this.seekbar3600Hz = seekbar3600Hz;
        this.seekbar60Hz = seekbar60Hz;
        this.seekbar910Hz = seekbar910Hz;
        this.seekbarSong = seekbarSong;
        this.tv0 = tv0;
        this.tv14000Hz = tv14000Hz;
        this.tv15dBL = tv15dBL;
        this.tv15dBR = tv15dBR;
        this.tv230Hz = tv230Hz;
        this.tv3600Hz = tv3600Hz;
        this.tv60Hz = tv60Hz;
        this.tv910Hz = tv910Hz;
        this.tvPreset = tvPreset;
        this.tvSongName = tvSongName;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.viewBar = viewBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view passed to bind, never a parent it was later added to.
        return rootView;
    }

    @NonNull
    public static DialogEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the result is detached, and LayoutInflater cannot resolve the root's
        // layout_ attributes against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEqualizerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the return value is this layout's own root; a non-null parent
        // only shapes its layout parameters.
        View root = inflater.inflate(R.layout.dialog_equalizer, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind comes after addView, so a missing child makes this throw with the root already
        // attached to parent.
        return bind(root);
    }

    @NonNull
    public static DialogEqualizerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by field name.
        String missingName;
        // Any null lookup breaks out to the throw after the block. missingName is set just before
        // each lookup, so it names the first view not found.
        missingId: {
            missingName = "chrDuration";
            Chronometer chrDuration = rootView.findViewById(R.id.chr_duration);
            if (chrDuration == null) {
                break missingId;
            }

            missingName = "chrProgress";
            Chronometer chrProgress = rootView.findViewById(R.id.chr_progress);
            if (chrProgress == null) {
                break missingId;
            }

            missingName = "footer";
            LinearLayout footer = rootView.findViewById(R.id.footer);
            if (footer == null) {
                break missingId;
            }

            missingName = "header";
            View header = rootView.findViewById(R.id.header);
            if (header == null) {
                break missingId;
            }

            missingName = "ivArrowDown";
            ImageView ivArrowDown = rootView.findViewById(R.id.iv_arrow_down);
            if (ivArrowDown == null) {
                break missingId;
            }

            missingName = "ivPlay";
            ImageView ivPlay = rootView.findViewById(R.id.iv_play);
            if (ivPlay == null) {
                break missingId;
            }

            missingName = "layoutAd";
            FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
            if (layoutAd == null) {
                break missingId;
            }

            missingName = "layoutParent";
            RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
            if (layoutParent == null) {
                break missingId;
            }

            missingName = "layoutRule";
            RelativeLayout layoutRule = rootView.findViewById(R.id.layout_rule);
            if (layoutRule == null) {
                break missingId;
            }

            missingName = "layoutType";
            LinearLayout layoutType = rootView.findViewById(R.id.layout_type);
            if (layoutType == null) {
                break missingId;
            }

            missingName = "seekbar14000Hz";
            // The IDs for the frequency-named views keep a capital H in _Hz, for example
            // seekbar_14000_Hz. A renamed ID must match exactly, or this lookup returns null.
            SeekBar seekbar14000Hz = rootView.findViewById(R.id.seekbar_14000_Hz);
            if (seekbar14000Hz == null) {
                break missingId;
            }

            missingName = "seekbar230Hz";
            SeekBar seekbar230Hz = rootView.findViewById(R.id.seekbar_230_Hz);
            if (seekbar230Hz == null) {
                break missingId;
            }

            missingName = "seekbar3600Hz";
            SeekBar seekbar3600Hz = rootView.findViewById(R.id.seekbar_3600_Hz);
            if (seekbar3600Hz == null) {
                break missingId;
            }

            missingName = "seekbar60Hz";
            SeekBar seekbar60Hz = rootView.findViewById(R.id.seekbar_60_Hz);
            if (seekbar60Hz == null) {
                break missingId;
            }

            missingName = "seekbar910Hz";
            SeekBar seekbar910Hz = rootView.findViewById(R.id.seekbar_910_Hz);
            if (seekbar910Hz == null) {
                break missingId;
            }

            missingName = "seekbarSong";
            SeekBar seekbarSong = rootView.findViewById(R.id.seekbar_song);
            if (seekbarSong == null) {
                break missingId;
            }

            missingName = "tv0";
            TextView tv0 = rootView.findViewById(R.id.tv0);
            if (tv0 == null) {
                break missingId;
            }

            missingName = "tv14000Hz";
            TextView tv14000Hz = rootView.findViewById(R.id.tv_14000_Hz);
            if (tv14000Hz == null) {
                break missingId;
            }

            missingName = "tv15dBL";
            // The ID tv_15dBL keeps the mixed case of the field name, with an underscore only
            // after tv.
            TextView tv15dBL = rootView.findViewById(R.id.tv_15dBL);
            if (tv15dBL == null) {
                break missingId;
            }

            missingName = "tv15dBR";
            TextView tv15dBR = rootView.findViewById(R.id.tv_15dBR);
            if (tv15dBR == null) {
                break missingId;
            }

            missingName = "tv230Hz";
            TextView tv230Hz = rootView.findViewById(R.id.tv_230_Hz);
            if (tv230Hz == null) {
                break missingId;
            }

            missingName = "tv3600Hz";
            TextView tv3600Hz = rootView.findViewById(R.id.tv_3600_Hz);
            if (tv3600Hz == null) {
                break missingId;
            }

            missingName = "tv60Hz";
            TextView tv60Hz = rootView.findViewById(R.id.tv_60_Hz);
            if (tv60Hz == null) {
                break missingId;
            }

            missingName = "tv910Hz";
            TextView tv910Hz = rootView.findViewById(R.id.tv_910_Hz);
            if (tv910Hz == null) {
                break missingId;
            }

            missingName = "tvPreset";
            TextView tvPreset = rootView.findViewById(R.id.tv_preset);
            if (tvPreset == null) {
                break missingId;
            }

            missingName = "tvSongName";
            TextView tvSongName = rootView.findViewById(R.id.tv_song_name);
            if (tvSongName == null) {
                break missingId;
            }

            // Resource IDs view_1 to view_3 carry an underscore that the field names view1 to
            // view3 drop.
            missingName = "view1";
            View view1 = rootView.findViewById(R.id.view_1);
            if (view1 == null) {
                break missingId;
            }

            missingName = "view2";
            View view2 = rootView.findViewById(R.id.view_2);
            if (view2 == null) {
                break missingId;
            }

            missingName = "view3";
            View view3 = rootView.findViewById(R.id.view_3);
            if (view3 == null) {
                break missingId;
            }

            missingName = "viewBar";
            View viewBar = rootView.findViewById(R.id.view_bar);
            if (viewBar == null) {
                break missingId;
            }

            // Reached only once all thirty lookups have returned views; the cast throws
            // ClassCastException if rootView is not a RelativeLayout.
            return new DialogEqualizerBinding((RelativeLayout) rootView, chrDuration, chrProgress,
                    footer, header, ivArrowDown, ivPlay, layoutAd, layoutParent, layoutRule,
                    layoutType, seekbar14000Hz, seekbar230Hz, seekbar3600Hz, seekbar60Hz,
                    seekbar910Hz, seekbarSong, tv0, tv14000Hz, tv15dBL, tv15dBR, tv230Hz, tv3600Hz,
                    tv60Hz, tv910Hz, tvPreset, tvSongName, view1, view2, view3, viewBar);
        }
        // Example: if tv0 and viewBar are both absent, tv0 is looked up earlier, so the message
        // ends with tv0. It reports the field name, not the resource ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
