/*
 * Checks AboutActivity under Robolectric: the version line, the clickable privacy-policy link, and
 * the three menu rows, each traced to the intent it starts.
 */
package com.nortatro.rocketclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatro.rocketclean.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends AppTest
{
    /**
     * The version from the manifest, the policy link, and the rate, like and share rows.
     */
    @Test
    public void showsVersionPolicyLinkAndMenuRows()
    {
        // setup() takes the activity through create, start and resume, so the list rows exist as
        // child views before they are tapped.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());

        TextView policy = (TextView) about.findViewById(R.id.t_privacy_policy);
        // Without LinkMovementMethod, a tap on a plain TextView would never reach the URLSpan.
        assertTrue(policy.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) policy.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The link begins after the first 13 characters of the policy text.
        assertEquals(13, text.getSpanStart(links[0]));
        links[0].onClick(policy);
        assertEquals(links[0].getURL(), shadowOf(about).getNextStartedActivity().getDataString());

        ListView menu = (ListView) about.findViewById(R.id.list_menu);
        assertEquals(3, menu.getChildCount());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // getNextStartedActivity removes each intent it returns, so every check sees only the row
        // just tapped; row 0 opens the market: page for this package.
        assertEquals("market://details?id=com.nortatro.rocketclean",
                shadowOf(about).getNextStartedActivity().getDataString());
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        assertEquals(AppConfig.rateIntent, shadowOf(about).getNextStartedActivity());
        menu.performItemClick(menu.getChildAt(2), 2, 0);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // Row 2 wraps a send intent in a chooser; the inner intent comes from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.nortatro.rocketclean"));
    }
}
