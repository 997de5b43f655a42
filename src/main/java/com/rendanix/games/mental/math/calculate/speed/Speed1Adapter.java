/*
 * Shows the caller's numbers in shuffled order as white text on a background chosen by
 * CommonData.getBackground for the category position given to the constructor. getView caches the
 * TextView in a holder and tags each cell with its number. It also reapplies the font across the
 * activity's whole content view.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid adapter that shows the shuffled numbers. Each cell's background comes from
 * CommonData.getBackground for the game's category position.
 */
public class Speed1Adapter extends BaseAdapter {


    private Context context;
    private Activity activity;
    private ArrayList<Integer> randomNo = new ArrayList<Integer>();
    private LayoutInflater inflater = null;
    /**
     * Stored from the constructor; getView reads it as this.position, since its parameter has the same name.
     */
    private int position = 0;

    public Speed1Adapter(Context context, Activity activity, ArrayList<Integer> randomNo, int position) {
        this.context = context;
        this.randomNo = randomNo;
        this.activity = activity;
        this.position = position;
        inflater = LayoutInflater.from(context);
        // The caller's list is shuffled in place, because the same list object is stored.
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
            view = inflater.inflate(R.layout.speed1_griditem, null);
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.text);
            // The holder goes under a key, since the plain tag is replaced with the cell's number
            // below.
            view.setTag(R.id.text, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.text);
        }

        holder.text.setText(randomNo.get(position) + "");
        holder.text.setTextColor(Color.WHITE);
        view.setTag(randomNo.get(position));
        // this.position is the constructor's category index, not the cell index passed to getView.
        view.setBackgroundResource(CommonData.getBackground(this.position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), context.getResources().getString(R.string.font_style));
        // The crawl covers the activity's entire content view, not just this cell, and runs on
        // every bind.
        fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));


        return view;
    }

    private ViewHolder holder;

    private class ViewHolder {
        private TextView text;
    }

}
