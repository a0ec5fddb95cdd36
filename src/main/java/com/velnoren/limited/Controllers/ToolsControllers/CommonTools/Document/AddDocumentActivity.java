package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document;

import android.os.Bundle;
import android.view.View;

/**
 * Adds a document for the member in "EXTRA_MEMBER_ID": the edit screen without a document, so
 * save creates one and there is nothing to delete.
 */
public class AddDocumentActivity extends EditDocumentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnDelete.setVisibility(View.GONE);
    }
}
