/*
 * Binds a list of DataModel records to RecyclerView rows built from a layout the caller chooses.
 * Each row shows the record's photo, decoded at reduced size from its file path, and the record's
 * OCR text. The constructor keeps the caller's list reference, so item counts and binding read
 * whatever that list holds at that moment. One optional listener receives both taps and long taps.
 * It may be set or replaced at any time, because the handlers read the field when the tap happens.
 */
package com.eltavik.ocrscanningmaster.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.data.DataModel;

import java.util.List;

/**
 * Shows each record's photo thumbnail and recognised text in the given item layout, which holds
 * item_img and item_text. Taps report the position that the item was bound at.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context context;
    private List<DataModel> data;
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    public GridAdapter(Context context, List<DataModel> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies layout params for the root's sizes.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DataModel dataModel = data.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each direction, so a 4000x3000 photo
        // decodes to 1000x750, a sixteenth of the memory.
        options.inSampleSize = 4; // 缩略图
        // decodeFile returns null for a missing or unreadable file, and setImageBitmap(null) then
        // leaves the image empty rather than failing.
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(dataModel.photoPath, options));
        holder.textView.setText(dataModel.OCRString);
        // Listeners are set again on every bind because a recycled holder still carries the
        // previous row's listeners. The null checks let rows be tapped before a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(view, position);
                }
                // Returning true consumes the long press, so no ordinary click fires on release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        /**
         * The views are looked up once per holder, which spares a findViewById on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img);
            textView = itemView.findViewById(R.id.item_text);
        }
    }
}
