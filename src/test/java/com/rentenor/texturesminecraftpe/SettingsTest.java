/*
 * Checks the settings screen opened from the tools button: its texts for the basic, no-ads and
 * full versions, the sound toggle, the two purchases made through BillingService, and the intents
 * its links start. Stored choices are read back as ints from SharedPreferences files. The sounds
 * played are read from the SoundPool held by a screen's soundControl field, reached by reflection.
 */
package com.rentenor.texturesminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.example.billing.BillingService;
import com.rentenor.texturesminecraftpe.fragment.MainFragment;
import com.rentenor.texturesminecraftpe.kissrater.KissRateFeedbackActivity;
import com.rentenor.texturesminecraftpe.utils.jewel.MoreAppsFragment;
import com.rentenor.texturesminecraftpe.utils.jewel.SettingsFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    private void openSettings() {
        // Opens SettingsFragment through the toolbar tools button.
        click(activity.findViewById(R.id.ibtn_tools));
    }

    private int stored(String file, String key) {
        // Returns 0 when the key is absent, so a 0 here can mean either nothing stored or a stored
        // 0.
        return activity.getSharedPreferences(file, 0).getInt(key, 0);
    }

    /** The sounds played by a screen's SoundControl. */
    private static ShadowSoundPool sounds(Object screen) throws Exception {
        // getDeclaredField finds only fields declared on the exact runtime class, not inherited
        // ones, and renaming soundControl or soundPool makes these lookups throw
        // NoSuchFieldException.
        Field control = screen.getClass().getDeclaredField("soundControl");
        control.setAccessible(true);
        Field pool = control.getType().getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(control.get(screen)));
    }

    @Test
    public void opensWithTheBasicTexts() throws Exception {
        startApp();
        openSettings();
        assertTrue(shown() instanceof SettingsFragment);
        assertEquals(activity.getString(R.string.settings_title_basic), text(R.id.tv_version_mode));
        assertEquals(activity.getString(R.string.settings_subtitle_basic), text(R.id.tv_version_sub));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_delete_adds).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fullversion).getVisibility());
        // With nothing stored, the sound button shows the btn_sound_off text.
        assertEquals(activity.getString(R.string.btn_sound_off), text(R.id.btn_sound_state));
    }

    @Test
    public void soundRowTogglesSoundAndTapsClick() throws Exception {
        startApp();
        openSettings();
        // One tap stores State 1, switches both labels, and the tap itself plays the click sound.
        click(activity.findViewById(R.id.ll_sound_state));
        assertEquals(1, stored("SoundState", "State"));
        assertEquals(activity.getString(R.string.btn_sound_on), text(R.id.btn_sound_state));
        assertEquals(activity.getString(R.string.tv_sound_disable), text(R.id.tv_sound));
        assertTrue(sounds(shown()).wasResourcePlayed(R.raw.click));

        click(activity.findViewById(R.id.ibtn_back));
        ShadowSoundPool mainSounds = sounds(shown());
        // The main screen's pool is cleared first, so a click found after the tab change comes
        // from that change.
        mainSounds.clearPlayed();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).select();
        assertTrue(mainSounds.wasResourcePlayed(R.raw.click));

        openSettings();
        // The second tap stores State 0 and switches the label back, and the click is no longer
        // recorded on the settings screen's pool.
        click(activity.findViewById(R.id.ll_sound_state));
        assertEquals(0, stored("SoundState", "State"));
        assertEquals(activity.getString(R.string.tv_sound_enable), text(R.id.tv_sound));
        assertFalse(sounds(shown()).wasResourcePlayed(R.raw.click));
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void fullVersionIsStoredOnlyWhenPaid() throws Exception {
        startApp();
        openSettings();
        click(activity.findViewById(R.id.ll_fullversion));
        // Unpaid, confirming the dialog toasts purchase_failed and stores nothing.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("EstadoFullVersion", "FullVersionComprado"));

        BillingService.setPaid(true);
        click(activity.findViewById(R.id.ll_fullversion));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Once paid, FullVersionComprado becomes 1, the title switches to the full text, and both
        // purchase rows hide.
        assertEquals(1, stored("EstadoFullVersion", "FullVersionComprado"));
        assertEquals(activity.getString(R.string.settings_title_full), text(R.id.tv_version_mode));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_delete_adds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fullversion).getVisibility());
        activity.onBackPressed();
        idle();
        // The main screen's remove-ads button is hidden after a full-version purchase as well.
        assertEquals(View.GONE, activity.findViewById(R.id.btnDeletePubli).getVisibility());
    }

    @Test
    public void removeAdsIsOfferedEverywhereAndHidesItsButtons() throws Exception {
        startApp();
        // The remove-ads dialog is offered both from the main list and from a detail screen.
        click(activity.findViewById(R.id.btnDeletePubli));
        assertEquals(activity.getString(R.string.buy_no_ads_text), dialogMessage());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        clickItem(1, 0);
        click(activity.findViewById(R.id.btnDeletePubli));
        assertEquals(activity.getString(R.string.buy_no_ads_text), dialogMessage());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        activity.onBackPressed();
        idle();

        openSettings();
        BillingService.setPaid(true);
        click(activity.findViewById(R.id.ll_delete_adds));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Buying no-ads stores BannerComprado 1 and hides only the delete-ads row; the full
        // version is still offered.
        assertEquals(1, stored("EstadoBanner", "BannerComprado"));
        assertEquals(activity.getString(R.string.settings_title_noads), text(R.id.tv_version_mode));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_delete_adds).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fullversion).getVisibility());
        click(activity.findViewById(R.id.ibtn_back));
        assertEquals(View.GONE, activity.findViewById(R.id.btnDeletePubli).getVisibility());
    }

    @Test
    public void linksStartTheirIntents() throws Exception {
        startApp();
        openSettings();
        click(activity.findViewById(R.id.ll_share_state));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser carries the real intent in EXTRA_INTENT, and that intent's text ends
        // with the app's store details link.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.rentenor.texturesminecraftpe"));

        click(activity.findViewById(R.id.ll_privacy));
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.ll_more_apps));
        // More apps opens the developer's store page.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        click(activity.findViewById(R.id.ll_feedback_state));
        assertEquals(KissRateFeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensAndReturns() throws Exception {
        startApp();
        click(activity.findViewById(R.id.ibtn_more_apps));
        assertTrue(shown() instanceof MoreAppsFragment);
        // The store text on MoreAppsFragment opens the developer page, and its back button returns
        // to MainFragment.
        click(activity.findViewById(R.id.tv_more_apps_store));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        click(activity.findViewById(R.id.ibtn_back));
        assertTrue(shown() instanceof MainFragment);
    }
}
