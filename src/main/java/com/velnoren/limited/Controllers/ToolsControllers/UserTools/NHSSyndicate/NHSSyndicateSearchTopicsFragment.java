/*
 * Searches NHS syndicated topics as the user types, lists the matches and opens an article screen
 * when one is tapped. Each edit to mEtSearch runs afterTextChanged, which either empties the
 * shared topic list or calls fetchSubTopicListFromServer. A successful response replaces that
 * list, and populateUI makes SubTopicListAdapter redraw from it. The adapter reads the fragment's
 * list field on every call, so the fragment and the adapter always work on the same list. The host
 * must be NHSSyndicateSubtopicsActivity, which styles the action bar and receives the article
 * fragment.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateCategoriesTopicModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateSubtopicListModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NHSSyndicateSearchTopicsFragment extends BaseFragment {


  @BindView(R.id.view_animator)
  ViewAnimator view_animator;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;


  @BindView(R.id.et_category_search)
  TextInputEditText mEtSearch;


  private SubTopicListAdapter mSubTopicListAdapter;


  /**
   * Starts empty and may be replaced by the arguments' parcelable list or by a server result; it
   * may also become null, which getItemCount treats as zero rows.
   */
  private List<NHSSyndicateCategoriesTopicModel> mNHSSyndicateCategoriesTopicModel = new ArrayList<>();

  private String mSearchKey;


  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_category_search_subtopic_list;
  }

  @Override
  public void updateActionBar() {

  }

  public static Fragment init(Bundle bundle) {
    Fragment mFragment = new NHSSyndicateSearchTopicsFragment();
    if (bundle != null) {
      mFragment.setArguments(bundle);
    }
    return mFragment;
  }


  // Zero-duration animation so fragment transitions show no animation
  @Override
  public Animation onCreateAnimation(int transit, boolean enter, final int nextAnim) {
    Animation anim = new Animation() {
    };
    anim.setDuration(0);
    return anim;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Topics passed in under EXTRA_PARCELABLE are shown before any search; if that key is absent
      // this yields null.
      mNHSSyndicateCategoriesTopicModel = getArguments().getParcelableArrayList("EXTRA_PARCELABLE");
    }
    // This cast is unchecked, so hosting this fragment in any other activity throws
    // ClassCastException here.
    if (getActivity() != null) {
      ((NHSSyndicateSubtopicsActivity) getActivity()).updateActionBar(true);
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getActivity() != null) {
      ((NHSSyndicateSubtopicsActivity) getActivity()).updateActionBar(true);

    }


    // The adapter must exist before populateUI and handleSearch run, since both reach
    // mSubTopicListAdapter.
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    mSubTopicListAdapter = new SubTopicListAdapter();
    recyclerView.setAdapter(mSubTopicListAdapter);


    populateUI();

    handleSearch();

  }

  @Override
  public void onResume() {
    super.onResume();

  }


  private void handleSearch() {
    mEtSearch.setCursorVisible(true);
    mEtSearch.setFocusable(true);
    mEtSearch.setFocusableInTouchMode(true);
    mEtSearch.requestFocus();

    mEtSearch.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        mSearchKey = s.toString();
        // Search only once at least 3 characters are typed; otherwise clear the results
        if (StringUtils.isEmpty(mSearchKey) || mSearchKey.length() < 3) {
          // The list in the field, whether it came from the arguments or an earlier search, is
          // emptied in place; for example, deleting back to "as" removes every row.
          if (mNHSSyndicateCategoriesTopicModel != null) {
            mNHSSyndicateCategoriesTopicModel.clear();
          }
          mSubTopicListAdapter.notifyDataSetChanged();
        } else {
          // Every edit past two characters sends a new request, so typing "asth" issues one
          // request for "ast" and another for "asth".
          fetchSubTopicListFromServer();
        }
      }

      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
      }
    });
  }

  private void fetchSubTopicListFromServer() {
    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(getActivity(), getString(R.string.network_error));
      return;
    }
    // The typed key is URL-encoded and appended: typing "a&e" requests ENDPOINT_NHS_CATEGORY_SEARCH
    // followed by "a%26e".
    final String requestKey = mSearchKey;
    String requestUrl = ApiConfig.ENDPOINT_NHS_CATEGORY_SEARCH + Uri.encode(mSearchKey);
    LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

    if (view_animator != null) {
      // Child 1 shows while the request runs; both callbacks switch back to child 0.
      view_animator.setDisplayedChild(1);
    }

    RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<NHSSyndicateSubtopicListModel>() {
              @Override
              public void onErrorResponse(VolleyError error) {
                // A response can arrive after the fragment has left its activity; this check keeps
                // getString and the view changes from running on a detached fragment.
                if (getActivity() != null && isAdded()) {
                  if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                  }
                  Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
              }

              @Override
              public void onRestResponse(NHSSyndicateSubtopicListModel result) {
                // This is logged before the attached check, so it is recorded for every successful
                // response, even when the screen is gone or the status is not 200.
                EventLogger.INSTANCE.logNHSSyndicatedContent(null, 1.0);

                if (getActivity() != null && isAdded()) {

                  if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                  }

                  // An answer for a key the field no longer holds is dropped, so a late one
                  // neither replaces newer rows nor brings back rows the user cleared.
                  if (!requestKey.equals(mSearchKey)) {
                    return;
                  }

                  if (result != null) {
                    // Only status SUCCESS_CODE replaces the rows; any other status, or a null body, keeps
                    // the old list and shows the API error alert.
                    if (result.getStatus() == IConstants.SUCCESS_CODE) {
                      // The field is reassigned rather than refilled, which works because the
                      // adapter reads the field on each call; a null list in the result gives zero
                      // rows.
                      mNHSSyndicateCategoriesTopicModel = result.getSearchTopicList();
                      populateUI();
                    } else {
                      Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                  } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                  }
                }
              }
            }
            , NHSSyndicateSubtopicListModel.class);

  }

  private void populateUI() {
    mSubTopicListAdapter.notifyDataSetChanged();
    recyclerView.setVisibility(View.VISIBLE);

  }


  @Override
  public void onBackPressed() {
    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    super.onBackPressed();
  }


  private void handleOnSubTopicItemClick(String id) {

    // This reuses the fragment's own argument bundle, so the article screen receives the same
    // extras plus EXTRA_SUB_TOPIC_ID, and the id is also written into this fragment's arguments.
    Bundle mBundle = getArguments();
    if (mBundle == null) {
      mBundle = new Bundle();
    }
    mBundle.putString("EXTRA_SUB_TOPIC_ID", id);
    Fragment currentFragment = NHSSyndicateArticleFragment.init(mBundle);
    currentFragment.setEnterTransition(new Slide(Gravity.END));
    currentFragment.setExitTransition(new Slide(Gravity.START));


    // Unlike onCreate, this checks the host type first, so a tap under any other activity does
    // nothing.
    if (getActivity() instanceof NHSSyndicateSubtopicsActivity) {
      ((NHSSyndicateSubtopicsActivity) getActivity()).replaceFragmentAddToBackStack(R.id.container, currentFragment);
    }

  }


  private class SubTopicListAdapter extends RecyclerView.Adapter<SubTopicListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic, parent, false);
      return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      // The local name shadows the field; the row is read from the fragment's current list at
      // position, and the click handler captures the topic that was bound.
      final NHSSyndicateCategoriesTopicModel mNHSSyndicateCategoriesTopicModel = NHSSyndicateSearchTopicsFragment.this.mNHSSyndicateCategoriesTopicModel.get(position);
      holder.tv_title.setText(mNHSSyndicateCategoriesTopicModel.getTitle());
      holder.rootView.setOnClickListener(view -> {
        if (getActivity() != null) {
          handleOnSubTopicItemClick(mNHSSyndicateCategoriesTopicModel.getId());
        }
      });
    }

    @Override
    public int getItemCount() {
      // A null list gives zero rows, so a missing EXTRA_PARCELABLE or a null search result shows
      // nothing instead of failing.
      if (NHSSyndicateSearchTopicsFragment.this.mNHSSyndicateCategoriesTopicModel != null) {
        return NHSSyndicateSearchTopicsFragment.this.mNHSSyndicateCategoriesTopicModel.size();
      } else {
        return 0;
      }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
      View rootView;
      TextView tv_title;


      public ViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        tv_title = itemView.findViewById(R.id.tv_title);
      }
    }


  }


}
