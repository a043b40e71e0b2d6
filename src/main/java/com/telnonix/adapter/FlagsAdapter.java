/*
 * Shows a list of flag images taken from a typed resource array and reports which position the
 * user taps. The array's length sets the item count, and each bound row reads its drawable id from
 * the array at that position. A click on the row's container calls the selection callback, which
 * has to be set through setSelectionInterface before any tap.
 */
package com.telnonix.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

public class FlagsAdapter extends RecyclerView.Adapter<FlagsAdapter.FlagItemHolder> {

    private Context mContext;
    private iSelection mISelection;
    private TypedArray mFlags_arr;

    public interface iSelection {
        void onSelected(int position);
    }

    public void setSelectionInterface(iSelection mISelection) {
        this.mISelection = mISelection;
    }

    public FlagsAdapter(Context mContext, TypedArray mFlags_arr) {
        this.mContext = mContext;
        this.mFlags_arr = mFlags_arr;
    }

    @Override
    public int getItemCount() {
        return mFlags_arr.length();
    }

    public void onBindViewHolder(FlagItemHolder holder, final int position) {
        // The -1 is the default id returned when the array entry at this position holds no
        // resource.
        holder.mFlags_imgv.setImageResource(mFlags_arr.getResourceId(position, -1));
        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // position it was most recently bound to.
        holder.mContainer_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FlagsAdapter.this.mISelection.onSelected(position);
            }
        });
    }

    public FlagItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlagItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flags_data_row, null));
    }

    public class FlagItemHolder extends RecyclerView.ViewHolder {
        private ImageView mFlags_imgv;
        private LinearLayout mContainer_ll;

        public FlagItemHolder(View v) {
            super(v);
            this.mFlags_imgv = (ImageView) v.findViewById(R.id.flag_imgv);
            this.mContainer_ll = (LinearLayout) v.findViewById(R.id.container_ll);
        }
    }
}
