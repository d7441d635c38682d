/*
 * Both offers go through dialogBuy, which shows a confirm dialog. Buy asks the billing service for
 * the product; on a paid answer it writes 1 under that product's key in a preferences file of its
 * own and recreates the activity, so screens made anew read the flag. An unpaid answer only shows
 * a failure toast and leaves the flag as it was; Cancel does nothing. stopConnectionService ends
 * the billing connection opened in the constructor.
 */
package com.rentenor.texturesminecraftpe.utils.billingService;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.example.billing.BillingService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.utils.notifications.Toast;
import com.rentenor.texturesminecraftpe.utils.shadesPreferences.ShadesPreferencesControl;

/**
 * Offers the two purchases. A purchase flag is stored only when the billing service answers
 * paid; the activity is then made anew, as the screens read the flags when they are made.
 */
public class BillingPurchase {
    private static final String PRODUCT_NO_ADS = "no_ads";
    private static final String PRODUCT_FULL_VERSION = "full_version";

    private final Activity activity;
    private final Context context;
    private final FirebaseAnalytics firebaseAnalytics;
    private final BillingService billingService;
    private final ShadesPreferencesControl shadesPreferencesControl;

    public BillingPurchase(Activity activity, Context context, FirebaseAnalytics firebaseAnalytics) {
        this.activity = activity;
        this.context = context;
        this.firebaseAnalytics = firebaseAnalytics;
        billingService = new BillingService(context);
        shadesPreferencesControl = new ShadesPreferencesControl(context);
    }

    public void dialogBuyNoAds() {
        // The no-ads flag lives under BannerComprado in the EstadoBanner preferences; any reader
        // must use this same file and key pair.
        dialogBuy(R.string.buy_no_ads_title, R.string.buy_no_ads_text, PRODUCT_NO_ADS, "EstadoBanner", "BannerComprado");
    }

    public void dialogBuyFullVersion() {
        // The full-version flag lives under FullVersionComprado in the EstadoFullVersion
        // preferences.
        dialogBuy(R.string.buy_full_title, R.string.buy_full_text, PRODUCT_FULL_VERSION, "EstadoFullVersion", "FullVersionComprado");
    }

    public void stopConnectionService() {
        billingService.endConnection();
    }

    private void dialogBuy(int title, int text, final String productId, final String file, final String key) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (billingService.purchase(productId)) {
                            // Written before recreate; apply updates the in-memory preferences at
                            // once, so the new activity's screens already see 1.
                            shadesPreferencesControl.ShadesWrite(file, key, 1);
                            activity.recreate();
                        } else {
                            new Toast(context).addToast(context.getString(R.string.purchase_failed));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
