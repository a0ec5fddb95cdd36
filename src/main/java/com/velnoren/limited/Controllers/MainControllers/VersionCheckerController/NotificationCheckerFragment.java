package com.velnoren.limited.Controllers.MainControllers.VersionCheckerController;

import android.app.Activity;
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

import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.JoinSetUp.JoinSetupController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.views.TextViewPlus;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link NotificationCheckerFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link NotificationCheckerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationCheckerFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_FOR_NOTIFICATION = "mForNotification";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUB_TITLE = "subtitle";
    private static final String ARG_URL = "url";

    private String mTitle;
    private String mSubtitle;
    private String mUrl;

    private OnFragmentInteractionListener mListener;

    public NotificationCheckerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Parameter 1.
     * @param subtitle Parameter 2.
     * @param url Parameter 3.
     * @return A new instance of fragment NotificationCheckerFragment.
     */
    public static NotificationCheckerFragment newInstance(String title, String subtitle, String url) {
        NotificationCheckerFragment fragment = new NotificationCheckerFragment();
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
        // Arguments are absent only without newInstance. Title, subtitle and url then stay null.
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
        return inflater.inflate(R.layout.frag_notification_version_checker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextViewPlus titleTv = view.findViewById(R.id.frag_notification_update_checker_title_tv);
        TextViewPlus subTitleTv = view.findViewById(R.id.frag_notification_update_checker_subtitle_tv);
        Button updateBtn = view.findViewById(R.id.frag_notification_update_checker_update_btn);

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
        // Throws unless the host activity implements the listener, so mListener is set for the
        // whole attached period.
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
        // Cleared so the detached fragment keeps no reference to its activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.frag_notification_update_checker_update_btn) {
            EventLogger.INSTANCE.logNotificationsEvent(null, 1d, "YES");
            final Activity activity = getActivity();
            // Continues the startup chain: version check, then join setup, then basic setup, then
            // hand-hold. Each step starts only when the previous one calls onControllerFinish.
            VersionCheckerController.getInstance().checkForVersionControl(activity, UserInfoManager.INSTANCE.getResponse(), new IOnControllerCallback() {
                @Override
                public void onControllerFinish() {
                    JoinSetupController.checkJoinSetupController(activity, new IOnControllerCallback() {
                        @Override
                        public void onControllerFinish() {
                            // Set before the basic setup check begins, within the join setup
                            // callback.
                            HandHoldController.runBasicSetup = true;
                            BasicSetupController.getInstance().checkBasicSetupController(activity, BasicSetupModel.getInstance().getResponse(), new IOnControllerCallback() {
                                @Override
                                public void onControllerFinish() {
                                    // Resets the hand-hold sequence to its first step before
                                    // starting it.
                                    HandHoldController.getInstance().controllerPosition = 0;
                                    HandHoldController.getInstance().setIntentHandHold(activity, UserInfoManager.INSTANCE.getResponse());
                                    // Uses the activity held at click time, since getActivity()
                                    // returns null once this fragment is detached.
                                    // The finish below runs first, so this callback may come after
                                    // detachment.
                                    activity.finish();
                                }
                            });
                        }
                    });
                }
            });
            // Runs right after the chain is started, not after it completes. The callbacks above
            // may therefore fire once the activity is finishing.
            activity.finish();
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
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } catch (ActivityNotFoundException anfe) {
            // No app available to open the update link
        }
    }


}
