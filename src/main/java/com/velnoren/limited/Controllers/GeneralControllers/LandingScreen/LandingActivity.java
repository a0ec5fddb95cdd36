/*
 * Runs the app's first screen in three stages: a short loading sequence, an auto-advancing
 * carousel of intro slides, and a bottom popup that offers email sign-up or sign-in, Facebook,
 * biometric and (in the UK only) NHS login. Two java.util.Timer instances drive the first two
 * stages, but their tasks only post messages to one main-thread Handler, which changes the views.
 * The loading timer posts page numbers 1 to 5, and page 5 swaps the loading layout for the slides
 * and starts the slide timer. Facebook, NHS and biometric logins return through onActivityResult,
 * and each one ends by handing an Intent aimed at LoginService to LoginController.
 */
package com.velnoren.limited.Controllers.GeneralControllers.LandingScreen;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.BiometricsController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginService;
import com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions.TermsConditionActivity;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchDialogFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.BranchController;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends BaseActivity
{
    public static final String TAG = "LandingActivity";

    /**
     * Runs once when the class loads, before any instance inflates a layout, so vector drawables
     * referenced from resources resolve on every screen built after it.
     */
    static
    {
        /*
        * Enable Vector drawable support
        * */
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /*Fixed and Global Variables Starts*/
    private final int PAGE_AUTO_SWITCH_TIMER_DURATION   = 2 * 1000;
    /**
     * Interval in milliseconds between loading-screen pages; the first page waits 750 ms, so pages
     * 1 to 5 arrive at about 750, 1250, 1750, 2250 and 2750 ms.
     */
    private final int LOADING_SCREEN_SWITCH_TIMER_DURATION   = 500;

    int mCurrentSelectedScreen;
    int mNextSelectedScreen;

    /**
     * Drives carousel auto-advance. A cancelled Timer cannot be scheduled again, so every restart
     * assigns a fresh Timer to this field.
     */
    Timer mAutoPageChangeTimer;
    /**
     * Posts loading-screen page numbers until the handler cancels it on page 5.
     */
    Timer mLoadingScreenTimer;

    @BindView(R.id.pb_launch_screen_progress_bar)
    ProgressBar mLaunchScreenProgressBar;

    @BindView(R.id.tv_launch_screen_loading_title)
    TextView mTvLoadingScreenTitle;

    @BindView(R.id.iv_launch_screen_loading_image)
    ImageView mImageLoadingScreen;

    @BindView(R.id.rl_launch_screen_loading)
    RelativeLayout mLaunchScreenLoadingLayout;

    @BindView(R.id.fl_launch_screen_slides)
    FrameLayout mLaunchScreenLoadingSlides;

	/**
	 * Overlay shown only while the login popup is open and hidden again by hideLoginPopup.
	 */
	@BindView(R.id.fl_launch_screen_slides_dummy)
	FrameLayout mLaunchScreenLoadingSlidesDummy;

    @BindView(R.id.iv_velnoren_icon)
    ImageView mVelnorenIcon;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tapping this button opens the login popup through ON_APPOINT_ME_CLICK_LISTENER.
     */
    @BindView(R.id.img_get_started)
    Button mImageAppointMe;

    @BindView(R.id.img_dot_0)
    ImageView mImageDot0;

    @BindView(R.id.img_dot_1)
    ImageView mImageDot1;

    @BindView(R.id.img_dot_2)
    ImageView mImageDot2;

    @BindView(R.id.img_dot_3)
    ImageView mImageDot3;

    @BindView(R.id.img_dot_4)
    ImageView mImageDot4;

    @BindView(R.id.btn_cancel)
    TextViewPlus mBtnCancel;

    @BindView(R.id.btn_signup)
    Button mBtnSignUp;

    @BindView(R.id.btn_nhs_login)
    Button mBtnNHSLogin;

    @BindView(R.id.btn_login2)
    Button mBtnLogin;

	/**
	 * Shown only when biometric login is enabled and a refresh token is stored.
	 */
	@BindView(R.id.btn_login_with_touch_id)
	View mTouchIdLogin;

    @BindView(R.id.lay_main)
    RelativeLayout mMainLinearLayout;

    @BindView(R.id.lay_bottom)
    LinearLayout mBottomLayout;

	@BindView(R.id.ll_gdpr_login_layout)
	LinearLayout mGDPRLayout;

    @BindView(R.id.nhs_or_layout)           View mNhsOrLayout;
	@BindView(R.id.touch_id_or_layout)      View mTouchIdOrLayout;
    @BindView(R.id.nhs_login_layout)        View mNHSLoginLayout;

    /**
     * Header string resources indexed by pager position. Entry 0 repeats entry 5 and entry 6
     * repeats entry 1, so the carousel can wrap without a visible jump.
     */
    private final int[] headerStringOtherCountry =
            {R.string.launch_screen_title5, R.string.launch_screen_title1,R.string.launch_screen_title2, R.string.launch_screen_title3, R.string.launch_screen_title4,R.string.launch_screen_title5,R.string.launch_screen_title1};
	/**
	 * Same layout as the other-country array; only the entries for slide 1 and its copy at
	 * position 6 differ.
	 */
	private final int[] headerStringUKCountry =
			{R.string.launch_screen_title5, R.string.launch_screen_title1_uk,R.string.launch_screen_title2, R.string.launch_screen_title3, R.string.launch_screen_title4,R.string.launch_screen_title5,R.string.launch_screen_title1_uk};

    /**
     * Points at the UK array after onCreate detects the UK; the adapter and the dot logic both
     * read it.
     */
    private int[] headerString = headerStringOtherCountry;
    /**
     * Descriptions indexed by pager position. Their length sets the page count (getCount), so this
     * array, headerString and the colors array in onCreate must stay the same length, which is
     * seven now.
     */
    private final String[] titleString =
            {"Receive relevant and timely information and alerts",
                                              "Manage pregnancy and child health",
                                              "Be a pro parent with effortless development data tracking",
                                              "Identify emerging health needs with intelligent analytics ",
                                              "Receive relevant and timely information and alerts",
                                              "Book appointments and access health records",
											  "Manage pregnancy and child health"};

    /**
     * Loaded once in onCreate and replayed on each loading-screen image change.
     */
    private Animation mFadeInAnimation;

    /**
     * Page that auto-advance moves from. onPageSelected also updates it, so after a manual swipe
     * the carousel continues from where the user stopped.
     */
    private int pos =0;

    /**
     * Blends two neighbouring slide colours while a swipe is in progress.
     */
    ArgbEvaluator mARGBEvaluator;

    CustomPagerAdapter mSectionsPagerAdapter;
	/**
	 * Real page to jump to once scrolling settles on a copy page: 1 after reaching page 6, 5 after
	 * reaching page 0.
	 */
	private int mSetPosition;
	/**
	 * Set by onPageScrolled and read by onPageScrollStateChanged when scrolling goes idle, so the
	 * jump waits until the swipe animation ends.
	 */
	private boolean mUpdatePage;

    private boolean isCountryUK;
	private CallbackManager mCallbackManager;
	private ProfileTracker mProfileTracker;
	private AccessTokenTracker mAccessTokenTracker;
	/**
	 * Receives the result of the Facebook login started by ON_FB_LOGIN_CLICK_LISTENER. The result
	 * comes back through onActivityResult and mCallbackManager.
	 */
	private final FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>()
	{
		@Override
		public void onSuccess(LoginResult loginResult)
		{

			// Logs the user id only when a token is present.
			if (loginResult != null && loginResult.getAccessToken() != null) {
                LogUtils.LOGI(TAG, "profile id : " + loginResult.getAccessToken().getUserId());
            }
			// Asks the Graph API for the user's profile fields. The callback runs after the
			// request returns and feeds FacebookLoginSigunp.
			GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject object, GraphResponse response) {

                    LogUtils.LOGD(TAG, "ApiResponse : " + object);
					if (object != null) {
                        try {
                            // The app account needs email, id and name; without any one of them
                            // the flow stops with an alert and closes the progress dialog.
                            if (object.has("email") && object.has("id") &&
                                    object.has("name") && object.has("id")) {
                                String email = object.getString("email");
                                String fb_id = object.getString("id");
                                String name = object.getString("name");
                                // Only the first two space-separated words are used: "Ada Byron
                                // King" gives first name "Ada" and last name "Byron", and a
                                // one-word name gives an empty last name.
                                String[] splitName = name.split(" ");
                                String firstName = splitName[0];
                                String lastName = (splitName.length > 1) ? splitName[1] : "";
                                // Builds the profile picture URL from the Facebook id.
                                String image = "http://graph.facebook.com/" + fb_id + "/picture?type=large";
                                FacebookLoginSigunp(fb_id, email, firstName, lastName, image);
                            } else {
                                Utils.makeAlert(LandingActivity.this, "Required Data missing");
                                DialogUtils.dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            // Also catches a JSONException thrown while FacebookLoginSigunp builds
                            // the request body.
                            LogUtils.LOGE(TAG, "JSONException while parsing response", e);
                            DialogUtils.dismissProgressDialog();
                            Utils.makeAlert(LandingActivity.this, "Required Data missing");
                        }
                    } else {
                        // A null object means the Graph request produced no data, so the user sees
                        // the network error message.
                        LogUtils.LOGE(TAG, "Response Object is Null.");
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(LandingActivity.this, getString(R.string.network_error));
                    }
				}
			});
			Bundle parameters = new Bundle();
			// Fields requested from the Graph API; only id, name and email are read above.
			parameters.putString("fields", "id,name,email,gender, birthday");
			graphRequest.setParameters(parameters);
			graphRequest.executeAsync();
		}

		@Override
		public void onCancel()
		{
			// A cancelled login only closes the progress dialog opened by the Facebook button.
			Log.i("Tutorial", "Error");
			DialogUtils.dismissProgressDialog();
		}

		@Override
		public void onError(FacebookException error)
		{
			// A failed login gets the same handling as a cancelled one.
			Log.i("Tutorial", "Error");
			DialogUtils.dismissProgressDialog();
		}
	};

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tutorial;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // The guard prevents a double registration, which EventBus rejects, in case this method
        // runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading layout shows first; the handler's page-5 message swaps it for the slides.
        mLaunchScreenLoadingLayout.setVisibility(View.VISIBLE);
        mLaunchScreenLoadingSlides.setVisibility(View.GONE);

        animateVelnorenIcon();

        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.image_fade_in);

		// The UK check picks the header texts and, further down, whether the NHS login section
		// appears.
		if (CountryHelper.isCountryUK(this)) {
			isCountryUK = true;
			headerString = headerStringUKCountry;
		}

        mLoadingScreenTimer = new Timer();
        // First post after 750 ms, then every 500 ms. The task sends mLoadingScreenPage, which
        // starts at 1.
        mLoadingScreenTimer.scheduleAtFixedRate(new LoadingScreenTimerTask(), 750,LOADING_SCREEN_SWITCH_TIMER_DURATION);
        showLoadingScreenProgressBar();

		// Facebook login results from onActivityResult are passed to this manager, and it calls
		// mFacebookCallback.
		mCallbackManager = CallbackManager.Factory.create();

		// One colour per pager position, matching the duplicate layout of headerString: entry 0
		// copies entry 5 and entry 6 copies entry 1.
		final Integer[] colors = {getResources().getColor(R.color.landing_page_slide5),
                getResources().getColor(R.color.landing_page_slide1),
                getResources().getColor(R.color.landing_page_slide2),
                getResources().getColor(R.color.landing_page_slide3),
                getResources().getColor(R.color.landing_page_slide4),
                getResources().getColor(R.color.landing_page_slide5),
                getResources().getColor(R.color.landing_page_slide1)};

		mARGBEvaluator = new ArgbEvaluator();

		// Both trackers only log changes. They are kept in fields so onDestroy can stop them.
		final AccessTokenTracker accessTokenTracker = new AccessTokenTracker()
		{
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken)
			{

                if(currentAccessToken!=null){
                    LogUtils.LOGD(TAG, "Access token changed");
                }

			}
		};

		ProfileTracker profileTracker = new ProfileTracker()
		{
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
			{
                if(currentProfile!=null){
                    LogUtils.LOGD(TAG, currentProfile.getFirstName());

                }
			}
		};
		profileTracker.startTracking();
		accessTokenTracker.startTracking();
		mProfileTracker = profileTracker;
		mAccessTokenTracker = accessTokenTracker;


        // Custom loader font
        Typeface sfUiDisplayMedium = Typeface.createFromAsset(getAssets(),"SF-UI-Display-Medium.otf");

        // The Get Started button opens the login popup.
        mImageAppointMe.setOnClickListener(ON_APPOINT_ME_CLICK_LISTENER);
        mImageAppointMe.setTypeface(sfUiDisplayMedium);
        mBtnSignUp.setTypeface(sfUiDisplayMedium);
        mBtnLogin.setTypeface(sfUiDisplayMedium);
        mBtnCancel.setTypeface(sfUiDisplayMedium);

		((TextViewPlus)mTouchIdLogin.findViewById(R.id.tv_login_with_touch_id)).setTypeface(sfUiDisplayMedium);


        AccessToken.getCurrentAccessToken();

        // The Facebook icon and its label both start the same login.
        AppCompatImageView fb_login = (AppCompatImageView) findViewById(R.id.act_tutorial_BTN_fblogin);

        fb_login.setOnClickListener(ON_FB_LOGIN_CLICK_LISTENER);
        ((TextViewPlus) findViewById(R.id.tv_act_tutorial_BTN_fblogin)).setOnClickListener(ON_FB_LOGIN_CLICK_LISTENER);

        // In the UK the NHS section gets a header, action links and a login button; elsewhere the
        // section and its "or" divider are hidden.
        if(isCountryUK){
            ((TextViewPlus)mNHSLoginLayout.findViewById(R.id.tv_nhs_login_header)).setText(R.string.quick_access_nhs_services);
            mNHSLoginLayout.findViewById(R.id.nhs_login_actions).setVisibility(View.VISIBLE);
            // Opens the NHS login benefits dialog.
            mNHSLoginLayout.findViewById(R.id.nhs_login_actions).findViewById(R.id.tv_nhs_login_benefits)
            .setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_LAYOUT_ID", NHSLoginSwitchDialogFragment.DIALOG_TYPE_NHS_LOGIN_SWITCH_BENEFITS);
                bundle.putBoolean("EXTRA_NHS_LOGIN", true);
                NHSLoginSwitchDialogFragment switchFragment = NHSLoginSwitchDialogFragment.init(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Removing any dialog already added under the same tag keeps repeated taps from
                // stacking copies.
                Fragment previousFragment = getSupportFragmentManager().findFragmentByTag("NHSLoginSwitchFragment");
                if (previousFragment != null) {
                    transaction.remove(previousFragment);
                }
                transaction.add(switchFragment, "NHSLoginSwitchFragment");
                // Allows the commit even after the activity state is saved, so a late tap does not
                // throw.
                transaction.commitAllowingStateLoss();
            });

            // The create-account link and the NHS login button both start NHS authentication with
            // NHS_LOGIN_AUTH_REQUEST_CODE; the result arrives in onActivityResult.
            mNHSLoginLayout.findViewById(R.id.nhs_login_actions).findViewById(R.id.tv_nhs_login_create)
                    .setOnClickListener(v -> NHSLoginController.getInstance()
                    .showNHSLogin(LandingActivity.this, NHSLoginController.NHS_LOGIN_TYPE_AUTH, NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE, false));
            mBtnNHSLogin.setOnClickListener(v -> NHSLoginController.getInstance()
            .showNHSLogin(LandingActivity.this, NHSLoginController.NHS_LOGIN_TYPE_AUTH, NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE, false));
        }else {
           mNHSLoginLayout.setVisibility(View.GONE);
           mNhsOrLayout.setVisibility(View.GONE);
        }

        // The adapter reads headerString when it builds pages, so it is created after the UK check
        // has chosen the array.
        mSectionsPagerAdapter = new CustomPagerAdapter(LandingActivity.this);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Starts on page 1, the first real slide. Page 0 is the wrap-around copy of slide 5.
        mViewPager.setCurrentItem(1,false);

        // Keeps all seven pages alive, so the page transformer and the silent wrap-around jumps
        // always have views to work on.
        mViewPager.setOffscreenPageLimit(7);
        // While the user touches the pager, auto-advance pauses; lifting the finger restarts it
        // with a full 2-second delay.
        mViewPager.setOnTouchListener((v, event) -> {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Cancels the timer that the loading sequence or an earlier touch created.
				mAutoPageChangeTimer.cancel();
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				// A new Timer is needed because a cancelled one cannot be rescheduled.
				mAutoPageChangeTimer = new Timer();
				mAutoPageChangeTimer.scheduleAtFixedRate(new RotationTimerTask(), PAGE_AUTO_SWITCH_TIMER_DURATION,PAGE_AUTO_SWITCH_TIMER_DURATION);

                // A swipe on the carousel also closes an open login popup.
                if(mBottomLayout.getVisibility() == View.VISIBLE){
                    hideLoginPopup();
                }
			}
			// Returning false lets the ViewPager still handle the touch as a swipe.
			return false;
		});

        // Turns the seven-page pager into an endless loop of five slides. It blends background
        // colours during swipes, jumps silently from copy pages to their real pages, and updates
        // the page dots.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Blends from the current page's colour to the next one's by the swipe fraction.
                // For example, position 2 with offset 0.5 gives the colour halfway between slide2
                // and slide3.
                if (position < (mSectionsPagerAdapter.getCount() - 1) && position < (colors.length - 1)) {
                    mMainLinearLayout.setBackgroundColor((Integer) mARGBEvaluator.evaluate(positionOffset, colors[position], colors[position + 1]));
                }
                else {
                    // On the last page there is no next colour, so the last one is used as is.
                    mMainLinearLayout.setBackgroundColor(colors[colors.length - 1]);
                }

				// On page 6 (copy of slide 1) or page 0 (copy of slide 5), a jump is armed for
				// when scrolling stops.
				if (position == titleString.length - 1)
				{
					mUpdatePage = true;
					mSetPosition = 1;
				}
				else if (position == 0)
				{
					// Page 0 maps to titleString.length - 2, which is 5, the real slide it copies.
					mUpdatePage = true;
					mSetPosition = titleString.length - 2;
				}
                else
				{
					mUpdatePage = false;
				}
            }

            // Copy pages light the dot of the slide they mirror, so page 0 shows dot 4 and page 6
            // shows dot 0.
            @Override
            public void onPageSelected(int position) {

                mCurrentSelectedScreen = position;
                mNextSelectedScreen = position;
                pos = position;

                if(position == 0) {
					setDot(headerString.length-2);
				} else if(position == headerString.length-1) {
					setDot(1);
				} else {
					setDot(position);
				}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Jumps without animation only when scrolling is idle. The pages look the same, so
                // the user sees no change.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
					if(mUpdatePage) {
						mViewPager.setCurrentItem(mSetPosition, false);
					}
				}
            }
        });


        // Stacks pages in place and cross-fades them instead of sliding them, while each page's
        // background image still moves with the swipe.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                // Cancels the pager's own horizontal offset, so every page sits at the same spot.
                page.setTranslationX(page.getWidth() * -position);

                // Pages a full width or more away are invisible. Between those limits alpha falls
                // linearly, so a page halfway out (position 0.5) is 50% opaque.
                if (position <= -1.0F || position >= 1.0F) {

                    page.setAlpha(0.0F);
                } else if (position == 0.0F) {

                    page.setAlpha(1.0F);
                } else {
                    page.setAlpha(1.0F - Math.abs(position));
                }

                // Shifting the background back by width × position restores normal sliding for the
                // background alone.
                View backgroundView = page.findViewById(R.id.iv_loading_screen_slide1_bg);
                backgroundView.setTranslationX((page.getWidth()) * position);
            }
        });


        // Sign-up and sign-in open the same LoginActivity; EXTRA_FRAGMENT_NAME chooses which
        // screen it shows. Both skip the transition animation.
        mBtnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(LandingActivity.this, LoginActivity.class);
                mIntent.putExtra("EXTRA_FRAGMENT_NAME", "SignUpFragment");
                startActivity(mIntent);
                overridePendingTransition(0,0);
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(LandingActivity.this, LoginActivity.class);
                mIntent.putExtra("EXTRA_FRAGMENT_NAME", "SignInFragment");
                startActivity(mIntent);
                overridePendingTransition(0,0);
            }
        });


		// Biometric login is offered only if it is enabled and a refresh token is stored;
		// otherwise the button and its divider are hidden.
		if(PreferenceUtils.isBiometricLoginEnabled() &&
				StringUtils.isNotEmpty(PreferenceUtils.getBiometricRefreshToken())) {

			mTouchIdLogin.setVisibility(View.VISIBLE);
			mTouchIdOrLayout.setVisibility(View.VISIBLE);

			mTouchIdLogin.setOnClickListener(v -> handleBiometricsLogin());
			mTouchIdLogin.findViewById(R.id.tv_login_with_touch_id).setOnClickListener(v -> handleBiometricsLogin());
		}
		else {
			mTouchIdLogin.setVisibility(View.GONE);
			mTouchIdOrLayout.setVisibility(View.GONE);
		}

		// The cancel button and back press both close the popup through hideLoginPopup.
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoginPopup();
            }
        });

		// Opens the GDPR screen with a slide-left transition.
		mGDPRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent gdprActivityIntent = new Intent(LandingActivity.this, GdprActivity.class);
				startActivity(gdprActivityIntent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
	}

	/**
	 * Non-null only while a biometric prompt is in progress. Each outcome path tears it down and
	 * sets it back to null.
	 */
	private BiometricsController mBiometricsController;

	/**
	 * Starts biometric authentication only if none is already running, so repeated taps while a
	 * prompt is open do nothing.
	 */
	private void handleBiometricsLogin() {

		if (mBiometricsController == null) {
			mBiometricsController = new BiometricsController(this, new BiometricsController.IOnBiometricsAuthentication() {
				@Override
				public void onAuthenticationSucceeded() {

					// Tears down and clears the controller before logging in, so a later tap can
					// start a new prompt.
					LandingActivity.this.mBiometricsController.tearDown();
					LandingActivity.this.mBiometricsController = null;

					// On success, logs in with the stored biometric refresh token and no provider.
					doLogin(PreferenceUtils.getBiometricRefreshToken(), null);
				}

				@Override
				public void onAuthenticationFailed() {
					// A failed attempt only clears the controller, so the user can tap again.
					LandingActivity.this.mBiometricsController.tearDown();
					LandingActivity.this.mBiometricsController = null;
				}
			});
			// The outcome arrives through the callbacks above, or through onActivityResult with
			// REQUEST_CODE_CONFIRM_CREDENTIALS when a credential screen is used.
			mBiometricsController.authenticate();
		}

	}

	/**
	 * Hides the overlay and popup at once and then plays the slide-down animation on the popup.
	 */
	private void hideLoginPopup()
	{
		/*hide login popup*/
		mLaunchScreenLoadingSlidesDummy.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        Animation mHideToBottomAnimation = AnimationUtils.loadAnimation(LandingActivity.this, R.anim.slide_out_down);
        mBottomLayout.startAnimation(mHideToBottomAnimation);
	}

    /**
     * Fades the icon in over 2 seconds. A tick is requested every millisecond, but alpha changes
     * only in steps of 0.01.
     */
    private void animateVelnorenIcon(){

        new CountDownTimer(2000, 1) {

            public void onTick(long millisUntilFinished) {
                // Elapsed time in milliseconds. For example, 1234 ms left gives 766 ms elapsed.
                int animationTime = (2000 - (int) millisUntilFinished);
                float alpha = (animationTime / 2000f) * 100;
                // Truncating to a whole percent gives stepped alpha: 766 ms becomes 38.3, then 38,
                // then 0.38.
                alpha = (int)(alpha);

                mVelnorenIcon.setAlpha((alpha / 100));
            }

            public void onFinish() {
                mVelnorenIcon.setAlpha(1f);
            }

        }.start();

    }

    /**
     * Fills the loading progress bar from 0 to 100 over the same 2 seconds as the icon fade.
     */
    private void showLoadingScreenProgressBar(){

        new CountDownTimer(2000, 1) {

            public void onTick(long millisUntilFinished) {
                int animationTime = (2000 - (int) millisUntilFinished);
                // For example, 1234 ms left gives 766 ms elapsed, which becomes progress 38.
                long progress = (long)((animationTime / 2000f) * 100);

                mLaunchScreenProgressBar.setProgress((int)progress);
            }

            public void onFinish() {
                mLaunchScreenProgressBar.setProgress(100);
            }

        }.start();

    }

    /**
     * Called from the handler's page-5 message. The first advance comes after 2 seconds and later
     * ones every 2 seconds.
     */
    private void startLaunchScreenSlides(){
        mAutoPageChangeTimer = new Timer();
        mAutoPageChangeTimer.scheduleAtFixedRate(new RotationTimerTask(),PAGE_AUTO_SWITCH_TIMER_DURATION, PAGE_AUTO_SWITCH_TIMER_DURATION);
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    /**
     * Builds one view_pager_item per position from headerString, titleString and the
     * position-based drawables. Each page's view also serves as its key object.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private final Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        /**
         * Adds the new page view to the container and returns that same view, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_pager_item, collection, false);
            TextViewPlus headerTv = (TextViewPlus) layout.findViewById(R.id.txt_header);
            TextViewPlus descriptionTv = (TextViewPlus) layout.findViewById(R.id.txt_header_description);
            // Header strings are parsed as HTML, so markup inside the resources is shown styled.
            headerTv.setText(Html.fromHtml(getString(headerString[position])));

            descriptionTv.setText(titleString[position]);

            ImageView backgroundIV =layout.findViewById(R.id.iv_loading_screen_slide1_bg);
            ImageView graphicIV =layout.findViewById(R.id.iv_loading_screen_slide1_graphic);

            backgroundIV.setImageResource(getCurrentSlideBackgroundDrawable(position));
            graphicIV.setImageResource(getCurrentSlideGraphicDrawable(position));

            collection.addView(layout);

            return layout;
        }

        /**
         * Positions 0 and 5 share slide 5's background, and 1 and 6 share slide 1's, which matches
         * the duplicate pages used for wrap-around. Any other position falls back to slide 1.
         */
        private int getCurrentSlideBackgroundDrawable(final int position) {

            switch (position) {

                case 0:
                case 5:
                    return R.drawable.ic_ls_slide5_bg;

                case 2:
                    return R.drawable.ic_ls_slide2_bg;
                case 3:
                    return R.drawable.ic_ls_slide3_bg;
                case 4:
                    return R.drawable.ic_ls_slide4_bg;

                case 1:
                case 6:
                default:
                    return R.drawable.ic_ls_slide1_bg;
            }

        }

        /**
         * Uses the same position mapping as the background method: 0 and 5 share one graphic, 1, 6
         * and any other position share another.
         */
        private int getCurrentSlideGraphicDrawable(final int position) {

            switch (position) {

                case 0:
                case 5:
                    return R.drawable.ic_ls_slide5_graphic;

                case 2:
                    return R.drawable.ic_ls_infancy;
                case 3:
                    return R.drawable.ic_ls_toddler;
                case 4:
                    return R.drawable.ic_ls_junior;

                case 1:
                case 6:
                default:
                    return R.drawable.ic_ls_slide1_graphic;
            }

        }

        /**
         * Removes the view returned by instantiateItem for this position.
         */
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        /**
         * Seven pages: five real slides plus one wrap-around copy at each end.
         */
        @Override
        public int getCount() {
            return titleString.length;
        }

        /**
         * The key object from instantiateItem is the view itself, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    /**
     * Next loading-screen page to post. Handler cases 1 to 4 increase it, so messages count up to
     * 5.
     */
    private int mLoadingScreenPage = 1;

    // Advances the slides automatically
    private class RotationTimerTask extends TimerTask{

        @Override
        public void run() {
            // Message 0 means advance the carousel. It never collides with loading pages because
            // those start at 1.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts the current page number and leaves
     * view work to the handler.
     */
    private class LoadingScreenTimerTask extends TimerTask {

        @Override
        public void run() {
            // Reads the counter on the timer thread, while the handler increases it on the main
            // thread.
            handler.sendEmptyMessage(mLoadingScreenPage);
        }

    }

    /**
     * Created while the activity is constructed, so it uses the main looper, and every view change
     * from the timer tasks runs on the UI thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A message's what value is either 0 (carousel advance) or a loading-screen page from
            // 1 to 5.
            int position = msg.what;

            switch (position){

                // Moves one page forward with animation. pos returns to 0 only once it goes past
                // headerString.length; the jump from page 6 back to 1 happens in
                // onPageScrollStateChanged.
                case 0:
                    // Move to the next slide
                    pos = pos + 1;
                    // headerString.length is 7, so pos is reset only when the increment reaches 8.
                    if(pos>headerString.length){
                        pos = 0;
                    }
                    mViewPager.setCurrentItem(pos, true);
                    break;

                case 1:
                    // Loading screen page 1
                    mLoadingScreenPage++;
                    // Clearing the image before the fade-in keeps the old picture from flashing
                    // while the animation restarts.
                    mImageLoadingScreen.setImageDrawable(null);
                    mImageLoadingScreen.startAnimation(mFadeInAnimation);
                    mImageLoadingScreen.setImageResource(R.drawable.ic_ls_pregnancy);
                    mTvLoadingScreenTitle.setText(R.string.pregnancy);
                    break;

                case 2:
                    // Loading screen page 2
                    mLoadingScreenPage++;
                    mImageLoadingScreen.setImageDrawable(null);
                    mImageLoadingScreen.startAnimation(mFadeInAnimation);
                    mImageLoadingScreen.setImageResource(R.drawable.ic_ls_infancy);
                    mTvLoadingScreenTitle.setText(R.string.infancy);
                    break;

                case 3:
                    // Loading screen page 3
                    mLoadingScreenPage++;
                    mImageLoadingScreen.setImageDrawable(null);
                    mImageLoadingScreen.startAnimation(mFadeInAnimation);
                    mImageLoadingScreen.setImageResource(R.drawable.ic_ls_toddler);
                    mTvLoadingScreenTitle.setText(R.string.toddler);
                    break;

                case 4:
                    // Loading screen page 4
                    mLoadingScreenPage++;
                    mImageLoadingScreen.setImageDrawable(null);
                    mImageLoadingScreen.startAnimation(mFadeInAnimation);
                    mImageLoadingScreen.setImageResource(R.drawable.ic_ls_junior);
                    mTvLoadingScreenTitle.setText(R.string.junior);
                    break;

                case 5:
                    /*
                    * Stop auto switching timers in handler
                    * and show the first slide
                    * */
                    /*Show 1st Slide*/
                    if(mLoadingScreenTimer!=null) {
                        // Stops further loading messages before the slides start; the null check
                        // covers a timer that was never created.
                        mLoadingScreenTimer.cancel();
                    }
                    // Swaps the loading layout for the slides.
                    mLaunchScreenLoadingLayout.setVisibility(View.GONE);
                    mLaunchScreenLoadingSlides.setVisibility(View.VISIBLE);
                    // Starts auto-advance only now, so it does not run during loading.
                    startLaunchScreenSlides();
                    break;
            }
        }
    };

    // Shows the login popup
    private final View.OnClickListener ON_APPOINT_ME_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			// Opens the popup only when it is hidden, so repeated taps do not restart the slide-up
			// animation.
			if (mBottomLayout.getVisibility() != View.VISIBLE) {

				// Shows the overlay first, then fills in the popup's terms link and "or" text
				// before making it visible.
				mLaunchScreenLoadingSlidesDummy.setVisibility(View.VISIBLE);

				((TextViewPlus)mBottomLayout.findViewById(R.id.tv_terms_of_service))
						.setText(Html.fromHtml(getString(R.string.terms_of_service_login)));
				mBottomLayout.findViewById(R.id.tv_terms_of_service).setOnClickListener(view ->
						startActivity(new Intent(LandingActivity.this, TermsConditionActivity.class)));

                ((TextViewPlus)
                        mBottomLayout.findViewById(R.id.nhs_or_layout)
                                .findViewById(R.id.tv_or_text)).setText(R.string.or_use_email);

				mBottomLayout.setVisibility(View.VISIBLE);
                // Brings the popup to the front of its parent and requests a layout pass, so it
                // draws above the slides before the slide-up animation starts.
                mBottomLayout.bringToFront();
                mBottomLayout.requestLayout();

				Animation showFromBottomAinmation = AnimationUtils.loadAnimation(LandingActivity.this, R.anim.slide_up_dialog);

				mBottomLayout.startAnimation(showFromBottomAinmation);
			}

        }
    };

    /**
     * Shows a progress dialog and then starts Facebook login; the dialog is closed by
     * mFacebookCallback on cancel, on error or when data is missing.
     */
    private final View.OnClickListener ON_FB_LOGIN_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtils.showProgressDialog(LandingActivity.this, "");
            // Registers the callback on each tap before the login request, so the result is sent
            // to mFacebookCallback.
            LoginManager.getInstance().registerCallback(mCallbackManager, mFacebookCallback);
            // Asks only for the profile and email read permissions; the Graph request above reads
            // email from the result.
            LoginManager.getInstance().logInWithReadPermissions(LandingActivity.this, Arrays.asList("public_profile", "email"));
        }
    };

    /**
     * Builds the Facebook sign-in request and hands it to LoginController. JSON errors propagate
     * to the Graph callback, which shows an alert.
     */
    private void FacebookLoginSigunp(String id, String email, String fname, String lname,String profileImage) throws JSONException {

        JSONObject parent = new JSONObject();

        JSONObject fb_data = new JSONObject();
        JSONObject info = new JSONObject();

        // Resulting shape: fb_data with provider, uid and info (email, first_name, last_name,
        // image), plus platform, invitation_id, time_zone and country_code, with optional
        // device_token and referral.
        fb_data.put("provider", "facebook");
        fb_data.put("uid", id);
        info.put("email", email);
        info.put("first_name", fname);
        info.put("last_name", lname);
        info.put("image", profileImage);

        fb_data.put("info", info);
        parent.put("fb_data", fb_data);
        parent.put("platform", "android");

        // The device token is added only when a non-empty one is stored.
        if(StringUtils.isNotEmpty(PreferenceUtils.getFirebaseInstanceToken())){
            parent.put("device_token", PreferenceUtils.getFirebaseInstanceToken());
        }

        parent.put("invitation_id", "");

        // Sends the device time-zone id and the country code from Utils.
        parent.put("time_zone", TimeZone.getDefault().getID());
        parent.put("country_code", Utils.getCountryCode(this));

        LogUtils.LOGD(TAG, "RequestObject : " + parent);

        // The intent names LoginService as its target, but it is passed to LoginController instead
        // of being started here; sign_type tells the handler the request is a Facebook one.
        Intent intent = new Intent(LandingActivity.this, LoginService.class);
        intent.putExtra("sign_type", "facebook");

        JSONObject referralRequestJsonObject = new JSONObject();

        // The referral block is added only when a referral id is present; its other fields are
        // copied from the same controller.
        if(StringUtils.isNotEmpty(BranchController.getInstance().getReferralId())) {
            referralRequestJsonObject.put("referral_id", BranchController.getInstance().getReferralId());
            referralRequestJsonObject.put("referral_time", BranchController.getInstance().getReferralTime());
            referralRequestJsonObject.put("referral_method", BranchController.getInstance().getReferralMethod());
            referralRequestJsonObject.put("referrer_coupon_id", BranchController.getInstance().getReferrerCouponId());
            referralRequestJsonObject.put("referee_coupon_id", BranchController.getInstance().getRefereeCouponId());

            parent.put("referral", referralRequestJsonObject);

        }

        // The whole request travels as one JSON string in the face_req extra.
        intent.putExtra("face_req", parent.toString());

        LoginController.sInstance.handleLoginInServiceAction(LandingActivity.this, intent);
    }

    /**
     * Delivered on the main thread. The event itself decides how to finish this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent finishActivityEvent) {
        finishActivityEvent.finishCallBack(this);
    }

    @Override
    public void onBackPressed()
	{
		// Back press closes the login popup first; only a second press leaves the screen.
		if (mBottomLayout.getVisibility() == View.VISIBLE)
		{
			hideLoginPopup();
		}
		else
		{
			super.onBackPressed();
		}
    }

	/**
	 * Lights one of five dots for a slide position. Copy positions 5 and 6 share cases with 0 and
	 * 1, and any other value leaves the dots as they are.
	 */
	public void setDot(int position) {
		switch (position) {
			case 0:
			case 5:
				mImageDot0.setImageResource(R.drawable.unselected_dot);
				mImageDot1.setImageResource(R.drawable.unselected_dot);
				mImageDot2.setImageResource(R.drawable.unselected_dot);
				mImageDot3.setImageResource(R.drawable.unselected_dot);
				mImageDot4.setImageResource(R.drawable.selected_dot);
				break;
			case 1:
			case 6:
				mImageDot0.setImageResource(R.drawable.selected_dot);
				mImageDot1.setImageResource(R.drawable.unselected_dot);
				mImageDot2.setImageResource(R.drawable.unselected_dot);
				mImageDot3.setImageResource(R.drawable.unselected_dot);
				mImageDot4.setImageResource(R.drawable.unselected_dot);
				break;
			case 2:
				mImageDot0.setImageResource(R.drawable.unselected_dot);
				mImageDot1.setImageResource(R.drawable.selected_dot);
				mImageDot2.setImageResource(R.drawable.unselected_dot);
				mImageDot3.setImageResource(R.drawable.unselected_dot);
				mImageDot4.setImageResource(R.drawable.unselected_dot);
				break;
			case 3:
				mImageDot0.setImageResource(R.drawable.unselected_dot);
				mImageDot1.setImageResource(R.drawable.unselected_dot);
				mImageDot2.setImageResource(R.drawable.selected_dot);
				mImageDot3.setImageResource(R.drawable.unselected_dot);
				mImageDot4.setImageResource(R.drawable.unselected_dot);
				break;
			case 4:
				mImageDot0.setImageResource(R.drawable.unselected_dot);
				mImageDot1.setImageResource(R.drawable.unselected_dot);
				mImageDot2.setImageResource(R.drawable.unselected_dot);
				mImageDot3.setImageResource(R.drawable.selected_dot);
				mImageDot4.setImageResource(R.drawable.unselected_dot);
				break;
		}
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Routes results by request code: NHS login, biometric credential confirmation, and
		// everything else to Facebook.
		if (requestCode == NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE)
        {
            if (resultCode == RESULT_OK)
            {
                // On success the NHS flow returns a response URL in EXTRA_RESPONSE, which the
                // account summary screen receives. Any other result code is ignored.
                String responseUrl = data.getStringExtra("EXTRA_RESPONSE");
                NHSLoginController.getInstance().showNHSLoginAccountSummary(this, null, responseUrl, NHSLoginController.NHS_LOGIN_TYPE_AUTH, false);
            }
        }
		else if (requestCode == BiometricsController.REQUEST_CODE_CONFIRM_CREDENTIALS) {
			// A confirmation result with no active controller is ignored.
			if (mBiometricsController != null) {
				BiometricsController controller = mBiometricsController; // the callback clears the field
				// Passes whether the user confirmed credentials, which can lead to
				// onAuthenticationSucceeded and a login.
				controller.onActivityResult(resultCode == RESULT_OK);
				controller.tearDown();
				mBiometricsController = null;
			}
		} else // Facebook login result
			mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Unregisters from EventBus, stops both timers and the Facebook trackers, and drops queued
     * handler messages, so no timer task or pending message touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mAutoPageChangeTimer != null) {
            mAutoPageChangeTimer.cancel();
        }
        if (mLoadingScreenTimer != null) {
            mLoadingScreenTimer.cancel();
        }
        // Removes any messages the timers posted before they were cancelled.
        handler.removeCallbacksAndMessages(null);
        mProfileTracker.stopTracking();
        mAccessTokenTracker.stopTracking();
        super.onDestroy();
        mAutoPageChangeTimer = null;
    }

	/**
	 * Sends a token login to LoginController when the network is available; otherwise shows an
	 * indefinite Snackbar whose Retry repeats the login.
	 */
	private void doLogin(String refreshToken, String provider) {
		if (NetworkUtils.isNetworkAvailable()) {

			Intent intent = new Intent(this, LoginService.class);
			intent.putExtra("token", refreshToken);
			// The provider extra is added only when given; the biometric and retry paths both pass
			// null.
			if (provider != null) {
				intent.putExtra("EXTRA_PROVIDER", provider);
			}
			LoginController.sInstance.handleLoginInServiceAction(this, intent);
		} else {
			showRetryOnNetworkRestore();
		}
	}

	private void showRetryOnNetworkRestore() {

		// LENGTH_INDEFINITE keeps the message on screen until the user taps Retry.
		Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction("Retry", new RetryActionListener());
		snackbar.setActionTextColor(Color.WHITE);

		// Changing background color
		View sbView = snackbar.getView();
		sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.error_alert_color));

		snackbar.show();
	}

	/**
	 * Retries with the stored biometric refresh token, whichever path showed the Snackbar.
	 */
	public class RetryActionListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			doLogin(PreferenceUtils.getBiometricRefreshToken(), null);
		}
	}

}
