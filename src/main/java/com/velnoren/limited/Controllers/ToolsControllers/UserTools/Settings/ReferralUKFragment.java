/*
 * Shows a referral screen where the signed-in user can share or copy a deep link that carries
 * their referral code and coupon ids, and fills a header message from the server. When the view is
 * created, a coupon request is fired and the views are wired. The share button and the copy-link
 * text each ask the link library for a fresh short URL built from getBranchUniversalObject and
 * getLinkProperties, then hand it to a system chooser or to the clipboard. The coupon prices shown
 * in the title and in the share text come from the shared UserInfoManager singleton. Link and
 * coupon answers arrive later, so the share, copy and coupon callbacks check for a live activity
 * or a bound view before touching the UI.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.QRCode.BranchQRCode;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Fields marked with BindView are filled by ReferralUKFragment_ViewBinding from the inflated
 * layout and set back to null on unbind, so code that runs after unbind must check them.
 */
public class ReferralUKFragment extends BaseFragment {

    @BindView(R.id.btn_share)
    ButtonPlus btn_share;

    @BindView(R.id.tv_copy_link)
    TextViewPlus mTvCopyLink;

    @BindView(R.id.tv_header_info_message)
    TextViewPlus mTvReferralEarnMessage;

    @BindView(R.id.iv_qr_code)
    ImageView mQRCodeImageView;

    @BindView(R.id.referral_earn_branch_title)
    TextViewPlus mReferralEarnBranchTitle;

    @BindView(R.id.or_layout)
    View mOrLayout;

    @BindView(R.id.tv_scan_qr_code)
    TextViewPlus mTvScanQRCode;

