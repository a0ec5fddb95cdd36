/*
 * Shows a summary of the family a user has just joined or been welcomed into, as a family row
 * followed by its progress rows, then continues basic setup. onCreate reads either an
 * accepted-invitation response or a welcome response from the intent, shows a progress dialog and
 * asks FamilyManager to refresh family data. The sticky MessageFamilyUpdatedEvent is handled on
 * the main thread: it finds the family, attaches the response's progress, flattens it into
 * joinSetupArrayList and sets the adapter. The proceed button fetches the basic-setup evaluation,
 * stores it as user info and runs BasicSetupController, whose finish callback closes this screen
 * and starts the hand-hold flow.
 */
package com.velnoren.limited.Controllers.MainControllers.Welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.JoinInvitaionIntroAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.WelcomeToFamilyResponse;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.WelcomeToFamilyScreen;
import com.velnoren.limited.Model.GeneralModels.JoinFamily.AcceptInvitationResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamiliesModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WelcomeToFamilyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Always set in onCreate from the FromLogin extra with false as the default, so the unboxing
     * in onBackPressed does not meet null.
     */
    Boolean fromLogin;
    String responseForInvitation;
    /**
     * Rows for the adapter: type 11 is a family, type 12 one of its progress entries; rebuilt in
     * place by createListForAdapter.
     */
    final ArrayList<JoinSetup> joinSetupArrayList = new ArrayList<>();
    String welcomeResponse;
    /**
     * Only the first screen is read when the family update arrives.
     */
    List<WelcomeToFamilyScreen> familyScreens;
    AcceptInvitationResponseModel acceptInvitationResponse;
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.act_join_setup_rcv)
    RecyclerView recyclerView;
    @BindView(R.id.act_join_setup_btn_got_it)
    Button proceedBtn;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_join_setup_controller;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the increment made in onCreate when arriving from login, keeping
        // BasicSetupController's shared step in line with the screens on the stack.
        if (fromLogin) {
            BasicSetupController.BASIC_SETUP_POSITION--;
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and again in onStart while onStop unregisters, so events
        // resume whenever the activity is started again. Because the subscriber is
        // sticky, an already posted family-update event is delivered during this register call,
        // before the extras below are read; that early call sees neither response set and builds
        // no rows.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Intent intent = getIntent();
        fromLogin = intent.getBooleanExtra("FromLogin", false);
        if (fromLogin && savedInstanceState == null)
            BasicSetupController.BASIC_SETUP_POSITION++;
        recyclerView = findViewById(R.id.act_join_setup_rcv);
        proceedBtn.setTypeface(FontUtil.getSFUIDisplay_Medium());
        proceedBtn.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        responseForInvitation = getIntent().getStringExtra("invitation_response");
        welcomeResponse = getIntent().getStringExtra("welcome_response");
        Gson gson = new Gson();
        // An invitation response takes precedence over a welcome response; with neither, no dialog
        // is shown and no refresh is requested.
        if (responseForInvitation != null) {
            DialogUtils.showProgressDialog(this, "Please wait..");
            acceptInvitationResponse = gson.fromJson(responseForInvitation, AcceptInvitationResponseModel.class);
            // Building the list and dismissing the dialog happen in onMessageEvent, not here.
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
        } else if (welcomeResponse != null) {
            DialogUtils.showProgressDialog(this, "Please Wait..");
            acceptInvitationResponse = new AcceptInvitationResponseModel();
            WelcomeToFamilyResponse getScreen = gson.fromJson(welcomeResponse, WelcomeToFamilyResponse.class);
            familyScreens = getScreen.getWelcomeToFamilyScreen();
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_join_setup_btn_got_it:
                basicSetupEvaluation();
                break;
        }
    }

    /**
     * Handles family-data updates on the main thread; being sticky, it also receives the latest
     * event posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        FamilyModel familyModel;
        try {
            if (responseForInvitation != null) {
                // The family id comes from the invitation's welcome screen; if FamilyManager has
                // no family with that id, a bare FamilyModel carrying only the progress is used
                // instead.
                familyModel = FamilyManager.INSTANCE.getFamilyById(acceptInvitationResponse.getWelcomeToFamilyScreen().getFamilyId());
                if (familyModel == null) {
                    FamilyModel family = new FamilyModel();
                    family.setProgress(acceptInvitationResponse.getWelcomeToFamilyScreen().getProgress());

                    FamiliesModel model = new FamiliesModel();
                    ArrayList<FamilyModel> familyModelArrayList = new ArrayList<>();
                    familyModelArrayList.add(family);
                    model.setFamilies(familyModelArrayList);
                    createListForAdapter(model);
                } else {
                    familyModel.setProgress(acceptInvitationResponse.getWelcomeToFamilyScreen().getProgress());
                    FamiliesModel model = new FamiliesModel();
                    ArrayList<FamilyModel> familyModelArrayList = new ArrayList<>();
                    familyModelArrayList.add(familyModel);
                    model.setFamilies(familyModelArrayList);
                    createListForAdapter(model);
                }
            } else if (familyScreens != null) {
                // Only the first welcome screen is used; an empty list throws
                // IndexOutOfBoundsException, caught below before any adapter is set.
                familyModel = FamilyManager.INSTANCE.getFamilyById(familyScreens.get(0).getFamilyId());
                if (familyModel == null) {
                    FamilyModel family = new FamilyModel();
                    family.setProgress(familyScreens.get(0).getProgress());

                    FamiliesModel model = new FamiliesModel();
                    ArrayList<FamilyModel> familyModelArrayList = new ArrayList<>();
                    familyModelArrayList.add(family);
                    model.setFamilies(familyModelArrayList);
                    createListForAdapter(model);
                } else {
                    familyModel.setProgress(familyScreens.get(0).getProgress());
                    FamiliesModel model = new FamiliesModel();
                    ArrayList<FamilyModel> familyModelArrayList = new ArrayList<>();
                    familyModelArrayList.add(familyModel);
                    model.setFamilies(familyModelArrayList);
                    createListForAdapter(model);
                }
            }

            // A new adapter is created on every event, over the same list instance.
            DialogUtils.dismissProgressDialog();
            JoinInvitaionIntroAdapter adapter = new JoinInvitaionIntroAdapter(WelcomeToFamilyActivity.this, joinSetupArrayList);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dismissProgressDialog();
        }
    }

    private void basicSetupEvaluation() {
        DialogUtils.showProgressDialog(this, "Please Wait..");
        String url = ApiConfig.API_BASIC_SETUP_EVALUATION;
        // destinationName from DeeplinkDataSource is appended URL-encoded; no "?" or "&" is added
        // here.
        if (DeeplinkDataSource.getInstance().destinationName != null)
            url += "destination_name=" + Uri.encode(DeeplinkDataSource.getInstance().destinationName);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DialogUtils.dismissProgressDialog();
                // The evaluation response replaces the stored user info, which the hand-hold step
                // reads once basic setup finishes.
                UserInfoManager.INSTANCE.setResponse(response.toString());
                // BasicSetupController is driven by BasicSetupModel's stored response, not by the
                // JSON just received.
                BasicSetupController.getInstance().checkBasicSetupController(WelcomeToFamilyActivity.this, BasicSetupModel.getInstance().getResponse(), new IOnControllerCallback() {
                    @Override
                    public void onControllerFinish() {
                        // finish() only schedules closing, so the activity is still a usable
                        // context for starting the hand-hold flow on the next line.
                        WelcomeToFamilyActivity.this.finish();
                        HandHoldController.getInstance().setIntentHandHold(WelcomeToFamilyActivity.this, UserInfoManager.INSTANCE.getResponse());
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; the user stays here and can press the
                // button again.
                DialogUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Flattens families into rows, each family followed by its progress entries. Example: one
     * family with 3 progress entries gives types [11, 12, 12, 12]. Cleared first so repeated
     * events don't append duplicates.
     */
    private void createListForAdapter(FamiliesModel familiesModel) {
        joinSetupArrayList.clear();
        for (int walker = 0; walker < familiesModel.getFamilies().size(); walker++) {
            FamilyModel family = familiesModel.getFamilies().get(walker);
            JoinSetup familyJoinSetup = new JoinSetup();
            familyJoinSetup.response = family;
            familyJoinSetup.type = 11;
            joinSetupArrayList.add(familyJoinSetup);
            // Null or empty progress yields only the family row.
            if (family.getProgress() != null && family.getProgress().size() != 0) {
                for (int progressWalker = 0; progressWalker < family.getProgress().size(); progressWalker++) {
                    JoinSetup progressJoinSetup = new JoinSetup();
                    progressJoinSetup.type = 12;
                    progressJoinSetup.response = family.getProgress().get(progressWalker);
                    joinSetupArrayList.add(progressJoinSetup);
                }
            }
        }
    }

    /**
     * One list row: type picks the row kind and response holds the FamilyModel or progress item it
     * shows.
     */
    public class JoinSetup {
        public int type;
        public Object response;
    }
}
