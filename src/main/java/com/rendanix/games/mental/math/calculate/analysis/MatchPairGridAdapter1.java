/*
 * Builds a matching grid in which each row shows imgs at that position beside a smaller image from
 * imgs1. imgs1 is shuffled once when the adapter is created. Tapping the first image of a row
 * copies that row's imgs1 value into the static tag field. That way the last choice survives
 * outside the adapter.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Collections;

public class MatchPairGridAdapter1 extends BaseAdapter {
    Context context;
    ArrayList<Integer> imgs, imgs1;
    /**
     * Holds the tag of the most recently tapped first image as text. It starts empty, is shared by
     * every instance, and each tap overwrites it.
     */
    public static String tag = "";

    public MatchPairGridAdapter1(Context context, ArrayList<Integer> imgs, ArrayList<Integer> imgs1) {
        this.context = context;
        this.imgs = imgs;
        this.imgs1 = imgs1;
        // Collections.shuffle reorders the caller's list in place, so whoever passed imgs1 also
        // sees the new order. imgs1 needs at least imgs.size() entries.
        Collections.shuffle(imgs1);
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.matchpairgriditem, null);
            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.img1.setImageResource(imgs.get(position));
        viewHolder.img2.setImageResource(imgs1.get(position));
        // The second image is forced to 50 by 50 in layout-parameter units on every bind.
        viewHolder.img2.getLayoutParams().height = 50;
        viewHolder.img2.getLayoutParams().width = 50;
        viewHolder.img2.setTag(imgs1.get(position));
        // The first image is tagged with the partner's imgs1 value, not its own imgs resource. So
        // a tap reports the shuffled image shown beside it, e.g. row 2 reports imgs1.get(2).
        viewHolder.img1.setTag(imgs1.get(position));
        // A new listener is set on each bind and replaces the old one, so a recycled row reports
        // its current value.
        viewHolder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tagingrid", v.getTag().toString());
                tag = v.getTag().toString();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView img1, img2;
    }

}
