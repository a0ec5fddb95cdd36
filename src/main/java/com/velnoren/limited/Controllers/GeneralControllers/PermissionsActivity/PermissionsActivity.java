/*
 * Runs one runtime permission request for a caller. startActivityForResult packs the names into
 * the intent. onCreate either answers at once or asks the system, and onRequestPermissionsResult
 * turns the system's answer into the result code before finishing.
 */
package com.velnoren.limited.Controllers.GeneralControllers.PermissionsActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.velnoren.limited.utils.PermissionsChecker;

/**
 * Asks for runtime permissions on behalf of the activity that starts it, and answers RESULT_OK when every
 * permission is granted, RESULT_CANCELED otherwise.
 */
public class PermissionsActivity extends AppCompatActivity {
    private static final String EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS";
    /**
     * Only one request is ever made, so the code is never checked when the answer arrives.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra gives RESULT_CANCELED; when the checker finds nothing lacking, RESULT_OK
        // comes back without showing any dialog.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            setResult(permissions == null ? RESULT_CANCELED : RESULT_OK);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a refusal; a single
        // denied entry among several also turns the answer into RESULT_CANCELED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
