/*
 * Tests the rating prompt and the feedback screen alone, with no main activity or shared test
 * base. Both buttons of the prompt finish it and store a time as a long under the KissRate key of
 * the KissRate preferences file, the same value DetailTest backdates.
 */
package com.rentenor.texturesminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.rentenor.texturesminecraftpe.kissrater.KissRateActivity;
import com.rentenor.texturesminecraftpe.kissrater.KissRateFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KissRateTest {

    /**
     * Reads the stored rate time, giving 0 when none is stored.
     */
    private static long ratedAt(Activity activity) {
        return activity.getSharedPreferences("KissRate", 0).getLong("KissRate", 0);
    }

    @Test
    public void rateOpensTheStorePageAndLaterCloses() {
        // This is taken before the click, so a stored time at or after it proves the click wrote
        // that time.
        long before = System.currentTimeMillis();
        KissRateActivity rate = Robolectric.setupActivity(KissRateActivity.class);
        rate.findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.rentenor.texturesminecraftpe",
                shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());
        assertTrue(ratedAt(rate) >= before);

        KissRateActivity later = Robolectric.setupActivity(KissRateActivity.class);
        // Clearing first means the later check proves that Later writes its own time rather than
        // reusing the one Rate stored.
        later.getSharedPreferences("KissRate", 0).edit().clear().commit();
        later.findViewById(R.id.btn_later).performClick();
        // Later starts no activity; it only finishes the prompt and stores the time.
        assertEquals(null, shadowOf(later).getNextStartedActivity());
        assertTrue(later.isFinishing());
        assertTrue(ratedAt(later) >= before);
    }

    @Test
    public void feedbackSendsAnEmailWithTheText() {
        KissRateFeedbackActivity feedback = Robolectric.setupActivity(KissRateFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("More castles, please");
        feedback.findViewById(R.id.btn_send).performClick();
        Intent email = shadowOf(feedback).getNextStartedActivity();
        // Feedback leaves as an ACTION_SENDTO intent to a mailto address taken from the
        // feedback_email string, with the typed text as EXTRA_TEXT.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), email.getDataString());
        assertEquals("More castles, please", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
