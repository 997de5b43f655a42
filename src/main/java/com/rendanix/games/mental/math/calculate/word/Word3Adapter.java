/*
 * Supplies the cells of a square letter grid, each showing one entry of letters, with the dot
 * image shown only on the cell at index pos. Cell height and text size depend on screen width, the
 * device's screen-size class and the grid side, taken as the integer square root of the letter
 * count. Every cell gets the bold asset font and a background from CommonData.getTopBackground for
 * the constructor's position.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.R;

public class Word3Adapter extends BaseAdapter {

    Context context;
    /**
     * pos is the cell index that shows the dot. position is the value passed to CommonData and is
     * shadowed by getView's parameter, hence this.position when setting the background.
     */
    int pos, width, height, position;
    String[] letters;
    LayoutInflater inflter;
    Typeface face_bold;
    Activity activity;

    public Word3Adapter(Context context, String[] letters, int pos, Activity activity, int position) {
        this.position = position;
        this.context = context;
        this.letters = letters;
        this.pos = pos;
        this.activity = activity;
        this.inflter = (LayoutInflater.from(context));

        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // The bold typeface is loaded from assets once in the constructor and shared by every
        // cell.
        face_bold = Typeface.createFromAsset(this.context.getAssets(), this.context.getResources().getString(R.string.font_style_bold));


    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Object getItem(int i) {
        // Item objects and ids are not used; the grid relies only on getCount and getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Each call inflates a new cell with no parent.
        View v = inflter.inflate(R.layout.grid_follow_dots, null);

        final TextView letter = v.findViewById(R.id.txtLetter);
        ImageView dot = v.findViewById(R.id.img_dot);

        letter.setText(letters[position]);

        // Exactly one cell shows the dot when pos is within range; otherwise every dot stays
        // invisible but keeps its space.
        if (position == pos) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.INVISIBLE);
        }


        if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            // Extra-large screens reserve 170 px of width; the rest is split by the grid side to
            // give each cell's height.
            letter.setHeight((width - 170) / (int) Math.sqrt(letters.length));

            // Text sizes are in sp and shrink as the grid grows: 3 per side is largest, 4 is
            // smaller, and any other side uses the smallest size.
            int r = (int) Math.sqrt(letters.length);
            if (r == 3) {
                letter.setTextSize(50);
            } else if ((r == 4)) {
                letter.setTextSize(45);
            } else {
                letter.setTextSize(40);
            }

        } else if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            letter.setHeight((width - 100) / (int) Math.sqrt(letters.length));


            int r = (int) Math.sqrt(letters.length);
            if (r == 3) {
                letter.setTextSize(40);
            } else if ((r == 4)) {
                letter.setTextSize(35);
            } else {

                letter.setTextSize(30);
            }

        } else {
            // On normal screens 60 px is reserved, e.g. 16 letters on a 1080 px wide screen gives
            // a side of 4, cells (1080 - 60) / 4 = 255 px high and 25 sp text. With an empty
            // letters array getCount is 0, so this code never runs.
            letter.setHeight((width - 60) / (int) Math.sqrt(letters.length));

            int r = (int) Math.sqrt(letters.length);
            if (r == 3) {
                letter.setTextSize(30);
            } else if ((r == 4)) {
                letter.setTextSize(25);
            } else {

                letter.setTextSize(20);
            }
        }
        letter.setBackgroundResource(CommonData.getTopBackground(this.position));

        letter.setTypeface(face_bold);

        return v;
    }
}
