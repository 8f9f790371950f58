/*
 * Binds the view_time_line layout's root RelativeLayout and fourteen views under it into final
 * public fields. These are a SeekBar, two image views, four nested RelativeLayouts, three views
 * from the app's timepicker package, three text views and a VideoView. The inflate methods create
 * the tree and call bind. bind resolves each id in a fixed order and returns a fully populated
 * instance, or throws a NullPointerException naming the first view that is absent. Since every
 * reference is final and checked, code using the binding never has to test these fields for null.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.view.timepicker.ProgressBarView;
import com.pelvitec.mp3cutter.view.timepicker.RangeSeekBarView;
import com.pelvitec.mp3cutter.view.timepicker.TimeLineView;

/**
 * The private constructor leaves bind, directly or through inflate, as the only source of
 * instances.
 */
public final class ViewTimeLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar handlerTop;

  @NonNull
  public final ImageView imgMeta;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final RangeSeekBarView timeLineBar;

  @NonNull
  public final TimeLineView timeLineView;

  /**
   * Despite the name, this is declared as a RelativeLayout; bind requires the view with the
   * time_text id to be of that class.
   */
  @NonNull
  public final RelativeLayout timeText;

  @NonNull
  public final ProgressBarView timeVideoView;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeSelection;

  @NonNull
  public final VideoView videoLoader;

  /**
   * The arguments arrive in the same order bind looks them up, and each has already passed a null
   * check.
   */
  private ViewTimeLineBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar handlerTop,
      @NonNull ImageView imgMeta, @NonNull ImageView ivPlay, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutSurfaceView,
      @NonNull RangeSeekBarView timeLineBar, @NonNull TimeLineView timeLineView,
      @NonNull RelativeLayout timeText, @NonNull ProgressBarView timeVideoView,
      @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull TextView tvTimeSelection,
      @NonNull VideoView videoLoader) {
    this.rootView = rootView;
    this.handlerTop = handlerTop;
    this.imgMeta = imgMeta;
    this.ivPlay = ivPlay;
    this.layout = layout;
    this.layoutParent = layoutParent;
    this.layoutSurfaceView = layoutSurfaceView;
    this.timeLineBar = timeLineBar;
    this.timeLineView = timeLineView;
    this.timeText = timeText;
    this.timeVideoView = timeVideoView;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTimeSelection = tvTimeSelection;
    this.videoLoader = videoLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; parent only provides
    // layout params, and the explicit addView does the attaching, throwing if parent is null.
    View root = inflater.inflate(R.layout.view_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that could not be found.
    String name;
    // Leaving by break skips the return, so the throw after the block always reports the view
    // whose lookup just failed.
    missingId: {
      name = "handlerTop";
      // name holds the field name, not the id, so a missing R.id.handler_top is reported as
      // handlerTop.
      SeekBar handlerTop = rootView.findViewById(R.id.handler_top);
      if (handlerTop == null) {
        break missingId;
      }

      name = "imgMeta";
      ImageView imgMeta = rootView.findViewById(R.id.img_meta);
      if (imgMeta == null) {
        break missingId;
      }

      name = "ivPlay";
      ImageView ivPlay = rootView.findViewById(R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      name = "layout";
      RelativeLayout layout = rootView.findViewById(R.id.layout);
      if (layout == null) {
        break missingId;
      }

      name = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      name = "layoutSurfaceView";
      RelativeLayout layoutSurfaceView = rootView.findViewById(R.id.layout_surface_view);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      name = "timeLineBar";
      // RangeSeekBarView, TimeLineView and ProgressBarView come from the app's timepicker package.
      // A view with one of these ids but a different class throws ClassCastException at the
      // assignment, before the null check.
      RangeSeekBarView timeLineBar = rootView.findViewById(R.id.time_line_bar);
      if (timeLineBar == null) {
        break missingId;
      }

      name = "timeLineView";
      TimeLineView timeLineView = rootView.findViewById(R.id.time_line_view);
      if (timeLineView == null) {
        break missingId;
      }

      name = "timeText";
      RelativeLayout timeText = rootView.findViewById(R.id.time_text);
      if (timeText == null) {
        break missingId;
      }

      name = "timeVideoView";
      ProgressBarView timeVideoView = rootView.findViewById(R.id.time_video_view);
      if (timeVideoView == null) {
        break missingId;
      }

      name = "tvSize";
      TextView tvSize = rootView.findViewById(R.id.tv_size);
      if (tvSize == null) {
        break missingId;
      }

      name = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      name = "tvTimeSelection";
      TextView tvTimeSelection = rootView.findViewById(R.id.tv_time_selection);
      if (tvTimeSelection == null) {
        break missingId;
      }

      name = "videoLoader";
      // This is the last lookup; if only it fails, the thirteen earlier views were all found and
      // the message ends in videoLoader.
      VideoView videoLoader = rootView.findViewById(R.id.video_loader);
      if (videoLoader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast is checked only after all fourteen lookups
      // succeed.
      return new ViewTimeLineBinding((RelativeLayout) rootView, handlerTop, imgMeta, ivPlay, layout,
          layoutParent, layoutSurfaceView, timeLineBar, timeLineView, timeText, timeVideoView,
          tvSize, tvTime, tvTimeSelection, videoLoader);
    }
    // The message joins the fixed prefix and the field name, e.g. "Missing required view with ID:
    // tvSize" when tv_size is the first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
