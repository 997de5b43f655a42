/*
 * Lays out one Button per entry of numbers, though only its length is used; the values are never
 * read. Each button gets Analysis2Activity.selectedcolormain, unless its 1-based position appears
 * in the categ list, in which case it gets selectedcolorblock. Button height is
 * Analysis2Activity.height scaled by the fraction passed to the constructor.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Random;

public class GridAdapter extends BaseAdapter {
    Context context;
    Integer[] numbers;
    double height;
    ViewHolder viewHolder;
    ArrayList<Integer> tobecolored;
    ArrayList<String> category;
    Random random;

    /**
     * categ holds 1-based cell numbers to highlight. height is a multiplier applied to
     * Analysis2Activity.height, not a size in itself.
     */
    public GridAdapter(Context context, Integer[] numbers, ArrayList<Integer> categ, double height) {
        this.context = context;
        this.numbers = numbers;
        this.tobecolored = categ;
        this.height = height;
    }

    @Override
    public int getCount() {
        return numbers.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.griditem, null);
            viewHolder.btn = (Button) convertView.findViewById(R.id.btn);
            // The position tag is written only when the view is first inflated, so a recycled
            // button keeps the position from its first bind.
            viewHolder.btn.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The main colour is applied first because a recycled button may still carry the block
        // colour from another position.
        viewHolder.btn.setBackgroundColor(Analysis2Activity.selectedcolormain);

        // Positions are compared as position + 1, so a categ entry of 5 colours the cell at
        // position 4. Duplicate entries only repaint the same colour.
        for (int k = 0; k < tobecolored.size(); k++) {
            if ((position + 1) == tobecolored.get(k).intValue()){
                viewHolder.btn.setBackgroundColor(Analysis2Activity.selectedcolorblock);
            }
        }

        ViewGroup.LayoutParams params = viewHolder.btn.getLayoutParams();
        // For example, Analysis2Activity.height 1000 and a fraction of 0.2 give 200. The cast
        // truncates any fraction.
        params.height = (int)(Analysis2Activity.height*height);

        return convertView;
    }

    public class ViewHolder {
        Button btn;
    }

}
