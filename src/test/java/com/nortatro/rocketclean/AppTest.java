package com.nortatro.rocketclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: runs them under Robolectric and closes the record database after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    @After
    public void closeDatabase()
    {
        // The record database is one shared instance. Closing it after each test keeps one test's
        // records and open handle out of the next.
        RecordDatabase.closeInstance();
    }

    /**
     * Runs the work posted to the main looper.
     */
    protected static void idle()
    {
        // Runs only the tasks due now; delayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the activity started the given screen next, and starts it.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the class name is compared; extras and flags are not checked. With nothing started,
        // intent is null and this line throws NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen gets the same intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
