/*
 * Holds typed references to the views of the dialog_subscription layout, so callers can reach each
 * one without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves twenty-four views by id under that root in a fixed order and hands them, with the root,
 * to the private constructor. The first id it cannot resolve aborts the whole call with a
 * NullPointerException naming that view. Every field is final, so one instance points at the same
 * view objects for its whole life.
 */
package com.pelvitec.mp3cutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.view.scrolltext.AutoScrollTextView;

/**
 * The constructor is private, so an instance can only come from bind, directly or through inflate,
 * and is tied to exactly one view tree.
 */
public final class DialogSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBuyNow;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivNoAds;

  @NonNull
  public final RelativeLayout layoutMonthly;

  @NonNull
  public final LinearLayout layoutMonthlyPurchased;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout layoutPurchased;

  @NonNull
  public final RelativeLayout layoutSubscriptionInfo;

  @NonNull
  public final RelativeLayout layoutYearly;

  @NonNull
  public final LinearLayout layoutYearlyPurchased;

  @NonNull
  public final TextView tv1MonthPrice;

  @NonNull
  public final TextView tv1YearPriceNow;

  @NonNull
  public final TextView tv1YearPriceOriginal;

  @NonNull
  public final TextView tv1YearSave;

  @NonNull
  public final AutoScrollTextView tvAutoScroll;

  @NonNull
  public final TextView tvBilledMonthly;

  @NonNull
  public final TextView tvBilledYearly;

  @NonNull
  public final TextView tvMonthly;

  @NonNull
  public final TextView tvMonthlyPurchased;

  @NonNull
  public final TextView tvMonthlyPurchasedDate;

  @NonNull
  public final TextView tvSubscriptionsTerms;

  @NonNull
  public final TextView tvYearly;

  @NonNull
  public final TextView tvYearlyPurchased;

  @NonNull
  public final TextView tvYearlyPurchasedDate;

  private DialogSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull Button btBuyNow,
      @NonNull View header, @NonNull ImageView ivNoAds, @NonNull RelativeLayout layoutMonthly,
      @NonNull LinearLayout layoutMonthlyPurchased, @NonNull LinearLayout layoutParent,
      @NonNull LinearLayout layoutPurchased, @NonNull RelativeLayout layoutSubscriptionInfo,
      @NonNull RelativeLayout layoutYearly, @NonNull LinearLayout layoutYearlyPurchased,
      @NonNull TextView tv1MonthPrice, @NonNull TextView tv1YearPriceNow,
      @NonNull TextView tv1YearPriceOriginal, @NonNull TextView tv1YearSave,
      @NonNull AutoScrollTextView tvAutoScroll, @NonNull TextView tvBilledMonthly,
      @NonNull TextView tvBilledYearly, @NonNull TextView tvMonthly,
      @NonNull TextView tvMonthlyPurchased, @NonNull TextView tvMonthlyPurchasedDate,
      @NonNull TextView tvSubscriptionsTerms, @NonNull TextView tvYearly,
      @NonNull TextView tvYearlyPurchased, @NonNull TextView tvYearlyPurchasedDate) {
    this.rootView = rootView;
    this.btBuyNow = btBuyNow;
    this.header = header;
    this.ivNoAds = ivNoAds;
    this.layoutMonthly = layoutMonthly;
    this.layoutMonthlyPurchased = layoutMonthlyPurchased;
    this.layoutParent = layoutParent;
    this.layoutPurchased = layoutPurchased;
    this.layoutSubscriptionInfo = layoutSubscriptionInfo;
    this.layoutYearly = layoutYearly;
    this.layoutYearlyPurchased = layoutYearlyPurchased;
    this.tv1MonthPrice = tv1MonthPrice;
    this.tv1YearPriceNow = tv1YearPriceNow;
    this.tv1YearPriceOriginal = tv1YearPriceOriginal;
    this.tv1YearSave = tv1YearSave;
    this.tvAutoScroll = tvAutoScroll;
    this.tvBilledMonthly = tvBilledMonthly;
    this.tvBilledYearly = tvBilledYearly;
    this.tvMonthly = tvMonthly;
    this.tvMonthlyPurchased = tvMonthlyPurchased;
    this.tvMonthlyPurchasedDate = tvMonthlyPurchasedDate;
    this.tvSubscriptionsTerms = tvSubscriptionsTerms;
    this.tvYearly = tvYearly;
    this.tvYearlyPurchased = tvYearlyPurchased;
    this.tvYearlyPurchasedDate = tvYearlyPurchasedDate;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_ attributes get no parent to build layout params
   * from, and nothing is attached; the caller places the view itself.
   */
  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or the addView call below
   * throws a NullPointerException.
   */
  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while parent is still passed so it can supply the
    // root's layout params; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind runs, so if bind then throws for a missing view,
      // the half-usable view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants, and its generic result is cast to the
   * declared local type. A view with a matching id but another class therefore throws
   * ClassCastException instead of reaching the null check.
   */
  @NonNull
  public static DialogSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that could not be found.
    String name;
    // The block ends in a return, so the throw below is reached only through a break, and name
    // then holds the field name of the failed lookup.
    missingId: {
      // name is set before each lookup, so the message reports the field name rather than the
      // resource id: a missing R.id.bt_buy_now is reported as btBuyNow.
      name = "btBuyNow";
      Button btBuyNow = rootView.findViewById(R.id.bt_buy_now);
      if (btBuyNow == null) {
        break missingId;
      }

      name = "header";
      // Declared as a plain View, so any view class with this id is accepted; only its presence is
      // checked.
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      name = "ivNoAds";
      ImageView ivNoAds = rootView.findViewById(R.id.iv_no_ads);
      if (ivNoAds == null) {
        break missingId;
      }

      name = "layoutMonthly";
      RelativeLayout layoutMonthly = rootView.findViewById(R.id.layout_monthly);
      if (layoutMonthly == null) {
        break missingId;
      }

      name = "layoutMonthlyPurchased";
      LinearLayout layoutMonthlyPurchased = rootView.findViewById(R.id.layout_monthly_purchased);
      if (layoutMonthlyPurchased == null) {
        break missingId;
      }

      name = "layoutParent";
      LinearLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      name = "layoutPurchased";
      LinearLayout layoutPurchased = rootView.findViewById(R.id.layout_purchased);
      if (layoutPurchased == null) {
        break missingId;
      }

      name = "layoutSubscriptionInfo";
      RelativeLayout layoutSubscriptionInfo = rootView.findViewById(R.id.layout_subscription_info);
      if (layoutSubscriptionInfo == null) {
        break missingId;
      }

      name = "layoutYearly";
      RelativeLayout layoutYearly = rootView.findViewById(R.id.layout_yearly);
      if (layoutYearly == null) {
        break missingId;
      }

      name = "layoutYearlyPurchased";
      LinearLayout layoutYearlyPurchased = rootView.findViewById(R.id.layout_yearly_purchased);
      if (layoutYearlyPurchased == null) {
        break missingId;
      }

      // Only the first absent view in this order is reported. With both tv1MonthPrice and tvYearly
      // absent, the message ends in tv1MonthPrice, because the lookups stop at the first break.
      name = "tv1MonthPrice";
      TextView tv1MonthPrice = rootView.findViewById(R.id.tv_1_month_price);
      if (tv1MonthPrice == null) {
        break missingId;
      }

      name = "tv1YearPriceNow";
      TextView tv1YearPriceNow = rootView.findViewById(R.id.tv_1_year_price_now);
      if (tv1YearPriceNow == null) {
        break missingId;
      }

      name = "tv1YearPriceOriginal";
      TextView tv1YearPriceOriginal = rootView.findViewById(R.id.tv_1_year_price_original);
      if (tv1YearPriceOriginal == null) {
        break missingId;
      }

      name = "tv1YearSave";
      TextView tv1YearSave = rootView.findViewById(R.id.tv_1_year_save);
      if (tv1YearSave == null) {
        break missingId;
      }

      name = "tvAutoScroll";
      // The result must be an AutoScrollTextView; a TextView with this id that is not of that
      // class fails with ClassCastException here.
      AutoScrollTextView tvAutoScroll = rootView.findViewById(R.id.tv_auto_scroll);
      if (tvAutoScroll == null) {
        break missingId;
      }

      name = "tvBilledMonthly";
      TextView tvBilledMonthly = rootView.findViewById(R.id.tv_billed_monthly);
      if (tvBilledMonthly == null) {
        break missingId;
      }

      name = "tvBilledYearly";
      TextView tvBilledYearly = rootView.findViewById(R.id.tv_billed_yearly);
      if (tvBilledYearly == null) {
        break missingId;
      }

      name = "tvMonthly";
      TextView tvMonthly = rootView.findViewById(R.id.tv_monthly);
      if (tvMonthly == null) {
        break missingId;
      }

      name = "tvMonthlyPurchased";
      TextView tvMonthlyPurchased = rootView.findViewById(R.id.tv_monthly_purchased);
      if (tvMonthlyPurchased == null) {
        break missingId;
      }

      name = "tvMonthlyPurchasedDate";
      TextView tvMonthlyPurchasedDate = rootView.findViewById(R.id.tv_monthly_purchased_date);
      if (tvMonthlyPurchasedDate == null) {
        break missingId;
      }

      name = "tvSubscriptionsTerms";
      TextView tvSubscriptionsTerms = rootView.findViewById(R.id.tv_subscriptions_terms);
      if (tvSubscriptionsTerms == null) {
        break missingId;
      }

      name = "tvYearly";
      TextView tvYearly = rootView.findViewById(R.id.tv_yearly);
      if (tvYearly == null) {
        break missingId;
      }

      name = "tvYearlyPurchased";
      TextView tvYearlyPurchased = rootView.findViewById(R.id.tv_yearly_purchased);
      if (tvYearlyPurchased == null) {
        break missingId;
      }

      name = "tvYearlyPurchasedDate";
      TextView tvYearlyPurchasedDate = rootView.findViewById(R.id.tv_yearly_purchased_date);
      if (tvYearlyPurchasedDate == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-four lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException even when every child was found.
      return new DialogSubscriptionBinding((LinearLayout) rootView, btBuyNow, header, ivNoAds,
          layoutMonthly, layoutMonthlyPurchased, layoutParent, layoutPurchased,
          layoutSubscriptionInfo, layoutYearly, layoutYearlyPurchased, tv1MonthPrice,
          tv1YearPriceNow, tv1YearPriceOriginal, tv1YearSave, tvAutoScroll, tvBilledMonthly,
          tvBilledYearly, tvMonthly, tvMonthlyPurchased, tvMonthlyPurchasedDate,
          tvSubscriptionsTerms, tvYearly, tvYearlyPurchased, tvYearlyPurchasedDate);
    }
    // For example, if only the last lookup fails, the message reads "Missing required view with
    // ID: tvYearlyPurchasedDate".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
