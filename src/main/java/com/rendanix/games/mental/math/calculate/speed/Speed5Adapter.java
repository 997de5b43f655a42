/*
 * Draws size cells as circles and marks the positions listed in ranArray. A marked cell shows the
 * newcircle drawable only while Speed5Activity.flag is set, yet its tag always holds newcircle, so
 * code reading the tags can find marked cells even while every cell looks alike. For example, with
 * ranArray [2, 5] and flag false, all cells show circle, but cells 2 and 5 are tagged newcircle.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;

public class Speed5Adapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    /**
     * Cell positions to mark, not drawable ids.
     */
    ArrayList<Integer> ranArray = new ArrayList<Integer>();
    /**
     * size is the cell count, and newcircle and circle are drawable resource ids.
     */
    int size, newcircle, circle;
    private LayoutInflater inflater = null;

    public Speed5Adapter(Context context, Activity activity, ArrayList<Integer> ranArray, int size, int newcircle, int circle) {
        this.context = context;
        this.ranArray = ranArray;
        this.size = size;
        this.newcircle = newcircle;
        this.circle = circle;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.speed5_griditem, null);
            holder = new ViewHolder();
            holder.circleImage = (ImageView) view.findViewById(R.id.circle);
            // The holder is stored under a key because the plain tag holds the drawable id set
            // below.
            view.setTag(R.id.circle, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.circle);
        }
        if (ranArray.contains(position) && Speed5Activity.flag) {
            holder.circleImage.setImageResource(newcircle);
        } else {
            holder.circleImage.setImageResource(circle);
        }

        // This test ignores the flag, so the tag reflects which cells are marked and not which
        // image is showing.
        if (ranArray.contains(position)) {
            view.setTag(newcircle);
        } else {
            view.setTag(circle);
        }
        FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) view);

        return view;
    }

    private ViewHolder holder;

    private class ViewHolder {
        private ImageView circleImage;
    }

}
