package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.ReAuthScreenActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Re-authentication after the app went idle: the old session is expired; a wrong password keeps the screen, the right one starts a new session. */
public class ReAuthTest extends AppTest {

    @Test
    public void confirmPasswordAgain() {
        signIn();
        String oldToken = PreferenceUtils.getToken();
        List<String> expired = backend().findUser(EMAIL).data("reauth_expired_tokens", ArrayList::new);
        ReAuthScreenActivity screen = launch(ReAuthScreenActivity.class, new Intent(app(), ReAuthScreenActivity.class));
        idleUntil(() -> expired.contains(oldToken));

        ((EditText) screen.findViewById(R.id.et_password)).setText("Wrong#2024");
        screen.findViewById(R.id.btn_continue).performClick();
        idleUntil(() -> texts(screen.findViewById(android.R.id.content)).contains("The password is not correct."));
        assertFalse(screen.isFinishing());
        assertTrue(PreferenceUtils.isReAuthScreenShown());

        ((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
        screen.findViewById(R.id.btn_continue).performClick();
        idleUntil(screen::isFinishing);
        assertNotEquals(oldToken, PreferenceUtils.getToken());
        assertEquals(backend().findUser(EMAIL), backend().userForToken(PreferenceUtils.getToken()));
        assertFalse(PreferenceUtils.isReAuthScreenShown());
    }
}
