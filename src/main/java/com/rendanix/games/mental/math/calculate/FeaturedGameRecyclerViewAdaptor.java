/*
 * Binds a list of game names to square cards, each showing an icon loaded with Glide and the name
 * in a Quicksand font. The holder sizes every card from the screen width. Tapping a card starts
 * GameTutorial with the card's text and list position, then logs an analytics event.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

class FeaturedGameRecyclerViewAdaptor extends RecyclerView.Adapter<FeaturedGameRecyclerViewAdaptor.RecyclerViewHolder> {
    Activity activity;
    Context context;
    ArrayList<String> name;
    boolean seeall;
    Typeface typeface;

    public FeaturedGameRecyclerViewAdaptor(Activity activity, Context context, ArrayList<String> name) {
        this.activity = activity;
        this.context = context;
        this.name = name;
        this.seeall = seeall;
        // The font is loaded once here from assets and applied by every holder.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Quicksand-Regular.ttf");
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_text_item, viewGroup, false);
        return new RecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int position) {
        try {
            // A NullPointerException from the icon lookup or load is swallowed, so the name is
            // still shown and the click handler still bound.
            Glide.with(activity).load(CommonData.getGameIconList(activity, name.get(position))).into(recyclerViewHolder.featuredGameImageView);
        } catch (NullPointerException e) {

        }
        recyclerViewHolder.featuredGameTextView.setText(name.get(position));
        recyclerViewHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameTutorial.class);
                // CategorySelected carries the displayed name, and Category carries the list
                // position.
                intent.putExtra("CategorySelected", recyclerViewHolder.featuredGameTextView.getText().toString());
                intent.putExtra("Category", position);
                activity.startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Featured_Game", "games", name.get(position).toString(), false, false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return name.size();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView featuredGameImageView;
        TextView featuredGameTextView;
        CardView cardView;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            featuredGameImageView = (ImageView) itemView.findViewById(R.id.category_image);
            featuredGameTextView = (TextView) itemView.findViewById(R.id.game_name_textview);
            cardView = (CardView) itemView.findViewById(R.id.game_image_mid_cardview);

            // Sizes come from the screen width: at 1080 px the icon is 216 px tall and the card is
            // 360 by 360, so about three cards fit across.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            featuredGameImageView.getLayoutParams().height = width / 5;
            cardView.getLayoutParams().height = (int) ((double) width / 3d);
            cardView.getLayoutParams().width = (int) ((double) width / 3d);
            featuredGameTextView.getLayoutParams().width = (int) ((double) width / 3d);
            featuredGameTextView.setTypeface(typeface);

        }
    }

}
