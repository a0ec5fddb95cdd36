/*
 * Exercises the address book against the backend: the list screen opens the add screen for a
 * result, the add screen searches by postcode and walks through a pick, a confirm and a default
 * step, and the result is handed back by hand so the list redraws. The backend's address list is
 * then read to check what was saved. A second test checks that a postcode search made while
 * offline can be repeated once the network returns.
 */
package com.velnoren.limited.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address.AddAddressControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address.AddressControllerActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The user's addresses: a new one found by postcode, confirmed and saved as the default. */
public class AddressesTest extends AppTest {

    @Test
    public void addAddressFoundByPostcode() {
        signIn();
        AddressControllerActivity list = launch(AddressControllerActivity.class, new Intent(app(), AddressControllerActivity.class));
        View root = list.findViewById(R.id.fragment_container);
        // The list must show the existing address before proceeding, so the new one becomes the
        // second entry.
        idleUntil(() -> texts(root).contains("1 High Street"));
        list.findViewById(R.id.btn_action_proceed).performClick();
        // Takes the intent and request code off Robolectric's queue; the same intent is used later
        // to deliver the result.
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        AddAddressControllerActivity add = launch(AddAddressControllerActivity.class, forResult.intent);

        EditText postcode = add.findViewById(R.id.et_post_search);
        // Typed in lower case; the saved postcode is upper-cased, as asserted below.
        postcode.setText("ls1 4ap");
        // The keyboard's search action starts the lookup.
        postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = add.findViewById(R.id.rcv_address_list);
        // A view holder for position 1 exists only once the list has bound that row, so clicking
        // earlier would dereference null.
        idleUntil(() -> texts(add.findViewById(R.id.fragment_container)).contains("3 addresses found")
                && found.findViewHolderForAdapterPosition(1) != null);
        // Picks the second of the three results.
        found.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(100);
        // Picking a result fills the first address line from it.
        assertEquals("12", ((EditText) add.findViewById(R.id.et_address_line1)).getText().toString());
        add.findViewById(R.id.btn_action_proceed).performClick();
        // The checkbox appears only on the next step, so the test waits for it before ticking it.
        idleUntil(() -> add.findViewById(R.id.cb_set_as_default_address) != null);
        add.findViewById(R.id.cb_set_as_default_address).performClick();
        add.findViewById(R.id.btn_action_proceed).performClick();
        idleUntil(add::isFinishing);

        // Result code and intent are passed on exactly as the add screen set them.
        shadowOf(list).receiveResult(forResult.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idleUntil(() -> texts(root).contains("12, River Road"));
        JsonArray saved = call("GET", "/addresses.json").getAsJsonArray("addresses");
        // The existing address plus the new one; the new one is at index 1 and is the default.
        assertEquals(2, saved.size());
        assertTrue(saved.toString(), saved.get(1).getAsJsonObject().get("default_address").getAsBoolean());
        assertEquals("LS1 4AP", saved.get(1).getAsJsonObject().get("post_code").getAsString());
    }

    @Test
    public void postcodeSearchedOfflineIsSearchedAgainOnceOnline() {
        signIn();
        AddAddressControllerActivity add = launch(AddAddressControllerActivity.class, new Intent(app(), AddAddressControllerActivity.class));
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Kept so the same network state can be restored after the offline search.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EditText postcode = add.findViewById(R.id.et_post_search);
        postcode.setText("M1 1AE");
        postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the offline attempt run its course before going back online.
        idleFor(100);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The same text searched again must now bring results.
        postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> texts(add.findViewById(R.id.fragment_container)).contains("1 addresses found"));
    }

    private static com.google.gson.JsonObject call(String method, String path) {
        // A GET needs no body, so null is passed.
        return ProfileDetailsTest.call(method, path, null);
    }
}
