/*
 * Four independent tests each launch one shared screen with the extras a calling screen would
 * pass, then drive it through its views and check what it loaded, paged to, returned or showed.
 * They rely on the AppTest helpers: launch builds and shows an activity and idles the main looper,
 * next takes the activity a screen started and launches it, and texts gathers all visible text of
 * a window. None of them signs in.
 */
package com.velnoren.limited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnoren.limited.Controllers.GeneralControllers.CountryList.SelectCountryActivity;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.GeneralControllers.InAppBrowser.InAppBrowserActivity;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The in-app browser, the image viewer, the country picker and the forgot-password dialog, as other screens open them. */
public class SharedScreensTest extends AppTest {
    @Test
    public void inAppBrowserOpensTheUrlItIsGiven() {
        // The backend's base URL gets an https scheme, and the assertion compares against this
        // exact string, so the browser must load EXTRA_URL as given, with no rewriting.
        String url = backend().baseUrl().replace("http://", "https://") + "/terms.html";
        Intent intent = new Intent(app(), InAppBrowserActivity.class).putExtra("EXTRA_URL", url);
        InAppBrowserActivity browser = launch(InAppBrowserActivity.class, intent);
        WebView view = browser.findViewById(R.id.in_app_browser_view);
        // The shadow WebView only records the URL passed to it; no page is fetched or rendered
        // here.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void imageViewerPagesThroughItsImages() {
        // Only the page count and positions are checked, so the three image addresses need not
        // serve real images.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(backend().baseUrl() + "/a.png", backend().baseUrl() + "/b.png", backend().baseUrl() + "/c.png"));
        // Preview index 1 opens on the middle of three pages, so setting page 2 moves to the last
        // one.
        Intent intent = new Intent(app(), ImageViewerActivity.class).putStringArrayListExtra("EXTRA_IMAGE_URLS", urls).putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 1);
        ImageViewerActivity viewer = launch(ImageViewerActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.pagerView);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void countryPickerReturnsThePickedCountry() {
        SelectCountryActivity picker = launch(SelectCountryActivity.class, new Intent(app(), SelectCountryActivity.class));
        ((EditText) picker.findViewById(R.id.et_gp_post_search)).setText("united king");
        RecyclerView list = picker.findViewById(R.id.list_country);
        // RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Typing "united king" must narrow the list to exactly one row, and that row must carry
        // the code GB.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the row must both finish the picker and set RESULT_OK with the code under
        // country_code.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("GB", shadowOf(picker).getResultIntent().getStringExtra("country_code"));
    }

    @Test
    public void forgotPasswordDialogOpensEmptyAndAsksForTheEmail() {
        // A null intent lets Robolectric build a default launch intent for the landing screen.
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.btn_login2).performClick();
        LoginActivity login = next(landing, LoginActivity.class);
        login.findViewById(R.id.txt_action_forget_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.et_forget_password);
        // The expected texts are the English strings, so these checks assume the default locale's
        // resources.
        assertEquals("", email.getText().toString());
        assertEquals("E-mail", email.getHint().toString());
        assertEquals("Send", ((Button) dialog.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals("Cancel", ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());

        // Send with an empty field must not close the dialog; idling the looper lets the error be
        // posted before the check.
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The error is searched for in the sign-in window, not in the dialog, so it appears on the
        // screen behind the dialog.
        assertTrue(texts(login.getWindow().getDecorView()).contains("Please enter your e-mail address."));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
