package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.SEHA.BookWithSEHAControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

/**
 * SEHA: the booking screen dials SEHA; the healthcare facilities list shows its clinics (filtered by what is typed); the
 * drive-through list its own; Cancel closes the booking.
 */
public class SehaClinicsTest extends AppTest {

    @Test
    public void facilitiesAndDriveThroughClinicsAreListed() {
        signIn();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BookWithSEHAControllerActivity seha = launch(BookWithSEHAControllerActivity.class,
                new Intent(app(), BookWithSEHAControllerActivity.class).putExtra("EXTRA_BUNDLE", args));
        View root = seha.getWindow().getDecorView();
        seha.findViewById(R.id.tv_seha_home_vaccination_call).performClick();
        Intent dial = shadowOf(seha).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + seha.getString(R.string.seha_home_vaccination_phone_number), dial.getDataString());
        seha.findViewById(R.id.tv_action_health_care_facility).performClick();
        idleUntil(() -> texts(root).contains("Khalifa City Healthcare Centre"));
        assertTrue(texts(root).contains("Al Bateen Healthcare Centre"));
        assertFalse(texts(root).contains("Drive-Through"));

        ((EditText) seha.findViewById(R.id.et_gp_post_search)).setText("bateen");
        idleFor(100);
        assertTrue(texts(root).contains("Al Bateen Healthcare Centre"));
        assertFalse(texts(root).contains("Khalifa City Healthcare Centre"));

        seha.getSupportFragmentManager().popBackStackImmediate();
        seha.findViewById(R.id.tv_action_see_locations).performClick();
        idleUntil(() -> texts(root).contains("Zayed Sports City Drive-Through"));
        assertFalse(texts(root).contains("Al Bateen Healthcare Centre"));

        seha.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(seha).clickMenuItem(R.id.action_done);
        assertTrue(seha.isFinishing());
    }
}
