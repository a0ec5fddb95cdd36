/*
 * Shows a saved graph image full screen, with a vertical y-axis label, using the file path and
 * label passed as intent extras. The image is decoded from that file during creation if storage
 * permission is already granted. Otherwise it is decoded after a permission result arrives that
 * leaves write access granted. The collapse icon acts as back. When the activity is finishing,
 * onStop deletes the graph file, so the file lasts only as long as this screen.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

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
import com.velnoren.limited.views.VerticalTextView;

import java.io.File;

public class MilestonesFullGraphActivity extends BaseActivity {

    @BindView(R.id.iv_height)
    ImageView img;

    @BindView(R.id.txtlbl5)
    VerticalTextView yaxs;

    @BindView(R.id.colleps)
    ImageView ivCollapse;

    /**
     * Kept in a field because the permission callback and onStop both need the path after onCreate
     * has returned.
     */
    private String filePathName;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_milestones_full_graph;
    }

    @Override
    public androidx.appcompat.widget.Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        String yaxis;
        // Without extras there is no path or label to show, so the activity finishes; execution
        // still continues and attaches the collapse listener below.
        if (bundle != null) {
            yaxis = bundle.getString("EXTRA_FULL_GRAPH_Y_AXIS_VALUE");
            filePathName = bundle.getString("path");
            // When permission is not yet granted, loading is left to onRequestPermissionsResult,
            // which retries with the same stored path.
            if (Utils.isStoragePermissionGranted(this)) {
                loadGraphImage(filePathName);
            }
            yaxs.setText(yaxis);
        } else {
            finish();
        }

        ivCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // checkSelfPermission exists only from API 23, so older devices load nothing here. The
        // permission is re-checked directly, and grantResults and requestCode are not read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we have write permission
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                loadGraphImage(filePathName);
            }
        }
    }

    private void loadGraphImage(String path) {
        // A missing file only shows a short toast and leaves the ImageView as it was.
        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the view
        // with no image.
        File f = new File(path);
        if (!f.exists()) {
            Toast.makeText(App.getAppContext(), "graph Not Found", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        img.setImageBitmap(myBitmap);
    }

    @Override
    protected void onStop() {

        // isFinishing is true only when the activity is closing for good, not when another screen
        // covers it. The graph file therefore survives while the user is away and is removed only
        // on exit.
        if (isFinishing()) {
            Utils.deleteFileFromExternalStorage(filePathName);
        }
        super.onStop();
    }
}
