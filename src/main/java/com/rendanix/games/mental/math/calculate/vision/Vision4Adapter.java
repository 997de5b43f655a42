/*
 * Builds the cells of a colour-spotting grid. The constructor fixes the number of cells from the
 * level and how many of them take the selected colour, then shuffles that pattern once. getView
 * inflates a fresh cell for each position and sizes it to the given object size. It then tints a
 * mutated copy of the circle drawable with the selected or the other colour, as the shuffled
 * pattern says. The pattern is kept in sequence and read by position, so the grid shows the same
 * layout each time it redraws.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Collections;

public class Vision4Adapter extends BaseAdapter {

    /**
     * max is the number of cells shown, and count is how many of them carry the selected colour.
     */
    int count, min, max, grid, object;
    boolean FirstColor;
    String colorSelected, otherColor;
    /**
     * Holds one entry per cell: 1 for the selected colour and 0 for the other. It is filled and
     * shuffled once, in the constructor.
     */
    ArrayList<Integer> sequence=new ArrayList<>();
    private Context context;
    Activity activity;

    public Vision4Adapter(Activity activity, Context con, String level, int count, int count2nd, boolean isFst, int objectSize, boolean isFirstColor, int grid, String colorSelected, String otherColor) {
        this.grid = grid;
        this.activity = activity;
        this.otherColor = otherColor;
        this.colorSelected = colorSelected;
        context = con;
        this.object = objectSize;
        FirstColor = isFirstColor;
        // Only max sets the cell count. A level other than these three leaves max at 0, so the
        // loop adds nothing and the grid has no cells.
        if (level.equals("easy")) {
            min = 5;
            max = 12;
        } else if (level.equals("medium")) {
            min = 10;
            max = 16;
        } else if (level.equals("hard")) {
            min = 15;
            max = 30;
        }
        // isFst chooses which of the two supplied counts this grid uses.
        if (isFst) {
            this.count = count;
        } else {
            this.count = count2nd;
        }
        // For example, count 4 on easy gives four 1s followed by eight 0s before the shuffle. If
        // count is at least max, every cell is 1.
        for (int i = 0; i < max; i++) {
            if (i < this.count) {
                sequence.add(1);
            } else {
                sequence.add(0);
            }
        }
        Collections.shuffle(sequence);
        Log.e("aaa","sdsa - "+sequence);
    }

    @Override
    public int getCount() {
        return max;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridView = inflater.inflate(R.layout.activity_colored_object_image, null);
        ImageView image = (ImageView) gridView.findViewById(R.id.gridview_image);
        // The cell is square, object pixels on each side.
        image.getLayoutParams().height = object;
        image.getLayoutParams().width = object;
        // Only grid values 1 and 2 colour the cell; any other value leaves the background from the
        // layout.
        if (grid == 2) {
            if (sequence.get(position) == 1) {
                // mutate() gives this cell its own drawable state, so setColor does not recolour
                // other views that share the circle resource.
                GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.vision_colorcircle).mutate();
                bgShape.setColor(Color.parseColor(colorSelected));
                image.setBackground(bgShape);
            } else {
                GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.vision_colorcircle).mutate();
                bgShape.setColor(Color.parseColor(otherColor));
                image.setBackground(bgShape);
            }
        }
        if (grid == 1) {
            if (sequence.get(position) == 1) {
                GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.vision_colorcircle).mutate();
                bgShape.setColor(Color.parseColor(colorSelected));
                image.setBackground(bgShape);
            } else {
                GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.vision_colorcircle).mutate();
                bgShape.setColor(Color.parseColor(otherColor));
                image.setBackground(bgShape);
            }
        }
        // Reapplies the font to the whole activity content each time a cell is built.
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), activity.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)activity.findViewById(android.R.id.content));
        return gridView;
    }
}
