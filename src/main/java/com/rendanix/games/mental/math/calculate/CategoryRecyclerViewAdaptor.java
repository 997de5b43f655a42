/*
 * Fills a list of category tiles, each an icon and a name, and reports each tap to a
 * RecyclerViewClickListener after logging an analytics event. The constructor keeps the activity,
 * opens a GameListDatabaseHelper and loads the Quicksand font. Each view holder sizes its tile
 * from the screen width and size class when it is created, and onBindViewHolder sets the icon,
 * label and click handler for each position. The isRecommendedGame flag changes the analytics
 * category, the tile shape and the position handed to the listener.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class CategoryRecyclerViewAdaptor extends RecyclerView.Adapter<CategoryRecyclerViewAdaptor.CategoryViewHolder> {
    /**
     * Static, so it is shared by every instance; constructing another adapter replaces the
     * listener that all existing adapters' clicks call.
     */
    private static RecyclerViewClickListener itemListener;
    /**
     * Tile labels in display order; their count is the item count, and icons and analytics labels
     * are looked up by these names.
     */
    ArrayList<String> categoryName;
    ArrayList<Integer> categoryId;
    ArrayList<String> subCategoryname;
    Context context;
    Typeface typeface;
    GameListDatabaseHelper gameListDatabaseHelper;
    boolean seeall;
    Activity activity;
    boolean isRecommendedGame;

    public CategoryRecyclerViewAdaptor(Activity activity, Context context, ArrayList<String> categoryName, ArrayList<Integer> categoryId, RecyclerViewClickListener itemListener, boolean isRecommendedGame) {
        this.activity = activity;
        this.context = context;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        CategoryRecyclerViewAdaptor.itemListener = itemListener;
        this.isRecommendedGame = isRecommendedGame;
        // Used only when a recommended tile is tapped, to find the name's position in the full
        // category list.
        gameListDatabaseHelper = new GameListDatabaseHelper(context);
        // Loaded once per adapter and applied to every view holder's label.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Quicksand-Regular.ttf");
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching gives the root layout params, which the
        // view holder constructor resizes.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.singel_image_item, viewGroup, false);
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(view);

        return categoryViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder categoryViewHolder, final int i) {

        // An icon lookup that throws is ignored, leaving the image view as it was; the label is
        // still set.
        try {
            categoryViewHolder.categoryImageView.setImageResource(CommonData.gemeCategoryIconsList(categoryName.get(i)));
        } catch (Exception e) {

        }
        categoryViewHolder.categoryTextView.setText(categoryName.get(i));

        categoryViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recommended taps are logged under "Recommended" and others under "Category",
                // with the tile name as the label. If a recommended name is not in
                // categoryNameList, indexOf gives -1, and that value is passed on.
                if (!isRecommendedGame) {
                    MyApplication.eventAnalytics.trackEvent("Category", "category", categoryName.get(i).toString(), false, false);
                } else {
                    MyApplication.eventAnalytics.trackEvent("Recommended", "category", categoryName.get(i).toString(), false, false);
                }
                // A recommended tile passes its category's position in the category grid, which is
                // what recyclerViewListClicked turns into a cid.
                itemListener.recyclerViewListClicked(v, isRecommendedGame ? gameListDatabaseHelper.categoryNameList().indexOf(categoryName.get(i)) : i);
            }
        });

    }


    @Override
    public int getItemCount() {
        return categoryName.size();
    }

    /**
     * An inner class, so it can read the adapter's activity, flag and font while it sizes itself.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView categoryImageView;
        TextView categoryTextView;
        RelativeLayout relativeLayout;


        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryImageView = (ImageView) itemView.findViewById(R.id.category_image);
            categoryTextView = (TextView) itemView.findViewById(R.id.game_name_textview);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.cat_main_relativelauout);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Tile sizes are fractions of the full display width in pixels, not of the
            // RecyclerView's width.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // The masked value is the screen size class, and the cases below pick sizes from it.
            int screenSize = activity.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            int block;
            switch (screenSize) {
                // On large screens a 1080 px width gives a tile height of 308 (1080/3.5) and an
                // icon height of 196 (1080/5.5). Recommended tiles are also made 308 wide, so they
                // are square.
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    // Large screen
                    block = relativeLayout.getLayoutParams().height = (int) (width / 3.5);
                    Log.e("CategoryRecyclerView", "isRecommendedGame" + isRecommendedGame);
                    if (isRecommendedGame) {
                        relativeLayout.getLayoutParams().width = block;
                    }
                    categoryImageView.getLayoutParams().height = (int) (width / 5.5);
                    break;

                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    // Extra Large screen
                    block = relativeLayout.getLayoutParams().height = (int) (width / 3.5);
                    Log.e("CategoryRecyclerView", "isRecommendedGame" + isRecommendedGame);
                    if (isRecommendedGame) {
                        relativeLayout.getLayoutParams().width = block;
                    }
                    categoryImageView.getLayoutParams().height = (int) (width / 5.5);
                    break;
                // Other sizes start from the same values, but recommended tiles switch to
                // width/3.2 for both sides. For 1080 px that gives a 337 px square.
                default:
                    // All Devices

                    block = relativeLayout.getLayoutParams().height = (int) (width / 3.5);
                    Log.e("CategoryRecyclerView", "isRecommendedGame" + isRecommendedGame);
                    if (isRecommendedGame) {
                        block = relativeLayout.getLayoutParams().height = (int) (width / 3.2);
                        relativeLayout.getLayoutParams().width = block;
                    }
                    categoryImageView.getLayoutParams().height = (int) (width / 5.5);
            }
            //Change Font
            categoryTextView.setTypeface(typeface);
        }


        @Override
        public void onClick(View v) {

        }
    }
}
