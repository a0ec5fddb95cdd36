package com.velnoren.limited.Controllers.GeneralControllers.InAppBrowser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.CircularProgress;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.concurrent.atomic.AtomicInteger;

public class InAppBrowserActivity extends BaseActivity implements IConstants {

    /**
     * Looked up inside the toolbar in initViews rather than bound, so they are null until
     * initViews runs.
     */
    TextViewPlus mPageTitle;
    EditTextPlus mEditableURL;
    private final String GOOGLE_SEARCH_QUERY = "https://www.google.com/search?q=";

    /**
     * Left non-private because the binding class assigns these fields directly.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.in_app_browser_view)
    WebView mInAppBrowserView;
    @BindView(R.id.circular_progress_view)
    CircularProgress mCircularProgress;

    /**
     * mRequestUrl is the last address requested or the last main-frame URL that failed, and Reload
     * retries it; mFileUrlName, when non-empty, replaces every page title and keeps the address
     * field hidden.
     */
    private String mRequestUrl, mHtmlContent, mFileUrlName;
    /**
     * True when the HTML extra is present at all, even if its value is null.
     */
    private boolean mIsHtmlContent;

    /**
     * Both clients are created once per activity and attached in initViews.
     */
    private final InAppWebChromeClient mWebChromeClient = new InAppWebChromeClient();

    private final InAppWebViewClient mWebViewClient = new InAppWebViewClient();


    @Override
    protected int getActivityLayout() {
        return R.layout.in_app_browser_layout;
    }

