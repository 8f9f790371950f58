/*
 * Drives the subscription dialog from the app's header and checks what a purchase changes: the
 * purchased state, the header crown icon, whether ads are enabled and the ad container. Each test
 * sets up billing before launch, and the @After method resets it afterwards.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.android.billingclient.api.PaidBilling;
import com.desasdk.controller.AppController;
import com.desasdk.subscription.controller.SubscriptionController;
import com.pelvitec.mp3cutter.dialog.DialogSubscription;

import org.junit.After;
import org.junit.Test;

public class SubscriptionTest extends AppHost {
    /**
     * Runs after every test, whether it passed or failed, so billing set up by one test is reset
     * before the next test starts.
     */
    @After
    public void resetBilling() {
        PaidBilling.reset();
    }

    /**
     * Opens the dialog the way a user does, by tapping the header view tagged header_right. It
     * then lets queued work run before waiting for DialogSubscription and returning the dialog's
     * root view.
     */
    private View openSubscription() {
        activity.findViewById(R.id.header).findViewWithTag("header_right").performClick();
        idle();
        return root(awaitDialog(DialogSubscription.class));
    }

    /**
     * Returns the resource id that the header_right image's drawable was created from, read
     * through Robolectric's shadow, so tests can compare it with R.drawable.ic_crown or
     * ic_crown_fill.
     */
    private int crown() {
        ImageView crown = activity.findViewById(R.id.header).findViewWithTag("header_right");
        return shadowOf(crown.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buyingIsRefusedAndUnlocksNothing() {
        launch(false);
        View screen = openSubscription();
        screen.findViewById(R.id.layout_monthly).performClick();
        screen.findViewById(R.id.bt_buy_now).performClick();
        idle();

        assertFalse(SubscriptionController.isPurchased(activity));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_buy_now).getVisibility());
        assertEquals(R.drawable.ic_crown, crown());
        assertTrue(AppController.enableShowAds(activity));
    }

    @Test
    public void aCompletedPurchaseShowsTheFilledCrownAndDropsAds() {
        PaidBilling.install("");
        launch(false);
        View screen = openSubscription();
        screen.findViewById(R.id.layout_monthly).performClick();
        screen.findViewById(R.id.bt_buy_now).performClick();
        idle();

        assertTrue(SubscriptionController.isPurchased(activity));
        // Monthly was chosen, so only the monthly purchased layout shows and the yearly one stays
        // GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_monthly_purchased).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_yearly_purchased).getVisibility());
        assertEquals(R.drawable.ic_crown_fill, crown());
        assertFalse(AppController.enableShowAds(activity));
        // The ad container is collapsed to zero height rather than hidden, so the test checks its
        // height and not its visibility.
        assertEquals(0, activity.findViewById(R.id.layout_ad).getLayoutParams().height);
    }

    @Test
    public void anOwnedSubscriptionIsFoundAtStart() {
        // Installed before launch, so the owned subscription already exists when the app starts.
        PaidBilling.install("diamond_yearly");
        launch(true);
        assertTrue(SubscriptionController.isPurchased(activity));
        assertEquals(R.drawable.ic_crown_fill, crown());
        // No ads once purchased: no splash either.
        assertEquals(View.GONE, activity.findViewById(R.id.view_match).getVisibility());
    }
}
