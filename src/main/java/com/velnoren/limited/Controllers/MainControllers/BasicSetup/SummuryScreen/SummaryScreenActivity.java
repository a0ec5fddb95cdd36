/*
 * Shows the family setup progress summary at the end of basic setup, then sends the user on to the
 * home screen. onCreate picks one data source: a summary request when coming from login or when no
 * welcome payload is passed, or otherwise the JSON welcome payload from the intent. It then asks
 * FamilyManager to refresh families; the summary path does this only when it gets a non-empty
 * screen list. The refreshed families arrive as a sticky MessageFamilyUpdatedEvent while the
 * screen is registered between onResume and onPause. onMessageEvent merges them with the stored
 * progress screens into joinSetupArrayList and gives that list to SummaryScreenAdapter. The shared
 * BasicSetupController.BASIC_SETUP_POSITION is raised on entry from login and lowered on back.
 */
package com.velnoren.limited.Controllers.MainControllers.BasicSetup.SummuryScreen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.SummuryScreen.NYAllSetToGoScreenModel;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.SummuryScreen.SummaryScreenResponseModel;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.WelcomeToFamilyResponse;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.WelcomeToFamilyScreen;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamiliesModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryScreenActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public Toolbar getToolbar() {
        return null;
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_welcome_family;
    }

    /**
     * Filled by SummaryScreenActivity_ViewBinding from these layout ids; onCreate uses both views
     * right after super.onCreate, so they must already be bound by then.
     */
    @BindView(R.id.act_welcome_family_rcv)
    RecyclerView recyclerView;

    @BindView(R.id.act_welcome_family_btn_got_it)
    Button proceedBtn;


    LinearLayoutManager mLayoutManager;
    /**
     * Rows for SummaryScreenAdapter: each type 11 family header is followed by its type 12
     * progress rows. This one list object is cleared and refilled by createListForAdapter and
     * handed to each new adapter.
     */
    final ArrayList<JoinSetup> joinSetupArrayList = new ArrayList<>();
    /**
     * Set only from the welcome payload in onCreate; onMessageEvent uses it only when
     * allSetToGoScreen is null.
     */
    List<WelcomeToFamilyScreen> familyScreens;
    /**
     * Kept so onBackPressed can step BASIC_SETUP_POSITION back for a screen entered from login.
     */
    boolean fromLogin = false;
    /**
     * Set only by a successful summary response; when it is non-null it takes precedence over
     * familyScreens in onMessageEvent.
     */
    List<NYAllSetToGoScreenModel> allSetToGoScreen;

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because onResume runs on every return to the screen; as the
        // subscriber is sticky, registering at once delivers a MessageFamilyUpdatedEvent that was
        // already posted as sticky.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromLogin = getIntent().getBooleanExtra("FromLogin", false);
        boolean isSkipped = getIntent().getBooleanExtra("isSkipped", false);
        if (fromLogin && savedInstanceState == null) {
            // Coming from login advances the shared setup step, not again on a recreation.
            // onBackPressed steps it back, so these two changes must stay paired.
            BasicSetupController.BASIC_SETUP_POSITION++;
        }
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        proceedBtn.setTypeface(FontUtil.getSFUIDisplay_Medium());
        proceedBtn.setOnClickListener(this);
        String welcomeResponse = getIntent().getStringExtra("welcome_response");
        // The login flag wins over a welcome payload: when both are set, the summary request is
        // made and the payload is ignored.
        if (fromLogin) {
            DialogUtils.showProgressDialog(this, "Please wait..");
            getSummaryResponse();

        } else if (welcomeResponse != null) {
            DialogUtils.showProgressDialog(this, "Please wait..");
            Gson gson = new Gson();
            // Only the welcome screens are kept from the payload, and the progress dialog stays up
            // until the family refresh event arrives.
            WelcomeToFamilyResponse welcomeToFamilyResponse = gson.fromJson(welcomeResponse, WelcomeToFamilyResponse.class);
            familyScreens = welcomeToFamilyResponse.getWelcomeToFamilyScreen();
            // No summary request is made on this path, so allSetToGoScreen stays null and
            // onMessageEvent takes the familyScreens branch.
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
        } else {
            DialogUtils.showProgressDialog(this, "Please wait..");
            getSummaryResponse();
        }
    }

    /**
     * Runs on the main thread because it touches the RecyclerView. Each delivery rebuilds
     * joinSetupArrayList and sets a new adapter; if neither screen list is set yet, nothing is
     * rebuilt and any earlier rows are reattached.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        try {
            List<FamilyModel> filterflielist = FamilyManager.INSTANCE.getFamilyList();
            if (allSetToGoScreen != null) {
                FamiliesModel filterShowFamilies = new FamiliesModel();
                // With no families, a single anonymous header carries the first screen's progress.
                if (filterflielist == null || filterflielist.size() == 0) {
                    if (allSetToGoScreen != null) { // user without a family
                        FamilyModel familyModel = new FamilyModel();
                        familyModel.setProgress(allSetToGoScreen.get(0).getProgress());
                        ArrayList<FamilyModel> familyModels = new ArrayList<>();
                        familyModels.add(familyModel);
                        filterShowFamilies.setFamilies(familyModels);
                        createListForAdapter(filterShowFamilies);
                    }

                } else {
                    // The families are paired with allSetToGoScreen by index. Families beyond the
                    // last screen keep their current progress.
                    for (int i = 0; i < filterflielist.size() && i < allSetToGoScreen.size(); i++) {
                        // For 3 families and 2 screens, families 0 and 1 take the progress of
                        // screens 0 and 1, and family 2 is shown with its own.
                        filterflielist.get(i).setProgress(allSetToGoScreen.get(i).getProgress());
                    }
                    filterShowFamilies.setFamilies(filterflielist);
                    createListForAdapter(filterShowFamilies);
                }


            } else if (familyScreens != null) {

                // Each screen adds one row: its matching family, or an anonymous row when no
                // family id matches. All rows are shown together.
                ArrayList<FamilyModel> shownFamilies = new ArrayList<>();
                for (int i = 0; i < familyScreens.size(); i++) {
                    // This is checked for each screen. When there are no families, every pass
                    // rebuilds the same single row from screen 0, so 3 screens still give one
                    // header with screen 0's progress.
                    if (filterflielist != null && filterflielist.size() > 0) {
                        FamilyModel matchedFamily = null;
                        for (int j = 0; j < filterflielist.size(); j++) {
                            // If several families share the id, the last one wins and gets this
                            // screen's progress.
                            if (filterflielist.get(j).getId().equals(familyScreens.get(i).getFamilyId())) {
                                matchedFamily = filterflielist.get(j);
                                matchedFamily.setProgress(familyScreens.get(i).getProgress());
                            }
                        }
                        // These anonymous rows have no id, so the adapter hides their header block
                        // and shows only their progress rows.
                        if (matchedFamily == null) {
                            matchedFamily = new FamilyModel();
                            matchedFamily.setProgress(familyScreens.get(i).getProgress());
                        }
                        shownFamilies.add(matchedFamily);
                    } else {
                        FamilyModel familyModel = new FamilyModel();
                        familyModel.setProgress(familyScreens.get(0).getProgress());
                        FamiliesModel filterShowFamilies = new FamiliesModel();
                        ArrayList<FamilyModel> familyModels = new ArrayList<>();
                        familyModels.add(familyModel);
                        filterShowFamilies.setFamilies(familyModels);
                        createListForAdapter(filterShowFamilies);
                    }

                }
                // Stays empty when there were no families, so the single row built above is not
                // overwritten.
                if (!shownFamilies.isEmpty()) {
                    FamiliesModel filterShowFamilies = new FamiliesModel();
                    filterShowFamilies.setFamilies(shownFamilies);
                    createListForAdapter(filterShowFamilies);
                }
                // The welcome data needs no summary request, so its dialog is dismissed here.
                DialogUtils.dismissProgressDialog();
            }

            // A new adapter is set on each event; when there are no rows nothing is attached, and
            // any earlier adapter stays in place.
            if (joinSetupArrayList.size() != 0) {
                SummaryScreenAdapter summaryScreenAdapter = new SummaryScreenAdapter(this, joinSetupArrayList);
                recyclerView.setAdapter(summaryScreenAdapter);
            }
        } catch (Exception e) {
            // A failure while building rows is only logged, and the dialog is closed so the screen
            // does not stay blocked behind it.
            e.printStackTrace();
            DialogUtils.dismissProgressDialog();
        }
    }

    @Override
    protected void onPause() {
        // Events posted while the screen is paused are not received; a sticky refresh is picked up
        // again on the next onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    /**
     * Non-sticky, with the default thread mode: it only logs, and only while registered between
     * onResume and onPause.
     */
    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        Log.i("SummaryScreen", "FinishActivityEvent");
    }

    /**
     * GETs the summary screens with the basic auth header. Every outcome closes the progress
     * dialog. Only a success status with a non-empty screen list starts the family refresh that
     * leads to onMessageEvent, so any other outcome leaves the list empty.
     */
    private void getSummaryResponse() {
        String apiUrl = ApiConfig.API_SUMMARY_SCREEN;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, apiUrl, new ResponseListener<SummaryScreenResponseModel>() {
            @Override
            public void onRestResponse(SummaryScreenResponseModel response) {
                DialogUtils.dismissProgressDialog();
                // A null body and a non-success status both get the same generic error alert.
                if (response != null) {
                    if (response.getStatus() == IConstants.SUCCESS_CODE) {
                        // Stored before the refresh is requested, so onMessageEvent sees the
                        // screens even if the event comes back at once.
                        allSetToGoScreen = response.getNYAllSetToGoScreen();
                        if (allSetToGoScreen != null && allSetToGoScreen.size() != 0) {
                            FamilyManager.INSTANCE.requestUpdateFamiliesData();
                        }
                    } else {
                        Utils.makeAlert(SummaryScreenActivity.this, getString(R.string.api_error));
                    }
                } else {
                    Utils.makeAlert(SummaryScreenActivity.this, getString(R.string.api_error));
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the dialog: no alert is shown and the list stays
                // empty.
                DialogUtils.dismissProgressDialog();
            }
        }, SummaryScreenResponseModel.class);
    }


    /**
     * Flattens families into rows: each family adds one type 11 header, then one type 12 row per
     * progress item. For two families with 3 and 0 items the list becomes 11, 12, 12, 12, 11,
     * which is five rows. Clearing first stops repeated events from stacking rows.
     */
    private void createListForAdapter(FamiliesModel response) {
        joinSetupArrayList.clear();
        FamilyModel welcomeSetup;
        for (int i = 0; i < response.getFamilies().size(); i++) {
            welcomeSetup = response.getFamilies().get(i);
            JoinSetup controller = new JoinSetup();
            controller.response = welcomeSetup;
            // The values 11 and 12 must match WELCOME_SETUP and PROGRESS_SETUP in
            // SummaryScreenAdapter, which picks holders and casts response by this value.
            controller.type = 11;
            joinSetupArrayList.add(controller);

            if (welcomeSetup.getProgress() != null && welcomeSetup.getProgress().size() != 0) {
                for (int toolPosition = 0; toolPosition < welcomeSetup.getProgress().size(); toolPosition++) {
                    JoinSetup setup = new JoinSetup();
                    setup.type = 12;
                    setup.response = welcomeSetup.getProgress().get(toolPosition);
                    joinSetupArrayList.add(setup);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.act_welcome_family_btn_got_it) {
            // Leaving goes through BasicSetupController, which is given the setup response held by
            // BasicSetupModel; the home screen opens only when its callback fires.
            BasicSetupController.getInstance().checkBasicSetupController(this, BasicSetupModel.getInstance().getResponse(), new IOnControllerCallback() {
                @Override
                public void onControllerFinish() {
                    Intent intent = new Intent(SummaryScreenActivity.this, HomeControllerActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeControllerActivity instance forward
                    // instead of starting another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    SummaryScreenActivity.this.startActivity(intent);
                    SummaryScreenActivity.this.finish();
                    // Called right after startActivity and finish so that the slide animation
                    // applies to this transition.
                    SummaryScreenActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the screen; after that the setup step is moved back
        // and the reverse slide is played.
        super.onBackPressed();
        if (fromLogin) {
            BasicSetupController.BASIC_SETUP_POSITION--;
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * One adapter row. type picks the view holder. response holds a FamilyModel for type 11, or a
     * progress item that the adapter casts to Progress for type 12.
     */
    public class JoinSetup {
        public int type;
        public Object response;
    }
}
