/*
 * Stand-in for the app store's billing service, which can't be had here. It answers every
 * purchase unpaid; only a test's own call to setPaid(true) makes it answer paid. No start,
 * setting or class of the app calls setPaid.
 */
package com.example.billing;

import android.content.Context;

public class BillingService {
    private static boolean paid;
    private boolean connected = true;

    public BillingService(Context context) {
    }

    /** For tests only: what the store answers from now on. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Asks the store to buy the product; true only when it was paid. */
    public boolean purchase(String productId) {
        return connected && paid;
    }

    public void endConnection() {
        connected = false;
    }
}
