/*
 * Paints a square grid in which cells whose grid_list value is 1 take color and all others take
 * the cat_4 colour. It then layers on state read from static fields of Concentration4Activity.
 * When resetAdapter is set, positions listed in user_input are coloured. When showAnswer is set,
 * the position stored at index total_blinks - 1 of grid_to_blinks is coloured. Cell sides are 80%
 * of screenWidth divided by one_side_length.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.List;

public class Concentration4Adapter extends BaseAdapter {
    private Context context;
    private List<Integer> grid_list;
    private ViewHolder viewHolder;
    private int color;
    int position;
    private boolean optionsDisplayed = false;
    private ArrayList<Integer> user_input = new ArrayList<>();


    /**
     * This form keeps a position field, separate from getView's parameter of the same name, which
     * shadows it there. The other constructor sets optionsDisplayed instead.
     */
    public Concentration4Adapter(Context localContext, List<Integer> grid, int color, int position) {
        context = localContext;
        this.grid_list = grid;
        this.position = position;
        this.color = color;
    }

    public Concentration4Adapter(Context localContext, List<Integer> grid, int color, Boolean optionsDisplayed) {
        context = localContext;
        this.grid_list = grid;
        this.color = color;
        this.optionsDisplayed = optionsDisplayed;
    }

    @Override
    public int getCount() {
        return grid_list.size();
    }

    @Override
    public Object getItem(int position) {
        return grid_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.blinkandmiss_item, null);
            viewHolder.btnBlinkItem = (ImageView) convertView.findViewById(R.id.btnBlinkItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For example, a screenWidth of 1000 and a one_side_length of 5 give 800 / 5 = 160 for
        // both height and width.
        double mVal = ((double) Concentration4Activity.screenWidth * 0.8);
        mVal = mVal / Concentration4Activity.one_side_length;
        ViewGroup.LayoutParams params = viewHolder.btnBlinkItem.getLayoutParams();
        params.height = (int) mVal;
        params = viewHolder.btnBlinkItem.getLayoutParams();
        params.width = (int) mVal;
        Log.e("AAAA  ", " position  " + this.position);
        // The background must be a GradientDrawable or the cast throws. Both colours are written
        // every time, so a recycled cell never keeps a colour from another position.
        if (grid_list.get(position).equals(1)) {
            ((GradientDrawable) viewHolder.btnBlinkItem.getBackground()).setColor(color);
        } else {
            ((GradientDrawable) viewHolder.btnBlinkItem.getBackground()).setColor(context.getResources().getColor(R.color.cat_4));
        }


        // user_input holds 0-based positions. A repeated entry only repaints the same colour.
        if (Concentration4Activity.resetAdapter) {
            for (int i = 0; i < Concentration4Activity.user_input.size(); i++) {
                if (position == Concentration4Activity.user_input.get(i)) {
                    ((GradientDrawable) viewHolder.btnBlinkItem.getBackground()).setColor(color);
                }
            }
        }

        if (Concentration4Activity.showAnswer) {
            Log.e("AAAA " + Concentration4Activity.user_input.size(), "userInputAdapter " + Concentration4Activity.total_blinks);
            // total_blinks must be at least 1 and no more than the size of grid_to_blinks, or the
            // get throws. The Integer is unboxed for the comparison with position.
            if (Concentration4Activity.grid_to_blinks.get(Concentration4Activity.total_blinks - 1) == position) {
                ((GradientDrawable) viewHolder.btnBlinkItem.getBackground()).setColor(color);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView btnBlinkItem;
        ImageView imgView;
    }


}
