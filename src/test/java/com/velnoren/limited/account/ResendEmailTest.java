/*
 * Checks that the confirmation email is sent again both by tapping the resend button and by
 * calling ResendEmailService.doResendEmail directly. The stub backend keeps a list per user under
 * account.confirmation_emails. The tests count sends by that list's size, once after the screen
 * flow and once after the service call.
 */
package com.velnoren.limited.account;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.SingIn.ResendEmailActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.ResendEmailService;
import com.velnoren.limited.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Sending the confirmation email again, from the screen and through the service. */
public class ResendEmailTest extends AppTest {

    @Test
    public void resendsConfirmationEmail() throws Exception {
        // The same list object is read again by the later conditions, so the counts see entries
        // added while the looper idles.
        List<Long> sent = backend().findUser(EMAIL).data("account.confirmation_emails", ArrayList::new);
        // The default user may already hold entries, so the counts are relative to this starting
        // size.
        int before = sent.size();
        Intent intent = new Intent(app(), ResendEmailActivity.class).putExtra("EXTRA_EMAIL_ID", EMAIL);
        ResendEmailActivity activity = launch(ResendEmailActivity.class, intent);
        activity.findViewById(R.id.btn_resend).performClick();
        idleUntil(() -> sent.size() == before + 1
                && texts(activity.getWindow().getDecorView()).contains("We have sent the confirmation email to " + EMAIL + " again."));

        // The service call reuses the same activity, so the count moves from before+1 to before+2.
        new ResendEmailService(activity, EMAIL).doResendEmail();
        idleUntil(() -> sent.size() == before + 2);
    }

    @Test
    public void resendsToAnAddressWithAPlusSign() throws Exception {
        // A plus sign in the local part checks that the address reaches the right backend user and
        // appears unchanged in the message.
        String email = "sam+kids@example.com";
        // A freshly created user starts with an empty list, so the absolute counts 1 and 2 are
        // used.
        List<Long> sent = backend().createUser(email, "Kids#2024", new JsonObject()).data("account.confirmation_emails", ArrayList::new);
        Intent intent = new Intent(app(), ResendEmailActivity.class).putExtra("EXTRA_EMAIL_ID", email);
        ResendEmailActivity activity = launch(ResendEmailActivity.class, intent);
        activity.findViewById(R.id.btn_resend).performClick();
        idleUntil(() -> sent.size() == 1
                && texts(activity.getWindow().getDecorView()).contains("We have sent the confirmation email to " + email + " again."));

        new ResendEmailService(activity, email).doResendEmail();
        idleUntil(() -> sent.size() == 2);
    }
}
