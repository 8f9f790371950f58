/*
 * Binds the dialog_time_picker layout's root RelativeLayout and four views under it into final
 * fields. The inflate methods inflate the layout and pass the root to bind. bind looks up each id
 * in a fixed order and throws a NullPointerException naming the first view it cannot find.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.view.timepicker.K4LVideoTrimmer;

/**
 * Instances come only from bind, since the constructor is private; each one refers to a single
 * inflated tree.
 */
public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final K4LVideoTrimmer videoTrimmer;

  private DialogTimePickerBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutParent,
      @NonNull K4LVideoTrimmer videoTrimmer) {
    this.rootView = rootView;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params. A true attachToParent
    // with a null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that could not be found.
    String name;
    // Reaching the throw after this block means a break fired, with name holding the field name of
    // the first view that was not found.
    missingId: {
      name = "header";
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      name = "layoutAd";
      FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
      if (layoutAd == null) {
        break missingId;
      }

      name = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      name = "videoTrimmer";
      // The result must be a K4LVideoTrimmer; a view with this id of another class throws
      // ClassCastException at this assignment instead of failing the null check.
      K4LVideoTrimmer videoTrimmer = rootView.findViewById(R.id.video_trimmer);
      if (videoTrimmer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and it runs only after all four
      // lookups have succeeded.
      return new DialogTimePickerBinding((RelativeLayout) rootView, header, layoutAd, layoutParent,
          videoTrimmer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
