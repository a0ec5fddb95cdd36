/*
 * Activity that only supplies the summary layout to the base class and has no toolbar; its
 * onCreate adds nothing beyond the base class.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.AlexaSummary;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;

public class AlexaSummaryActivity extends BaseActivity {
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_alexa_summary;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null, so no toolbar is handed to the base class.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
