package com.android.billingclient.api;

import android.app.Activity;

import java.util.List;

/**
 * Test-only: switches the billing stand-in to a client that has the given subscription and
 * completes purchases, so tests can see the paid state. The stand-in itself never answers paid.
 */
public final class PaidBilling {
    private PaidBilling() {}

    /** owned: the product already bought ("" for none). */
    public static void install(String owned) {
        BillingClient.factory = listener -> new BillingClientImpl(listener) {
            @Override
            public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
                responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK),
                        owned.isEmpty() ? List.of() : List.of(new Purchase(List.of(owned))));
            }

            @Override
            public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK),
                        List.of(new SkuDetails("diamond_monthly", "$1.99"), new SkuDetails("diamond_yearly", "$9.99")));
            }

            @Override
            public BillingResult launchBillingFlow(Activity activity, BillingFlowParams flowParams) {
                BillingResult ok = new BillingResult(BillingResponseCode.OK);
                purchasesUpdatedListener.onPurchasesUpdated(ok, List.of(new Purchase(List.of(flowParams.skuDetails.getSku()))));
                return ok;
            }
        };
    }

    public static void reset() {
        BillingClient.factory = BillingClientImpl::new;
    }
}
