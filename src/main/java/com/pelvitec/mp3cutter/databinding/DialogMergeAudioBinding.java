/*
 * Holds typed references to the views of the merge-audio dialog layout so callers can reach them
 * without repeated lookups. An instance comes from one of the inflate methods or from bind.
 * Inflate builds the tree from R.layout.dialog_merge_audio, optionally adds it to a parent, and
 * hands the root to bind. Bind finds each child by ID and passes them all to the private
 * constructor. Every field is final and set once, so an instance stays tied to the tree it was
 * bound to, and getRoot returns that tree's top view.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;

public final class DialogMergeAudioBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and reached only through getRoot, which returns the
   * concrete RelativeLayout type rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  /**
   * Typed as plain View, so any view class carrying R.id.header satisfies the lookup in bind.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageButton ibAddNew;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final ImageButton ibPlayNext;

  @NonNull
  public final ImageButton ibPlayPrevious;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutData;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutTime;

  /**
   * Looked up by R.id.rcv_concat_music; like every public field here, bind has already checked it
   * is non-null before the constructor runs.
   */
  @NonNull
  public final RecyclerView rcvConcatMusic;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Private so instances come only from bind, after every argument has passed its null check.
   */
  private DialogMergeAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime, @NonNull View header,
      @NonNull ImageButton ibAddNew, @NonNull ImageButton ibPlay, @NonNull ImageButton ibPlayNext,
      @NonNull ImageButton ibPlayPrevious, @NonNull LinearLayout layoutAction,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutData,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutTime,
      @NonNull RecyclerView rcvConcatMusic, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.header = header;
    this.ibAddNew = ibAddNew;
    this.ibPlay = ibPlay;
    this.ibPlayNext = ibPlayNext;
    this.ibPlayPrevious = ibPlayPrevious;
    this.layoutAction = layoutAction;
    this.layoutAd = layoutAd;
    this.layoutData = layoutData;
    this.layoutParent = layoutParent;
    this.layoutTime = layoutTime;
    this.rcvConcatMusic = rcvConcatMusic;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMergeAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is inflated with no container to supply layout
    // params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMergeAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. When a parent is given it only supplies layout
    // params, and attaching is done by hand below, so root stays the layout's own top view rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_merge_audio, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMergeAudioBinding bind(@NonNull View rootView) {
    // Holds the name of the view currently being looked up, so a failed lookup can name it in the
    // exception.
    String id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw. Lookups run in a fixed order and stop at the first null. For example, if
    // chr_total_time is absent, the message ends with chrTotalTime and header and the later IDs
    // are never searched.
    missingId: {
      id = "chrCurrentTime";
      Chronometer chrCurrentTime = rootView.findViewById(R.id.chr_current_time);
      if (chrCurrentTime == null) {
        break missingId;
      }

      id = "chrTotalTime";
      Chronometer chrTotalTime = rootView.findViewById(R.id.chr_total_time);
      if (chrTotalTime == null) {
        break missingId;
      }

      id = "header";
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = "ibAddNew";
      ImageButton ibAddNew = rootView.findViewById(R.id.ib_add_new);
      if (ibAddNew == null) {
        break missingId;
      }

      id = "ibPlay";
      ImageButton ibPlay = rootView.findViewById(R.id.ib_play);
      if (ibPlay == null) {
        break missingId;
      }

      id = "ibPlayNext";
      ImageButton ibPlayNext = rootView.findViewById(R.id.ib_play_next);
      if (ibPlayNext == null) {
        break missingId;
      }

      id = "ibPlayPrevious";
      ImageButton ibPlayPrevious = rootView.findViewById(R.id.ib_play_previous);
      if (ibPlayPrevious == null) {
        break missingId;
      }

      id = "layoutAction";
      LinearLayout layoutAction = rootView.findViewById(R.id.layout_action);
      if (layoutAction == null) {
        break missingId;
      }

      id = "layoutAd";
      FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
      if (layoutAd == null) {
        break missingId;
      }

      id = "layoutData";
      RelativeLayout layoutData = rootView.findViewById(R.id.layout_data);
      if (layoutData == null) {
        break missingId;
      }

      id = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      id = "layoutTime";
      RelativeLayout layoutTime = rootView.findViewById(R.id.layout_time);
      if (layoutTime == null) {
        break missingId;
      }

      id = "rcvConcatMusic";
      RecyclerView rcvConcatMusic = rootView.findViewById(R.id.rcv_concat_music);
      if (rcvConcatMusic == null) {
        break missingId;
      }

      id = "seekBar";
      SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; a root of any other type fails
      // here with ClassCastException.
      return new DialogMergeAudioBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          header, ibAddNew, ibPlay, ibPlayNext, ibPlayPrevious, layoutAction, layoutAd, layoutData,
          layoutParent, layoutTime, rcvConcatMusic, seekBar);
    }
    // Reached only through a break, so id names the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
