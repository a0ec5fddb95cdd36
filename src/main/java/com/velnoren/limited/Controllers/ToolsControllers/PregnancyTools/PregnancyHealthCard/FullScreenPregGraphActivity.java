/*
 * Shows a graph image file full screen; its path and title arrive as intent extras. onCreate sets
 * the title, then decodes and shows the file if storage permission is already granted. Otherwise a
 * later permission result runs the same load through the stored path. When the screen is
 * finishing, onStop deletes that file. The collapse icon acts as the back button.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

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
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.io.File;

public class FullScreenPregGraphActivity extends BaseActivity {
  @BindView(R.id.iv_height)
  ImageView img;
  @BindView(R.id.txtlbl9)
  TextViewPlus name;
  @BindView(R.id.colleps)
  ImageView ivCollapse;

  /**
   * Kept after onCreate returns, so that both the permission callback and onStop reach the same
   * file.
   */
  private String filePathName;

  @Override
  protected int getActivityLayout() {
    return R.layout.activity_full_screen_preg_graph;
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String graphName = bundle.getString("name");
      // An empty or missing name leaves the layout's default label text in place.
      if (StringUtils.isNotEmpty(graphName)) {
        name.setText(graphName);
      }
      filePathName = bundle.getString("path");
      if (Utils.isStoragePermissionGranted(this)) {
        loadGraphImage(filePathName);
      }
    } else
      finish();
    ivCollapse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The request code is not checked, so any permission result retries the load once
    // write-storage access is granted; below API 23 nothing happens here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        loadGraphImage(filePathName);
      }
    }
  }

  private void loadGraphImage(String filePath) {
    File f = new File(filePath);
    // A missing file shows a short toast instead of being decoded, and the image view keeps
    // whatever it showed before.
    if (f.exists()) {
      Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
      img.setImageBitmap(bitmap);
    } else
      Toast.makeText(App.getAppContext(), "graph Not Found", Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onStop() {
    // isFinishing tells a real exit apart from a stop caused by another screen covering this one,
    // so the graph file survives until the user leaves.
    if (this.isFinishing()) {
      Utils.deleteFileFromExternalStorage(filePathName);
    }
    super.onStop();
  }
}
