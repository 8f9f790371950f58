// Stand-in for Google Play Billing (com.android.billingclient.api): the client. It connects at
// once, finds no purchases and no product details, and refuses every purchase.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;

class BillingClientImpl extends BillingClient {
    final PurchasesUpdatedListener purchasesUpdatedListener;

    BillingClientImpl(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>());
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>());
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Play Billing opens its purchase screen here. This stub instead refuses at once, calling
        // the listener synchronously with ITEM_UNAVAILABLE and a null list, and returns that same
        // result.
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        purchasesUpdatedListener.onPurchasesUpdated(result, null);
        return result;
    }
}
