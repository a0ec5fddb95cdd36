/*
 * Keeps three pieces of state: the member id, the document id (null while the document is new),
 * and the cache paths of files picked in this session. A separate adapter only lists file names
 * for display. Picker results set the type text or copy the chosen content into the cache. save()
 * checks the fields, builds a multipart form and sends it on a worker thread, then posts the reply
 * back to the main thread. Save and delete both end in onResponse, and the document id decides
 * between a POST to the collection and a PUT to the document's URL.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.Documents.DocumentModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.service.FileUploaderService;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Edits a document: its name, type and file. The document comes as the "document" extra or is
 * loaded by "document_id". Save uploads through FileUploaderService; delete removes it. A changed
 * list is reported to the caller with RESULT_OK and the server message in "myData".
 */
public class EditDocumentActivity extends BaseActivity {

    private static final String TAG = EditDocumentActivity.class.getSimpleName();
    /**
     * Request codes that let onActivityResult tell a type pick from a file pick.
     */
    private static final int REQUEST_TYPE = 11;
    private static final int REQUEST_FILE = 12;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_login)
    Button btn_save;
    @BindView(R.id.editText1)
    AppCompatEditText et_title;
    @BindView(R.id.btn_delete)
    AppCompatEditText btnDelete;
    @BindView(R.id.iv_add_photo)
    ImageView addPhoto;
    @BindView(R.id.hlv)
    HorizontalListView hlv;
    @BindView(R.id.type)
    RelativeLayout typeLayout;
    @BindView(R.id.tv_type)
    TextViewPlus tvType;

    /**
     * Protected so subclasses can read it. Sent as member_id on save, or as an empty string when
     * the extra is absent.
     */
    protected String mMemberId;
    /**
     * Null means a new document: save then requires a file and posts to the collection.
     * showDocument replaces it with the id of the document shown.
     */
    protected String mDocumentId;
    /**
     * Holds only files picked in this session. An existing document's file is listed for display
     * but not added here, so an edit without new picks sends no media_files part.
     */
    protected final ArrayList<String> mMediaFiles = new ArrayList<>();
    /**
     * Display list of file names only; save never reads from it.
     */
    private ArrayAdapter<String> mFilesAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_document;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> finish());
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        // Read before the parcelable check, so an intent carrying only document_id can load the
        // document remotely.
        mDocumentId = getIntent().getStringExtra("document_id");
        mFilesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        hlv.setAdapter(mFilesAdapter);
        typeLayout.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectDocumentTypeActivity.class), REQUEST_TYPE));
        addPhoto.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE));
        btn_save.setOnClickListener(v -> save());
        btnDelete.setOnClickListener(v -> delete());
        // Not focusable, so a tap goes straight to the delete listener instead of focusing the
        // edit text.
        btnDelete.setFocusable(false);
        DocumentModel document = getIntent().getParcelableExtra("document");
        // A parcelable document takes precedence over document_id. With neither, the screen starts
        // empty for a new document.
        if (document != null) {
            showDocument(document);
        } else if (mDocumentId != null) {
            loadDocument();
        }
    }

    /**
     * Lists only the last path segment of the stored file path; for example, a path ending in
     * /files/report.pdf shows as report.pdf.
     */
    private void showDocument(DocumentModel document) {
        mDocumentId = document.getId();
        et_title.setText(document.getName());
        tvType.setText(document.getDocumentType());
        if (StringUtils.isNotEmpty(document.getFilePath())) {
            mFilesAdapter.add(Uri.parse(document.getFilePath()).getLastPathSegment());
        }
    }

    private void loadDocument() {
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, documentUrl(), response -> {
            DialogUtils.dismissProgressDialog();
            JSONObject document = response.optJSONObject("document");
            // Success needs both the status code and a document object. Otherwise the server's
            // message is shown, or the generic error when there is no message.
            if (response.optInt("status") == IConstants.SUCCESS_CODE && document != null) {
                showDocument(new Gson().fromJson(document.toString(), DocumentModel.class));
            } else {
                Utils.makeAlert(this, response.optString("message", getString(R.string.api_error)));
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    /**
     * Shared URL for loading, updating and deleting, built from mDocumentId as it stands when
     * called.
     */
    private String documentUrl() {
        return ApiConfig.getApiBaseUrl() + "/documents/" + mDocumentId + ".json?";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TYPE) {
            // The type text becomes the picker's type extra; an absent extra leaves the text
            // empty.
            tvType.setText(data.getStringExtra("type"));
        } else if (requestCode == REQUEST_FILE && data.getData() != null) {
            // Picked content is copied before it is listed; if the copy fails, nothing is added to
            // either list.
            String path = copyToCache(data.getData());
            if (path != null) {
                mMediaFiles.add(path);
                mFilesAdapter.add(new File(path).getName());
            }
        }
    }

    /**
     * The upload needs a file path, so the picked content is copied into the cache first.
     */
    private String copyToCache(Uri uri) {
        // The cache name is a millisecond timestamp, an underscore and the last segment reduced to
        // a file name. For example, segment docs/scan.pdf at time 1234 gives 1234_scan.pdf; a Uri
        // with no last segment uses document.
        String name = uri.getLastPathSegment() == null ? "document" : new File(uri.getLastPathSegment()).getName();
        File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + name);
        // try-with-resources closes both streams, whether the copy ends normally or by an
        // exception.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // The loop copies 8 KB chunks and stops when read returns -1 at the end of the stream;
            // the > 0 test also stops it on a zero-length read.
            while (in != null && (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            // Any exception is logged and shown as the generic error, and null tells the caller
            // nothing was copied.
            LogUtils.LOGE(TAG, "Could not read picked file", e);
            Utils.makeAlert(this, getString(R.string.api_error));
            return null;
        }
    }

    /**
     * Checks are made in order (name, then type, then a file for new documents), and the first one
     * that fails shows its own message and stops the save.
     */
    private void save() {
        final String name = et_title.getText() == null ? "" : et_title.getText().toString().trim();
        final String type = tvType.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Utils.makeAlert(this, getString(R.string.document_enter_name));
            return;
        }
        if (StringUtils.isEmpty(type)) {
            Utils.makeAlert(this, getString(R.string.document_select_type));
            return;
        }
        // An existing document can be saved without a new file; a new one needs at least one.
        if (mDocumentId == null && mMediaFiles.isEmpty()) {
            Utils.makeAlert(this, getString(R.string.document_add_file));
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("member_id", mMemberId == null ? "" : mMemberId);
        builder.addFormDataPart("document[name]", name);
        builder.addFormDataPart("document[document_type]", type);
        // Paths whose cache file no longer exists are skipped without a message.
        for (String path : mMediaFiles) {
            File file = new File(path);
            if (file.exists()) {
                // Each file is sent as application/octet-stream under its cache name, timestamp
                // prefix included.
                builder.addFormDataPart("media_files[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        final RequestBody body = builder.build();
        final boolean isNew = mDocumentId == null;
        // A new document is POSTed to the collection; an existing one is sent with PUT to its own
        // URL.
        final String url = isNew ? ApiConfig.getApiBaseUrl() + "/documents.json" : documentUrl();
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        // A main-looper handler brings the worker thread's result back to the UI thread, where
        // onResponse updates views.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The upload is called directly on this worker thread, and its response string is
            // passed on as it is.
            final String response = FileUploaderService.sendRequestToServer(isNew ? IConstants.REQUEST_TYPE_POST : IConstants.REQUEST_TYPE_PUT, url, body);
            handler.post(() -> onResponse(response));
        }).start();
    }

    private void delete() {
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        // Shares onResponse with save. A successful reply is passed as its JSON text, and an error
        // passes null so the generic error is shown.
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, documentUrl(), response -> onResponse(response.toString()), error -> onResponse(null));
    }

    /**
     * Runs on the main thread for both save and delete. A null, empty or non-JSON reply shows the
     * generic error.
     */
    private void onResponse(String response) {
        DialogUtils.dismissProgressDialog();
        JSONObject json = null;
        try {
            json = StringUtils.isEmpty(response) ? null : new JSONObject(response);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Bad response", e);
        }
        // Only the success status finishes the screen with RESULT_OK and the message. Any other
        // reply shows its message, or the generic error when there is none.
        if (json != null && json.optInt("status") == IConstants.SUCCESS_CODE) {
            Intent data = new Intent();
            data.putExtra("myData", json.optString("message"));
            setResult(RESULT_OK, data);
            finish();
        } else {
            Utils.makeAlert(this, json == null ? getString(R.string.api_error) : json.optString("message", getString(R.string.api_error)));
        }
    }
}
