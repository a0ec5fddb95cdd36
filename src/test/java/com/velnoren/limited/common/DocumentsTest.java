/*
 * Runs two document tests in name order against the backend's stored documents. The first adds a
 * document through the add screen: it picks a type, hands the screen a small file as a picker
 * result, checks the list, then opens the edit screen by id and deletes the document, leaving the
 * store empty. The second stores a document through the backend and opens its edit screen from the
 * row's popup menu. It renames the document and checks that the list shows the new name. Child
 * screens return their results to the host through receiveResult on the peeked intents.
 */
package com.velnoren.limited.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.AddDocumentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.EditDocumentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.SelectDocumentTypeActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Documents: add one with a picked file through the uploader, see it listed, then delete it; edit one
 * from its row menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DocumentsTest extends AppTest {

    @Test
    public void addListAndDeleteDocument() throws Exception {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        List<JsonObject> stored = backend().findUser(EMAIL).data("documents", ArrayList::new);
        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "DocumentsFragment").putExtra("EXTRA_MEMBER_ID", memberId);
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        // Gives the documents screen time to settle before the FAB is pressed.
        idleFor(300);

        host.findViewById(R.id.fabbutton).performClick();
        // Kept so the add screen's result can later be returned to the list against this request.
        Intent addIntent = shadowOf(host).peekNextStartedActivity();
        AddDocumentActivity add = next(host, AddDocumentActivity.class);
        ((EditText) add.findViewById(R.id.editText1)).setText("Red book page");

        add.findViewById(R.id.type).performClick();
        Intent typeIntent = shadowOf(add).peekNextStartedActivity();
        SelectDocumentTypeActivity types = next(add, SelectDocumentTypeActivity.class);
        // Position 2 is the type the assertion below expects, "Health Document".
        shadowOf((ListView) types.findViewById(R.id.list_type)).performItemClick(2);
        shadowOf(add).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());

        File file = new File(app().getCacheDir(), "page.pdf");
        // Three bytes are enough, since the assertions check only the stored path, not the
        // contents.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        add.findViewById(R.id.iv_add_photo).performClick();
        // Taken off the queue rather than peeked, since no screen is opened for it; only its
        // request is needed to deliver the file URI.
        Intent pick = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // Pressing btn_login saves the document, as the finish and the stored record show.
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        assertEquals(1, stored.size());
        assertEquals("Health Document", stored.get(0).get("document_type").getAsString());
        // The stored path keeps the picked file's name.
        assertTrue(stored.get(0).get("file_path").getAsString().endsWith("page.pdf"));

        shadowOf(host).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> texts(host.getWindow().getDecorView()).contains("Red book page"));

        // The editor is launched directly with the stored id instead of through the list.
        Intent edit = new Intent(app(), EditDocumentActivity.class)
                .putExtra("document_id", stored.get(0).get("id").getAsString()).putExtra("EXTRA_MEMBER_ID", memberId);
        EditDocumentActivity editor = launch(EditDocumentActivity.class, edit);
        // Waits until the editor has loaded the document, so the delete acts on it.
        idleUntil(() -> "Red book page".equals(((EditText) editor.findViewById(R.id.editText1)).getText().toString()));
        editor.findViewById(R.id.btn_delete).performClick();
        idleUntil(editor::isFinishing);
        assertTrue(stored.isEmpty());
    }

    @Test
    public void editDocumentFromRowMenu() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        // The body uses form-style keys, and media_files[] names the file that the edit must keep.
        call("POST", "/documents.json", null, "{\"member_id\":\"" + memberId + "\",\"document[name]\":\"School report\","
                + "\"document[document_type]\":\"School Related Document\",\"media_files[]\":\"report.pdf\"}");
        List<JsonObject> stored = backend().findUser(EMAIL).data("documents", ArrayList::new);
        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "DocumentsFragment").putExtra("EXTRA_MEMBER_ID", memberId);
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        View root = host.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("School report"));
        // Clears the starts left from sign-in, so the peek below is the edit screen's.
        shadowOf(host).clearNextStartedActivities();
        ((View) find(root, "School report").getParent()).findViewById(R.id.iv_menu).performClick();
        // The row's menu icon opened a popup window whose content is a ListView of actions.
        ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // performItemClick needs a view for the item, so one is built from the adapter.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 0);   // Edit
        Intent editIntent = shadowOf(host).peekNextStartedActivity();
        EditDocumentActivity edit = next(host, EditDocumentActivity.class);
        EditText name = edit.findViewById(R.id.editText1);
        // The edit screen opens with the stored name filled in.
        assertEquals("School report", name.getText().toString());
        name.setText("Year 1 report");
        edit.findViewById(R.id.btn_login).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Year 1 report", stored.get(0).get("name").getAsString());
        // Renaming keeps the stored file path.
        assertTrue(stored.get(0).get("file_path").getAsString().endsWith("report.pdf"));

        shadowOf(host).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The list shows the new name once the result is delivered.
        idleUntil(() -> texts(root).contains("Year 1 report"));
    }
}
