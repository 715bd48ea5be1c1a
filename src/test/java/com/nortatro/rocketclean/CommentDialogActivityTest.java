/*
 * Checks CommentDialogActivity's two buttons: cancel finishes without starting anything or setting
 * the rated flag, OK opens the store page and sets AppConfig.firstRateKey, and with no store app
 * OK falls back to the web address.
 */
package com.nortatro.rocketclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.nortatro.rocketclean.activity.CommentDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommentDialogActivityTest extends AppTest
{
    /**
     * Cancel closes without rating; OK opens the store page, marks the app rated and closes.
     */
    @Test
    public void cancelClosesAndOkRatesAndCloses()
    {
        CommentDialogActivity dialog = Robolectric.buildActivity(CommentDialogActivity.class).setup().get();
        // performClick runs the listener at once, so finishing and the preference can be checked
        // on the next lines.
        dialog.findViewById(R.id.text_no).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertFalse(AppUtils.getPrefBoolean(dialog, AppConfig.firstRateKey, false));

        // A fresh dialog is built because the first one is already finishing.
        dialog = Robolectric.buildActivity(CommentDialogActivity.class).setup().get();
        dialog.findViewById(R.id.text_ok).performClick();
        assertEquals("market://details?id=com.nortatro.rocketclean",
                shadowOf(dialog).getNextStartedActivity().getDataString());
        assertTrue(AppUtils.getPrefBoolean(dialog, AppConfig.firstRateKey, false));
        assertTrue(dialog.isFinishing());
    }

    /**
     * Without a store app, rating opens the store's web page.
     */
    @Test
    public void rateFallsBackToWebPageWithoutStoreApp()
    {
        String web = "https://play.google.com/store/apps/details?id=com.nortatro.rocketclean";
        // With checkActivities on, startActivity fails for an intent nothing resolves; only the
        // web intent gets a resolver, so the market: intent cannot start and the dialog must take
        // the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new android.content.pm.ResolveInfo());
        CommentDialogActivity dialog = Robolectric.buildActivity(CommentDialogActivity.class).setup().get();
        dialog.findViewById(R.id.text_ok).performClick();
        assertEquals(web, shadowOf(dialog).getNextStartedActivity().getDataString());
        // The rated flag is set on the fallback path as well.
        assertTrue(AppUtils.getPrefBoolean(dialog, AppConfig.firstRateKey, false));
    }
}
