/*
 * Shows the cancellation and return policy from an HTML page stored in the app's assets, in a
 * WebView with JavaScript enabled and a transparent background. A tapped link that starts with the
 * terms address opens TermsConditionActivity with a slide animation. Any other link gets the
 * default WebView handling.
 */
package com.velnoren.limited.Controllers.Nook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions.TermsConditionActivity;
import com.velnoren.limited.R;

public class ReturnPolicyFragment extends BaseFragment {

    @BindView(R.id.cancellation_return_policy_web_view)
    WebView mCancellationReturnPolicyWebView;

    /**
     * Sets arguments only when the bundle is non-null.
     */
    public static Fragment init(Bundle data) {
        Fragment fragment = new ReturnPolicyFragment();
        if(null != data) {
            fragment.setArguments(data);
        }
        return fragment;
    }
    @Override protected int getFragmentLayout() {
        return R.layout.fragment_return_policy;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateActionBar();
        mCancellationReturnPolicyWebView.getSettings().setJavaScriptEnabled(true);
        // An alpha of 0 lets the layout behind show through the page.
        mCancellationReturnPolicyWebView.setBackgroundColor(Color.argb(0,0,0,0));
        mCancellationReturnPolicyWebView.loadUrl("file:///android_asset/nook_return_policy.html");
        mCancellationReturnPolicyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Terms links open the in-app terms screen instead of the web page
                if (url.startsWith("https://app-vendor.example/home/terms")) {
                    // The terms link opens the app's own terms screen rather than loading in this
                    // WebView.
                    Intent intent = new Intent(getActivity(), TermsConditionActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Returning true stops the WebView from loading the link itself.
                    return true;
                }
                // Every other URL is left to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override public void updateActionBar() {
    }

    @Override public void onBackPressed() {
        // Pops the back stack at once, before the base class handles back.
        FragmentManager localFragmentManager = getActivity().getSupportFragmentManager();
        localFragmentManager.popBackStackImmediate();
        super.onBackPressed();
    }
}
