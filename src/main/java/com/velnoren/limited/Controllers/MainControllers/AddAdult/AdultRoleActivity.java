package com.velnoren.limited.Controllers.MainControllers.AddAdult;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;

/**
 * Lets the user pick an adult's role in the family. Started for a result (create or join a
 * family) it returns the role as the "role" extra; started by AddAdultController it hands the
 * role to the controller, which goes on to the email screen.
 */
public class AdultRoleActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_adult_role;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        final String[] roles = getResources().getStringArray(R.array.family_adult_roles);
        ListView roleList = findViewById(R.id.lv_roles);
        roleList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, roles));
        roleList.setOnItemClickListener((parent, view, position, id) -> onRoleSelected(roles[position]));
    }

    private void onRoleSelected(String role) {
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra("role", role);
            setResult(RESULT_OK, result);
        } else {
            AddAdultController.getInstance().setSelectedRole(role);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
