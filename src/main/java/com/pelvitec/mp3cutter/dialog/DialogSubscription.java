/*
 * Shows the subscription plans, lets the user pick one and buys it through Play Billing, then
 * records the purchase and switches to the purchased view. onCreateDialog builds the views,
 * applies the default yearly selection and the stored purchase state, then connects billing, which
 * fills skuDetailsMap and the price texts once the details arrive. buy looks up the chosen plan in
 * that map and launches the billing flow. The result comes back to onPurchasesUpdated, which
 * stores the purchase flag through SubscriptionController and refreshes both the host activity and
 * this dialog. selectedPlan is shared by the click handlers, buy and onPurchasesUpdated, so the
 * plan checked on return is the one highlighted at that moment.
 */
package com.pelvitec.mp3cutter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DialogUtils;
import com.pelvitec.mp3cutter.MainActivity;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.constant.SubscriptionConstants;
import com.pelvitec.mp3cutter.databinding.DialogSubscriptionBinding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subscription screen: the monthly and yearly plans with their prices from billing. A plan is
 * chosen by tapping it and Buy now starts its purchase. Once purchased it shows the plan bought.
 */
public class DialogSubscription extends DialogFragment {
    /**
     * Typed as MainActivity rather than Activity because a completed purchase calls its
     * initPurchaseStatusUI.
     */
    private final MainActivity activity;
    /**
     * May be null; onDismiss then skips the notification.
     */
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    // The plans billing has given details of, by product id. Only these can be bought.
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Set in onCreateDialog; every other method that touches views runs after it.
     */
    private DialogSubscriptionBinding binding;
    /**
     * Created in initBillingClient with onPurchasesUpdated as its purchases listener; onDestroy
     * ends its connection.
     */
    private BillingClient billingClient;
    /**
     * Yearly is highlighted when the dialog opens; each tap on a plan card overwrites this, and
     * onPurchasesUpdated matches purchases against it.
     */
    private String selectedPlan = SubscriptionConstants.ITEM_SUBSCRIBE_YEAR;

