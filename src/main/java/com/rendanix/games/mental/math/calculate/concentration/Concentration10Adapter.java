/*
 * Shows size copies of rotationImage, each spinning without end. The cell at index ranNo turns in
 * the direction named by str, and every other cell turns the opposite way. Each cell's plain tag
 * records its direction. The odd cell can then be found from its tag. Cell sizes are fractions of
 * Concentration10Activity.screenHeight.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

public class Concentration10Adapter extends BaseAdapter {
    private Context context;
    int size,ranNo;
    private String str;
    private LayoutInflater inflater = null;
    private ViewHolder holder;
    Animation rotation;
    int rotationImage;

    /**
     * str is matched ignoring case against "Clockwise" and "Anti-Clockwise". ranNo must fall
     * within 0 to size-1 for any cell to differ from the rest.
     */
    public Concentration10Adapter(Context context, int size, String str, int ranNo,int rotationImage) {
        this.context = context;
        this.size = size;
        this.ranNo = ranNo;
        this.str = str;
        this.rotationImage=rotationImage;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int i) {
        // Items carry no data object, and every id is 0. A cell's meaning lives only in its view
        // tag.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.imagegriditem, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.background = (ImageView) view.findViewById(R.id.background);
            // The holder is kept under the keyed tag R.id.image, so the direction strings written
            // to the plain tag below do not replace it.
            view.setTag(R.id.image, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.image);
        }

            holder.imageView.setImageResource(rotationImage);

        ViewGroup.LayoutParams param1 = holder.background.getLayoutParams();
        // The background takes 12% of screenHeight and the image 10%. For example, a screenHeight
        // of 1000 gives 120 and 100.
        double mVal = (double) Concentration10Activity.screenHeight * 0.12;
        param1.width = (int) mVal;
        param1.height = (int) mVal;

        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        mVal = (double) Concentration10Activity.screenHeight * 0.1;
        params.width = (int) mVal;
        params.height = (int) mVal;

        // With str "Clockwise", ranNo 2 and size 4, cell 2 is tagged "Clockwise" and uses rotate.
        // Cells 0, 1 and 3 are tagged "Anti-Clockwise" and use antirotate.
        if (str.equalsIgnoreCase("Clockwise")) {
            if (i == ranNo) {
                view.setTag("Clockwise");
                rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                // Each bind loads a fresh infinite Animation. startAnimation replaces whatever a
                // recycled view was running.
                rotation.setRepeatCount(Animation.INFINITE);
                holder.imageView.startAnimation(rotation);

            } else {
                view.setTag("Anti-Clockwise");
                rotation = AnimationUtils.loadAnimation(context, R.anim.antirotate);
                rotation.setRepeatCount(Animation.INFINITE);
                holder.imageView.startAnimation(rotation);
            }
        } else if (str.equalsIgnoreCase("Anti-Clockwise")) {
            if (i == ranNo) {
                view.setTag("Anti-Clockwise");
                rotation = AnimationUtils.loadAnimation(context, R.anim.antirotate);
                rotation.setRepeatCount(Animation.INFINITE);
                holder.imageView.startAnimation(rotation);
            } else {
                view.setTag("Clockwise");
                rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                rotation.setRepeatCount(Animation.INFINITE);
                holder.imageView.startAnimation(rotation);
            }
        }
        return view;
    }

    private class ViewHolder {
        private ImageView imageView,background;
    }

}
