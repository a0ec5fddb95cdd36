/*
 * Raises latest_version in the backend's app_versions.json data, signs in, and checks that the
 * screen started after sign-in hosts the update fragment. The field initializers read the seed
 * versions for each test instance, and restoreVersions writes them back after every test, so later
 * tests in the class still get the seed answer.
 */
package com.velnoren.limited;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velnoren.limited.Controllers.MainControllers.VersionCheckerController.UpdateCheckerFragment;
import com.velnoren.limited.Controllers.MainControllers.VersionCheckerController.VersionCheckerActivity;

import org.junit.After;
import org.junit.Test;

/** After sign-in the app shows the update screens that the backend's answer for its version asks for. */
public class VersionCheckTest extends AppTest {
    private JsonObject versions() {
        return backend().data("app_versions.json").getAsJsonObject();
    }

    private final String mMinimum = versions().get("minimum_version").getAsString();
    private final String mLatest = versions().get("latest_version").getAsString();

    @After
    public void restoreVersions() {
        versions().addProperty("minimum_version", mMinimum);
        versions().addProperty("latest_version", mLatest);
    }

    @Test
    public void newerReleaseOffersAnUpdate() {
        versions().addProperty("latest_version", "99.0.0");
        VersionCheckerActivity screen = next(signIn(), VersionCheckerActivity.class);
        assertTrue(screen.getFragmentManager().findFragmentByTag("VersionCheckerFragment") instanceof UpdateCheckerFragment);
    }
}
