/*
 * Fills the header and subtitle from EXTRA_TITLE and EXTRA_SUB_TITLE, keeping the layout's text
 * for any that is missing or empty. The hosting NEMSUpdateProxyStatusActivity is kept from
 * onAttach, and both the done button and back call its finishUI(true), so either exit ends the
 * flow the same way.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Shows the outcome of a proxy access change; done closes the flow and reports it finished.
 */
public class NEMSProxyRequestSentStatusFragment extends BaseFragment {
    @BindView(R.id.tv_header_title)
    TextViewPlus tv_header_title;
    @BindView(R.id.tv_sub_title)
    TextViewPlus tv_sub_title;
    @BindView(R.id.btn_done)
    ButtonPlus btn_done;

    private NEMSUpdateProxyStatusActivity mControllerActivity;

    /**
     * Arguments are set only when given; with none, onViewCreated skips the text step and the
     * layout's texts stay.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new NEMSProxyRequestSentStatusFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only NEMSUpdateProxyStatusActivity can host this fragment; any other host
        // throws ClassCastException on attach.
        mControllerActivity = (NEMSUpdateProxyStatusActivity) context;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_proxy_request_sent_status;
    }

    @Override
    public void onBackPressed() {
        // Back does what done does instead of popping to an earlier step of the flow.
        mControllerActivity.finishUI(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String title = getArguments().getString("EXTRA_TITLE");
            String subTitle = getArguments().getString("EXTRA_SUB_TITLE");
            if (StringUtils.isNotEmpty(title)) {
                tv_header_title.setText(title);
            }
            if (StringUtils.isNotEmpty(subTitle)) {
                tv_sub_title.setText(subTitle);
            }
        }
        btn_done.setOnClickListener(v -> mControllerActivity.finishUI(true));
    }
}
