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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ForceUpdateFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ForceUpdateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForceUpdateFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_FOR_NOTIFICATION = "mForNotification";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUB_TITLE = "subtitle";
    private static final String ARG_URL = "url";

    private String mTitle;
    private String mSubtitle;
    private String mUrl;

    private OnFragmentInteractionListener mListener;

    public ForceUpdateFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Parameter 1.
     * @param subtitle Parameter 2.
     * @param url Parameter 3.
     * @return A new instance of fragment ForceUpdateFragment.
     */
    public static ForceUpdateFragment newInstance(String title, String subtitle, String url) {
        // Arguments go through a Bundle rather than fields so the framework can restore them when
        // it recreates the fragment with the empty constructor.
        ForceUpdateFragment fragment = new ForceUpdateFragment();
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
        // Arguments are absent only if the fragment was built without newInstance. The text fields
        // then stay null.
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
        return inflater.inflate(R.layout.frag_force_update_version_checker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextViewPlus titleTv = view.findViewById(R.id.frag_force_update_checker_title_tv);
        TextViewPlus subTitleTv = view.findViewById(R.id.frag_force_update_checker_subtitle_tv);
        Button updateBtn = view.findViewById(R.id.frag_force_update_checker_update_btn);

        // mTitle and mSubtitle were set in onCreate, which the fragment lifecycle runs before
        // onViewCreated.
        titleTv.setText(mTitle);
        subTitleTv.setText(mSubtitle);

        updateBtn.setOnClickListener(this);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast if the host activity does not implement the listener, so mListener is non-null
     * between attach and detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Drops the reference so the fragment does not hold the activity after detaching.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.frag_force_update_checker_update_btn) {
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
        // The event is logged before the view intent starts, so it is recorded even when no app
        // can open the link.
        EventLogger.INSTANCE.logForceAppUpdateEvent(null, 1d, "YES");
        try {
            // A null or malformed mUrl is not checked here. When no activity can handle the
            // intent, the exception is swallowed and the screen stays as it is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } catch (ActivityNotFoundException anfe) {
            // No app available to open the update link
        }
    }


}
