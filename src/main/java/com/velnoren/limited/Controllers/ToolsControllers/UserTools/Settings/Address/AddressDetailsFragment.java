/*
 * Shows an editable form for one postal address, prefilled from the address held by the
 * UserAddressManager singleton. On proceed it writes the fields back into that shared model and
 * opens AddressConfirmationFragment. The host AddAddressControllerActivity, captured in onAttach,
 * is used for alerts, fragment navigation and closing. The shared model sets the mode: a stored
 * address locks the postcode, while a missing one leaves it editable with a default country.
 * Validation runs before anything is written, so a failed check leaves the shared model untouched.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.EditTextPlus;

import java.util.Objects;

public class AddressDetailsFragment extends BaseFragment {

    @BindView(R.id.et_address_line1)
    EditTextPlus et_address_line1;

    @BindView(R.id.et_address_line2)
    EditTextPlus et_address_line2;

    @BindView(R.id.et_address_city)
    EditTextPlus et_address_city;

    @BindView(R.id.et_address_county)
    EditTextPlus et_address_county;

    @BindView(R.id.et_address_postcode)
    EditTextPlus et_address_postcode;

    @BindView(R.id.et_address_country)
    EditTextPlus et_address_country;

    @BindView(R.id.btn_action_proceed)
    ButtonPlus btn_action_proceed;

    /**
     * Host activity cast in onAttach; every alert, the confirmation navigation and finishUI go
     * through it.
     */
    private AddAddressControllerActivity mControllerActivity;

    /**
     * Read from the EXTRA_MEMBER_ID argument in onCreate; stays null when the fragment has no
     * arguments.
     */
    private String mMemberId;

    public AddressDetailsFragment() {
    }

    /**
     * Arguments are attached only for a non-null bundle, so otherwise getArguments() returns null
     * and onCreate skips the member id.
     */
    public static Fragment init(final Bundle bundle) {
        Fragment fragment = new AddressDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_address_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // updateViews runs after the proceed button is wired and reads the shared model on each
        // view creation, so a form shown again from the back stack is refilled from what proceed
        // stored.
        updateViews();
    }

    private void updateViews() {
        // A non-null shared model means an existing or already entered address: all six fields are
        // copied in, and the postcode is greyed and disabled.
        if (UserAddressManager.getInstance().getUserAddressModel() != null) {
            et_address_line1.setText(UserAddressManager.getInstance().getUserAddressModel().getAddressLine1());
            et_address_line2.setText(UserAddressManager.getInstance().getUserAddressModel().getAddressLine2());
            et_address_city.setText(UserAddressManager.getInstance().getUserAddressModel().getCity());
            et_address_county.setText(UserAddressManager.getInstance().getUserAddressModel().getCounty());
            et_address_country.setText(UserAddressManager.getInstance().getUserAddressModel().getCountry());
            et_address_postcode.setText(UserAddressManager.getInstance().getUserAddressModel().getPostCode());

            // Don't allow user to edit post code
            et_address_postcode.setTextColor(getResources().getColor(R.color.sign_hint_text_color));
            et_address_postcode.setEnabled(false);
        } else {
            et_address_postcode.setTextColor(getResources().getColor(R.color.black));
            et_address_postcode.setEnabled(true);

            // Default country for a new address
            et_address_country.setText("United Kingdom");
        }


        // Don't allow user to edit country unless it is missing
        et_address_country.setEnabled(StringUtils.isEmpty(et_address_country.getText().toString().trim()));

    }

    private void initView(View view) {
        btn_action_proceed.setOnClickListener(clickedView -> handleProceedButtonClick());
    }

    /**
     * Checks the trimmed fields in form order and stops at the first failure, showing one alert
     * and focusing that field. County is never checked, so it may be empty. Example: ' AB1 ' trims
     * to 'AB1', length 3, and fails the five-character rule, while 'SW1A 1AA' (8 characters)
     * passes.
     */
    private boolean isValidInput() {

        String line1 = et_address_line1.getText().toString().trim();
        String line2 = et_address_line2.getText().toString().trim();

        String city = et_address_city.getText().toString().trim();
        String postcode = et_address_postcode.getText().toString().trim();
        String country = et_address_country.getText().toString().trim();

        if (StringUtils.isEmpty(line1)) {
            Utils.makeAlert(mControllerActivity, getString(R.string.error_please_enter_house_number));
            et_address_line1.requestFocus();
            return false;
        }

        if (StringUtils.isEmpty(line2)) {
            Utils.makeAlert(mControllerActivity, getString(R.string.error_please_enter_street_name));
            et_address_line2.requestFocus();
            return false;
        }

        if (StringUtils.isEmpty(city)) {
            Utils.makeAlert(mControllerActivity, getString(R.string.error_please_enter_city_name));
            et_address_city.requestFocus();
            return false;
        }

        if (StringUtils.isEmpty(postcode)) {
            Utils.makeAlert(mControllerActivity, getString(R.string.error_please_enter_postcode));
            et_address_postcode.requestFocus();
            return false;
        }

        if (postcode.length() < 5) {
            Utils.makeAlert(mControllerActivity, getString(R.string.error_postcode_less_than_5_chars));
            et_address_postcode.requestFocus();
            return false;
        }

        if (StringUtils.isEmpty(country)) {
            Utils.makeAlert(mControllerActivity, "Please enter a country");
            et_address_country.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Nothing else happens when validation fails. On success the shared model is created if
     * absent, then given the raw field text rather than the trimmed text that was checked, so
     * surrounding spaces reach the model.
     */
    private void handleProceedButtonClick() {


        if (isValidInput()) {
            if (UserAddressManager.getInstance().getUserAddressModel() == null) {
                UserAddressManager.getInstance().setUserAddressModel(new UserAddressModel());
            }

            UserAddressManager.getInstance().getUserAddressModel().setAddressLine1(et_address_line1.getText().toString());
            UserAddressManager.getInstance().getUserAddressModel().setAddressLine2(et_address_line2.getText().toString());
            UserAddressManager.getInstance().getUserAddressModel().setCity(et_address_city.getText().toString());
            UserAddressManager.getInstance().getUserAddressModel().setCounty(et_address_county.getText().toString());
            UserAddressManager.getInstance().getUserAddressModel().setCountry(et_address_country.getText().toString());
            UserAddressManager.getInstance().getUserAddressModel().setPostCode(et_address_postcode.getText().toString());

            // Existing arguments are forwarded unchanged, so the confirmation screen gets the same
            // bundle this fragment received; a new bundle around mMemberId is built only when
            // there were none.
            Bundle bundleArguments = getArguments();
            if (bundleArguments == null) {
                bundleArguments = new Bundle();
                bundleArguments.putString("EXTRA_MEMBER_ID", mMemberId);
            }

            // Show the address confirmation screen
            Fragment fragment = AddressConfirmationFragment.init(bundleArguments);
            // The confirmation screen slides in from the end and out to the start. The replace is
            // added to the back stack, so back returns to this form.
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            mControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);

        }

    }

    /**
     * Any other host fails at once with a ClassCastException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mControllerActivity = (AddAddressControllerActivity) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must extend AddAddressControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    /**
     * Pops the top entry of the host's back stack immediately, before the base handling;
     * requireNonNull throws if onAttach never ran.
     */
    @Override
    public void onBackPressed() {
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /*Action bar handling*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The done item gets a pink cross icon, so it acts as a close button; menus without that
        // item are skipped.
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null) {
            doneMenuItem.setIcon(R.drawable.ic_cross_pink);
            doneMenuItem.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item ends the flow through the host's finishUI, and the base handling still
        // runs for every item.
        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        mControllerActivity.finishUI();
    }
}
