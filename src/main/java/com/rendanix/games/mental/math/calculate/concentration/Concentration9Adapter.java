/*
 * Shows a grid of image cells in one of two layouts, chosen by the mode string "first" or
 * "second", with every size derived from Concentration9Activity.screenHeight. Each cell carries
 * its image resource id as a tag, so the grid can compare it against
 * Concentration9Activity.firstWantedImageArray. When Concentration9Activity.gridFlag is set, cells
 * whose image is in that array get a green background. The cell's original background is kept in a
 * tag so a reused cell can be reset before it is marked again.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;

public class Concentration9Adapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater = null;
    /**
     * Shared across calls and replaced on every getView call, so it only ever refers to the views
     * of the most recently built cell.
     */
    private ViewHolder holder;
    private ArrayList<Integer> images = new ArrayList<Integer>();
    String mode;
    static boolean flag;

    public Concentration9Adapter(Context context, ArrayList<Integer> images,String mode) {
        this.context = context;
        // Holds a reference to the caller's list, so getCount and each cell follow later changes
        // to it.
        this.images = images;
        this.mode=mode;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the image resource id stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Create a new view into the list.
        View rowView = convertView;
        // Here the view tag holds the image resource id of the current position, not a
        // ViewHolder.
        if (rowView == null) {

            // Get a new instance of the row layout view
            rowView = inflater.inflate(R.layout.imagegriditem, null);
            // Keeps the layout's own background drawable in the view's tag, so it is stored once
            // per inflated cell and survives recycling.
            View inflatedBackground = rowView.findViewById(R.id.background);
            inflatedBackground.setTag(inflatedBackground.getBackground());
        }

            // Hold the view objects in an object, that way the don't need to be "re-  finded"
            holder = new ViewHolder();
            holder.wantedImage = (ImageView) rowView.findViewById(R.id.image);
            holder.background = (ImageView) rowView.findViewById(R.id.background);
            holder.wantedPoster = (ImageView) rowView.findViewById(R.id.wantedPoster);
            holder.wantedImage.setTag(images.get(position));
            rowView.setTag(images.get(position));
            // Restores the stored default background, clearing any green marking left from the
            // position this recycled cell showed before.
            holder.background.setBackgroundDrawable((Drawable) holder.background.getTag());


        // Any mode other than "first" or "second" (ignoring case) leaves sizes and visibility as
        // the layout defines them.
        if(mode.equalsIgnoreCase("first"))
        {
            holder.wantedImage.setImageResource(images.get(position));
            holder.background.setVisibility(View.GONE);
            holder.wantedPoster.setVisibility(View.VISIBLE);
            // With a screen height of 1000 px the poster becomes 200 by 50 and the image 200 by
            // 200.
            holder.wantedPoster.getLayoutParams().width=(int)(Concentration9Activity.screenHeight * 0.2);
            holder.wantedPoster.getLayoutParams().height = (int)(Concentration9Activity.screenHeight * 0.05);
            holder.wantedImage.getLayoutParams().width=(int)(Concentration9Activity.screenHeight * 0.2);
            holder.wantedImage.getLayoutParams().height = (int)(Concentration9Activity.screenHeight * 0.2);
        }
        else if(mode.equalsIgnoreCase("second"))
        {
            holder.wantedImage.setImageResource(images.get(position));
            holder.wantedPoster.setVisibility(View.GONE);

            holder.background.setVisibility(View.VISIBLE);
            // With a screen height of 1000 px the background frame is 110 by 110 and the image
            // inside it 90 by 90.
            holder.background.getLayoutParams().width=(int)(Concentration9Activity.screenHeight * 0.11);
            holder.background.getLayoutParams().height = (int)(Concentration9Activity.screenHeight * 0.11);
            holder.wantedImage.getLayoutParams().width=(int)(Concentration9Activity.screenHeight * 0.09);
            holder.wantedImage.getLayoutParams().height = (int)(Concentration9Activity.screenHeight * 0.09);
        }

        if (Concentration9Activity.gridFlag) {
            for (int i = 0; i < Concentration9Activity.firstWantedImageArray.size(); i++) {
                // The row tag holds the Integer resource id, so it is read back through its string
                // form and compared with the wanted ids.
                if(Concentration9Activity.firstWantedImageArray.contains(Integer.parseInt(rowView.getTag().toString())))
                    holder.background.setBackgroundResource(context.getResources().getIdentifier("effectbackgroundgreen", "drawable", context.getPackageName()));
            }
        }
        return rowView;
    }

    private class ViewHolder {
        private ImageView wantedImage;
        private ImageView wantedPoster;
        private ImageView background;
    }
}
