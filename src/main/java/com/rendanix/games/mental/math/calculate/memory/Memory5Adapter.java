/*
 * Shows a grid of numbers taken from the caller's list, one number per cell, and, when
 * Memory5Activity.gridFlag is set, highlights cells whose number appears in Memory5Activity.ran.
 * The constructor shuffles the list in place unless gridFlag is set, so a rebuild with the flag on
 * keeps the earlier order. getView reuses a cached holder and restores the cell's saved background
 * before it decides on the highlight.
 */
package com.rendanix.games.mental.math.calculate.memory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Collections;

public class Memory5Adapter extends BaseAdapter {


    private Context context;
    private ArrayList<Integer> randomNo = new ArrayList<Integer>();
    private LayoutInflater inflater = null;

    public Memory5Adapter(Context context, ArrayList<Integer> randomNo) {
        this.context = context;
        // The caller's list itself is stored, so the shuffle below also reorders the caller's
        // list.
        this.randomNo = randomNo;
        inflater = LayoutInflater.from(context);
        if (!Memory5Activity.gridFlag)
            Collections.shuffle(this.randomNo);
    }


    static boolean flag = false;

    @Override
    public int getCount() {
        return randomNo.size();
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
            view = inflater.inflate(R.layout.memory5_griditem, null);
            holder = new ViewHolder();

            holder.text = (TextView) view.findViewById(R.id.text);
            holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            // The background captured at inflation is put back on every bind, so a recycled cell
            // does not keep an earlier highlight.
            holder.background = view.getBackground();
            // The holder is stored under a key because the plain tag is overwritten with the
            // cell's number further down.
            view.setTag(R.id.text, holder);

            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) view);

        } else {
            holder = (ViewHolder) view.getTag(R.id.text);
        }

        holder.text.setText(randomNo.get(position) + "");
        holder.text.setTextColor(Color.WHITE);
        view.setBackgroundDrawable(holder.background);
        // The plain tag holds the number shown, which the highlight check below parses back.
        view.setTag(randomNo.get(position));

        if (Memory5Activity.gridFlag) {
            for (int i = 0; i < Memory5Activity.ran.size(); i++) {
                if (Memory5Activity.ran.contains(Integer.parseInt(view.getTag().toString()))) {
                    view.setBackgroundResource(context.getResources().getIdentifier("correct_bg_curve", "drawable", context.getPackageName()));
                    holder.text.setTextColor(Color.BLACK);
                }
            }

        }

        return view;
    }

    private ViewHolder holder;

    private class ViewHolder {
        private TextView text;
        private RelativeLayout relativeLayout;
        private Drawable background;
    }

}
