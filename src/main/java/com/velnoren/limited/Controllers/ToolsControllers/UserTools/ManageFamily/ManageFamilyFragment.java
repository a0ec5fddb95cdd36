/*
 * Shows the user's families together with the invitations they have received and sent, and opens
 * the screens that create a family or add and edit its members. processFamilyData rebuilds
 * mFamilyAdapterModels from the lists in FamilyManager.INSTANCE, and populatedFamilyData then
 * switches between the list and the empty state and hands the list to the adapter. A rebuild runs
 * when the page becomes visible, when a MessageFamilyUpdatedEvent arrives while the fragment is
 * resumed, and when a REFRESH_CODE screen returns RESULT_OK. A pending deep link is read from the
 * DeeplinkDataSource singleton, run at most once per event and then cleared.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velnoren.limited.Adapter.ManageAdapter.FamilyAdapterModel;
import com.velnoren.limited.Adapter.ManageAdapter.ManageFamilyAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AddAdultController;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddSpouse.NYASResendInvitationActivity;
import com.velnoren.limited.Controllers.MainControllers.CompletePregnancy.PregnancyWithThreeChildsActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ReceivedInvitationModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.SentInvitationModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ManageFamilyFragment extends BaseFragment {

    private static final String TAG = "ManageFamilyFragment";

    /**
     * Request code for the pregnancy screen opened by a deep link. On RESULT_OK, onActivityResult
     * opens the child tools screen and finishes the host activity.
     */
    private static final int EDIT_PREGNANCY_RESULT_INTENT = 334;

    /**
     * Request code shared by create family, edit child and every screen the adapter starts.
     * RESULT_OK reloads the list, and any "myData" extra is shown as an alert.
     */
    public static final int REFRESH_CODE = 100;

    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;

    @BindView(R.id.nocontent)
    RelativeLayout mRL_No_Content;

    @BindView(R.id.btn_action_add_new_family)
    View btn_action_add_new_family;

    /**
     * This is the only view bound as optional, so it can be null, and updateActionBar checks it
     * before use.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_save_proceed)
    Button btnAddFamily;

    /**
     * Stays null until onViewCreated, so populatedFamilyData checks it before pushing data.
     */
    private ManageFamilyAdapter mManageFamilyAdapter;
    /**
     * Final, so the same list object is passed to the adapter's constructor and to every
     * updateFamilyData call; processFamilyData clears and refills it in place.
     */
    private final ArrayList<FamilyAdapterModel> mFamilyAdapterModels = new ArrayList<>();

    /**
     * Arguments are set only for a non-null bundle, so init(null) gives a fragment with no
     * arguments at all.
     */
    public static Fragment init(Bundle bundle) {
        ManageFamilyFragment manageFamilyFragment = new ManageFamilyFragment();
        if (bundle != null)
            manageFamilyFragment.setArguments(bundle);
        return manageFamilyFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only while resumed, and the guard avoids EventBus's error on
        // a second register. Because the subscriber is sticky, the last sticky
        // MessageFamilyUpdatedEvent is delivered straight away on registration, so an update
        // posted while paused is still handled.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here stops events from reaching the fragment while it is paused or its
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        Log.i(TAG, event.message);
        // The cast assumes the host is HomeControllerActivity; any other host throws
        // ClassCastException. Deep-link actions run only when tab index TAB_INDEX_MANAGE_FAMILY is selected.
        if (((HomeControllerActivity) getActivity()).getLastSelectedTabIndex() == IConstants.TAB_INDEX_MANAGE_FAMILY)
            startDeepLinkAction();
        // The deep link runs before the toolbar and list refresh, so any screen it launches starts
        // while the list rebuilds underneath it.
        updateActionBar();
        processFamilyData();
    }

    /**
     * The dialog shown here is dismissed at the end of populatedFamilyData, within the same call
     * chain.
     */
    public void fetchFamilyData() {
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        processFamilyData();
    }

    /**
     * Both views are null-checked because setUserVisibleHint can trigger a rebuild before
     * onViewCreated binds them. With zero models the empty-state layout is shown, and the list and
     * the add button are hidden.
     */
    private void populatedFamilyData() {

        if (mRL_No_Content != null && mRecyclerView != null) {
            if (mFamilyAdapterModels.size() == 0) {
                mRL_No_Content.setVisibility(View.VISIBLE);
                btn_action_add_new_family.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRL_No_Content.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                btn_action_add_new_family.setVisibility(View.VISIBLE);
            }
        }

        if (mManageFamilyAdapter != null && mRecyclerView != null)
            mManageFamilyAdapter.updateFamilyData(mFamilyAdapterModels);

        // The dismiss always runs, even when no dialog was shown, as on the event path, and even
        // when the views are unbound.
        DialogUtils.dismissProgressDialog();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.manage_family_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forces the host to rebuild its options menu, so that onCreateOptionsMenu and
        // onPrepareOptionsMenu below apply.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "Page visible to user : " + isVisibleToUser);
        // A pager can call this before the fragment is attached, so getActivity() is checked. Each
        // time the page becomes visible, the toolbar and list are refreshed behind a progress
        // dialog.
        if (isVisibleToUser && getActivity() != null) {
            DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
            updateActionBar();
            processFamilyData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One-second fades for child changes in the ViewAnimator. processFamilyData resets the
        // ViewAnimator to child 0.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        mViewAnimator.setInAnimation(in);
        mViewAnimator.setOutAnimation(out);

        btnAddFamily.setTypeface(FontUtil.getSFUIDisplay_Medium());

        // Both add buttons run the same create-family flow as the toolbar menu item.
        btnAddFamily.setOnClickListener(v -> {
            startCreateFamily();
        });

        btn_action_add_new_family.setOnClickListener(v -> {
            startCreateFamily();
        });

        // Screens that the adapter opens are started from the fragment with REFRESH_CODE, so their
        // result comes back to this onActivityResult and a RESULT_OK reloads the list.
        mManageFamilyAdapter = new ManageFamilyAdapter(getActivity(), mFamilyAdapterModels,
                new ManageFamilyAdapter.ActivityStarter() {
                    @Override
                    public void start(Intent intent) {
                        startActivityForResult(intent, REFRESH_CODE);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mManageFamilyAdapter);
    }

    /**
     * At most one branch runs per call. "add child" and "add spouse" are matched ignoring case;
     * the other action names must match exactly, so "Add Adult" matches no branch. The first three
     * branches need familyId, the pregnancy branch needs memberId, and create family needs
     * destinationName.
     */
    private void startDeepLinkAction() {
        DeeplinkDataSource deeplinkDataSource = DeeplinkDataSource.getInstance();
        if (deeplinkDataSource != null && deeplinkDataSource.familyId != null && deeplinkDataSource.actionName != null &&
                (deeplinkDataSource.actionName.equalsIgnoreCase("add child") || deeplinkDataSource.actionName.equalsIgnoreCase("addchild"))) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AddChildControllerActivity.class);
            String familyName = FamilyManager.INSTANCE.getFamilyNameById(deeplinkDataSource.familyId);
            intent.putExtra("EXTRA_FAMILY_NAME", familyName);
            intent.putExtra("fromLFamilyID", deeplinkDataSource.familyId);
            // The child count is always sent as 0 from this path, and revisit is sent as false.
            intent.putExtra("child_count",
                    0);
            // The same flag is cleared before create family and after a successful pregnancy
            // result.
            HandHoldController.runBasicSetup = false;

            intent.putExtra("reVisit", false);
            // Request code ADD_CHILD_CONTROLLER_RESULT_INTENT is handled in onActivityResult, which opens the child tools screen
            // with the returned first name and family.
            startActivityForResult(intent, IConstants.ADD_CHILD_CONTROLLER_RESULT_INTENT);

            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (deeplinkDataSource != null && deeplinkDataSource.familyId != null && deeplinkDataSource.actionName != null &&
                (deeplinkDataSource.actionName.equalsIgnoreCase("add spouse") || deeplinkDataSource.actionName.equalsIgnoreCase("addspouse"))) {
            // Started from the activity without a request code, so no result for it reaches
            // onActivityResult here.
            Intent intent = new Intent(getActivity(), NYASResendInvitationActivity.class);
            intent.putExtra("ROLE", deeplinkDataSource.role);
            intent.putExtra("EXTRA_FAMILY_ID", deeplinkDataSource.familyId);
            intent.putExtra("EXTRA_SKIP", false);
            getActivity().startActivity(intent);
        } else if (deeplinkDataSource != null && deeplinkDataSource.familyId != null && deeplinkDataSource.actionName != null &&
                (deeplinkDataSource.actionName.equals("add adult") || deeplinkDataSource.actionName.equals("addadult"))) {
            // The controller is set up for the deep-linked family and reports back through
            // mOnAddAdultControllerCallback. startController is called only when the link carries
            // no role; otherwise the role is passed to setSelectedRole.
            AddAdultController.initialize(getActivity(), deeplinkDataSource.familyId);
            AddAdultController.getInstance().addListener(mOnAddAdultControllerCallback);
            AddAdultController.getInstance().setCanSkip(false);
            if (deeplinkDataSource.role != null) {
                AddAdultController.getInstance().setSelectedRole(deeplinkDataSource.role);
            } else {
                AddAdultController.getInstance().startController();
            }
        } else if (deeplinkDataSource != null && deeplinkDataSource.memberId != null && deeplinkDataSource.actionName != null &&
                (deeplinkDataSource.actionName.equals("mark complete pregnancy") || deeplinkDataSource.actionName.equals("markcompletepregnancy"))) {
            // The link's memberId is sent as the pregnancy id. The family name is looked up from
            // familyId, which this branch does not itself check.
            Intent intent = new Intent(getActivity(), PregnancyWithThreeChildsActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("EXTRA_FAMILY_ID", deeplinkDataSource.familyId);
            bundle1.putString("EXTRA_PREGNANCY_ID", deeplinkDataSource.memberId);
            String familyName = FamilyManager.INSTANCE.getFamilyNameById(deeplinkDataSource.familyId);
            bundle1.putString("EXTRA_FAMILY_NAME", familyName);
            intent.putExtras(bundle1);
            startActivityForResult(intent, EDIT_PREGNANCY_RESULT_INTENT);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (deeplinkDataSource != null && deeplinkDataSource.destinationName != null && deeplinkDataSource.actionName != null && (deeplinkDataSource.actionName.equals("create family") || deeplinkDataSource.actionName.equals("createfamily"))) {
            startCreateFamily();
        }else if (deeplinkDataSource.actionName != null && deeplinkDataSource.actionName.equals("add_profile_picture")){
            // If the member id is not found in FamilyManager, nothing is launched, but the link is
            // still cleared below.
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(deeplinkDataSource.memberId);
            if (familyMemberModel != null){
                Intent intent1 = new Intent(getActivity(), EditChildManageFamilyActivity.class);
                intent1.putExtra("fname", familyMemberModel.getFirstName());
                intent1.putExtra("role", familyMemberModel.getRole());
                intent1.putExtra("lname", familyMemberModel.getLastName());
                intent1.putExtra("birthdate", familyMemberModel.getBirthDate());
                intent1.putExtra("pic", familyMemberModel.getProfileImage());
                intent1.putExtra("email", familyMemberModel.getEmail());
                intent1.putExtra("id", familyMemberModel.getId());
                startActivityForResult(intent1, REFRESH_CODE);
            }
        }
        // Runs after every branch, including when no branch matched, so the same deep link is not
        // replayed on the next event.
        deeplinkDataSource.clean();
    }

    private void startCreateFamily() {
        // Started with REFRESH_CODE, so a RESULT_OK from family creation reloads the list.
        Intent intent = new Intent(getActivity(), CreateFamilyActivity.class);
        intent.putExtra("Family", "Yes");
        HandHoldController.runBasicSetup = false;
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The list is rebuilt in a fixed order: families, then received invitations, then sent ones,
     * each wrapped in its own FamilyAdapterModel. For example, 2 families, 1 received and 3 sent
     * give 6 models: indices 0–1 are families, 2 is the received invitation, and 3–5 are the sent
     * ones.
     */
    private void processFamilyData() {

        mFamilyAdapterModels.clear();

        List<FamilyModel> familyModelList = FamilyManager.INSTANCE.getFamilyList();
        List<SentInvitationModel> sentInvitationModels = FamilyManager.INSTANCE.getSentInvitationsList();
        List<ReceivedInvitationModel> receivedInvitationModels = FamilyManager.INSTANCE.getReceivedInvitationsList();

        for (FamilyModel familyModel : familyModelList) {
            FamilyAdapterModel adapterModel = new FamilyAdapterModel();
            adapterModel.setFamily(familyModel);
            mFamilyAdapterModels.add(adapterModel);
        }

        for(int i=0; i<receivedInvitationModels.size(); i++){
            ReceivedInvitationModel receivedInvitationModel = receivedInvitationModels.get(i);
            FamilyAdapterModel adapterModel = new FamilyAdapterModel();
            adapterModel.setReceivedInvitation(receivedInvitationModel);
            mFamilyAdapterModels.add(adapterModel);
        }

        for(int i=0; i<sentInvitationModels.size(); i++){
            SentInvitationModel sentInvitationModel = sentInvitationModels.get(i);
            FamilyAdapterModel adapterModel = new FamilyAdapterModel();
            adapterModel.setSentInvitation(sentInvitationModel);
            mFamilyAdapterModels.add(adapterModel);
        }

        // The ViewAnimator is reset to its first child so the list container is the one shown
        // before the data is pushed.
        if (mViewAnimator != null)
            mViewAnimator.setDisplayedChild(0);
        populatedFamilyData();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK shows "myData" as a green alert and reloads the list behind a dialog.
        // RESULT_CANCELED only shows the message as a plain alert and does not reload.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("myData"))
                Utils.makeAlertGreen(getActivity(), data.getStringExtra("myData"));
            fetchFamilyData();
        } else if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_CANCELED) {
            if (data != null && data.hasExtra("myData"))
                Utils.makeAlert(getActivity(), data.getStringExtra("myData"));
        } else if (requestCode == IConstants.ADD_CHILD_CONTROLLER_RESULT_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Intent intent = new Intent(getContext(), ChildToolsActivatedActivity2.class);
                    intent.putExtra("fname", bundle.getString("fname"));
                    intent.putExtra("EXTRA_FAMILY_ID", bundle.getString("EXTRA_FAMILY_ID"));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } else if (requestCode == EDIT_PREGNANCY_RESULT_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                // After a completed pregnancy, the child tools screen is opened with the returned
                // first name, if there is one. Finishing the host activity also removes this
                // fragment.
                HandHoldController.runBasicSetup = false;
                Intent intent = new Intent(getActivity(), ChildToolsActivatedActivity2.class);
                Bundle extras = data.getExtras();
                if (extras != null && extras.containsKey("fname")) {
                    intent.putExtra("fname", extras.getString("fname"));
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                getActivity().finish();
            } else {
                // On any non-OK result, the "message" extra is shown as an alert when present.
                String msg = data != null ? data.getStringExtra("message") : null;
                if (msg != null) {
                    Utils.makeAlert(getActivity(), msg);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only the items
        // from this fragment's menu remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item;
        // The action_done item is reused as an add button: it gets the system add icon and is
        // forced visible and enabled.
        item = menu.findItem(R.id.action_done);
        if (item != null) {
            item.setIcon(android.R.drawable.ic_input_add);
            item.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The add item starts family creation; any other item falls through to the default
        // handling.
        if (id == R.id.action_done) {
            startCreateFamily();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateActionBar() {
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        if (toolbar != null) {
            TextView title = toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(R.string.manage_family);
            }
            ImageView profileImg = toolbar.findViewById(R.id.tool_bar_icon);
            if (profileImg != null) {
                profileImg.setVisibility(View.VISIBLE);
                FamilyMemberModel familyMemberModel =
                        FamilyManager.INSTANCE.getFamilyMemberById(PreferenceUtils.getMemberId());
                PreferenceUtils.getUserImageUrl();
                if (familyMemberModel != null) {
                    Utils.renderToolbarProfileImage(familyMemberModel, toolbar.findViewById(R.id.tool_bar_icon), 0);
                } else {
                    String url = PreferenceUtils.getUserImageUrl();
                    // An empty URL gets 10px padding and a non-empty one gets none. A failed load
                    // also sets 10px padding, so the generic fallback icon is inset.
                    if (StringUtils.isEmpty(url)) {
                        profileImg.setPadding(10, 10, 10, 10);
                    } else {
                        profileImg.setPadding(0, 0, 0, 0);
                    }
                    // Loading with the application context ties the Glide request to the app's
                    // lifecycle rather than to this fragment's.
                    GlideApp.with(App.getAppContext())
                            .load(AESUtil.decryptImageUrl(url))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                            Target<Drawable> target, boolean isFirstResource) {
                                    profileImg.setPadding(10, 10, 10, 10);
                                    // Returning false lets Glide go on and apply the error
                                    // drawable after the padding change; in onResourceReady, false
                                    // lets it set the loaded image.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model,
                                                               Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .error(R.drawable.ic_user_generic)
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(profileImg);
                }
            }
        }
    }

    /**
     * Listener for the add-adult deep link. Success does nothing here. A failure shows the
     * controller's message, or the invalid-email string when the message is null. Any status
     * change dismisses the progress dialog.
     */
    private final AddAdultController.AddAdultControllerCallback
            mOnAddAdultControllerCallback = new AddAdultController.AddAdultControllerCallback() {

        @Override
        public void onSuccess(JSONObject result) {
        }

        @Override
        public void onFailure(int code, String message) {
            Utils.makeAlert(getActivity(), message == null
                    ? getActivity().getString(R.string.error_invalid_email)
                    : message);
        }

        @Override
        public void onStatusChanged(int status) {
            DialogUtils.dismissProgressDialog();
        }
    };
}
