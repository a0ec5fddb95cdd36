/*
 * Drives the skin assessment screen for one child through a single test. It starts the assessment
 * from on-boarding and presses capture twice: first with no camera app installed, then with one
 * registered, and finally it presses back. Only the device's package manager changes between the
 * two capture presses. The two different outcomes therefore show that the capture step looks up a
 * camera activity before it starts one.
 */
package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment.SkinAssessmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment.SkinAssessmentCapturingFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment.SkinAssessmentOnBoardingFragment;
import com.velnoren.limited.R;

import org.junit.Test;

/** Skin assessment: from on-boarding to capturing, which asks the camera app for a photo or says there is none. */
public class SkinAssessmentTest extends AppTest {

    @Test
    public void captureAsksTheCameraAppOrSaysThereIsNone() {
        signIn();
        SkinAssessmentActivity skin = launch(SkinAssessmentActivity.class,
                new Intent(app(), SkinAssessmentActivity.class).putExtra("EXTRA_MEMBER_ID", "child-1"));
        // getNextStartedActivity removes each queued intent, so this loop empties the queue. The
        // null check after the first capture press then sees only what that press started.
        while (shadowOf(skin).getNextStartedActivity() != null) {
            // screens the base activity opens for this user (family set-up) are not this job's
        }
        skin.findViewById(R.id.btn_start_assessment).performClick();
        idleFor(100);
        // The start button swaps the on-boarding fragment for the capturing one in the same
        // container.
        assertTrue(skin.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SkinAssessmentCapturingFragment);

        skin.findViewById(R.id.btn_capture).performClick();
        idleFor(100);
        assertTrue(texts(skin.findViewById(android.R.id.content)).contains(skin.getString(R.string.skin_assessment_no_camera)));
        // No activity resolves for the capture intent yet, so the press shows the message and
        // starts nothing.
        assertEquals(null, shadowOf(skin).getNextStartedActivity());

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents sent with startActivity resolve only to filters that carry
        // CATEGORY_DEFAULT, so without this line the registered component would still not be
        // found.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, capture);
        skin.findViewById(R.id.btn_capture).performClick();
        // No idle comes first: the assertion expects the click itself to have queued the capture
        // intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(skin).getNextStartedActivity().getAction());

        skin.onBackPressed();
        idleFor(100);
        // Back is expected to return the container to the on-boarding fragment rather than close
        // the screen.
        assertTrue(skin.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SkinAssessmentOnBoardingFragment);
    }
}
