/*
 * Fills a RecyclerView from one of two typed arrays and finishes with the chosen row. initData
 * picks the array before initViews hands it to FlagsAdapter, so that order is needed. The
 * TypedArray stays open for the screen's life and is recycled only in onDestroy. Back navigation
 * finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.telnonix.photoeditor;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.telnonix.adapter.FlagsAdapter;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

/**
 * Picker for IndexOneActivity: shows the background images, or the slogan images when the
 * "TITLE" extra is not the background title, and returns the tapped position as "POS".
 */
public class ImageSelectionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.image_selection_rv)
    RecyclerView mImages_rv;

    private String mTitle;
    /**
     * Kept unrecycled while the adapter shows it; recycled in onDestroy.
     */
    private TypedArray mImages_arr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_selection;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before initViews, which builds the layout manager and adapter from it.
        context = this;
        mTitle = getIntent().getStringExtra("TITLE");
        // Any other title, including a missing extra (null), selects the slogan array, since
        // equals on null is false.
        mImages_arr = getResources().obtainTypedArray(getString(R.string.background).equals(mTitle)
                ? R.array.bg_data_array : R.array.sl_data_array);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolBar.setTitle(mTitle);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImages_rv.setLayoutManager(new LinearLayoutManager(context));
        FlagsAdapter adapter = new FlagsAdapter(context, mImages_arr);
        adapter.setSelectionInterface(new FlagsAdapter.iSelection() {
            @Override
            public void onSelected(int position) {
                Intent data = new Intent();
                data.putExtra("POS", position);
                // POS is the zero-based adapter position, e.g. a tap on the third row returns 2.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mImages_rv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against recycling when the array was never obtained.
        if (mImages_arr != null) {
            mImages_arr.recycle();
        }
    }
}
