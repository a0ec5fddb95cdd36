/*
 * Shows the screen telling the user their GP practice is not connected, with behaviour that
 * depends on the login type and the setup flow passed in as arguments. onCreate turns the
 * arguments into two fields. onViewCreated and onCreateOptionsMenu read those fields to decide
 * whether the continue button and its text appear, and whether the top-right item reads Skip or
 * cancel. The continue button and the menu item both leave by finishing the activity. A link opens
 * an information dialog. While the screen is visible, the host NHSLoginControllerActivity has its
 * back key turned off.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPDialogFragment;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPNotConnectedFragment extends BaseFragment {

    /**
     * Serves as the tag for the information dialog, so later taps can find and replace the dialog
     * added earlier.
     */
    private final String TAG = "GPNotConnectedFragment";

    /**
     * Set only in onCreate. Without arguments these keep their defaults, 0 and false.
     */
    private int mNhsLoginType;
    private boolean mIsBasicSetupFlow;

    @BindView(R.id.btn_continue_setup)
    ButtonPlus mBtnContinueSetup;

    @BindView(R.id.tv_what_is_online_Access)
    TextViewPlus mTvWhatIsOnlineAccess;

    @BindView(R.id.tv_not_connected)
    TextViewPlus mTvNotConnected;

    public GPNotConnectedFragment() {
    }

    /**
     * A null bundle leaves the fragment with no arguments, and onCreate then skips all parsing.
     */
    public static Fragment init(Bundle bundle) {
        GPNotConnectedFragment fragment = new GPNotConnectedFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type match ignores case, so "IM1" and "im1" both give the IM1 type. A missing type
        // (null) gives AUTH. The setup flag defaults to false.
        if (getArguments() != null) {
            String type = getArguments().getString("EXTRA_NHS_LOGIN_TYPE");
            // NHS_LOGIN_TYPE_IM1 for an IM1 login, NHS_LOGIN_TYPE_AUTH for any other type
            mNhsLoginType = ("im1".equalsIgnoreCase(type)) ? NHSLoginController.NHS_LOGIN_TYPE_IM1 : NHSLoginController.NHS_LOGIN_TYPE_AUTH;
            mIsBasicSetupFlow = getArguments().getBoolean("EXTRA_BASIC_SETUP", false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        // Both views start hidden. They are shown only when the login is not IM1 or this is the
        // basic setup flow. For example, IM1 with basic setup false keeps both hidden, while IM1
        // with basic setup true, or any AUTH login, shows both.
        mBtnContinueSetup.setVisibility(View.GONE);
        mTvNotConnected.setVisibility(View.GONE);
        if (mNhsLoginType == NHSLoginController.NHS_LOGIN_TYPE_IM1 && !mIsBasicSetupFlow) {
            mBtnContinueSetup.setVisibility(View.GONE);
            mTvNotConnected.setVisibility(View.GONE);
        } else {
            mTvNotConnected.setVisibility(View.VISIBLE);
            mBtnContinueSetup.setVisibility(View.VISIBLE);
            // When the fragment is still attached, leaves by finishing the activity; otherwise it
            // falls back to popping the back stack.
            mBtnContinueSetup.setOnClickListener(v -> {
                if (getActivity() != null) {
                    finishActivity();
                } else {
                    onBackPressed();
                }
            });
        }

        // Does nothing once the fragment is detached. Otherwise it passes the dialog type under
        // "EXTRA_LAYOUT_ID" and adds the dialog with no container.
        mTvWhatIsOnlineAccess.setOnClickListener(v -> {
            if (getActivity() != null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_LAYOUT_ID", GPDialogFragment.DIALOG_TYPE_GP_WHAT_IS_ONLINE_ACCESS);
                GPDialogFragment fragment = GPDialogFragment.init(bundle);

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Removes a dialog added earlier under the same tag as the one added below, so a
                // later tap replaces it.
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
                if (prev != null) {
                    fragmentTransaction.remove(prev);
                }
                fragmentTransaction.add(fragment, TAG);
                // Unlike commit, this does not throw when run after the activity has saved its
                // state; the transaction may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

    }

    /**
     * Pops this fragment's back-stack entry before the base class handles the back press.
     */
    @Override
    public void onBackPressed() {
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * Disables the activity's back key before the base resume runs. onStop turns it back on, so
     * the key is off only while this screen is showing.
     */
    @Override
    public void onResume() {
        if (getActivity() instanceof NHSLoginControllerActivity) {
            ((NHSLoginControllerActivity) getActivity()).setBackKeyEnabled(false);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (getActivity() instanceof NHSLoginControllerActivity) {
            ((NHSLoginControllerActivity) getActivity()).setBackKeyEnabled(true);
        }
        super.onStop();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_not_connected;
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * With arguments present the type is either IM1 or AUTH. So Skip appears in exactly the cases
     * where onViewCreated shows the continue button, and cancel appears otherwise.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top_right_done, menu);
        MenuItem mMenuItem = menu.findItem(R.id.action_done);
        if (mMenuItem != null) {
            if (mIsBasicSetupFlow || mNhsLoginType == NHSLoginController.NHS_LOGIN_TYPE_AUTH) {
                mMenuItem.setTitle(getString(R.string.Skip));
            } else {
                mMenuItem.setTitle(getString(R.string.cancel));
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns true for the done item to mark it as handled. Its exit path matches the continue
     * button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            if (getActivity() != null) {
                finishActivity();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
