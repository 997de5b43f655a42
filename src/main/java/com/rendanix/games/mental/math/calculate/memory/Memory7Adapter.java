/*
 * Shows a grid of images whose drawable resource ids come from the caller's list, in list order.
 * getView inflates a cell only when there is no recycled view, caches its ImageView in a holder,
 * and then sets or clears the image for the position.
 */
package com.rendanix.games.mental.math.calculate.memory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

import java.util.List;

public class Memory7Adapter extends BaseAdapter {

    private Context context;
    /**
     * Drawable resource ids, one per cell. The value -1 stands for an empty cell.
     */
    private List<Integer> imagesList;

    public Memory7Adapter(Context context, List<Integer> imagesList) {

        this.context = context;
        this.imagesList = imagesList;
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
            convertView = inflater.inflate(R.layout.memory7_griditem, null);

            viewHolder.imgView = (ImageView) convertView.findViewById(R.id.count_image_item_img);

            // The holder is the view's only tag, so later binds can fetch the ImageView without a
            // lookup.
            convertView.setTag(viewHolder);


            // The font swap runs only for newly inflated cells, and recycled cells keep the font.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // -1 marks a cell with no image. Such a cell is cleared so a recycled view does not
        // keep the image it last showed.
        if (!imagesList.get(position).equals(-1)) {
            viewHolder.imgView.setImageResource(imagesList.get(position));
        } else {
            viewHolder.imgView.setImageDrawable(null);
        }

        return convertView;
    }
}
