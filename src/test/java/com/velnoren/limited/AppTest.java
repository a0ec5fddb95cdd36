package com.velnoren.limited;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginService;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.stubbackend.StubBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's Robolectric tests: the stand-in backend on loopback, idling while Volley answers, the
 * services the app starts, and a sign-in through the app's own LoginService.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seed user of stubs/backend/data/users.json. */
    protected static final String EMAIL = "parent@example.com";
    protected static final String PASSWORD = "Parent#2024";

    /** Each test class starts from the backend's seed state; the tests of a class may build on each other. */
    @BeforeClass
    public static void startBackend() {
        StubBackend.shared().reset();
    }

    /**
     * Delivers what the app still queued for the main thread (EventBus stops delivering main-thread events in a
     * run once a test ends with one queued), then dismisses the app-wide progress dialog, which belongs to the
     * test's window.
     */
    @After
    public void dismissProgressDialog() throws ReflectiveOperationException {
        idleFor(500);
        DialogUtils.dismissProgressDialog();
        // Material's snackbar queue is a static singleton whose timeouts run on the main looper, which each test
        // resets: a snackbar still showing at a test's end would hold back every later one. A fresh queue each test.
        Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    protected static StubBackend backend() {
        return StubBackend.shared();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper, runs the services the app started, until the condition holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Idles a little while, for answers that change nothing a test could wait for. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Starts the app's stopped request queue with each connection sent to a loopback port where nothing listens, and
     * idles until the given number of requests, each to an address holding one of the given parts, have failed.
     */
    protected static void failOnStart(int count, String... parts) throws IOException {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        int[] failed = new int[1];
        RequestQueue network = App.getInstance().getRequestQueue();
        RequestQueue.RequestFinishedListener<Object> arrived = request -> {
            for (String part : parts) {
                failed[0] += request.getUrl().contains(part) ? 1 : 0;
            }
        };
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
        try {
            network.addRequestFinishedListener(arrived);
            network.start();
            idleUntil(() -> failed[0] >= count);
        } finally {
            ProxySelector.setDefault(direct);
            network.removeRequestFinishedListener(arrived);
        }
    }

    /** Runs each service the app started since the last call; an IntentService handles its intent here. */
    @SuppressWarnings("unchecked")
    protected static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;   // a service of another package, such as Google's advertising id service
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = Robolectric.buildService(type, intent).create().get();
                if (service instanceof IntentService) {
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } else {
                    service.onStartCommand(intent, 0, 1);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs the seed user in as the sign-in screen does, through LoginController and LoginService; returns the
     * activity the sign-in ran from, which starts the screens that follow.
     */
    protected static AppCompatActivity signIn() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Intent intent = new Intent(host.get(), LoginService.class);
        intent.putExtra("email", EMAIL);
        intent.putExtra("pass", PASSWORD);
        LoginController.sInstance.handleLoginInServiceAction(host.get(), intent);
        idleUntil(() -> !StringUtils.isEmpty(PreferenceUtils.getToken()));
        return host.get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity that the given one started last, built and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + started);
        }
        return launch(type, started);
    }

    /** The next activity of the type that any screen started, idling while the app answers. */
    protected static Intent waitForStart(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent started;
            while (found[0] == null && (started = shadowOf(app()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** One request to the stand-in backend as the user of the token (the signed-in user's when null). */
    public static JsonElement call(String method, String path, String token, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + "/api/v6" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("token", token != null ? token : PreferenceUtils.getToken());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Puts the family of the member on a Premium plan in the stand-in's state, as a purchase that Play verified would
     * (none completes here), so that its premium tools turn on for the tests of those tools.
     */
    protected static void premiumPlanFor(String memberId) {
        for (JsonElement family : call("GET", "/families.json", null, null).getAsJsonObject().getAsJsonArray("families")) {
            if (family.toString().contains("\"_id\":\"" + memberId + "\"")) {
                JsonObject plan = new JsonObject();
                plan.addProperty("product_id", "velnoren_premium_yearly");
                backend().findUser(EMAIL).<Map<String, JsonObject>>data("subscriptions", HashMap::new)
                        .put(family.getAsJsonObject().get("_id").getAsString(), plan);
            }
        }
    }

    /** The visible TextView showing exactly text, or null. */
    protected static TextView find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row showing text, once it shows: the nearest view up from it that listens for clicks. */
    protected static void tap(View root, String text) {
        idleUntil(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** All the text a view tree shows, one piece a line. */
    protected static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