    /**
     * Factory for hosts. A null bundle leaves the fragment without arguments; onCreate then never
     * reads a referral source and mExtraSource stays null.
     */
    public static Fragment init(Bundle bundle){
        Fragment fragment = new ReferralUKFragment();
        if (bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Where the screen was opened from, read once in onCreate.
     */
    private String mExtraSource;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_referral_uk_screen;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host activity or other fragments, so only the
        // inflated done item remains and it is not added twice when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The done item is reused as a close control: on every prepare its icon is swapped to the
        // cross and it is forced visible and enabled.
        MenuItem bellMenuItem = menu.findItem(R.id.action_done);
        if (bellMenuItem != null) {
            bellMenuItem.setIcon(R.drawable.ic_cross_pink);
            bellMenuItem.setVisible(true).setEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done){
            // Closing the host activity ends the screen; the event still goes to super, whose
            // return value is passed back.
            finishActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the source stays null; with arguments but no EXTRA_REFERRAL_SOURCE key
        // it becomes "settings".
        if (getArguments()!=null){
            mExtraSource = getArguments().getString("EXTRA_REFERRAL_SOURCE",
                    "settings");

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The coupon request is asynchronous and only sets text on a header view that is still
        // bound, so starting it before initView does not depend on the listeners being set.
        getReferralCoupons();
        initView(view);
    }

    private void initView(View view){
        btn_share.setOnClickListener(v -> {
            openShareSheet();
        });
        // The title shows the referrer's coupon price, while the share text in openShareSheet
        // shows the referee's price; both are read from UserInfoManager at the moment they are
        // used.
        mReferralEarnBranchTitle.setText(getString(R.string.referral_earn_branch_title,
                UserInfoManager.INSTANCE.getReferrerCouponPrice()));
        mTvCopyLink.setOnClickListener((v -> {
            copyLink();
        }));
        // Requests one short link at setup with an empty callback, so nothing is stored; share and
        // copy each request their own link.
        createShareUrl();
    }

    private void openShareSheet(){
        LinkProperties linkProperties = getLinkProperties();
        // Each tap makes a fresh short link from the current user data, so a changed referral code
        // is picked up without reopening the screen. A link that arrives after the fragment is
        // detached opens nothing.
        getBranchUniversalObject().generateShortUrl(getActivity(), linkProperties, (url, error) -> {
            if (getActivity() == null) {
                return;
            }

            // Plain-text send intent whose body is the share message with the referee price, a
            // blank line, then the URL, as in "<message>\n\n<url>"; the title and subject use the
            // same string.
            Intent sendIntent = new Intent ();
            sendIntent.setAction (Intent.ACTION_SEND);
            sendIntent.putExtra (Intent.EXTRA_TEXT, getString(
                    R.string.referral_branch_message_share_sheet,
                    UserInfoManager.INSTANCE.getRefereeCouponPrice())
                    + "\n\n" + url);
            sendIntent.putExtra (Intent.EXTRA_TITLE, getString(
                    R.string.referral_branch_title_share_sheet));
            sendIntent.putExtra (Intent.EXTRA_SUBJECT, getString(
                    R.string.referral_branch_title_share_sheet));
            sendIntent.putExtra (Intent.EXTRA_EMAIL, getString(
                    R.string.referral_branch_description_share_sheet));
            sendIntent.setType ("text/plain");

            // Request code 100 with FLAG_UPDATE_CURRENT means repeated shares reuse one
            // PendingIntent. FLAG_MUTABLE lets the chooser fill in the target. The receiver is told
            // which target the user picked.
            PendingIntent pendingIntent = PendingIntent.getBroadcast (getActivity(), 100,
                    new Intent(getActivity(), ReferralIntentChooserReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            // Wrapping sendIntent in a chooser titled with the share-sheet title lists the apps
            // that accept text/plain instead of opening one directly.
            Intent shareIntent = Intent.createChooser(sendIntent,
                    getString(R.string.referral_branch_title_share_sheet),
                    pendingIntent.getIntentSender());
            startActivityForResult(shareIntent, 100);

        });
    }

    private void copyLink(){
        LinkProperties linkProperties = getLinkProperties();
        // The callback runs after an async call; a link that arrives after the fragment is
        // detached is neither copied nor confirmed.
        getBranchUniversalObject().generateShortUrl(getActivity(), linkProperties, (url, error) -> {
            if (getActivity() == null) {
                return;
            }

            // Both the clipboard and the dialog need a live activity, which the check above
            // ensures at this point.
            ClipboardManager clipboard = (ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The URL is stored as plain text under the label "Referral", replacing any earlier
            // primary clip.
            ClipData clip = ClipData.newPlainText("Referral", url);
            clipboard.setPrimaryClip(clip);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.linked_copied_successfully)
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                        dialog.dismiss();
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // Applied after show(), once the dialog has built its views, so the message and button
            // take the app font.
            Utils.changeTypefaceInDialog(alert);
        });
    }

    private void createShareUrl(){
        LinkProperties linkProperties = getLinkProperties();
        getBranchUniversalObject().generateShortUrl(getActivity(), linkProperties, (url, error) -> {
        });
    }

    /**
     * Requests a 512-pixel-wide PNG QR code for the same link object and properties used for
     * sharing, with a margin of 1, a white background and a centre logo. On success the bitmap
     * goes into mQRCodeImageView; a failure is only logged.
     */
    private void createQRCodeImage(){

        BranchQRCode branchQRCode = new BranchQRCode()
                .setCodeColor("#a4c639")
                .setBackgroundColor(Color.WHITE)
                .setMargin(1)
                .setWidth(512)
                .setImageFormat(BranchQRCode.BranchImageFormat.PNG)
                .setCenterLogo("https://brightnest.example/assets/homepage/brightnest-fav.ico");

        BranchUniversalObject branchUniversalObject = getBranchUniversalObject();
        LinkProperties linkProperties = getLinkProperties();
        // getQRCodeAsImage declares IOException, which is caught and printed here; asynchronous
        // failures come through onFailure instead.
        try {
            branchQRCode.getQRCodeAsImage(getActivity(), branchUniversalObject,
                    linkProperties, new BranchQRCode.BranchQRCodeImageHandler() {
                @Override
                public void onSuccess(Bitmap qrCode) {
                    mQRCodeImageView.setImageBitmap(qrCode);
                }

                @Override
                public void onFailure(Exception exception) {
                    LogUtils.LOGD("Failed to get QR code", String.valueOf(exception));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new LinkProperties on every call, so each link request starts from the same
     * settings: feature "Referral", per-platform fallback destinations, an email subject, a match
     * duration and a custom_data flag.
     */
    private LinkProperties getLinkProperties() {
        return new LinkProperties()
                .setFeature("Referral")
                .addControlParameter("$desktop_url", "https://brightnest.example/")
                .addControlParameter("$ios_url", "https://apps.apple.com/app/brightnest/idYOUR_APP_ID?ls=1")
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME")
                .addControlParameter("$email_subject", "Brightnest PinkBook: smartest upgrade to NHS red book")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("custom_data", "yes");
    }

    /**
     * Builds the library's own share sheet style: copy and more-options entries with system icons,
     * four preferred targets in the listed order, full width, and a fixed sharing title.
     */
    private ShareSheetStyle getShareSheetStyle () {
        return new ShareSheetStyle(getActivity(),
                getString(R.string.referral_branch_title_share_sheet),
                getString(R.string.referral_branch_message_share_sheet))
                // Let us add some styles
                .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy",
                        "Added to clipboard")
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_more), "Show more")
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER)
                .setAsFullWidthStyle(true)
                .setSharingTitle("Signup through my referral link to earn a coupon for Brightnest Nook purchase");
    }

    /**
     * Reads the current user on every call, so the metadata reflects any change to the referral
     * code or coupon ids. With no user, each of the three metadata values is an empty string
     * rather than null, so all three keys are always added. Both indexing modes are public.
     */
    private BranchUniversalObject getBranchUniversalObject(){
        UserModel userModel = UserInfoManager.INSTANCE.getUser();
        return new BranchUniversalObject()
                .setTitle(getString(R.string.referral_branch_title_share_sheet))
                .setContentDescription(getString(R.string.referral_branch_description_share_sheet))
                .setContentImageUrl("https://brightnest.example/assets/homepage/brightnest-fav.ico")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata()
                        .addCustomMetadata("referral_id",
                                userModel != null ? userModel.getReferralCode() : "")
                        .addCustomMetadata("referrer_coupon_id",
                                userModel != null ? userModel.getReferrerCouponId() :  "")
                        .addCustomMetadata("referee_coupon_id",
                                userModel != null ? userModel.getRefereeCouponId() :  ""));
    }

    private Bitmap createBarcodeBitmap(String data, int width, int height){

        return null;
    }

    /**
     * Fetches the server's referral earn message for the header. With no network it returns
     * silently and leaves whatever text the header already has; a request failure is only logged.
     */
    private void getReferralCoupons(){
        if (!NetworkUtils.isNetworkAvailable())return;
        String requestUrl = ApiConfig.ENDPOINT_REFERRAL_COUPONS;
        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);

        // Sends a GET with the basic-auth header. Fields are read with opt methods, so a missing
        // key yields 0 or "" instead of throwing.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, response -> {
            LogUtils.LOGD(TAG, "Response: " + response);
            if (response != null){
                int status = response.optInt("status");
                // The status is read from the JSON body, not the HTTP code. The message is applied
                // only on 200 and only if it is non-empty, so a blank value never wipes the
                // default. An answer that arrives after the view is gone, its views unbound, sets
                // nothing.
                if (status == HttpURLConnection.HTTP_OK){
                    String referralMessage = response.optString("referral_earn_message");
                    if (StringUtils.isNotEmpty(referralMessage) && mTvReferralEarnMessage != null){
                        mTvReferralEarnMessage.setText(referralMessage);
                    }
                }
            }
        }, error -> {
            LogUtils.LOGE(TAG, "VolleyError", error);
        });
    }

}
