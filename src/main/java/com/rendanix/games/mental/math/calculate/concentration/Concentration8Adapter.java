/*
 * Shows one cell per image, tagged with its resource id and sized from
 * Concentration8Activity.height. On the hard or medium level some cells, picked by index through
 * randomNo, are animated. Hard flips cell randomNo[0] and spins cells randomNo[1] and [2], while
 * medium only flips cells randomNo[1] and [2]. For example, hard with [4, 1, 7] flips cell 4 and
 * spins cells 1 and 7.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;

public class Concentration8Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> images=new ArrayList<>();
    private LayoutInflater inflater = null;
    ArrayList<Integer> randomNo=new ArrayList<>();
    private ViewHolder holder;
    static boolean flag;
    AnimatorSet animatorSet;
    Animation rotation;

    /**
     * sp becomes randomNo, and it needs at least three entries whenever hard or medium is set.
     * When neither is set, short-circuiting means it is never read.
     */
    public Concentration8Adapter(Context context, final ArrayList<Integer> images , ArrayList<Integer> sp) {
        this.context = context;
        this.images=images;
        inflater = LayoutInflater.from(context);
        this.randomNo=sp;
    }
    @Override
    public int getCount() {
        return images.size();
    }
    @Override
    public Object getItem(int i) {
        return i;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.imagegriditem, null);
        }
        holder = new ViewHolder();

        holder.emoticonImage = (ImageView) view.findViewById(R.id.image);
        holder.background= (ImageView) view.findViewById(R.id.background);

        // Both the image and the cell carry the resource id, so either can be checked against an
        // expected image.
        holder.emoticonImage.setTag(images.get(i));
        view.setTag(images.get(i));

        holder.emoticonImage.setImageResource(images.get(i));

        ViewGroup.LayoutParams param1 = holder.background.getLayoutParams();
        // The background takes 9% of height and the image 7%, e.g. 90 and 70 for a height of 1000.
        double mVal = (double) Concentration8Activity.height * 0.09;
        param1.width = (int) mVal;
        param1.height = (int) mVal;

        ViewGroup.LayoutParams params = holder.emoticonImage.getLayoutParams();
        mVal = (double) Concentration8Activity.height * 0.07;
        params.width = (int) mVal;
        params.height = (int) mVal;

        // The flip is a property animator. It runs apart from the view Animation handled below, so
        // clearAnimation does not stop it.
        if((Concentration8Activity.hard && i== randomNo.get(0) ) || (Concentration8Activity.medium && (i==randomNo.get(1) || i==randomNo.get(2))) ){
            animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip);
            animatorSet.setTarget(holder.emoticonImage);
            animatorSet.start();
        }
        if(Concentration8Activity.hard && (i==randomNo.get(1) || i==randomNo.get(2))){
            // rotate clockwise
                rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                rotation.setRepeatCount(Animation.INFINITE);
                holder.emoticonImage.startAnimation(rotation);
        } else {
            // Clearing removes any endless rotation a recycled view still carries from a cell that
            // spun before.
            holder.emoticonImage.clearAnimation();
        }
        return view;
    }
    private class ViewHolder {
        private ImageView emoticonImage,background;
    }

}
