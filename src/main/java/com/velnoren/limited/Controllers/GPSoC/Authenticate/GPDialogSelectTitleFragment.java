/*
 * Shows a full-screen dialog with no title that lists the name titles from the
 * name_title_type_array resource. Tapping a row sends the chosen title to the target fragment's
 * onActivityResult with request code 1, RESULT_OK and an EXTRA_TITLE extra, then closes the
 * dialog. The close button dismisses without sending anything. A caller must set a target fragment
 * for a result to arrive, and the inner adapter reads the titles straight from the fragment's
 * mTitleList.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;

public class GPDialogSelectTitleFragment extends DialogFragment {
    private final String TAG = GPDialogSelectTitleFragment.class.getSimpleName();
    /**
     * Filled in onCreateView and read by the inner adapter for both binding and counting rows, so
     * the displayed order is the resource array's order.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();


    public GPDialogSelectTitleFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are attached only when non-null; nothing in this class reads them.
     */
    public static GPDialogSelectTitleFragment init(final Bundle args) {
        GPDialogSelectTitleFragment gpDialogSelectTitleFragment = new GPDialogSelectTitleFragment();
        if (args != null) {
            gpDialogSelectTitleFragment.setArguments(args);
        }

        return gpDialogSelectTitleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style keeps the dialog's frame from adding a title bar above the inflated
        // layout.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the
        // dialog's size is set in onStart instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_select_name_title, null);

        // Closing this way sends no result, so the target fragment's onActivityResult is not
        // called.
        view.findViewById(R.id.btn_close).setOnClickListener(view1 -> dismissAllowingStateLoss());

        RecyclerView rcvTitle = (RecyclerView) view.findViewById(R.id.rcv_title_list);

        // Titles are appended to whatever mTitleList already holds.
        String[] listArray = getResources().getStringArray(R.array.name_title_type_array);
        mTitleList.addAll(Arrays.asList(listArray));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        TitleSelectionAdapter titleSelectionAdapter = new TitleSelectionAdapter();

        rcvTitle.setLayoutManager(linearLayoutManager);
        rcvTitle.setAdapter(titleSelectionAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done after super.onStart, which shows the dialog window. Both MATCH_PARENT values
            // make the window fill the screen width and height.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    private class TitleSelectionAdapter extends RecyclerView.Adapter<TitleSelectionAdapter.TitleSelectionViewHolder> {

        public TitleSelectionAdapter() {
        }

        @Override
        public TitleSelectionAdapter.TitleSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title, parent, false);
            return new TitleSelectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TitleSelectionAdapter.TitleSelectionViewHolder holder, final int position) {
            holder.title.setText(mTitleList.get(position));

            // The listener captures the bound position, so tapping the third row returns the third
            // array entry.
            holder.titleLayout.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_TITLE", mTitleList.get(position));
                // The result is delivered only while the fragment is attached to an activity; the
                // dialog is dismissed either way.
                if (getActivity() != null) {
                    // The target fragment sees request code 1 together with the title in
                    // EXTRA_TITLE.
                    getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
                }
                dismissAllowingStateLoss();
            });
        }

        @Override
        public int getItemCount() {
            return mTitleList.size();
        }

        class TitleSelectionViewHolder extends RecyclerView.ViewHolder {
            LinearLayout titleLayout;
            TextViewPlus title;

            public TitleSelectionViewHolder(View view) {
                super(view);
                titleLayout = (LinearLayout) view.findViewById(R.id.ll_title_layout);
                title = (TextViewPlus) view.findViewById(R.id.text_item);
            }
        }
    }
}