    public DialogSubscription(MainActivity activity, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.activity = activity;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.getNewDialog(activity);
        // Inflated with the dialog's own inflater and set as its content, so binding is ready
        // before initTheme and selectPlan use it.
        binding = DialogSubscriptionBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // No right icon: the header only has the back arrow and the title.
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, v -> {
            AnimationHelper.setAnimationClick(v);
            dismiss();
        }, 0, null, getString(R.string.subscription_title));
        initTheme();
        // Tapping a plan only selects it; nothing is bought until Buy now.
        binding.layoutMonthly.setOnClickListener(v -> selectPlan(SubscriptionConstants.ITEM_SUBSCRIBE_MONTH));
        binding.layoutYearly.setOnClickListener(v -> selectPlan(SubscriptionConstants.ITEM_SUBSCRIBE_YEAR));
        binding.btBuyNow.setOnClickListener(v -> {
            AnimationHelper.setAnimationClick(v);
            buy();
        });
        // Applies the current selection (yearly on first open) to the highlight and dimming before
        // any prices arrive.
        selectPlan(selectedPlan);
        // Reads the stored flags, so a user who already bought a plan sees only the purchased
        // layout and no Buy now button.
        updatePurchasedUI();
        // Started last, after the views it fills with prices exist.
        initBillingClient();
        return dialog;
    }

    /**
     * Colours for the current theme: list-item backgrounds for the two plan cards, black for
     * titles and prices, gray for the billing notes, terms, original price and purchase dates.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutMonthly);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutYearly);
        ThemeHelper.setImageViewColor(activity, binding.ivNoAds);
        ThemeHelper.setButtonStroke(activity, binding.btBuyNow);
        ThemeHelper.setTextViewBlack(activity, binding.tvMonthly);
        ThemeHelper.setTextViewBlack(activity, binding.tvYearly);
        ThemeHelper.setTextViewBlack(activity, binding.tv1MonthPrice);
        ThemeHelper.setTextViewBlack(activity, binding.tv1YearPriceNow);
        ThemeHelper.setTextViewBlack(activity, binding.tvMonthlyPurchased);
        ThemeHelper.setTextViewBlack(activity, binding.tvYearlyPurchased);
        ThemeHelper.setTextViewGray(activity, binding.tvBilledMonthly);
        ThemeHelper.setTextViewGray(activity, binding.tvBilledYearly);
        ThemeHelper.setTextViewGray(activity, binding.tv1YearPriceOriginal);
        ThemeHelper.setTextViewGray(activity, binding.tvSubscriptionsTerms);
        ThemeHelper.setTextViewGray(activity, binding.tvMonthlyPurchasedDate);
        ThemeHelper.setTextViewGray(activity, binding.tvYearlyPurchasedDate);
    }

    private void selectPlan(String plan) {
        selectedPlan = plan;
        // Any id other than the monthly one counts as yearly, so exactly one card is selected at a
        // time.
        boolean monthly = plan.equals(SubscriptionConstants.ITEM_SUBSCRIBE_MONTH);
        binding.layoutMonthly.setSelected(monthly);
        binding.layoutYearly.setSelected(!monthly);
        // The plan not chosen is dimmed.
        binding.layoutMonthly.setAlpha(monthly ? 1f : 0.5f);
        binding.layoutYearly.setAlpha(monthly ? 0.5f : 1f);
    }

    /**
     * Shows the plans while nothing is bought, and the plan bought once purchased.
     */
    private void updatePurchasedUI() {
        boolean monthly = SubscriptionController.isPurchasedMonthly(activity);
        boolean yearly = SubscriptionController.isPurchasedYearly(activity);
        // Either flag hides both plan cards and the button; if both are set, both purchased rows
        // show.
        boolean purchased = monthly || yearly;
        binding.layoutMonthly.setVisibility(purchased ? View.GONE : View.VISIBLE);
        binding.layoutYearly.setVisibility(purchased ? View.GONE : View.VISIBLE);
        binding.btBuyNow.setVisibility(purchased ? View.GONE : View.VISIBLE);
        binding.layoutPurchased.setVisibility(purchased ? View.VISIBLE : View.GONE);
        binding.layoutMonthlyPurchased.setVisibility(monthly ? View.VISIBLE : View.GONE);
        binding.layoutYearlyPurchased.setVisibility(yearly ? View.VISIBLE : View.GONE);
    }

    /**
     * Connects to billing and asks for both plans' details; their prices replace the layout's.
     */
    private void initBillingClient() {
        // enablePendingPurchases is called before build, and results of the billing flow arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this::onPurchasesUpdated).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On a failed setup nothing is queried, so the map stays empty, the layout's own
                // prices stay, and buy shows the error toast for every plan.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList(SubscriptionConstants.ITEM_SUBSCRIBE_MONTH, SubscriptionConstants.ITEM_SUBSCRIBE_YEAR))
                        .setType(BillingClient.SkuType.SUBS).build();
                // The result handling is posted to the UI thread because it changes TextViews.
                billingClient.querySkuDetailsAsync(params, (result, list) -> activity.runOnUiThread(() -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        return;
                    }
                    // Each returned plan is stored by id for buy; a plan missing from the answer
                    // keeps the layout's price and cannot be bought.
                    for (SkuDetails skuDetails : list) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        if (skuDetails.getSku().equals(SubscriptionConstants.ITEM_SUBSCRIBE_MONTH)) {
                            binding.tv1MonthPrice.setText(skuDetails.getPrice());
                        } else if (skuDetails.getSku().equals(SubscriptionConstants.ITEM_SUBSCRIBE_YEAR)) {
                            binding.tv1YearPriceNow.setText(skuDetails.getPrice());
                        }
                    }
                }));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Starts the purchase of the chosen plan. A plan billing has given no details of cannot be
     * bought, which is said the same way as a refused purchase.
     */
    private void buy() {
        // Null until billing has answered with this plan's details.
        SkuDetails skuDetails = skuDetailsMap.get(selectedPlan);
        if (skuDetails == null) {
            ToastHelper.toastErrorGeneral(activity);
            return;
        }
        // The outcome is not returned here; it reaches onPurchasesUpdated through the client's
        // listener.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    /**
     * Only an OK answer with a purchase of the chosen plan unlocks it; anything else changes
     * nothing and says so.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        activity.runOnUiThread(() -> {
            // Example: an OK answer whose purchases hold only the monthly product while yearly is
            // selected leaves bought false and shows the error toast.
            boolean bought = false;
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // A purchase counts if any of its products is the selected id; |= keeps the
                    // flag true once any purchase matches.
                    bought |= purchase.getProducts().contains(selectedPlan);
                }
            }
            if (!bought) {
                ToastHelper.toastErrorGeneral(activity);
                return;
            }
            // The flag stored follows selectedPlan, which the match above has just found among the
            // purchases.
            if (selectedPlan.equals(SubscriptionConstants.ITEM_SUBSCRIBE_YEAR)) {
                SubscriptionController.setPurchasedYearly(activity, true);
            } else {
                SubscriptionController.setPurchasedMonthly(activity, true);
            }
            // The host refreshes its own purchase-dependent views first, then this dialog swaps to
            // the purchased layout.
            activity.initPurchaseStatusUI();
            updatePurchasedUI();
        });
    }

    @Override
    public void onDestroy() {
        // Closes the billing connection opened in onCreateDialog when the fragment goes away.
        billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener hears every dismissal, whether from the back arrow or otherwise, before the
        // fragment's own handling.
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialog);
    }
}
