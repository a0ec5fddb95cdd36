/*
 * Exercises the settings list's rows and the screens they start, signed in against the stub
 * backend. Each next screen is launched from the intent the previous one started, and results are
 * passed back by hand with receiveResult against the intent that started them. Two tests restore
 * what they change on the backend user when they end. The download test sends one request through
 * a custom ProxySelector, so that its failure arrives only after the settings screen has been
 * destroyed.
 */
package com.velnoren.limited.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorAuthActivity;
import com.velnoren.limited.Controllers.GeneralControllers.Notification.VelnorenFirebaseMessagingService;
import com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy.PrivacyPolicyActivity;
import com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions.TermsConditionActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.Nook.OrdersControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingAccountActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingProfileActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.TimeZoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/** The settings list and the screens its rows open; a download of the data left before it fails is quiet. */
public class SettingsTest extends AppTest {

    @Test
    public void accountRowChangesPasswordOnlyWithTheCurrentOneAndSaysSo() {
        signIn();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        // With a wrong current password the backend refuses the change and the settings screen
        // shows the refusal.
        changePassword(settings, "NotMine#2024", "Newer#2025");
        idleUntil(() -> texts(settings.getWindow().getDecorView()).contains("Your current password is not correct."));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the red message goes after its time
        changePassword(settings, PASSWORD, "Newer#2025");
        idleUntil(() -> texts(settings.getWindow().getDecorView()).contains("Your password has been changed."));
        // The backend holds the new password, so only the second attempt changed it.
        assertTrue(backend().findUser(EMAIL).hasPassword("Newer#2025"));
        // Puts the backend password back, so later sign-ins with PASSWORD still match.
        backend().findUser(EMAIL).setPassword(PASSWORD);
    }

    @Test
    public void aboutAndLegalRowOpensThePrivacyPolicyAndTheTerms() {
        signIn();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        RecyclerView list = settings.findViewById(R.id.rcv_settings);
        // RecyclerView binds only rows near the visible ones, so the list must be scrolled before
        // a row can be tapped by its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // the row is near the list's end
        tap(list, settings.getString(R.string.about_velnoren_and_legal));
        // The legal section opens as another SettingsActivity, whose fragment container holds the
        // two links tapped next.
        SettingsActivity legal = next(settings, SettingsActivity.class);
        tap(legal.findViewById(R.id.fragment_container), "Privacy policy");
        next(legal, PrivacyPolicyActivity.class);
        tap(legal.findViewById(R.id.fragment_container), "Terms of service");
        next(legal, TermsConditionActivity.class);
    }

