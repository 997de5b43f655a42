/*
 * Shows a grid of images from a list of drawable ids, with -1 for an empty cell. On inflation each
 * cell's image height is fixed from the screen size class and the mode string, and the ImageView
 * is cached in a holder. Every bind then sets or clears the image for its position.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import java.util.List;

public class Speed9Adapter extends BaseAdapter {

    private Context context;
    private List<Integer> imagesList;
    private int curr_img;
    /**
     * Difficulty name: "easy", "medium", or anything else, which gets the smallest sizes.
     */
    private String mode;

    public Speed9Adapter(Context context, List<Integer> imagesList, int curr_img, String mode) {

        this.context = context;
        this.imagesList = imagesList;
        this.curr_img = curr_img;
        this.mode = mode;
    }

    public int getCount() {
        return imagesList.size();
    }

    public Object getItem(int position) {
        return imagesList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private ViewHolder viewHolder;

    private class ViewHolder {
        ImageView imgView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.speed9_griditem, null);

            viewHolder.imgView = (ImageView) convertView.findViewById(R.id.count_image_item_img);

            // Heights are set only when a cell is inflated. A recycled cell keeps its size, which
            // holds because mode is fixed per adapter.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if (mode.equals("easy")) {
                    // Extra-large screens use 120, 115 or 87 dp. applyDimension turns dp into
                    // pixels by display density, so 120 dp at density 2.0 gives 240 px.
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
                } else if (mode.equals("medium")) {
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, context.getResources().getDisplayMetrics());
                } else {
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 87, context.getResources().getDisplayMetrics());
                }
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (mode.equals("easy")) {
                    // Large screens use 115, 90 or 73 dp.
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, context.getResources().getDisplayMetrics());
                } else if (mode.equals("medium")) {
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
                } else {
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 73, context.getResources().getDisplayMetrics());
                }
                // Padding here is in raw pixels, not dp, and only large screens get it.
                viewHolder.imgView.setPadding(8, 8, 8, 8);

            } else {
                // All other screen sizes use 70, 63 or 47 dp.
                if (mode.equals("easy")) {
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, context.getResources().getDisplayMetrics());
                } else if (mode.equals("medium")) {
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 63, context.getResources().getDisplayMetrics());
                } else {
                    viewHolder.imgView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47, context.getResources().getDisplayMetrics());
                }
            }
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // -1 marks an empty cell, which shows no image.
        if (!imagesList.get(position).equals(-1)) {
            viewHolder.imgView.setImageResource(imagesList.get(position));
        } else {
            // The image is cleared so that a recycled cell does not show the image it held before.
            viewHolder.imgView.setImageDrawable(null);
        }

        return convertView;
    }
}
