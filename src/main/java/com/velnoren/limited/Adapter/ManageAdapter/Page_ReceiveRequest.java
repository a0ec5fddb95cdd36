/*
 * Holds the views of a received-invitation row: the main text, the three texts under the
 * family_id, family_as and family_by ids, and the row container, all filled by ButterKnife in the
 * constructor.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class Page_ReceiveRequest extends MainViewHolder {

    @BindView(R.id.txt_main)
    public TextViewPlus txt_main;

    @BindView(R.id.family_id)
    public TextViewPlus txt_family_id;

    @BindView(R.id.family_as)
    public TextViewPlus txt_family_as;

    @BindView(R.id.family_by)
    public TextViewPlus txt_family_by;

    /**
     * Bound to the ll id, the same container id the other page holders use.
     */
    @BindView(R.id.ll)
    public LinearLayout view;


    public Page_ReceiveRequest(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
