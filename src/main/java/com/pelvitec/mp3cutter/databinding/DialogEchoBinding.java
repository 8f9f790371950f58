/*
 * Gathers the children of the dialog_echo layout into one object of public final fields, with the
 * top RelativeLayout returned by getRoot. The two inflate methods build the view tree and pass it
 * to bind, and bind can also be called on a tree inflated elsewhere. bind checks all eighteen
 * children in a fixed order before the private constructor runs. A missing child ends the process
 * with a NullPointerException naming that field, so no half-filled instance is ever returned.
 * Lookups and fields follow alphabetical order by field name, which puts the six buttons first.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public final class DialogEchoBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * One of six separate Button references, one for each of bt_default and bt_type_1 to
     * bt_type_5; bind checks them first, in this order.
     */
    @NonNull
    public final Button btDefault;

    @NonNull
    public final Button btType1;

    @NonNull
    public final Button btType2;

    @NonNull
    public final Button btType3;

    @NonNull
    public final Button btType4;

    @NonNull
    public final Button btType5;

    @NonNull
    public final Chronometer chrCurrentTime;

    @NonNull
    public final Chronometer chrTotalTime;

    @NonNull
    public final CircularSeekBar circularSeekBar;

    /**
     * Held as a LinearLayout, unlike header, which stays a plain View and needs a cast for
     * anything more.
     */
    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final View header;

    @NonNull
    public final ImageView ivCenter;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final RelativeLayout layoutParent;

    @NonNull
    public final LinearLayout layoutType1;

    @NonNull
    public final LinearLayout layoutType2;

    /**
     * The constructor is private, so instances come only from bind; it assigns each argument as
     * given and checks nothing itself.
     */
    private DialogEchoBinding(@NonNull RelativeLayout rootView, @NonNull Button btDefault,
            @NonNull Button btType1, @NonNull Button btType2, @NonNull Button btType3,
            @NonNull Button btType4, @NonNull Button btType5,
            @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
            @NonNull CircularSeekBar circularSeekBar, @NonNull LinearLayout footer,
            @NonNull View header, @NonNull ImageView ivCenter, @NonNull ImageView ivPlay,
            @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutMain,
            @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutType1,
            @NonNull LinearLayout layoutType2) {
        this.rootView = rootView;
        this.btDefault = btDefault;
        this.btType1 = btType1;
        this.btType2 = btType2;
        this.btType3 = btType3;
        this.btType4 = btType4;
        this.btType5 = btType5;
        this.chrCurrentTime = chrCurrentTime;
        this.chrTotalTime = chrTotalTime;
        this.circularSeekBar = circularSeekBar;
        this.footer = footer;
        this.header = header;
        this.ivCenter = ivCenter;
        this.ivPlay = ivPlay;
        this.layoutAd = layoutAd;
        this.layoutMain = layoutMain;
        this.layoutParent = layoutParent;
        this.layoutType1 = layoutType1;
        this.layoutType2 = layoutType2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Gives back the exact view bind was called with, not any parent it was added to.
        return rootView;
    }

    @NonNull
    public static DialogEchoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root stays detached, and its layout_ attributes have no
        // container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEchoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so LayoutInflater returns this layout's root and not the
        // parent; a given parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_echo, parent, false);
        // attachToParent true is valid only with a non-null parent, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added to parent before bind runs, so a missing child throws after the view
        // is already attached.
        return bind(root);
    }

    @NonNull
    public static DialogEchoBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by field name.
        String missingName;
        // A break from any failed lookup skips the return and lands on the throw. missingName is
        // updated just before each lookup so that it names the view that was not found.
        missingId: {
            // The button lookups come first, so a layout missing both a button and any later view
            // reports the button.
            missingName = "btDefault";
            Button btDefault = rootView.findViewById(R.id.bt_default);
            if (btDefault == null) {
                break missingId;
            }

            missingName = "btType1";
            Button btType1 = rootView.findViewById(R.id.bt_type_1);
            if (btType1 == null) {
                break missingId;
            }

            missingName = "btType2";
            Button btType2 = rootView.findViewById(R.id.bt_type_2);
            if (btType2 == null) {
                break missingId;
            }

            missingName = "btType3";
            Button btType3 = rootView.findViewById(R.id.bt_type_3);
            if (btType3 == null) {
                break missingId;
            }

            missingName = "btType4";
            Button btType4 = rootView.findViewById(R.id.bt_type_4);
            if (btType4 == null) {
                break missingId;
            }

            missingName = "btType5";
            Button btType5 = rootView.findViewById(R.id.bt_type_5);
            if (btType5 == null) {
                break missingId;
            }

            missingName = "chrCurrentTime";
            Chronometer chrCurrentTime = rootView.findViewById(R.id.chr_current_time);
            if (chrCurrentTime == null) {
                break missingId;
            }

            missingName = "chrTotalTime";
            Chronometer chrTotalTime = rootView.findViewById(R.id.chr_total_time);
            if (chrTotalTime == null) {
                break missingId;
            }

            missingName = "circularSeekBar";
            CircularSeekBar circularSeekBar = rootView.findViewById(R.id.circular_seek_bar);
            if (circularSeekBar == null) {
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

            missingName = "ivCenter";
            ImageView ivCenter = rootView.findViewById(R.id.iv_center);
            if (ivCenter == null) {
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

            missingName = "layoutMain";
            RelativeLayout layoutMain = rootView.findViewById(R.id.layout_main);
            if (layoutMain == null) {
                break missingId;
            }

            missingName = "layoutParent";
            RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
            if (layoutParent == null) {
                break missingId;
            }

            missingName = "layoutType1";
            LinearLayout layoutType1 = rootView.findViewById(R.id.layout_type_1);
            if (layoutType1 == null) {
                break missingId;
            }

            missingName = "layoutType2";
            LinearLayout layoutType2 = rootView.findViewById(R.id.layout_type_2);
            if (layoutType2 == null) {
                break missingId;
            }

            // Runs only after all eighteen lookups returned views; a root that is not a
            // RelativeLayout fails here with ClassCastException.
            return new DialogEchoBinding((RelativeLayout) rootView, btDefault, btType1, btType2,
                    btType3, btType4, btType5, chrCurrentTime, chrTotalTime, circularSeekBar,
                    footer, header, ivCenter, ivPlay, layoutAd, layoutMain, layoutParent,
                    layoutType1, layoutType2);
        }
        // Example: with btType3 and footer both absent, the message ends with btType3, the earlier
        // check, and gives the field name rather than the ID bt_type_3.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
