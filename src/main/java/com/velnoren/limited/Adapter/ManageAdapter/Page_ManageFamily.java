/*
 * Holds the views of one family row: main text, container, three add-action views and an option
 * icon. The constructor hands convertView to ButterKnife, which fills each @BindView field by its
 * id.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class Page_ManageFamily extends MainViewHolder {

    /**
     * Fields are public so the binding class can assign them directly.
     */
    @BindView(R.id.txt_main)
    public TextViewPlus txt_Main_name;

    @BindView(R.id.ll)
    public ViewGroup layout;

    @BindView(R.id.actionAddChild)
    public View actionAddChild;
    @BindView(R.id.actionAddPregnancy)
    public View actionAddPregnancy;
    @BindView(R.id.actionAddElder)
    public View actionAddElder;

    @BindView(R.id.option)
    public ImageView option;


    public Page_ManageFamily(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
