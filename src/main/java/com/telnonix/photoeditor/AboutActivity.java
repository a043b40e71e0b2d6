/*
 * Shows the about screen with a back arrow in its toolbar and logs one Firebase view-item event
 * named "About Screen" each time the screen is created.
 */
package com.telnonix.photoeditor;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = AboutActivity.this;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The null check keeps the screen working if the layout has no view with this id.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // Clearing the title leaves only the navigation arrow and the layout's own content.
            getSupportActionBar().setTitle(null);
            mToolBar.setNavigationIcon(R.drawable.ic_back);

            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar arrow acts like the system back key.
                    onBackPressed();
                }
            });
        }

        Bundle bundle = new Bundle();
        // The cast needs the application class to be Global, which owns the analytics instance.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "About Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
