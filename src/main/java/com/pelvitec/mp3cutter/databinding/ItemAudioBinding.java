/*
 * Binds the item_audio layout's root RelativeLayout and six views under it into final fields, so
 * callers get direct typed access to them. The inflate methods build the view tree and pass it to
 * bind. bind can also be called on an existing root. It looks up each id in a fixed order and
 * stops with a NullPointerException naming the first view it cannot find, so the returned object
 * always has all six references set.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;

public final class ItemAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final TextView tvArtist;

  /**
   * Declared as Chronometer, a TextView subclass, so bind rejects a view with this id that is only
   * a plain TextView, throwing ClassCastException.
   */
  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so bind checks only that some view with the view_selected id exists,
   * whatever its class.
   */
  @NonNull
  public final View viewSelected;

  private ItemAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull RelativeLayout layoutParent, @NonNull TextView tvArtist,
      @NonNull Chronometer tvDuration, @NonNull TextView tvName, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.iv = iv;
    this.layoutParent = layoutParent;
    this.tvArtist = tvArtist;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that could not be found.
    String name;
    // The break jumps past the return to the throw, so a bind call either yields a complete
    // binding or fails on the first absent view.
    missingId: {
      name = "iv";
      ImageView iv = rootView.findViewById(R.id.iv);
      if (iv == null) {
        break missingId;
      }

      name = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      name = "tvArtist";
      TextView tvArtist = rootView.findViewById(R.id.tv_artist);
      if (tvArtist == null) {
        break missingId;
      }

      // If both tvDuration and tvName are absent, only tvDuration is reported, because it is
      // looked up first.
      name = "tvDuration";
      Chronometer tvDuration = rootView.findViewById(R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      name = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      name = "viewSelected";
      View viewSelected = rootView.findViewById(R.id.view_selected);
      if (viewSelected == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other class throws ClassCastException here after
      // all six lookups have passed.
      return new ItemAudioBinding((RelativeLayout) rootView, iv, layoutParent, tvArtist, tvDuration,
          tvName, viewSelected);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
