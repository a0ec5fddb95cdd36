/*
 * Shows a graph image stored as a file, with a title and a y-axis label taken from the launching
 * intent's extras, and deletes that file once the screen is finishing. The path is kept in
 * filePathName so the load can be retried from onRequestPermissionsResult and the file removed in
 * onStop. Pressing the collapse image acts like the back button.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.VerticalTextView;

import java.io.File;

public class FullScreenGraphActivity extends BaseActivity {

    private String filePathName;

    @BindView(R.id.iv_height)
    ImageView img;
    @BindView(R.id.txtlbl9)
    TextViewPlus name;
    @BindView(R.id.txtlbl5)
    VerticalTextView yaxs;
    @BindView(R.id.colleps)
    ImageView ivCollapse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras at all the activity finishes, but the collapse listener below is still
        // attached.
        Bundle getValues = getIntent().getExtras();
        if (getValues != null) {
            String name1 = getValues.getString("name");
            String yAxis = getValues.getString("EXTRA_FULL_GRAPH_Y_AXIS_VALUE");
            name.setText(name1);
            filePathName = getValues.getString("path");

            // When storage permission is not reported as granted here, the image is loaded only if
            // onRequestPermissionsResult later finds the permission held.
            if (Utils.isStoragePermissionGranted(this)) {
                loadGraphImage(filePathName);
            }

            yaxs.setText(yAxis);
        } else
            this.finish();

        ivCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_full_screen_graph;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }


    /**
     * Ignores requestCode and the grant arrays and checks the write-storage permission directly;
     * below API 23 nothing is loaded here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadGraphImage(filePathName);
            }
        }
    }

    private void loadGraphImage(String path) {
        File imgFile = new File(path);
        // A missing file gives a short toast instead of an image; decodeFile returns null for a
        // file it cannot decode, which leaves the ImageView empty.
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            img.setImageBitmap(myBitmap);
        } else {
            Toast.makeText(App.getAppContext(), "graph Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        // Deletion happens only when the activity is going away for good, not when it is merely
        // hidden, so coming back to it still finds the file.
        if (isFinishing()) {
            Utils.deleteFileFromExternalStorage(filePathName);
        }
        super.onStop();
    }
}
