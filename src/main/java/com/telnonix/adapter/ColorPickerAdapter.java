/*
 * Turns a list of color ints into a row of clickable swatches. onCreateViewHolder inflates
 * color_picker_item_list and the holder finds its color_picker_view once. onBindViewHolder paints
 * that view with the color at the position and wires its click to the listener. Each click reads
 * the listener field when it fires, so a listener set after binding still takes effect without
 * rebinding.
 */
package com.telnonix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import java.util.ArrayList;

/**
 * One swatch per color in the list; a tap hands that color to the listener.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    private Context mContext;
    /**
     * Held as passed to the constructor, not copied; its size is the item count and each entry is
     * used directly as a background color.
     */
    private ArrayList<Integer> mColorPickerColors;
    private OnColorPickerClickListener mOnColorPickerClickListener;

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    public ColorPickerAdapter(Context mContext, ArrayList<Integer> mColorPickerColors) {
        this.mContext = mContext;
        this.mColorPickerColors = mColorPickerColors;
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener mOnColorPickerClickListener) {
        this.mOnColorPickerClickListener = mOnColorPickerClickListener;
    }

    @Override
    public int getItemCount() {
        return mColorPickerColors.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Captured as final so the click reports the color bound here; e.g. position 2 of [red,
        // green, blue] reports blue, and a recycled holder gets a new click listener on its next
        // bind.
        final int colorCode = mColorPickerColors.get(position);
        holder.mColorPicker_view.setBackgroundColor(colorCode);
        holder.mColorPicker_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing.
                if (mOnColorPickerClickListener != null) {
                    mOnColorPickerClickListener.onColorPickerClickListener(colorCode);
                }
            }
        });
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private View mColorPicker_view;

        public ColorViewHolder(View v) {
            super(v);
            // Looked up once per holder, so each bind only sets the color and click without
            // searching the view tree.
            this.mColorPicker_view = v.findViewById(R.id.color_picker_view);
        }
    }
}
