/*
 * Holds the views of a sent-invitation row: the main text, the texts under the family_as,
 * family_by and family_id ids, and the row container, all filled by ButterKnife in the
 * constructor.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class Page_SentRequest extends MainViewHolder {

    @BindView(R.id.txt_main)
    public TextViewPlus txt_main;

    @BindView(R.id.family_as)
    public TextViewPlus txt_family_as;

    @BindView(R.id.family_by)
    public TextViewPlus txt_family_by;

    @BindView(R.id.family_id)
    public TextViewPlus txt_family_id;

    /**
     * The blank line below does not detach the annotation; it still binds the view field.
     */
    @BindView(R.id.ll)

    public LinearLayout view;


    public Page_SentRequest(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
