/*
 * Builds a grid in which a chosen number of cells show a yellow shape and the rest show a plain
 * white background. The constructor sets the grid size from the level and fills a shuffled list of
 * 1s and 0s, and getView reads that list by position. For example, "Easy" with easyflag true and
 * easy = 4 gives 14 cells, 4 of which hold a 1.
 */
package com.rendanix.games.mental.math.calculate.memory;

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

public class Memory9Adapter extends BaseAdapter {
    private Context context;
    int min, max;
    /**
     * Number of cells that show the shape. It is taken from easy or hard depending on easyflag.
     */
    int count;
    int object;
    int image;
    /**
     * One entry per cell: 1 shows the shape and 0 shows white. It is shuffled once, so the layout
     * stays fixed for the adapter's lifetime.
     */
    ArrayList<Integer> sequence = new ArrayList<Integer>();

    //Constructor to initialize values
    public Memory9Adapter(Context context, String level, int easy, int hard, boolean easyflag, int object, int image) {
        this.context = context;
        this.object = object;
        this.image = image;

        // Initialize min and max value based on level selected
        if (level.equalsIgnoreCase("Easy")) {
            min = 5;
            max = 14;
        } else if (level.equalsIgnoreCase("Medium")) {
            min = 10;
            max = 29;
        } else if (level.equalsIgnoreCase("hard")) {
            min = 15;
            max = 34;
        }

        // If level matches none of the three names, max stays 0, the loop adds nothing and
        // getCount returns 0.
        if (easyflag) {
            count = easy;
        } else {
            count = hard;
        }

        //Insert a random sequence of 1 and 0 in the adapter containing max number of items
        for (int i = 0; i < max; i++) {
            // If count is at least max, every cell gets a 1.
            if (i < count) {
                sequence.add(1);
            } else {
                sequence.add(0);
            }
        }

        Collections.shuffle(sequence);
    }

    @Override
    public int getCount() {
        // The grid size is max and not sequence.size(), but the loop above makes the two equal.
        return max;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Log.e("aaaa", "i" + i);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView is reused, otherwise a new view is inflated. Either way it is
        // filled in for this position.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.activity_memory9_image, null);

        ImageView imageView = (ImageView) v.findViewById(R.id.gridview_image);

        //Set height of grid item from the given size
        imageView.getLayoutParams().height = object;

        {

            //If sequence contains 1 then display image otherwise plain white background
            if (sequence.get(i) == 1) {

                //Show the yellow shape selected by image
                if (image == 0)
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_yellowcircle));
                else if (image == 1)
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_yellowdiamond));
                else if (image == 2)
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_yellowheart));
                else if (image == 3)
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_yellowhexagon));
                else if (image == 4)
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_yellowoctagons));
                else if (image == 5)
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_yellowsquare));
                else if (image == 6)
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_yellowstar));

                // Cells are disabled whether or not they show a shape, so the grid only displays
                // the pattern.
                imageView.setClickable(false);
                imageView.setEnabled(false);

            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.memory_plainwhitebackground));
                imageView.setClickable(false);
                imageView.setEnabled(false);
            }
            convertView = v;

        }

        return convertView;
    }
}
