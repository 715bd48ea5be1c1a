/*
 * Checks the first-run flow of the start screen under Robolectric. The first launch shows the
 * privacy policy, and its Continue button opens the home screen, which reports that no scan has
 * run yet. A second launch in the same test skips the policy and goes straight to the home screen.
 */
package com.nortatro.rocketclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.nortatro.rocketclean.activity.MainActivity;
import com.nortatro.rocketclean.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartActivityTest extends AppTest
{
    @Before
    public void grantPermissions()
    {
        // Both permissions are granted before any StartActivity is built, so the start screen goes
        // straight to the policy instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void firstRunShowsPolicyThenContinueOpensHome()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView policy = (TextView) start.findViewById(R.id.t_privacy_policy);
        assertEquals(start.getString(R.string.privacy_policy), policy.getText().toString());

        // Continue must start MainActivity and finish StartActivity, which is why isFinishing is
        // checked right after the click.
        start.findViewById(R.id.button_start).performClick();
        MainActivity home = next(start, MainActivity.class);
        assertTrue(start.isFinishing());
        assertEquals("Never Scanned", ((TextView) home.findViewById(R.id.text_state_description)).getText());

        // The first run's state is still present here, so this launch finishes at once and hands
        // over to MainActivity without showing the policy.
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(later.isFinishing());
        next(later, MainActivity.class);
    }
}
