// Stand-in for Google Play Billing (com.android.billingclient.api): it never answers paid.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;

    Purchase(List<String> products) {
        this.products = products;
    }

    public List<String> getProducts() {
        return products;
    }
}
