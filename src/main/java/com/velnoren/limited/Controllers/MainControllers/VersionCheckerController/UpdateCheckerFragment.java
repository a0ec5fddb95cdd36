package com.velnoren.limited.Controllers.MainControllers.VersionCheckerController;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.views.TextViewPlus;

public class UpdateCheckerFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_FOR_NOTIFICATION = "mForNotification";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUB_TITLE = "subtitle";
    private static final String ARG_URL = "url";

    private String mTitle;
    private String mSubtitle;
    private String mUrl;

    private OnFragmentInteractionListener mListener;

    public UpdateCheckerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Parameter 1.
     * @param subtitle Parameter 2.
     * @param url Parameter 3.
     * @return A new instance of fragment UpdateCheckerFragment.
     */
    public static UpdateCheckerFragment newInstance(String title, String subtitle, String url) {
        UpdateCheckerFragment fragment = new UpdateCheckerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUB_TITLE, subtitle);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the fields stay null and the views show no text.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mSubtitle = getArguments().getString(ARG_SUB_TITLE);
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_version_checker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextViewPlus titleTv = view.findViewById(R.id.frag_update_version_checker_title_tv);
        TextViewPlus subTitleTv = view.findViewById(R.id.frag_update_version_checker_subtitle_tv);
        Button updateBtn = view.findViewById(R.id.frag_update_version_checker_update_btn);

        titleTv.setText(mTitle);
        subTitleTv.setText(mSubtitle);

        updateBtn.setOnClickListener(this);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host activity lacks the listener interface, so hosts must implement it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference on detach.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.frag_update_version_checker_update_btn) {
            openApplication();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Method used to open app for update
     */
    private void openApplication() {
        // Logs an app-update event with value 1 and "YES" before the link is opened.
        EventLogger.INSTANCE.logAppUpdateEvent(null, 1d, "YES");
        try {
            // If no app handles the url, the exception is caught and nothing happens. mUrl is
            // passed to Uri.parse without a null check.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } catch (ActivityNotFoundException anfe) {
            // No app available to open the update link
        }
    }


}
