/*
 * Holds typed references to the five child views of the splash dialog layout plus its top view. An
 * instance comes from inflate, which builds R.layout.dialog_splash and passes the root on, or from
 * bind directly on an existing tree. Bind looks each child up by ID, throws naming the first one
 * missing, and otherwise passes them to the private constructor, so every field is non-null and
 * set once.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.desasdk.view.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.pelvitec.mp3cutter.R;

public final class DialogSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final RelativeLayout layoutParent;

  /**
   * Typed as the library's RoundedHorizontalProgressBar, so the view with R.id.progress_bar must
   * be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundedHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  private DialogSplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAppLogo,
      @NonNull RelativeLayout layoutParent, @NonNull RoundedHorizontalProgressBar progressBar,
      @NonNull TextView tvAppName, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.layoutParent = layoutParent;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout's own top view, with parent used
    // only for layout params; attaching, when requested, needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashBinding bind(@NonNull View rootView) {
    // Records which view is being looked up, so the exception can name the first one not found.
    String id;
    missingId: {
      id = "ivAppLogo";
      ImageView ivAppLogo = rootView.findViewById(R.id.iv_app_logo);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      id = "progressBar";
      // Assigning the generic findViewById result casts it, so a view with this ID of another
      // class fails with ClassCastException instead of returning null.
      RoundedHorizontalProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = "tvAppName";
      TextView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      id = "tvDescription";
      TextView tvDescription = rootView.findViewById(R.id.tv_description);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout.
      return new DialogSplashBinding((RelativeLayout) rootView, ivAppLogo, layoutParent, progressBar,
          tvAppName, tvDescription);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
