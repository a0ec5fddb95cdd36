/*
 * Shows an error screen for one family member: the member's name and profile icon, an optional
 * title and message, and an OK button that finishes the hosting activity. Values arrive as
 * fragment arguments that onCreate reads and onViewCreated applies to the bound views, so the
 * arguments must be attached before the fragment is created, as init does.
 */
package com.velnoren.limited.Controllers.NEMS.Subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class NemsErrorFragment extends BaseFragment {

    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;

    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;

    @BindView(R.id.btn_ok)
    ButtonPlus mBtnOk;

    @BindView(R.id.tv_nems_subscribe_error_title)
    TextViewPlus mTvErrorTitle;

    @BindView(R.id.tv_nems_subscribe_error_message)
    TextViewPlus mTvErrorMessage;

    private String mMemberId;
    private String mMemberFullName;
    private String mErrorTitle;
    private String mErrorMessage;

    /**
     * Arguments are attached only when a bundle is given. Without one, every field stays null and
     * the layout's own title and message remain.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new NemsErrorFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberFullName = getArguments().getString("EXTRA_MEMBER_NAME");
            // An empty or missing name is filled in from FamilyManager using the member id.
            if (StringUtils.isEmpty(mMemberFullName)) {
                mMemberFullName = FamilyManager.INSTANCE.getMemberFullNameById(mMemberId);
            }
            mErrorTitle = getArguments().getString("EXTRA_TITLE");
            mErrorMessage = getArguments().getString("message");
        }

    }

    @Override
    public void updateActionBar() {
        // DO Nothing
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvMemberName.setText(mMemberFullName);
        Utils.setProfileIcon(0, mIvMemberDp, mMemberId, getActivity());

        // The title and message replace the layout text only when they are non-empty.
        if (StringUtils.isNotEmpty(mErrorTitle)) {
            mTvErrorTitle.setText(mErrorTitle);
        }
        if (StringUtils.isNotEmpty(mErrorMessage)) {
            mTvErrorMessage.setText(mErrorMessage);
        }

        mBtnOk.setOnClickListener(v -> finishActivity());
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack at once, before the base handling runs. requireNonNull throws if the
        // fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_subscribe_error;
    }
}
