/*
 * Lets the user look up addresses by a post code of at least five characters, shows the matches in
 * a list, and then opens the address details screen. A search action in the text field sends a GET
 * request. The success callback stores the searched code and the returned list, and
 * renderDataFromResponse switches between the empty view and the list and refreshes the adapter.
 * Tapping a match, or either add-manually control, writes the choice into the shared
 * UserAddressManager model before pushing AddressDetailsFragment. The host must be an
 * AddAddressControllerActivity, because onAttach casts to it and all navigation goes through it.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.BaseAdapter.BaseViewHolder;
import com.velnoren.limited.Adapter.BaseAdapter.GenericRecyclerViewAdapter;
import com.velnoren.limited.Adapter.BaseAdapter.OnRecyclerItemClickListener;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.AddressesResponseModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Searches addresses by post code and lists the results
 */
public class AddressSearchListFragment extends BaseFragment {

  /**
   * Logs the screen event each time a fragment is built. The bundle is attached only when one is
   * given; without it, onCreate leaves mMemberId null.
   */
  public static final Fragment init(Bundle bundle) {
    EventLogger.INSTANCE.logEvent("Address Search Screen");
    Fragment fragment = new AddressSearchListFragment();
    if (bundle != null)
      fragment.setArguments(bundle);
    return fragment;
  }

  @BindView(R.id.search_layout)
  View mSearchLayout;
  @BindView(R.id.et_post_search)
  EditText mEtPostSearch;
  @BindView(R.id.rcv_address_list)
  RecyclerView rcv_address_list;
  @BindView(R.id.tv_address_count)
  TextViewPlus tv_address_count;
  @BindView(R.id.action_add_address_manually)
  TextViewPlus action_add_address_manually;
  @BindView(R.id.no_content)
  ViewGroup no_content;
  @BindView(R.id.address_list_layout)
  ViewGroup address_list_layout;
  @BindView(R.id.btn_action_add_manually)
  ButtonPlus btn_action_add_manually;

  private AddAddressControllerActivity mControllerActivity;
  private UserAddressListAdapter mAddressListAdapter;

