/*
 * Shows the game list in a RecyclerView and filters it by a case-insensitive substring typed by
 * the user. The constructor keeps an unfiltered copy; the filter builds its result from that copy,
 * and publishResults rewrites the displayed list in place and refreshes the views. Each bind loads
 * the game's icon with Glide, wires a tap that opens GameTutorial for that game, and sends
 * analytics events.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

class AllGamesListRecyclerViewAdaptor extends RecyclerView.Adapter<AllGamesListRecyclerViewAdaptor.AllGamesRecyclerViewHolder> implements Filterable {
    ArrayList<GameItems> gameList, gameListFull;
    Activity activity;
    Context context;
    Typeface typeface;

    public AllGamesListRecyclerViewAdaptor(Activity activity, Context context, ArrayList<GameItems> gameList, ArrayList<Integer> gameIconList) {
        this.activity = activity;
        this.context = context;
        this.gameList = gameList;
        // Snapshot of the starting list; filtering always reads from it, so clearing gameList in
        // publishResults loses no items.
        this.gameListFull = new ArrayList<>(gameList);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Quicksand-Regular.ttf");
    }

    @Override
    public AllGamesRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_game_list_item, parent, false);
        return new AllGamesRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllGamesRecyclerViewHolder holder, final int position) {
        final GameItems gameItems = gameList.get(position);
        holder.AllGamesTextView.setText(gameItems.getText());

        // Holders are recycled, so the previous icon is cleared before Glide loads the new one
        // into the same view.
        holder.allGamesImageView.setImageResource(0);
        Glide.with(activity)
                .load(CommonData.getGameIconList(activity, gameItems.getText()))
                .into(holder.allGamesImageView);
        holder.AllGamesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameTutorial.class);
                // The extras carry the shown name and the adapter position, which after filtering
                // is the index in the filtered list, not in the full one.
                intent.putExtra("CategorySelected", holder.AllGamesTextView.getText().toString());
                intent.putExtra("Category", position);
                activity.startActivity(intent);
            }
        });

        // Runs on every bind, including rebinding while scrolling; a pending search term is sent
        // once and then cleared, so only the first bind after a search reports it.
        MyApplication.eventAnalytics.trackEvent("Game_Index", "games", holder.AllGamesTextView.getText().toString(), false, false);
        if (!CommonData.searchFor.isEmpty())
            MyApplication.eventAnalytics.trackEvent("Game_Index", "search", CommonData.searchFor, false, false);
        CommonData.searchFor = "";
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    @Override
    public Filter getFilter() {
        return allGameListFilter;
    }

    public Filter allGameListFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<GameItems> filteredList = new ArrayList<>();
            // A null or empty query restores the full list.
            if (constraint == null || constraint.length() == 0)
                filteredList.addAll(gameListFull);
            else {
                // The query is lower-cased and trimmed and matched as a substring of the
                // lower-cased name; for example " ADD" becomes "add" and matches any name
                // containing "add" in any case.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (GameItems item : gameListFull) {
                    if (item.getText().toLowerCase().contains(filterPattern))
                        filteredList.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // gameList is the list handed to the constructor, so the caller's list is changed in
            // place as well.
            gameList.clear();
            gameList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };

    class AllGamesRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView AllGamesTextView;
        ImageView allGamesImageView;

        public AllGamesRecyclerViewHolder(View view) {
            super(view);
            allGamesImageView = view.findViewById(R.id.all_list_item_imageview);
            AllGamesTextView = view.findViewById(R.id.all_list_item_textview);
            // Uses the typeface loaded once in the adapter's constructor, shared by all holders.
            AllGamesTextView.setTypeface(typeface);
        }
    }
}
