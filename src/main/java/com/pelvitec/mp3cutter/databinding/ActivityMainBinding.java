/*
 * Binds the activity_main layout to typed, non-null, final fields. Callers get an instance from
 * either inflate overload, which inflates the layout and hands the root to bind, or by calling
 * bind directly on a root that is already inflated. bind looks up every view by resource ID in a
 * fixed order and reaches the private constructor only once all of them are found; otherwise it
 * throws a NullPointerException naming the first field it could not find. The root is kept
 * privately and returned by getRoot, and no field reference changes after construction.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top-level view, held privately and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so this field accepts whatever view class carries the header ID;
   * callers who need subclass methods have to cast it.
   */
  @NonNull
  public final View header;

  /**
   * Nine numbered image views that share their numbering with layoutCate1 to layoutCate9 and
   * tvCate1 to tvCate9; each is bound from an ID of the form iv_cate_N, layout_cate_N or
   * tv_cate_N.
   */
  @NonNull
  public final ImageView ivCate1;

  @NonNull
  public final ImageView ivCate2;

  @NonNull
  public final ImageView ivCate3;

  @NonNull
  public final ImageView ivCate4;

  @NonNull
  public final ImageView ivCate5;

  @NonNull
  public final ImageView ivCate6;

  @NonNull
  public final ImageView ivCate7;

  @NonNull
  public final ImageView ivCate8;

  @NonNull
  public final ImageView ivCate9;

  /**
   * Core and More image views come in numbered pairs with a Right variant, each bound from an ID
   * ending in _right; for example, ivCore1Right comes from iv_core_1_right.
   */
  @NonNull
  public final ImageView ivCore1;

  @NonNull
  public final ImageView ivCore1Right;

  @NonNull
  public final ImageView ivCore2;

  @NonNull
  public final ImageView ivCore2Right;

  @NonNull
  public final ImageView ivMore1;

  @NonNull
  public final ImageView ivMore1Right;

  @NonNull
  public final ImageView ivMore2;

  @NonNull
  public final ImageView ivMore2Right;

  /**
   * Typed as FrameLayout, unlike the other containers, so the view found at layout_ad must be of
   * that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutCate1;

  @NonNull
  public final LinearLayout layoutCate2;

  @NonNull
  public final LinearLayout layoutCate3;

  @NonNull
  public final LinearLayout layoutCate4;

  @NonNull
  public final LinearLayout layoutCate5;

  @NonNull
  public final LinearLayout layoutCate6;

  @NonNull
  public final LinearLayout layoutCate7;

  @NonNull
  public final LinearLayout layoutCate8;

  @NonNull
  public final LinearLayout layoutCate9;

  /**
   * Section containers bound from layout_categories, layout_core and layout_more. Binding
   * guarantees only that each ID exists somewhere under the root, not that the numbered fields are
   * their children.
   */
  @NonNull
  public final LinearLayout layoutCategories;

  @NonNull
  public final LinearLayout layoutCore;

  /**
   * Each numbered core and more entry has an outer RelativeLayout and an Inside RelativeLayout,
   * bound from IDs such as layout_core_1 and layout_core_1_inside.
   */
  @NonNull
  public final RelativeLayout layoutCore1;

  @NonNull
  public final RelativeLayout layoutCore1Inside;

  @NonNull
  public final RelativeLayout layoutCore2;

  @NonNull
  public final RelativeLayout layoutCore2Inside;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final RelativeLayout layoutMore1;

  @NonNull
  public final RelativeLayout layoutMore1Inside;

  @NonNull
  public final RelativeLayout layoutMore2;

  @NonNull
  public final RelativeLayout layoutMore2Inside;

  /**
   * layoutParent is looked up by its own ID like any other view, separately from the private
   * rootView handed to bind.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutParentInside;

  /**
   * Text views numbered like the category image views, bound from tv_cate_1 through tv_cate_9.
   */
  @NonNull
  public final TextView tvCate1;

  @NonNull
  public final TextView tvCate2;

  @NonNull
  public final TextView tvCate3;

  @NonNull
  public final TextView tvCate4;

  @NonNull
  public final TextView tvCate5;

  @NonNull
  public final TextView tvCate6;

  @NonNull
  public final TextView tvCate7;

  @NonNull
  public final TextView tvCate8;

  @NonNull
  public final TextView tvCate9;

  @NonNull
  public final TextView tvCore1;

  @NonNull
  public final TextView tvCore2;

  @NonNull
  public final TextView tvMore1;

  @NonNull
  public final TextView tvMore2;

  /**
   * Plain View like header, bound from view_match and looked up last, so it is reported missing
   * only when every earlier lookup succeeded.
   */
  @NonNull
  public final View viewMatch;

  /**
   * Private so that instances come only from bind, which has already ensured each argument is
   * non-null. The parameter order must match the argument list in bind exactly, because many
   * adjacent parameters share a type and a swap would still compile.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull ImageView ivCate1, @NonNull ImageView ivCate2, @NonNull ImageView ivCate3,
      @NonNull ImageView ivCate4, @NonNull ImageView ivCate5, @NonNull ImageView ivCate6,
      @NonNull ImageView ivCate7, @NonNull ImageView ivCate8, @NonNull ImageView ivCate9,
      @NonNull ImageView ivCore1, @NonNull ImageView ivCore1Right, @NonNull ImageView ivCore2,
      @NonNull ImageView ivCore2Right, @NonNull ImageView ivMore1, @NonNull ImageView ivMore1Right,
      @NonNull ImageView ivMore2, @NonNull ImageView ivMore2Right, @NonNull FrameLayout layoutAd,
      @NonNull LinearLayout layoutCate1, @NonNull LinearLayout layoutCate2,
      @NonNull LinearLayout layoutCate3, @NonNull LinearLayout layoutCate4,
      @NonNull LinearLayout layoutCate5, @NonNull LinearLayout layoutCate6,
      @NonNull LinearLayout layoutCate7, @NonNull LinearLayout layoutCate8,
      @NonNull LinearLayout layoutCate9, @NonNull LinearLayout layoutCategories,
      @NonNull LinearLayout layoutCore, @NonNull RelativeLayout layoutCore1,
      @NonNull RelativeLayout layoutCore1Inside, @NonNull RelativeLayout layoutCore2,
      @NonNull RelativeLayout layoutCore2Inside, @NonNull LinearLayout layoutMore,
      @NonNull RelativeLayout layoutMore1, @NonNull RelativeLayout layoutMore1Inside,
      @NonNull RelativeLayout layoutMore2, @NonNull RelativeLayout layoutMore2Inside,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutParentInside,
      @NonNull TextView tvCate1, @NonNull TextView tvCate2, @NonNull TextView tvCate3,
      @NonNull TextView tvCate4, @NonNull TextView tvCate5, @NonNull TextView tvCate6,
      @NonNull TextView tvCate7, @NonNull TextView tvCate8, @NonNull TextView tvCate9,
      @NonNull TextView tvCore1, @NonNull TextView tvCore2, @NonNull TextView tvMore1,
      @NonNull TextView tvMore2, @NonNull View viewMatch) {
    // Plain assignments with no checks, since all validation happens in bind before this runs.
    this.rootView = rootView;
    this.header = header;
    this.ivCate1 = ivCate1;
    this.ivCate2 = ivCate2;
    this.ivCate3 = ivCate3;
    this.ivCate4 = ivCate4;
    this.ivCate5 = ivCate5;
    this.ivCate6 = ivCate6;
    this.ivCate7 = ivCate7;
    this.ivCate8 = ivCate8;
    this.ivCate9 = ivCate9;
    this.ivCore1 = ivCore1;
    this.ivCore1Right = ivCore1Right;
    this.ivCore2 = ivCore2;
    this.ivCore2Right = ivCore2Right;
    this.ivMore1 = ivMore1;
    this.ivMore1Right = ivMore1Right;
    this.ivMore2 = ivMore2;
    this.ivMore2Right = ivMore2Right;
    this.layoutAd = layoutAd;
    this.layoutCate1 = layoutCate1;
    this.layoutCate2 = layoutCate2;
    this.layoutCate3 = layoutCate3;
    this.layoutCate4 = layoutCate4;
    this.layoutCate5 = layoutCate5;
    this.layoutCate6 = layoutCate6;
    this.layoutCate7 = layoutCate7;
    this.layoutCate8 = layoutCate8;
    this.layoutCate9 = layoutCate9;
    this.layoutCategories = layoutCategories;
    this.layoutCore = layoutCore;
    this.layoutCore1 = layoutCore1;
    this.layoutCore1Inside = layoutCore1Inside;
    this.layoutCore2 = layoutCore2;
    this.layoutCore2Inside = layoutCore2Inside;
    this.layoutMore = layoutMore;
    this.layoutMore1 = layoutMore1;
    this.layoutMore1Inside = layoutMore1Inside;
    this.layoutMore2 = layoutMore2;
    this.layoutMore2Inside = layoutMore2Inside;
    this.layoutParent = layoutParent;
    this.layoutParentInside = layoutParentInside;
    this.tvCate1 = tvCate1;
    this.tvCate2 = tvCate2;
    this.tvCate3 = tvCate3;
    this.tvCate4 = tvCate4;
    this.tvCate5 = tvCate5;
    this.tvCate6 = tvCate6;
    this.tvCate7 = tvCate7;
    this.tvCate8 = tvCate8;
    this.tvCate9 = tvCate9;
    this.tvCore1 = tvCore1;
    this.tvCore2 = tvCore2;
    this.tvMore1 = tvMore1;
    this.tvMore2 = tvMore2;
    this.viewMatch = viewMatch;
  }

  /**
   * Returns the exact object bind received, already narrowed to RelativeLayout by the cast there,
   * so no lookup runs here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when there is no parent: it passes a null parent and false, so the root is
   * neither attached nor given layout params built for a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because addView is then called on
   * it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout's own root rather
    // than the parent; a parent, when given, still lets LayoutInflater build the root's layout
    // params for that parent type.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's top view, which bind
    // needs for its lookups and its RelativeLayout cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view tree whose root is a RelativeLayout that contains each required ID,
   * and it is the only path to the constructor.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each view's field name is recorded before lookup so the exception can report which one is missing.
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw with a single break; a
    // successful run never falls out of the block, because it ends in a return.
    missingId: {
      missingId = "header";
      // findViewById searches rootView and all of its descendants, so how deeply a view is nested
      // does not affect the lookup.
      View header = rootView.findViewById(R.id.header);
      // When several IDs are absent, only the first in this order is reported; for example, if
      // both header and view_match are missing, the message names header.
      if (header == null) {
        break missingId;
      }

      missingId = "ivCate1";
      // The generic findViewById result is cast to the declared type on assignment, so an ID
      // placed on a view of another class throws ClassCastException here rather than the
      // NullPointerException below.
      ImageView ivCate1 = rootView.findViewById(R.id.iv_cate_1);
      if (ivCate1 == null) {
        break missingId;
      }

      missingId = "ivCate2";
      ImageView ivCate2 = rootView.findViewById(R.id.iv_cate_2);
      if (ivCate2 == null) {
        break missingId;
      }

      missingId = "ivCate3";
      ImageView ivCate3 = rootView.findViewById(R.id.iv_cate_3);
      if (ivCate3 == null) {
        break missingId;
      }

      missingId = "ivCate4";
      ImageView ivCate4 = rootView.findViewById(R.id.iv_cate_4);
      if (ivCate4 == null) {
        break missingId;
      }

      missingId = "ivCate5";
      ImageView ivCate5 = rootView.findViewById(R.id.iv_cate_5);
      if (ivCate5 == null) {
        break missingId;
      }

      missingId = "ivCate6";
      ImageView ivCate6 = rootView.findViewById(R.id.iv_cate_6);
      if (ivCate6 == null) {
        break missingId;
      }

      missingId = "ivCate7";
      ImageView ivCate7 = rootView.findViewById(R.id.iv_cate_7);
      if (ivCate7 == null) {
        break missingId;
      }

      missingId = "ivCate8";
      ImageView ivCate8 = rootView.findViewById(R.id.iv_cate_8);
      if (ivCate8 == null) {
        break missingId;
      }

      missingId = "ivCate9";
      ImageView ivCate9 = rootView.findViewById(R.id.iv_cate_9);
      if (ivCate9 == null) {
        break missingId;
      }

      missingId = "ivCore1";
      ImageView ivCore1 = rootView.findViewById(R.id.iv_core_1);
      if (ivCore1 == null) {
        break missingId;
      }

      missingId = "ivCore1Right";
      ImageView ivCore1Right = rootView.findViewById(R.id.iv_core_1_right);
      if (ivCore1Right == null) {
        break missingId;
      }

      missingId = "ivCore2";
      ImageView ivCore2 = rootView.findViewById(R.id.iv_core_2);
      if (ivCore2 == null) {
        break missingId;
      }

      missingId = "ivCore2Right";
      ImageView ivCore2Right = rootView.findViewById(R.id.iv_core_2_right);
      if (ivCore2Right == null) {
        break missingId;
      }

      missingId = "ivMore1";
      ImageView ivMore1 = rootView.findViewById(R.id.iv_more_1);
      if (ivMore1 == null) {
        break missingId;
      }

      missingId = "ivMore1Right";
      ImageView ivMore1Right = rootView.findViewById(R.id.iv_more_1_right);
      if (ivMore1Right == null) {
        break missingId;
      }

      missingId = "ivMore2";
      ImageView ivMore2 = rootView.findViewById(R.id.iv_more_2);
      if (ivMore2 == null) {
        break missingId;
      }

      missingId = "ivMore2Right";
      ImageView ivMore2Right = rootView.findViewById(R.id.iv_more_2_right);
      if (ivMore2Right == null) {
        break missingId;
      }

      missingId = "layoutAd";
      FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
      if (layoutAd == null) {
        break missingId;
      }

      missingId = "layoutCate1";
      LinearLayout layoutCate1 = rootView.findViewById(R.id.layout_cate_1);
      if (layoutCate1 == null) {
        break missingId;
      }

      missingId = "layoutCate2";
      LinearLayout layoutCate2 = rootView.findViewById(R.id.layout_cate_2);
      if (layoutCate2 == null) {
        break missingId;
      }

      missingId = "layoutCate3";
      LinearLayout layoutCate3 = rootView.findViewById(R.id.layout_cate_3);
      if (layoutCate3 == null) {
        break missingId;
      }

      missingId = "layoutCate4";
      LinearLayout layoutCate4 = rootView.findViewById(R.id.layout_cate_4);
      if (layoutCate4 == null) {
        break missingId;
      }

      missingId = "layoutCate5";
      LinearLayout layoutCate5 = rootView.findViewById(R.id.layout_cate_5);
      if (layoutCate5 == null) {
        break missingId;
      }

      missingId = "layoutCate6";
      LinearLayout layoutCate6 = rootView.findViewById(R.id.layout_cate_6);
      if (layoutCate6 == null) {
        break missingId;
      }

      missingId = "layoutCate7";
      LinearLayout layoutCate7 = rootView.findViewById(R.id.layout_cate_7);
      if (layoutCate7 == null) {
        break missingId;
      }

      missingId = "layoutCate8";
      LinearLayout layoutCate8 = rootView.findViewById(R.id.layout_cate_8);
      if (layoutCate8 == null) {
        break missingId;
      }

      missingId = "layoutCate9";
      LinearLayout layoutCate9 = rootView.findViewById(R.id.layout_cate_9);
      if (layoutCate9 == null) {
        break missingId;
      }

      missingId = "layoutCategories";
      // layoutCategories is checked after all nine layoutCate entries, so if layout_cate_3 and
      // layout_categories are both missing, the message names layoutCate3.
      LinearLayout layoutCategories = rootView.findViewById(R.id.layout_categories);
      if (layoutCategories == null) {
        break missingId;
      }

      missingId = "layoutCore";
      LinearLayout layoutCore = rootView.findViewById(R.id.layout_core);
      if (layoutCore == null) {
        break missingId;
      }

      missingId = "layoutCore1";
      RelativeLayout layoutCore1 = rootView.findViewById(R.id.layout_core_1);
      if (layoutCore1 == null) {
        break missingId;
      }

      missingId = "layoutCore1Inside";
      RelativeLayout layoutCore1Inside = rootView.findViewById(R.id.layout_core_1_inside);
      if (layoutCore1Inside == null) {
        break missingId;
      }

      missingId = "layoutCore2";
      RelativeLayout layoutCore2 = rootView.findViewById(R.id.layout_core_2);
      if (layoutCore2 == null) {
        break missingId;
      }

      missingId = "layoutCore2Inside";
      RelativeLayout layoutCore2Inside = rootView.findViewById(R.id.layout_core_2_inside);
      if (layoutCore2Inside == null) {
        break missingId;
      }

      missingId = "layoutMore";
      LinearLayout layoutMore = rootView.findViewById(R.id.layout_more);
      if (layoutMore == null) {
        break missingId;
      }

      missingId = "layoutMore1";
      RelativeLayout layoutMore1 = rootView.findViewById(R.id.layout_more_1);
      if (layoutMore1 == null) {
        break missingId;
      }

      missingId = "layoutMore1Inside";
      RelativeLayout layoutMore1Inside = rootView.findViewById(R.id.layout_more_1_inside);
      if (layoutMore1Inside == null) {
        break missingId;
      }

      missingId = "layoutMore2";
      RelativeLayout layoutMore2 = rootView.findViewById(R.id.layout_more_2);
      if (layoutMore2 == null) {
        break missingId;
      }

      missingId = "layoutMore2Inside";
      RelativeLayout layoutMore2Inside = rootView.findViewById(R.id.layout_more_2_inside);
      if (layoutMore2Inside == null) {
        break missingId;
      }

      missingId = "layoutParent";
      // Taken from its own ID rather than from rootView; bind does not check whether the two are
      // the same view.
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      missingId = "layoutParentInside";
      LinearLayout layoutParentInside = rootView.findViewById(R.id.layout_parent_inside);
      if (layoutParentInside == null) {
        break missingId;
      }

      missingId = "tvCate1";
      TextView tvCate1 = rootView.findViewById(R.id.tv_cate_1);
      if (tvCate1 == null) {
        break missingId;
      }

      missingId = "tvCate2";
      TextView tvCate2 = rootView.findViewById(R.id.tv_cate_2);
      if (tvCate2 == null) {
        break missingId;
      }

      missingId = "tvCate3";
      TextView tvCate3 = rootView.findViewById(R.id.tv_cate_3);
      if (tvCate3 == null) {
        break missingId;
      }

      missingId = "tvCate4";
      TextView tvCate4 = rootView.findViewById(R.id.tv_cate_4);
      if (tvCate4 == null) {
        break missingId;
      }

      missingId = "tvCate5";
      TextView tvCate5 = rootView.findViewById(R.id.tv_cate_5);
      if (tvCate5 == null) {
        break missingId;
      }

      missingId = "tvCate6";
      TextView tvCate6 = rootView.findViewById(R.id.tv_cate_6);
      if (tvCate6 == null) {
        break missingId;
      }

      missingId = "tvCate7";
      TextView tvCate7 = rootView.findViewById(R.id.tv_cate_7);
      if (tvCate7 == null) {
        break missingId;
      }

      missingId = "tvCate8";
      TextView tvCate8 = rootView.findViewById(R.id.tv_cate_8);
      if (tvCate8 == null) {
        break missingId;
      }

      missingId = "tvCate9";
      TextView tvCate9 = rootView.findViewById(R.id.tv_cate_9);
      if (tvCate9 == null) {
        break missingId;
      }

      missingId = "tvCore1";
      TextView tvCore1 = rootView.findViewById(R.id.tv_core_1);
      if (tvCore1 == null) {
        break missingId;
      }

      missingId = "tvCore2";
      TextView tvCore2 = rootView.findViewById(R.id.tv_core_2);
      if (tvCore2 == null) {
        break missingId;
      }

      missingId = "tvMore1";
      TextView tvMore1 = rootView.findViewById(R.id.tv_more_1);
      if (tvMore1 == null) {
        break missingId;
      }

      missingId = "tvMore2";
      TextView tvMore2 = rootView.findViewById(R.id.tv_more_2);
      if (tvMore2 == null) {
        break missingId;
      }

      missingId = "viewMatch";
      View viewMatch = rootView.findViewById(R.id.view_match);
      if (viewMatch == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The rootView cast happens only
      // here, so a root that is not a RelativeLayout passes every lookup and then fails with
      // ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, header, ivCate1, ivCate2, ivCate3,
          ivCate4, ivCate5, ivCate6, ivCate7, ivCate8, ivCate9, ivCore1, ivCore1Right, ivCore2,
          ivCore2Right, ivMore1, ivMore1Right, ivMore2, ivMore2Right, layoutAd, layoutCate1,
          layoutCate2, layoutCate3, layoutCate4, layoutCate5, layoutCate6, layoutCate7, layoutCate8,
          layoutCate9, layoutCategories, layoutCore, layoutCore1, layoutCore1Inside, layoutCore2,
          layoutCore2Inside, layoutMore, layoutMore1, layoutMore1Inside, layoutMore2,
          layoutMore2Inside, layoutParent, layoutParentInside, tvCate1, tvCate2, tvCate3, tvCate4,
          tvCate5, tvCate6, tvCate7, tvCate8, tvCate9, tvCore1, tvCore2, tvMore1, tvMore2,
          viewMatch);
    }
    // The message carries the Java field name, such as ivCate1, not the resource name iv_cate_1,
    // even though its text says ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
