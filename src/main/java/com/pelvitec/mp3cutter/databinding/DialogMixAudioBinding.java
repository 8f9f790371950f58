/*
 * Holds typed references to the views of the mix-audio dialog layout, most of them in matched
 * pairs for two tracks labelled A and B. Callers obtain an instance through inflate, which builds
 * R.layout.dialog_mix_audio and passes its root to bind, or by calling bind on a tree they already
 * have. Bind looks up each of the 27 child views by ID in a fixed order and stops at the first one
 * missing. It then hands them to the private constructor, so every public field of a returned
 * instance is non-null and fixed for its lifetime.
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

public final class DialogMixAudioBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each A field has a B counterpart of the same type (chronometers, disc images, song layouts,
   * seek bars, volume seek bars, name and artist text). Each is looked up by an ID ending in _A or
   * _B, so code handling one track can mirror the other.
   */
  @NonNull
  public final Chronometer chrCurrentTimeA;

  @NonNull
  public final Chronometer chrCurrentTimeB;

  @NonNull
  public final Chronometer chrTotalTimeA;

  @NonNull
  public final Chronometer chrTotalTimeB;

  @NonNull
  public final LinearLayout footer;

  /**
   * Declared as plain View, so the lookup accepts any view class with R.id.header.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivDiscSongA;

  @NonNull
  public final ImageView ivDiscSongB;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutDisc;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutProgress;

  /**
   * A single layout shared by both tracks rather than one of the A/B pairs.
   */
  @NonNull
  public final RelativeLayout layoutSeekBarAB;

  @NonNull
  public final LinearLayout layoutSongA;

  @NonNull
  public final LinearLayout layoutSongB;

  @NonNull
  public final RelativeLayout layoutVolume;

  @NonNull
  public final SeekBar seekBarA;

  @NonNull
  public final SeekBar seekBarB;

  @NonNull
  public final SeekBar seekBarVolumeA;

  @NonNull
  public final SeekBar seekBarVolumeB;

  @NonNull
  public final TextView tvArtistSongA;

  @NonNull
  public final TextView tvArtistSongB;

  @NonNull
  public final TextView tvNameSongA;

  @NonNull
  public final TextView tvNameSongB;

  /**
   * Private so the only way in is bind; the 27 arguments arrive in the same order as the fields
   * and are stored unchanged.
   */
  private DialogMixAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTimeA, @NonNull Chronometer chrCurrentTimeB,
      @NonNull Chronometer chrTotalTimeA, @NonNull Chronometer chrTotalTimeB,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView ivDiscSongA,
      @NonNull ImageView ivDiscSongB, @NonNull ImageView ivPlay, @NonNull ImageView ivVolume,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutDisc,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutProgress,
      @NonNull RelativeLayout layoutSeekBarAB, @NonNull LinearLayout layoutSongA,
      @NonNull LinearLayout layoutSongB, @NonNull RelativeLayout layoutVolume,
      @NonNull SeekBar seekBarA, @NonNull SeekBar seekBarB, @NonNull SeekBar seekBarVolumeA,
      @NonNull SeekBar seekBarVolumeB, @NonNull TextView tvArtistSongA,
      @NonNull TextView tvArtistSongB, @NonNull TextView tvNameSongA,
      @NonNull TextView tvNameSongB) {
    this.rootView = rootView;
    this.chrCurrentTimeA = chrCurrentTimeA;
    this.chrCurrentTimeB = chrCurrentTimeB;
    this.chrTotalTimeA = chrTotalTimeA;
    this.chrTotalTimeB = chrTotalTimeB;
    this.footer = footer;
    this.header = header;
    this.ivDiscSongA = ivDiscSongA;
    this.ivDiscSongB = ivDiscSongB;
    this.ivPlay = ivPlay;
    this.ivVolume = ivVolume;
    this.layoutAd = layoutAd;
    this.layoutDisc = layoutDisc;
    this.layoutParent = layoutParent;
    this.layoutProgress = layoutProgress;
    this.layoutSeekBarAB = layoutSeekBarAB;
    this.layoutSongA = layoutSongA;
    this.layoutSongB = layoutSongB;
    this.layoutVolume = layoutVolume;
    this.seekBarA = seekBarA;
    this.seekBarB = seekBarB;
    this.seekBarVolumeA = seekBarVolumeA;
    this.seekBarVolumeB = seekBarVolumeB;
    this.tvArtistSongA = tvArtistSongA;
    this.tvArtistSongB = tvArtistSongB;
    this.tvNameSongA = tvNameSongA;
    this.tvNameSongB = tvNameSongB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMixAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMixAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is passed. The parent then only supplies
    // layout params, and root remains the layout's own top view, which is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_mix_audio, parent, false);
    // addView is called on parent directly, so asking to attach requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMixAudioBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so at any failure it names the view whose lookup returned
    // null.
    String id;
    // Every missing view breaks out of this block and skips the return. Lookups follow the field
    // order and halt at the first null. For instance, if tv_artist_song_B is absent but all
    // earlier IDs exist, the exception names tvArtistSongB and the two name text views are never
    // looked up.
    missingId: {
      id = "chrCurrentTimeA";
      // findViewById is generic, so assigning to a Chronometer casts the result. A view with this
      // ID but a different class fails with ClassCastException rather than reaching the null
      // check.
      Chronometer chrCurrentTimeA = rootView.findViewById(R.id.chr_current_time_A);
      if (chrCurrentTimeA == null) {
        break missingId;
      }

      id = "chrCurrentTimeB";
      Chronometer chrCurrentTimeB = rootView.findViewById(R.id.chr_current_time_B);
      if (chrCurrentTimeB == null) {
        break missingId;
      }

      id = "chrTotalTimeA";
      Chronometer chrTotalTimeA = rootView.findViewById(R.id.chr_total_time_A);
      if (chrTotalTimeA == null) {
        break missingId;
      }

      id = "chrTotalTimeB";
      Chronometer chrTotalTimeB = rootView.findViewById(R.id.chr_total_time_B);
      if (chrTotalTimeB == null) {
        break missingId;
      }

      id = "footer";
      LinearLayout footer = rootView.findViewById(R.id.footer);
      if (footer == null) {
        break missingId;
      }

      id = "header";
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = "ivDiscSongA";
      ImageView ivDiscSongA = rootView.findViewById(R.id.iv_disc_song_A);
      if (ivDiscSongA == null) {
        break missingId;
      }

      id = "ivDiscSongB";
      ImageView ivDiscSongB = rootView.findViewById(R.id.iv_disc_song_B);
      if (ivDiscSongB == null) {
        break missingId;
      }

      id = "ivPlay";
      ImageView ivPlay = rootView.findViewById(R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      id = "ivVolume";
      ImageView ivVolume = rootView.findViewById(R.id.iv_volume);
      if (ivVolume == null) {
        break missingId;
      }

      id = "layoutAd";
      FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
      if (layoutAd == null) {
        break missingId;
      }

      id = "layoutDisc";
      RelativeLayout layoutDisc = rootView.findViewById(R.id.layout_disc);
      if (layoutDisc == null) {
        break missingId;
      }

      id = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      id = "layoutProgress";
      RelativeLayout layoutProgress = rootView.findViewById(R.id.layout_progress);
      if (layoutProgress == null) {
        break missingId;
      }

      id = "layoutSeekBarAB";
      RelativeLayout layoutSeekBarAB = rootView.findViewById(R.id.layout_seek_bar_AB);
      if (layoutSeekBarAB == null) {
        break missingId;
      }

      id = "layoutSongA";
      LinearLayout layoutSongA = rootView.findViewById(R.id.layout_song_A);
      if (layoutSongA == null) {
        break missingId;
      }

      id = "layoutSongB";
      LinearLayout layoutSongB = rootView.findViewById(R.id.layout_song_B);
      if (layoutSongB == null) {
        break missingId;
      }

      id = "layoutVolume";
      RelativeLayout layoutVolume = rootView.findViewById(R.id.layout_volume);
      if (layoutVolume == null) {
        break missingId;
      }

      id = "seekBarA";
      SeekBar seekBarA = rootView.findViewById(R.id.seek_bar_A);
      if (seekBarA == null) {
        break missingId;
      }

      id = "seekBarB";
      SeekBar seekBarB = rootView.findViewById(R.id.seek_bar_B);
      if (seekBarB == null) {
        break missingId;
      }

      id = "seekBarVolumeA";
      SeekBar seekBarVolumeA = rootView.findViewById(R.id.seek_bar_volume_A);
      if (seekBarVolumeA == null) {
        break missingId;
      }

      id = "seekBarVolumeB";
      SeekBar seekBarVolumeB = rootView.findViewById(R.id.seek_bar_volume_B);
      if (seekBarVolumeB == null) {
        break missingId;
      }

      id = "tvArtistSongA";
      TextView tvArtistSongA = rootView.findViewById(R.id.tv_artist_song_A);
      if (tvArtistSongA == null) {
        break missingId;
      }

      id = "tvArtistSongB";
      TextView tvArtistSongB = rootView.findViewById(R.id.tv_artist_song_B);
      if (tvArtistSongB == null) {
        break missingId;
      }

      id = "tvNameSongA";
      TextView tvNameSongA = rootView.findViewById(R.id.tv_name_song_A);
      if (tvNameSongA == null) {
        break missingId;
      }

      id = "tvNameSongB";
      TextView tvNameSongB = rootView.findViewById(R.id.tv_name_song_B);
      if (tvNameSongB == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The cast requires the layout's top view to be
      // a RelativeLayout.
      return new DialogMixAudioBinding((RelativeLayout) rootView, chrCurrentTimeA, chrCurrentTimeB,
          chrTotalTimeA, chrTotalTimeB, footer, header, ivDiscSongA, ivDiscSongB, ivPlay, ivVolume,
          layoutAd, layoutDisc, layoutParent, layoutProgress, layoutSeekBarAB, layoutSongA,
          layoutSongB, layoutVolume, seekBarA, seekBarB, seekBarVolumeA, seekBarVolumeB,
          tvArtistSongA, tvArtistSongB, tvNameSongA, tvNameSongB);
    }
    // Only reachable through a break, so id holds the name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
