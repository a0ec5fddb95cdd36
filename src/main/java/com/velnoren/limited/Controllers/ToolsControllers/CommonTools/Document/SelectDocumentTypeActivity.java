/*
 * Shows the document types from the document_type_array resource as a list and returns the tapped
 * one to the calling activity. onCreate sets a back arrow that finishes without setting a result,
 * so the caller gets RESULT_CANCELED. It then copies the resource strings into mDocumentTypes and
 * hands that list to a CustomAdapter. A tap puts the chosen string under the "type" extra, sets
 * RESULT_OK and finishes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Adapter.CustomAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectDocumentTypeActivity extends BaseActivity {

    /**
     * Filled once in onCreate; the adapter and the click handler index into this same list, so a
     * tapped position maps straight to its type string.
     */
    private final ArrayList<String> mDocumentTypes = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_type)
    ListView mDocumentListView;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_select_document_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        String[] mTypesArray = getResources().getStringArray(R.array.document_type_array);
        // add type to array list
        mDocumentTypes.addAll(Arrays.asList(mTypesArray));
        CustomAdapter customAdapter = new CustomAdapter(this, mDocumentTypes, 0);
        mDocumentListView = (ListView) findViewById(R.id.list_type);
        mDocumentListView.setAdapter(customAdapter);
        mDocumentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores any position outside the list, which leaves the screen open; with three
                // types, only positions 0 to 2 return a result.
                if (position < mDocumentTypes.size()) {
                    // return the selected document type
                    Intent mIntent = new Intent();
                    mIntent.putExtra("type", mDocumentTypes.get(position));
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

}