  /**
   * Replaced by the list from the latest successful response, so the adapter and the click
   * listener both index the list that renderDataFromResponse last set.
   */
  private List<UserAddressModel> mAddressModels = new ArrayList<>();
  private String mMemberId;
  /**
   * Stays null until a search succeeds. It both stops the same search from being repeated and
   * tells onResume whether there are results to redraw.
   */
  private String mSearchedPostCode;

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_address_search;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws the kept results whenever the fragment resumes after a successful search, because
    // initView hides the list layout each time the view is set up.
    if (StringUtils.isNotEmpty(mSearchedPostCode)) {
      renderDataFromResponse(mAddressModels);
    }
  }

  private void initView(View view) {
    // Builds the prompt by clearing the text and then appending plain text, a space and the
    // link-coloured phrase; the whole view is clickable, not only the coloured part.
    action_add_address_manually.setText(null);
    action_add_address_manually.append(getString(R.string.can_not_find_address));
    action_add_address_manually.append(" ");
    action_add_address_manually.append(StringUtils.getColoredString(getString(R.string.add_address_manually), getResources().getColor(R.color.text_links_color)));
    // Passing null means no search result was picked. onHandleAddressSelection then leaves any
    // existing shared model unchanged, or stores null if there is none.
    action_add_address_manually.setOnClickListener(v -> onHandleAddressSelection(null));
    btn_action_add_manually.setOnClickListener( v-> onHandleAddressSelection(null));
    // The list stays hidden until a response is rendered.
    address_list_layout.setVisibility(View.GONE);

    // mControllerActivity is already set here, because onAttach runs before the view is created.
    mAddressListAdapter = new UserAddressListAdapter(mControllerActivity, mOnAddressListItemClickListener);
    mAddressListAdapter.setItems(mAddressModels);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rcv_address_list.setLayoutManager(layoutManager);
    rcv_address_list.setAdapter(mAddressListAdapter);

    // Only the keyboard search action is handled and consumed by returning true; other actions
    // return false so their default handling applies.
    mEtPostSearch.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        String searchedText = mEtPostSearch.getText().toString().trim();
        // Requires at least five characters after trimming. For example, " AB1 " trims to "AB1",
        // which has three characters, so the alert is shown and no request is sent.
        if (StringUtils.isNotEmpty(searchedText) && searchedText.length() >= 5) {
          Utils.hideKeyboard(mEtPostSearch.getWindowToken());
          // The post code is recorded only when the search succeeds, so a failed search can be
          // repeated.
          listAddressesWithPostCode(mMemberId, searchedText);
        } else {
          Utils.makeAlert(mControllerActivity, getString(R.string.error_postcode_less_than_5_chars));
        }
        return true;
      }
      return false;
    });
  }

  /**
   * Call <strong>GET</strong> user addresses request.
   *
   * @param postCode
   */
  private void listAddressesWithPostCode(final String memberId, final String postCode) {
    // A case-insensitive match against the last successful code skips the request. For example,
    // searching "ab12 3cd" after "AB12 3CD" succeeded does nothing and keeps the current list.
    if (postCode.equalsIgnoreCase(mSearchedPostCode)) {
      return;
    }
    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(getActivity(), getString(R.string.network_error));
      return;
    }

    DialogUtils.showProgressDialog(getActivity(), R.string.loading);
    // The post code is URL-encoded and appended to the endpoint.
    String requestUrl = ApiConfig.ENDPOINT_USER_ADDRESS_SEARCH_BY_POSTCODE + Uri.encode(postCode);
    LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);
    RestProcessor.INSTANCE.doGet(requestUrl,
      new ResponseListener<AddressesResponseModel>() {
        @Override
        public void onRestResponse(AddressesResponseModel response) {
          EventLogger.INSTANCE.logEvent("Address Searched By User");
          DialogUtils.dismissProgressDialog();
          mSearchedPostCode = postCode;
          // An empty address list shows the no-content view rather than an empty list.
          renderDataFromResponse(response.getAddresses());
        }

      @Override
      public void onErrorResponse(VolleyError error) {
        DialogUtils.dismissProgressDialog();
        // Other error types only dismiss the progress dialog, with no message, and leave the
        // previous results and stored post code as they were.
        if (error instanceof NoConnectionError) {
          Utils.makeAlert(getActivity(), getString(R.string.network_error));
        }
      }
    }, AddressesResponseModel.class);
  }

  /**
   * Set received data list to Adapter and UI
   *
   * @param addressModels DataSet to render
   */
  private void renderDataFromResponse(List<UserAddressModel> addressModels) {
    // The list is kept by reference, and the adapter below is given the same object.
    mAddressModels = addressModels;
    // For example, three results set the count text with "3" and show the list; zero results show
    // no_content and hide the list.
    if (mAddressModels.size() > 0) {
      tv_address_count.setText(getString(R.string.found_address_count, String.valueOf(mAddressModels.size())));
      no_content.setVisibility(View.GONE);
      address_list_layout.setVisibility(View.VISIBLE);
    } else {
      no_content.setVisibility(View.VISIBLE);
      address_list_layout.setVisibility(View.GONE);
    }
    // Skipped if initView has not yet created the adapter.
    if (mAddressListAdapter != null) {
      mAddressListAdapter.setItems(mAddressModels);
      mAddressListAdapter.notifyDataSetChanged();
    }
  }

    /* Handle Selected Item Click */

  /**
   * Address list Click Listener
   */
  private final OnRecyclerItemClickListener mOnAddressListItemClickListener =
    position -> {
      // Ignores positions outside the current list, such as -1 from getAdapterPosition when a row
      // is no longer bound.
      if (position >= 0 && position < mAddressModels.size()) {
        onHandleAddressSelection(mAddressModels.get(position));
      }
    };

  /**
   * Handle Address Selection
   * Open Address Detail Screen to fill Address Details
   */
  private void onHandleAddressSelection(UserAddressModel addressModel) {
    // When a shared model already exists, only its address lines, city, county, country and post
    // code are overwritten, so its other fields are kept, and a null selection leaves it
    // unchanged. With no shared model, the selection itself becomes the shared model, even if it
    // is null.
    if (UserAddressManager.getInstance().getUserAddressModel() != null) {
      if (addressModel != null) {
        UserAddressManager.getInstance().getUserAddressModel().setAddressLine1(addressModel.getAddressLine1());
        UserAddressManager.getInstance().getUserAddressModel().setAddressLine2(addressModel.getAddressLine2());
        UserAddressManager.getInstance().getUserAddressModel().setCity(addressModel.getCity());
        UserAddressManager.getInstance().getUserAddressModel().setCounty(addressModel.getCounty());
        UserAddressManager.getInstance().getUserAddressModel().setCountry(addressModel.getCountry());
        UserAddressManager.getInstance().getUserAddressModel().setPostCode(addressModel.getPostCode());
      }
    } else {
      UserAddressManager.getInstance().setUserAddressModel(addressModel);
    }
    // Reuses this fragment's own arguments when present, since they already carry EXTRA_MEMBER_ID
    // from init. Otherwise it builds a new bundle with mMemberId, which is null in that case
    // because onCreate reads it only from arguments.
    Bundle args = getArguments();
    if (args == null) {
      args = new Bundle();
      args.putString("EXTRA_MEMBER_ID", mMemberId);
    }
    Fragment detailFragment = AddressDetailsFragment.init(args);
    // The details screen slides in from the end edge and slides out toward the start edge.
    detailFragment.setEnterTransition(new Slide(Gravity.END));
    detailFragment.setExitTransition(new Slide(Gravity.START));
    // Added to the back stack so that Back returns to this list, where onResume redraws the kept
    // results.
    mControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, detailFragment);
  }

    /* OPTION MENU */

  /**
   * Navigation Bar/Menu Config
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clears items added by the host or other fragments, so only the item from this menu resource
    // is shown.
    menu.clear();
    inflater.inflate(R.menu.menu_top_right_done, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    MenuItem doneMenuItem = menu.findItem(R.id.action_done);
    if (doneMenuItem != null) {
      // The done item is restyled as a cross and always shown and enabled, so it works as a close
      // button.
      doneMenuItem.setIcon(R.drawable.ic_cross_pink);
      doneMenuItem.setVisible(true).setEnabled(true);
    }
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_done) {
      // Hands the tap to the host's back handling. The superclass result is still returned, so the
      // event is not marked as handled here.
      mControllerActivity.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }


  /* Lifecycle */

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      mControllerActivity = (AddAddressControllerActivity) context;
    } catch (ClassCastException e) {
      // Rethrows the cast failure with a message that names the required host class.
      throw new ClassCastException(context.toString()
        + " must extend "
        + AddAddressControllerActivity.class.getSimpleName());
    }
  }

  @Override
  public void onBackPressed() {
    // Pops the top back stack entry immediately, then lets the base class handle back.
    Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
    super.onBackPressed();
  }

    /* Address List */

  static class UserAddressListAdapter extends GenericRecyclerViewAdapter<UserAddressModel, OnRecyclerItemClickListener, UserAddressItemHolder> {

    public UserAddressListAdapter(Context context, OnRecyclerItemClickListener listener) {
      super(context, listener);
    }

    @Override
    public UserAddressItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Each row holder gets the adapter's listener, so row taps reach
      // mOnAddressListItemClickListener.
      return new UserAddressItemHolder(inflate(R.layout.layout_address_list_item, parent), getListener());
    }
  }

  static class UserAddressItemHolder extends BaseViewHolder<UserAddressModel, OnRecyclerItemClickListener> {
    TextViewPlus tv_item_title;

    public UserAddressItemHolder(View itemView, OnRecyclerItemClickListener listener) {
      super(itemView, listener);

      tv_item_title = itemView.findViewById(R.id.tv_item_title);

      if (listener != null) {
        // Reports the holder's current adapter position, which the fragment's listener checks
        // against the list before using it.
        itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
      }
    }

    @Override
    public void onBind(UserAddressModel addressModel) {
      // Each row shows the model's one-line address text.
      tv_item_title.setText(addressModel.getAddressInOneLine());
    }
  }
}
