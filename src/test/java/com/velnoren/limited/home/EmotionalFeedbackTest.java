/*
 * Starts the emotional feedback screen for a result, through Controllers, with a title and text.
 * The recorded intent is turned into a real activity, and the caller is set as the calling
 * activity. The test then checks that back is ignored and that the screen finishes with RESULT_OK
 * only once 3 s have passed.
 */
package com.velnoren.limited.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.EmotionalFeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Emotional feedback: a saved change is confirmed with the caller's title and text; the screen
 * ignores back, closes itself after 3 s and answers a caller that waits for it.
 */
public class EmotionalFeedbackTest extends AppTest {

    @Test
    public void confirmsThenClosesItselfWithAResult() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", "Got it!");
        bundle.putString("EXTRA_DESCRIPTION", "We have updated the selected vaccinations.");
        // The true argument makes the start one that expects a result, which is why the intent is
        // read with getNextStartedActivityForResult.
        Controllers.startEmotionalFeedbackActivity(caller, bundle, true);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        EmotionalFeedbackActivity feedback = Robolectric.buildActivity(EmotionalFeedbackActivity.class, started).setup().get();
        // Robolectric does not link the two activities itself, so the caller is set as the calling
        // activity by hand.
        shadowOf(feedback).setCallingActivity(caller.getComponentName());
        String shown = texts(feedback.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Got it!") && shown.contains("We have updated the selected vaccinations."));

        // Back is pressed first to show it does not close the screen early.
        feedback.onBackPressed();
        // At 2900 ms the screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(feedback.isFinishing());
        // Another 200 ms brings the total to 3100 ms, past the 3 s close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(feedback.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
    }
}
