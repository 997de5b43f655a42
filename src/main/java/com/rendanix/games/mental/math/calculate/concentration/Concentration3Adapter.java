/*
 * Shows size cells, each with an image from shakeImage shaking sideways without end at one of
 * three speeds. The cell at ranNo gets the speed named by str; other even indices get the opposite
 * extreme and odd indices a moderate one. Each cell's tag records its speed word. runningAnimators
 * maps each ImageView to its animator, so a recycled view's old shake is cancelled before a new
 * one starts.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class Concentration3Adapter extends BaseAdapter {
    private Context context;
    int size, ranNo;
    private String str;
    ArrayList<Integer> shakeImage = new ArrayList<>();
    private LayoutInflater inflater = null;
    private ViewHolder holder;
    ObjectAnimator objectAnimator;
    /**
     * Weak keys let an entry drop out once its ImageView is no longer referenced elsewhere.
     */
    private WeakHashMap<View, ObjectAnimator> runningAnimators = new WeakHashMap<>();

    public Concentration3Adapter(Context context, int size, int ranNo, String str, ArrayList<Integer> shakeImage) {
        this.context = context;
        this.size = size;
        this.str = str;
        this.ranNo = ranNo;
        this.shakeImage = shakeImage;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int i) {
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
        }
        // A new holder is built and both views looked up on every bind, since the holder is never
        // stored on the view.
        holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.image);
        holder.background = (ImageView) view.findViewById(R.id.background);

        holder.imageView.setImageResource(shakeImage.get(i));

        ViewGroup.LayoutParams param1 = holder.background.getLayoutParams();
        // The background takes 12% of screenHeight and the image 10%, e.g. 120 and 100 for a
        // height of 1000.
        double mVal = Concentration3Activity.screenHeight * 0.12;
        param1.width = (int) mVal;
        param1.height = (int) mVal;

        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        mVal = Concentration3Activity.screenHeight * 0.10;
        params.width = (int) mVal;
        params.height = (int) mVal;

        // Without this cancel, a reused ImageView would have two endless animators driving
        // translationX at once.
        ObjectAnimator previousAnimator = runningAnimators.get(holder.imageView);
        if (previousAnimator != null) {
            previousAnimator.cancel();
        }
        // The offsets swing 25 each way, then 15, then 6, ending at 0, so each cycle ends where it
        // started.
        objectAnimator = ObjectAnimator.ofFloat(holder.imageView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        runningAnimators.put(holder.imageView, objectAnimator);

        // With "least" and ranNo 3, cell 3 gets 1000 ms and "least". Cells 0, 2 and 4 get 100 ms
        // and "most", and cells 1 and 5 get 500 ms and "moderate". The ranNo check runs before
        // parity, so it wins for even or odd ranNo.
        if (str.equalsIgnoreCase("least")) {
            if (i == ranNo) {
                view.setTag("least");
                objectAnimator.setDuration(1000).setRepeatCount(Animation.INFINITE);
            } else if (i % 2 == 0) {
                view.setTag("most");
                objectAnimator.setDuration(100).setRepeatCount(Animation.INFINITE);
            } else {
                view.setTag("moderate");
                objectAnimator.setDuration(500).setRepeatCount(Animation.INFINITE);
            }

        } else if (str.equalsIgnoreCase("most")) {
            // This mirrors the branch above, with the fast and slow cases swapped.
            if (i == ranNo) {
                view.setTag("most");
                objectAnimator.setDuration(100).setRepeatCount(Animation.INFINITE);
            } else if (i % 2 == 0) {
                view.setTag("least");
                objectAnimator.setDuration(1000).setRepeatCount(Animation.INFINITE);
            } else {
                view.setTag("moderate");
                objectAnimator.setDuration(500).setRepeatCount(Animation.INFINITE);
            }
        }
        // If str is neither word, the animator starts with its default duration and plays once,
        // and the view keeps its earlier tag.
        objectAnimator.start();
        return view;
    }

    private class ViewHolder {
        private ImageView imageView, background;
    }

}