    @Override
    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HTML mode wins over the URL extra in loadUrl, setUrlVisibility and the menu.
        mIsHtmlContent = getIntent().hasExtra("EXTRA_HTML_CONTENT");
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("EXTRA_URL")) || mIsHtmlContent) {
            mRequestUrl = getIntent().getStringExtra("EXTRA_URL");
            mFileUrlName = getIntent().getStringExtra("EXTRA_FILE_URL");
            mHtmlContent = getIntent().getStringExtra("EXTRA_HTML_CONTENT");
        } else {
            // finish only schedules the close, so initViews and loadUrl below still run, with
            // mRequestUrl left null.
            finish();
        }
        if (mRequestUrl != null && mRequestUrl.toLowerCase().contains("http://"))
            mRequestUrl = mRequestUrl.replace("http://", "https://");
        // Must precede loadUrl, because loadUrl and the client callbacks use the toolbar views and
        // the WebView settings made here.
        initViews();
        loadUrl(mRequestUrl);
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        setSupportActionBar(mToolbar);
        mEditableURL = mToolbar.findViewById(R.id.et_url_toolbar);
        mPageTitle = mToolbar.findViewById(R.id.tv_page_title);
        if (mIsHtmlContent) {
            mPageTitle.setVisibility(View.GONE);
            mEditableURL.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(mFileUrlName)) {
            mPageTitle.setText(mFileUrlName);
            mEditableURL.setVisibility(View.GONE);
        } else {
            mPageTitle.setText(R.string.loading);
            mEditableURL.setText(mRequestUrl);
            // Hidden at first even in URL mode; onPageFinished or a load failure shows it through
            // setUrlVisibility.
            mEditableURL.setVisibility(View.GONE);

            mEditableURL.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mEditableURL.setCursorVisible(true);
                    // Returning false lets normal touch handling (focus, keyboard) continue after
                    // the cursor is shown.
                    return false;
                }
            });

            mEditableURL.setKeyImeChangeListener(new EditTextPlus.KeyImeChange() {
                @Override
                public void onKeyIme(int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mEditableURL.setCursorVisible(false);
                    }
                }
            });


            mEditableURL.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the GO action loads; any other editor action still hides the keyboard
                    // and cursor and is consumed by returning true.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        if (v != null) {
                            mRequestUrl = v.getText().toString();
                            // Text that is not a WEB_URL match is sent to a Google search query
                            // with URL-encoding.
                            if (Patterns.WEB_URL.matcher(mRequestUrl).matches()) {
                                // Example: "example.com" matches WEB_URL and is loaded as typed,
                                // while "cat pictures" becomes the search URL with
                                // "cat%20pictures".
                                loadUrl(mRequestUrl);
                            } else {
                                loadUrl(GOOGLE_SEARCH_QUERY + Uri.encode(mRequestUrl));
                            }
                        }
                    }
                    InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    localInputMethodManager.hideSoftInputFromWindow(mEditableURL.getWindowToken(), 0);

                    mEditableURL.setCursorVisible(false);
                    return true;
                }
            });

        }
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInAppBrowserView.setWebChromeClient(mWebChromeClient);
        mInAppBrowserView.setWebViewClient(mWebViewClient);
        // Clearing history here means canGoBack is false for the first page, so the back menu item
        // starts disabled.
        mInAppBrowserView.clearCache(true);
        mInAppBrowserView.clearHistory();
        mInAppBrowserView.setHorizontalScrollBarEnabled(false);
        // JavaScript and DOM storage are on; pinch zoom works but the on-screen zoom buttons are
        // hidden.
        mInAppBrowserView.getSettings().setJavaScriptEnabled(true);
        mInAppBrowserView.getSettings().setSupportZoom(true);
        mInAppBrowserView.getSettings().setBuiltInZoomControls(true);
        mInAppBrowserView.getSettings().setDisplayZoomControls(false);
        mInAppBrowserView.getSettings().setDomStorageEnabled(true);
    }

    private void loadUrl(String requestUrl) {
        if (mIsHtmlContent) {
            // HTML mode ignores requestUrl and reloads the base64-encoded payload, so a retry
            // shows the same content again.
            mInAppBrowserView.loadData(mHtmlContent, "text/html; charset=utf-8", "base64");
        } else if (!NetworkUtils.isNetworkAvailable()) {
            // Offline, the address is recorded so Reload retries it, shown as the action bar
            // subtitle, and the failure title, alert and Reload snackbar appear without touching
            // the WebView.
            mRequestUrl = requestUrl;
            if (getSupportActionBar() != null)
                getSupportActionBar().setSubtitle(mRequestUrl);
            mCircularProgress.setVisibility(View.GONE);
            setUrlVisibility(View.VISIBLE);
            setPageTitle(R.string.failed_to_load_url);
            showFailedToLoadAlert(getString(R.string.failed_to_load_url));
        } else {
            mInAppBrowserView.loadUrl(requestUrl);
        }
    }

    /**
     * HTML mode always hides the field; file mode leaves it as initViews set it (gone); only plain
     * URL mode applies the given visibility.
     */
    private void setUrlVisibility(int visibility) {
        if (mIsHtmlContent) {
            mEditableURL.setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(mFileUrlName)) {
            mEditableURL.setVisibility(visibility);
        }
    }

    /**
     * A non-empty file name always wins over the page's own title.
     */
    private void setPageTitle(String title) {
        if (StringUtils.isNotEmpty(mFileUrlName))
            mPageTitle.setText(mFileUrlName);
        else
            mPageTitle.setText(title);
    }

    private void setPageTitle(@StringRes int string) {
        if (StringUtils.isNotEmpty(mFileUrlName))
            mPageTitle.setText(mFileUrlName);
        else
            mPageTitle.setText(string);
    }

    private void showRetryLoading() {
        // Stays until dismissed; its Reload action reloads mRequestUrl through loadUrl.
        Snackbar mSnackBar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.failed_to_load_url), Snackbar.LENGTH_INDEFINITE);
        mSnackBar.setAction(R.string.reload, new RetryActionListener());
        mSnackBar.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_in_app_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // File and HTML modes drop the history items; otherwise the items at positions 0 and 1 are
        // treated as back and forward, so their order in the menu resource matters.
        if (StringUtils.isNotEmpty(mFileUrlName) || mIsHtmlContent) {
            menu.removeItem(R.id.action_back);
            menu.removeItem(R.id.action_forward);
        } else {
            if (!mInAppBrowserView.canGoBack()) {
                menu.getItem(0).setEnabled(false);
                // Alpha 130 of 255 dims the icon of a disabled item to about half opacity.
                menu.getItem(0).getIcon().setAlpha(130);
            } else {
                menu.getItem(0).setEnabled(true);
                menu.getItem(0).getIcon().setAlpha(255);
            }
            if (!mInAppBrowserView.canGoForward()) {
                menu.getItem(1).setEnabled(false);
                menu.getItem(1).getIcon().setAlpha(130);
            } else {
                menu.getItem(1).setEnabled(true);
                menu.getItem(1).getIcon().setAlpha(255);
            }
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_back:
                moveBackward();
                break;
            case R.id.action_forward:
                moveForward();
                break;
            case android.R.id.home:
                // The home item closes the activity directly instead of stepping back through page
                // history.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void moveBackward() {
        if (mInAppBrowserView.canGoBack())
            mInAppBrowserView.goBack();
    }

    private void moveForward() {
        if (mInAppBrowserView.canGoForward())
            mInAppBrowserView.goForward();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key walks page history before leaving the activity.
        if (mInAppBrowserView.canGoBack())
            mInAppBrowserView.goBack();
        else
            super.onBackPressed();
    }

    private void showFailedToLoadAlert(String message) {
        // Skipped while the app is in the background or the activity is closing; when shown, the
        // Reload snackbar is also shown.
        if (isAppInForeground() && !isFinishing()) {
            AlertDialog myQuittingDialogBox = new AlertDialog.Builder(InAppBrowserActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        // OK only dismisses the dialog; retrying is offered by the snackbar.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();

            myQuittingDialogBox.show();
            Utils.changeTypefaceInDialog(myQuittingDialogBox);
            showRetryLoading();
        }
    }

    private class InAppWebViewClient extends WebViewClient {

        /**
         * Counts onLoadResource calls over the activity's life and is never reset, so once two or
         * more resources have loaded, later main-frame errors update the title and field but raise
         * no alert or snackbar.
         */
        private AtomicInteger mResourceCount = new AtomicInteger(0);

        /**
         * Outside HTML mode every navigation goes back through loadUrl so the network check also
         * applies to links clicked inside the page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself; true cancels its own handling
            // after loadUrl has taken over.
            if (mIsHtmlContent)
                return false;
            loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The address field is hidden while the spinner shows and reappears in onPageFinished
            // or on a main-frame error.
            mCircularProgress.setVisibility(View.VISIBLE);
            setUrlVisibility(View.GONE);
            invalidateOptionsMenu();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Progress bar should only be removed once the page is finished.
            mEditableURL.setText(url);
            // The field shows the URL the WebView finished on, which after a redirect differs from
            // the one requested.
            mEditableURL.setCursorVisible(false);
            setUrlVisibility(View.VISIBLE);
            setPageTitle(view.getTitle());
            mCircularProgress.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // For main-frame requests WebViewClient's default forwards to the four-argument
            // overload, whose ApiUtils.hasM() guard keeps the UI from being updated twice.
            super.onReceivedError(view, request, error);
            LogUtils.LOGD(TAG, "WebResourceError - " + error.toString());
            if (ApiUtils.hasM())
                LogUtils.LOGD(TAG, "WebResourceError - ErrorCode " + error.getErrorCode() + " Description - " + error.getDescription());
            // Errors for subresources such as images or scripts are only logged.
            if (!request.isForMainFrame())
                return;

            mCircularProgress.setVisibility(View.GONE);
            setUrlVisibility(View.VISIBLE);
            // Stores the failing page URL, so Reload retries that page.
            mRequestUrl = request.getUrl().toString();
            setPageTitle(R.string.failed_to_load_url);
            invalidateOptionsMenu();
            // The message is network_error when offline and failed_to_load_url otherwise.
            if (mResourceCount.get() <= 1)
                showFailedToLoadAlert(!NetworkUtils.isNetworkAvailable() ? getString(R.string.network_error) : getString(R.string.failed_to_load_url));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // When ApiUtils.hasM() is true the request-based overload above handles the error
            // instead.
            if (ApiUtils.hasM())
                return;
            LogUtils.LOGE(TAG, "WebResourceError - ErrorCode " + errorCode + " Description - " + description);
            mCircularProgress.setVisibility(View.GONE);
            setUrlVisibility(View.VISIBLE);
            // Stored so Reload retries the failing page.
            mRequestUrl = failingUrl;
            setPageTitle(R.string.failed_to_load_url);
            invalidateOptionsMenu();
            if (mResourceCount.get() <= 1)
                showFailedToLoadAlert(!NetworkUtils.isNetworkAvailable() ? getString(R.string.network_error) : getString(R.string.failed_to_load_url));
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            mResourceCount.incrementAndGet();
        }
    }

    /**
     * Has no overrides, so every WebChromeClient callback keeps its default behavior.
     */
    private class InAppWebChromeClient extends WebChromeClient {

        InAppWebChromeClient() {
        }
    }

    private class RetryActionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Going through loadUrl reapplies the offline check and, in HTML mode, reloads the
            // payload instead.
            loadUrl(mRequestUrl);
        }
    }
}
