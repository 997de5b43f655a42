package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows a list of game cards with an icon and name for one home-screen section. A tap logs an
 * analytics event under that section's name and opens GameTutorial for the game. getItemCount
 * reads the id list, while binding indexes the name list by the same position, so the name list
 * must be at least as long as the id list. The inner holder sizes each card from the activity's
 * screen width when it is created.
 */
class GameRecyclerViewAdaptor extends RecyclerView.Adapter<GameRecyclerViewAdaptor.GameRecyclerViewHolder> {

    Activity activity;
    Context context;
    ArrayList<Integer> id ;
    ArrayList<String> name;
    boolean seeall;
    Typeface typeface;
    String gameSectionName;
    int drawableId;

    public GameRecyclerViewAdaptor(Activity activity, Context context, ArrayList<Integer> id , ArrayList<String> gameName, String gameSectionName) {

        this.activity = activity;
        this.context = context;

            this.id = id ;
            this.name = gameName;

        this.gameSectionName = gameSectionName;
        this.seeall= seeall;
        // The font is loaded once per adapter and applied by each holder as it is built.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Quicksand-Regular.ttf");
    }


    @Override
    public GameRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_text_small_item, parent, false);
        return new GameRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameRecyclerViewHolder holder, final int position) {
        try {
            // The icon is looked up by game name. Any failure is ignored, so the name text is
            // still set below.
            Glide.with(activity).load(CommonData.getGameIconList(activity,name.get(position))).into(holder.gameImageView);
        } catch (Exception ignored) {}
        holder.gameTextView.setText(name.get(position));
        Log.e("Gamename ", " "+ name.get(position));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent(gameSectionName,"games",  name.get(position).toString(), false, false);
                {
                    Intent i = new Intent(activity, GameTutorial.class);
                    // Sends the name shown on the card, which matches name.get(position), together
                    // with the card's position in this list.
                    i.putExtra("CategorySelected",  holder.gameTextView.getText().toString());
                    i.putExtra("Category", position);
                    activity.startActivity(i);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The item count comes from the id list, not the name list.
        return this.id.size();
    }




    /**
     * An inner, non-static class, so it reads the adapter's activity and typeface while building
     * each card.
     */
    public class GameRecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView gameImageView;
        TextView gameTextView;
        CardView cardView;
        RelativeLayout gameImagerelativeLayout;


        public GameRecyclerViewHolder(View itemView) {
            super(itemView);
            gameImageView = (ImageView) itemView.findViewById(R.id.category_image);
            gameTextView = (TextView) itemView.findViewById(R.id.game_name_textview);
            gameImagerelativeLayout = (RelativeLayout) itemView.findViewById(R.id.game_image_relaivelayout);
            cardView = (CardView) itemView.findViewById(R.id.game_image_small_cardview);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int width = dm.widthPixels;
            // Extra-large and large screens use a sixth of the width for the icon, smaller ones a
            // seventh. Every size gets a square card and a label a width/3.9 wide. For example, a
            // 1080-pixel normal screen gives a 154-pixel icon and a 276-pixel card.
            if ((activity.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                gameImageView.getLayoutParams().width = width /6;
                cardView.getLayoutParams().height = (int)( width/3.9);
                cardView.getLayoutParams().width = (int)( width/3.9);
                gameTextView.getLayoutParams().width = (int)( width/3.9);
            }
            else if ((activity.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                gameImageView.getLayoutParams().width = width /6;
                cardView.getLayoutParams().height = (int)( width/3.9);
                cardView.getLayoutParams().width = (int)( width/3.9);
                gameTextView.getLayoutParams().width = (int)( width/3.9);
            }else {
                gameImageView.getLayoutParams().width = width / 7;
                cardView.getLayoutParams().height = (int)( width/3.9);
                cardView.getLayoutParams().width = (int)( width/3.9);
                gameTextView.getLayoutParams().width = (int)( width/3.9);
            }
            gameTextView.setTypeface(typeface);

        }
    }
}
