package com.velnoren.limited.nems;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.SEHA.BookWithSEHAControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

/** SEHA: from the booking screen open the healthcare facilities, then the drive-through clinics. */
public class SehaTest extends AppTest {

    @Test
    public void listsFacilitiesAndDriveThroughClinics() {
        signIn();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BookWithSEHAControllerActivity activity = launch(BookWithSEHAControllerActivity.class,
                new Intent(app(), BookWithSEHAControllerActivity.class).putExtra("EXTRA_BUNDLE", args));
        View root = activity.getWindow().getDecorView();

        activity.findViewById(R.id.tv_action_health_care_facility).performClick();
        idleUntil(() -> texts(root).contains("Khalifa City Healthcare Centre"));
        assertFalse(texts(root).contains("Zayed Sports City Drive-Through"));

        activity.getSupportFragmentManager().popBackStackImmediate();
        idleFor(100);
        activity.findViewById(R.id.tv_action_see_locations).performClick();
        idleUntil(() -> texts(root).contains("Zayed Sports City Drive-Through"));
        assertTrue(texts(root).contains("Zayed Sports City, Abu Dhabi"));
    }
}
