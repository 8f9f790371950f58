/*
 * Holds the string identifiers of the monthly and yearly subscription items.
 */
package com.pelvitec.mp3cutter.constant;

public class SubscriptionConstants {
    public static final String ITEM_SUBSCRIBE_MONTH = "diamond_monthly";
    public static final String ITEM_SUBSCRIBE_YEAR = "diamond_yearly";
}