    @Test
    public void profileRowRenamesTheUserAndRefreshesUserInfo() {
        signIn();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        tap(settings.findViewById(R.id.rcv_settings), "Alex Morgan");
        // The edit intent is kept so the profile screen's result can later be matched to it.
        Intent edit = shadowOf(settings).getNextStartedActivity();
        SettingProfileActivity profile = launch(SettingProfileActivity.class, edit);
        ((EditText) profile.findViewById(R.id.et_first_name)).setText("Alexa");
        profile.findViewById(R.id.btn_save).performClick();
        // The profile screen finishes once the backend accepts the save.
        idleUntil(profile::isFinishing);
        assertEquals("Alexa", backend().findUser(EMAIL).account().getAsJsonObject("user").get("first_name").getAsString());

        // the settings screen takes the result and brings the signed-in user's info up to date
        shadowOf(settings).receiveResult(edit, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        idleUntil(() -> "Alexa".equals(UserInfoManager.INSTANCE.getUser().getFirstName()));
        // and keeps the user's country: the UK rows stay in the list
        idleFor(300);
        SettingsActivity again = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        // The download row appears once the list is built, and only then does the presence of the
        // country row mean anything.
        idleUntil(() -> find(again.findViewById(R.id.rcv_settings), again.getString(R.string.download_data)) != null);
        assertTrue(find(again.findViewById(R.id.rcv_settings), again.getString(R.string.nhs_services)) != null);
    }

    @Test
    public void deviceIsRegisteredForPushNotificationsAtSignInAndOnANewToken() {
        PreferenceUtils.saveFirebaseInstanceToken("fcm-device-1");
        signIn();
        // The backend records each registered token with an "android:" prefix, in order of
        // arrival.
        Set<String> tokens = backend().findUser(EMAIL).data("profiles.push_tokens", LinkedHashSet::new);
        idleUntil(() -> tokens.contains("android:fcm-device-1"));
        // The service is built and its token callback called directly, as the platform does when
        // the token changes.
        Robolectric.buildService(VelnorenFirebaseMessagingService.class).create().get().onNewToken("fcm-device-2");
        idleUntil(() -> tokens.contains("android:fcm-device-2"));
        // The new token also replaces the one kept in preferences.
        assertEquals("fcm-device-2", PreferenceUtils.getFirebaseInstanceToken());
    }

    @Test
    public void nookRowOpensOrdersAndCouponCodes() {
        backend().findUser(EMAIL).account().getAsJsonObject("user").addProperty("show_referral", true);
        signIn();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        tap(settings.findViewById(R.id.rcv_settings), "Nook");
        SettingsActivity nook = next(settings, SettingsActivity.class);
        tap(nook.findViewById(R.id.fragment_container), "Orders");
        assertEquals(OrdersControllerActivity.class.getName(), shadowOf(nook).getNextStartedActivity().getComponent().getClassName());
        tap(nook.findViewById(R.id.fragment_container), "My coupons");
        SettingsActivity coupons = next(nook, SettingsActivity.class);
        idleUntil(() -> texts(coupons.getWindow().getDecorView()).contains("WELCOME5"));
    }

    @Test
    public void deepLinkToSettingsOpensHomeOnTheSettingsTab() {
        signIn();
        // The deep link names its destination in a JSON string extra, and home must open showing
        // the settings tab's list.
        Intent intent = new Intent(app(), HomeControllerActivity.class)
                .putExtra("EXTRA_DEEP_LINK", "{\"destination_type\":\"user\",\"destination_name\":\"settings\"}");
        HomeControllerActivity home = launch(HomeControllerActivity.class, intent);
        idleUntil(() -> find(home.findViewById(R.id.rcv_settings), home.getString(R.string.download_data)) != null);
    }

    @Test
    public void timeZoneSearchReturnsTheTappedZone() {
        TimeZoneActivity zones = launch(TimeZoneActivity.class, new Intent(app(), TimeZoneActivity.class));
        RecyclerView list = zones.findViewById(R.id.timezone_lv);
        ((EditText) zones.findViewById(R.id.et_gp_post_search)).setText("lon");
        // Typing "lon" into the search filters the zone list down to Europe/London alone.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        tap(list, "Europe/London");
        assertTrue(zones.isFinishing());
        // The tapped zone goes back in the result intent under EXTRA_SELECTED_TIME_ZONE.
        assertEquals("Europe/London", shadowOf(zones).getResultIntent().getStringExtra("EXTRA_SELECTED_TIME_ZONE"));
    }

    /** The user asks for a download of the data and leaves the settings before its request fails. */
    @Test
    public void downloadLeftBeforeAConnectionErrorDoesNotCrash() throws IOException, InterruptedException {
        JsonObject user = backend().findUser(EMAIL).account().getAsJsonObject("user");
        user.addProperty("multi_factor_auth", true);   // already set up: the download asks for a code at once
        signIn();
        // The backend stores each one-time code it issues under the member id, which the test then
        // reads and types in.
        Map<String, String> codes = backend().findUser(EMAIL).data("gp_two_factor_otps", ConcurrentHashMap::new);
        String memberId = PreferenceUtils.getMemberId();
        // A controller is used so the test can take the settings screen through pause, stop and
        // destroy itself.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app(), SettingsActivity.class)).setup();
        tap(settings.get().findViewById(R.id.rcv_settings), settings.get().getString(R.string.download_data));
        TwoFactorAuthActivity check = launch(TwoFactorAuthActivity.class, waitForStart(TwoFactorAuthActivity.class));
        idleUntil(() -> codes.containsKey(memberId) && check.findViewById(R.id.et_verification_code) != null);
        ((EditText) check.findViewById(R.id.et_verification_code)).setText(codes.get(memberId));

        // The download's connection is held until the settings are gone, then goes to a port where nothing listens.
        int port;
        // Port 0 gets a free loopback port, and closing the socket when the block ends leaves
        // nothing listening there, so a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        CountDownLatch sent = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        ProxySelector direct = ProxySelector.getDefault();
        // The request's URL connection asks the default ProxySelector for a proxy, on the thread
        // running the request. Every URL except the download goes direct. For the download, select
        // releases sent, waits until left is released, then names an HTTP proxy at the closed
        // port, so the request can only fail.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!uri.getPath().endsWith("download_record_request.json")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                sent.countDown();
                try {
                    left.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // A one-element array lets the listener lambda keep a count: it counts finished requests
        // whose URL is the download's.
        int[] failed = new int[1];
        RequestQueue network = App.getInstance().getRequestQueue();
        RequestQueue.RequestFinishedListener<Object> arrived = request -> failed[0] += request.getUrl().contains("download_record_request") ? 1 : 0;
        try {
            network.addRequestFinishedListener(arrived);
            check.findViewById(R.id.btn_verify).performClick();
            // Once sent is released, the request is parked inside select on a network thread while
            // the main looper stays free.
            idleUntil(() -> sent.getCount() == 0);
            // The screen is destroyed while its request is pending and is only then released, so
            // the failure arrives afterwards; the test passes when one failed download finishes
            // with no crash.
            settings.pause().stop().destroy();
            left.countDown();
            idleUntil(() -> failed[0] == 1);
        } finally {
            // Released again in case the test stopped early, so no network thread is left waiting;
            // countDown on a zero count does nothing.
            left.countDown();
            // The default selector, the listener and the two-factor flag are all put back, so
            // later requests connect directly and the user is back to having no two-factor.
            ProxySelector.setDefault(direct);
            network.removeRequestFinishedListener(arrived);
            user.remove("multi_factor_auth");
        }
    }

    /**
     * Settings' Account row: the section opens the account screen in its place, which takes the passwords; its
     * result goes on (as the section forwards it) to the settings list.
     */
    private static void changePassword(SettingsActivity settings, String current, String password) {
        tap(settings.findViewById(R.id.rcv_settings), "Account");
        // Peeking leaves the intent queued for next() below while keeping it for receiveResult,
        // since the settings screen started it.
        Intent opened = shadowOf(settings).peekNextStartedActivity();
        SettingsActivity section = next(settings, SettingsActivity.class);
        Intent intent = shadowOf(section).getNextStartedActivity();
        // The section starts the account screen with FLAG_ACTIVITY_FORWARD_RESULT and finishes at
        // once, so the account screen's result is meant for the settings list.
        assertTrue(section.isFinishing());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        SettingAccountActivity account = launch(SettingAccountActivity.class, intent);
        ((EditText) account.findViewById(R.id.et_old)).setText(current);
        ((EditText) account.findViewById(R.id.et_new)).setText(password);
        ((EditText) account.findViewById(R.id.et_new_2)).setText(password);
        account.findViewById(R.id.btn_login).performClick();
        // The account screen finishes once the backend answers, whether the current password was
        // right or wrong.
        idleUntil(account::isFinishing);
        // The result goes to the settings screen against the intent it started, and that screen
        // shows the confirmation or the error text.
        shadowOf(settings).receiveResult(opened, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
    }
}
