/*
 * Holds the picture, name and role views of one family-member row, looked up once when the row is
 * created so binding needs no further lookups.
 */
package com.velnoren.limited.Controllers.MainControllers.Welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.R;

class ViewHolder extends RecyclerView.ViewHolder {
    ImageView iv_profile_image;
    TextView tv_member_role, tv_member_name;

    public ViewHolder(View itemView) {
        super(itemView);
        iv_profile_image = (ImageView) itemView.findViewById(R.id.iv_profile_image);
        tv_member_role = (TextView) itemView.findViewById(R.id.tv_member_role);
        tv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
    }
}
