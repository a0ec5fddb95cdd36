/*
 * Fragment with a back toolbar and a capture button that starts the system image-capture intent
 * under request code 301.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;

/**
 * Asks the camera app for a photo of the skin area; back returns to the on-boarding screen.
 */
public class SkinAssessmentCapturingFragment extends BaseFragment {

    /**
     * Request code sent with the capture intent. The result callback uses it to recognise this
     * request.
     */
    private static final int CAPTURE_REQ_CODE = 301;

    @BindView(R.id.btn_capture)
    AppCompatButton btn_capture;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Factory that passes the arguments bundle through unchanged; a null bundle leaves the
     * fragment with no arguments.
     */
    public static Fragment init(Bundle args) {
        SkinAssessmentCapturingFragment fragment = new SkinAssessmentCapturingFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_skin_assessment_capturing;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Toolbar back is routed to the activity's back press, so it acts like the system back
        // key.
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        btn_capture.setOnClickListener(v -> {
            // No output Uri is attached, so the camera app returns at most a small thumbnail in
            // the result data.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // No camera app: the user is told instead of the screen failing.
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivityForResult(intent, CAPTURE_REQ_CODE);
            } else {
                Utils.makeAlert(requireActivity(), getString(R.string.skin_assessment_no_camera));
            }
        });
    }
}
