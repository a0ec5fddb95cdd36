/*
 * Hosts the GP messaging screens in one container and picks which fragment to show from the
 * launching intent's action: message details, composing a message, or choosing a recipient. Each
 * screen gets its intent extras copied into a fresh bundle and is swapped in with slide
 * transitions and added to the back stack. Back presses and activity results are passed on to
 * every attached BaseFragment. Once no more than one back-stack entry is left, back closes the
 * activity instead. Opening an unread message sets a flag that makes that close return RESULT_OK.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.Messages.MessageDetail;
import com.velnoren.limited.Model.GpSoC.Messages.MessagesDetailModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.List;

public class GPManageMessagesActivity extends BaseActivity {

    private final String TAG = "GPManageMessagesActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set only when an unread message's details are opened; read in onBackPressed to decide
     * whether to return RESULT_OK.
     */
    private boolean mShouldRefreshMessages;

    private MessagesDetailModel mMessagesDetailModel;

    @Override protected int getActivityLayout() {
        return R.layout.activity_gp_fragment_place_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is set up after the first fragment is requested, so it has to be bound
        // during super.onCreate.
        handleIntent(getIntent());

        mToolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override protected void onNewIntent(Intent intent) {
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Passing false sets a null icon, which removes the navigation button instead of just hiding
     * its image.
     */
    public void setBackKeyEnabled(boolean enabled) {
        mToolbar.setNavigationIcon(enabled ? getResources().getDrawable(R.drawable.back_icon) : null);
    }

    private void handleIntent(Intent intent) {
        // An intent with no action or no extras is ignored, so the activity shows nothing new.
        if (intent == null || intent.getExtras() == null || intent.getAction() == null)
            return;
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        // Actions are matched ignoring case, and an action outside the three handled here is
        // ignored. Missing string extras come through as null, and a missing unread flag comes
        // through as false.
        if ("ACTION_GP_MESSAGE_DETAILS".equalsIgnoreCase(action)) {
            showMessageDetails(extras.getString("EXTRA_MEMBER_ID", null),
                               extras.getString("EXTRA_MESSAGE_ID", null),
                               extras.getBoolean("EXTRA_UNREAD_MESSAGE", false),
                               extras.getString("EXTRA_CLINIC_ORGANISATION_TYPE", null),
                               extras.getParcelable("EXTRA_MESSAGE_DETAIL"));
        } else if ("ACTION_GP_SEND_MESSAGE".equalsIgnoreCase(action)) {
            showSendMessageFragment(extras.getString("EXTRA_MEMBER_ID", null),
                                    extras.getString("EXTRA_CLINIC_ORGANISATION_TYPE", null));
        } else if ("ACTION_GP_SELECT_RECIPIENT".equalsIgnoreCase(action)) {
            showSelectRecipientFragment(extras.getString("EXTRA_MEMBER_ID", null));
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // With two or more entries, the fragments decide what back does and nothing is popped
        // here. With one or zero entries the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed(); /* Let the attached fragments handle the back press */
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // For example, if the user opened an unread message and then pressed back to the first
            // screen, the flag is true, so the caller receives RESULT_OK.
            if (shouldRefreshMessages()) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Each attached BaseFragment gets the result before super runs, whether or not that
        // fragment started the request.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                BaseFragment currentBaseFragment = (BaseFragment) fragment;
                currentBaseFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void notifyFragmentsOnBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                BaseFragment currentBaseFragment = (BaseFragment) fragment;
                currentBaseFragment.onBackPressed();
            }
        }
    }

    private void showMessageDetails(String memberId,
                                    String messageId,
                                    boolean isUnreadMessage,
                                    String organisationNickName,
                                    MessageDetail messageDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        bundle.putString("EXTRA_MESSAGE_ID", messageId);
        bundle.putBoolean("EXTRA_UNREAD_MESSAGE", isUnreadMessage);
        bundle.putString("EXTRA_CLINIC_ORGANISATION_TYPE", organisationNickName);
        // The parcelable is added only when present, so the details fragment can tell a missing
        // detail apart from a given one.
        if (messageDetail != null)
            bundle.putParcelable("EXTRA_MESSAGE_DETAIL", messageDetail);
        Fragment gpMessageDetailsFragment = GPMessageDetailsFragment.init(bundle);
        gpMessageDetailsFragment.setEnterTransition(new Slide(Gravity.END));
        gpMessageDetailsFragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, gpMessageDetailsFragment);
        // Once set, the flag is never cleared in this activity, so reading any one unread message
        // is enough to return RESULT_OK.
        if (isUnreadMessage)
            setShouldRefreshMessages(true);
    }

    public void showSendMessageFragment(String memberId, String organisationNickName) {
        // Delegates with a null messageId, so no message id is passed to the compose screen.
        showSendMessageFragmentInternal(memberId, organisationNickName, null);
    }

    public void showSendMessageFragment(String memberId, String organisationNickName, String messageId) {
        showSendMessageFragmentInternal(memberId, organisationNickName, messageId);
    }

    public  void showSendMessageFragmentInternal(String memberId, String organisationNickName, String messageId) {
        // Starts fetching the member's recipient list before the compose fragment is created.
        GPMessagesController.getInstance().fetchRecipientList(memberId);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        bundle.putString("EXTRA_CLINIC_ORGANISATION_TYPE", organisationNickName);
        if (StringUtils.isNotEmpty(memberId)) {
            bundle.putString("EXTRA_MESSAGE_ID", messageId);
        }
        Fragment gpSendMessageFragment = GPSendMessageFragment.init(bundle);
        gpSendMessageFragment.setEnterTransition(new Slide(Gravity.END));
        gpSendMessageFragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, gpSendMessageFragment);
    }

    /**
     * The recipient screen only receives the member id. The local name is reused from the compose
     * path, but here it holds the recipient fragment.
     */
    private void showSelectRecipientFragment(String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        Fragment gpSendMessageFragment = GPSelectRecipientFragment.init(bundle);
        gpSendMessageFragment.setEnterTransition(new Slide(Gravity.END));
        gpSendMessageFragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, gpSendMessageFragment);
    }

    public boolean shouldRefreshMessages() {
        return mShouldRefreshMessages;
    }

    protected void setShouldRefreshMessages(boolean shouldRefreshMessages) {
        this.mShouldRefreshMessages = shouldRefreshMessages;
    }

    protected void setMessagesDetailModel(MessagesDetailModel messagesDetailModel) {
        this.mMessagesDetailModel = messagesDetailModel;
    }

    protected MessagesDetailModel getMessagesDetailModel() {
        return mMessagesDetailModel;
    }
}
