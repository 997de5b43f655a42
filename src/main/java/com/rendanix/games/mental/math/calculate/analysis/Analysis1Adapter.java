/*
 * Fills a grid with one cell per entry in images, showing that image resource and tagging the cell
 * with the tagList value at the same index. Each cell is inflated once and reused. Its ViewHolder
 * is stored under the keyed tag R.id.heavyImage, so the plain tag slot stays free for the tagList
 * value.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;

public class Analysis1Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> images = new ArrayList<>();
    private LayoutInflater inflater = null;
    ArrayList<Integer> tagList;
    private ViewHolder holder;
    static boolean flag;
    /**
     * Both lists are kept as given. tagList needs an entry for every index of images, because
     * getView reads tagList.get(i) for each counted position and would throw if it ran short.
     */
    public Analysis1Adapter(Context context, final ArrayList<Integer> images , ArrayList<Integer> tagList) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.tagList = tagList;
    }
    @Override
    public int getCount() {
        return images.size();
    }
    @Override
    public Object getItem(int i) {
        return i;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.analysis1_griditem, null);
            holder = new ViewHolder();
            holder.heavyImage = (ImageView) view.findViewById(R.id.heavyImage);
            holder.background= (ImageView) view.findViewById(R.id.background);
            // The holder goes under a keyed tag so that view.setTag(tagList.get(i)) below cannot
            // overwrite it on later binds.
            view.setTag(R.id.heavyImage, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.heavyImage);
        }
            // The value is set on both the inner image and the cell, so it can be read from
            // either. For example, position 3 carries tagList.get(3) on both.
            holder.heavyImage.setTag(tagList.get(i));
            view.setTag(tagList.get(i));
            holder.heavyImage.setImageResource(images.get(i));

        return view;
    }
    private class ViewHolder {
        private ImageView heavyImage;
        private ImageView background;
    }

}
