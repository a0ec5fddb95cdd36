/*
 * Binds a list of family members into horizontal rows showing a profile picture, a display name
 * and a role. The adapter reads the list it was given directly, so that list's size and order are
 * what the RecyclerView sees.
 */
package com.velnoren.limited.Controllers.MainControllers.Welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.List;

public class FamilyMemberHorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<FamilyMemberModel> data;
    private final LayoutInflater mInflater;
    private Context mContext;

    public FamilyMemberHorizontalListAdapter(Context context, List<FamilyMemberModel> data) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, letting the RecyclerView
        // attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_family, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilyMemberModel familyMember = data.get(position);
        // The cast holds because onCreateViewHolder only ever creates this package's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        if (familyMember != null) {
            Utils.loadProfileIconForMemberIntoView(viewHolder.iv_profile_image, familyMember);
            // The parent member is labelled with the localised "you" string instead of a name.
            if (familyMember.isParentMember()) {
                viewHolder.tv_member_name.setText(mContext.getResources().getString(R.string.you));
            } else {
                // With no first name the email is shown; otherwise the full name.
                viewHolder.tv_member_name.setText(StringUtils.isEmpty(familyMember.getFirstName()) ? familyMember.getEmail() : familyMember.getFullName());
            }
            viewHolder.tv_member_role.setText(familyMember.getRole());
        } else {
            // A null entry only gets the placeholder picture; the name and role views are not set.
            viewHolder.iv_profile_image.setImageResource(R.drawable.woman_image);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

}
