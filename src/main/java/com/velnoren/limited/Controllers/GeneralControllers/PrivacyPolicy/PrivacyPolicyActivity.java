package com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.R;

/**
 * Shows the privacy policy page of the app's server; the animator shows progress (child 0)
 * until the page has loaded (child 1).
 */
public class PrivacyPolicyActivity extends BaseActivity {

    /** The page's path on the app's server. */
    public static final String PRIVACY_POLICY_PATH = "/privacy_policy";

    Toolbar toolbar;
    WebView mPrivacyPolicyWebView;
    ViewAnimator mViewAnimator;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> finishActivity());
        showPage(mPrivacyPolicyWebView, mViewAnimator, PRIVACY_POLICY_PATH);
    }

    /** Loads the server page at path into the web view, switching the animator when it is done. */
    public static void showPage(WebView webView, ViewAnimator animator, String path) {
        animator.setDisplayedChild(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                animator.setDisplayedChild(1);
            }
        });
        webView.loadUrl(ApiConfig.getApiBaseUrl().replace("/api/v6", "") + path);
    }
}
