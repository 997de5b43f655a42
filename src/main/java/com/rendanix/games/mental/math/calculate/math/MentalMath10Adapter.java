/*
 * Fills a grid with numbers from a list, one bordered text cell for each entry. Recycled cells get
 * their text view back from a holder kept in the row's tag. Each getView call then also applies
 * the app font to the activity's whole content view, so the activity passed in must already have
 * its layout set.
 */
package com.rendanix.games.mental.math.calculate.math;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

import java.util.List;

public class MentalMath10Adapter extends BaseAdapter {

    private Context context;
    private List<Integer> numList;
    private Activity activity;
    private ViewHolder viewHolder;

    public MentalMath10Adapter(Context context, List<Integer> numList, Activity activity) {
        this.context = context;
        this.numList = numList;
        this.activity = activity;
    }

    public int getCount() {
        return numList.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the number stored in numList.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Get a new instance of the row layout view
            rowView = inflater.inflate(R.layout.number_icon, null);

            // Hold the view objects in an object, that way the don't need to be "re-  finded"
            viewHolder.textView = (TextView) rowView.findViewById(R.id.num_grid_item);
            viewHolder.textView.setBackgroundResource(R.drawable.textview_border);
            // Set only when the cell is first inflated, so a recycled cell keeps the number it was
            // created for in this tag while its text below is refreshed.
            viewHolder.textView.setTag(numList.get(position));
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // Appending an empty string turns the number into text, since setText with a bare int
        // would treat it as a string resource id.
        viewHolder.textView.setText(numList.get(position) + "");

        FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
        // Walks the activity's entire content view on every cell request, not only this cell.
        fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));

        return rowView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
