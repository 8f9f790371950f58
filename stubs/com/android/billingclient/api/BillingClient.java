// Stand-in for Google Play Billing (com.android.billingclient.api): it connects, finds no purchases
// and refuses every purchase (see BillingClientImpl); it never answers paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.function.Function;

public abstract class BillingClient {

    /** Makes the client that {@link Builder#build()} returns: the stand-in's own unpaid client. */
    static Function<PurchasesUpdatedListener, BillingClient> factory = BillingClientImpl::new;

    public @interface BillingResponseCode {
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }

    public @interface SkuType {
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return factory.apply(listener);
        }
    }
}
