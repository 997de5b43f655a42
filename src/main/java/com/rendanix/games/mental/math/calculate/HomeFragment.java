/*
 * Builds the home screen of a game catalogue. When the view is created it reads game and category
 * lists from GameListDatabaseHelper, binds them to one grid and several horizontal RecyclerViews,
 * and loads interstitial, banner and native ads. Tapping a category or a "see all" label hides the
 * scrolling home sections and shows a child HomeSearchListFragment with the full list. The visible
 * screen is stored under the "searchResult" key in the "MyPref" preferences, and the list it held
 * is stored in static CommonData fields, so onResume can rebuild the same screen. The ad helper is
 * created in onCreateView and then used by onPause, onResume and onDestroy, so those callbacks
 * depend on the view having been created first.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Also serves as the click listener handed to both CategoryRecyclerViewAdaptor instances, which is
 * how a category tap reaches recyclerViewListClicked with the tapped position.
 */
public class HomeFragment extends Fragment implements RecyclerViewClickListener {

    /**
     * The two-argument constructor sets these, but onCreateView always replaces them with
     * requireContext() and requireActivity(), so later code uses the current host.
     */
    Context context;
    Activity activity;
    TextView seeAllMemory, seeAllFocus, seeAllPuzzle, textViewCategory,
            textViewFeaturedGames, textViewMostPlayesdGames,
            textViewRecommendedGames, textViewFocusGames,
            textViewMemoryGames, textViewPuzzleGames;
    private Typeface typeface;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private RecyclerView categoryRecyclerView, featuredGamesRecyclerView;
    private RecyclerView mostPlayedGamesRecyclerView, recommendedGamesRecyclerView;
    private RecyclerView focusGamesRecyclerView, memoryGamesRecyclerView;
    private RecyclerView puzzleGamesRecyclerView;
    /**
     * The names, ids and image ids of each section are parallel lists matched by index, so every
     * list of a section must be at least as long as the names list it is read with.
     */
    private ArrayList<String> featuredGamesName;
    private ArrayList<Integer> featuredGamesId;
    private ArrayList<Integer> categoryImageId;
    private ArrayList<String> categoryName;
    private ArrayList<String> subCategoryName;
    private ArrayList<Integer> categoryId;
    private ArrayList<Integer> subCategoryId, subCategoryImageId;
    private ArrayList<String> mostPlayedGameName, recommendedName;
    private ArrayList<Integer> mostPlayedGameImgId, recommendedimgId;
    private ArrayList<String> focusGameName;
    private ArrayList<Integer> focusGameId;
    private ArrayList<Integer> focusGameImgId;
    private ArrayList<String> memoryGameName;
    private ArrayList<Integer> memoryGameId;
    private ArrayList<Integer> memoryGameImgId;
    private ArrayList<String> puzzleGameName;
    private ArrayList<Integer> puzzleGameId;
    private ArrayList<Integer> puzzleGameImgId;
    private ArrayList<Integer> mostPlayedGameId, recommendedId;

    /**
     * One field is reused for every RecyclerView, so after onCreateView it refers only to the last
     * adapter set.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    GameListDatabaseHelper gameListDatabaseHelper;

    /**
     * Android needs this public no-argument constructor to re-create the fragment itself, for
     * example after a configuration change, and the context fields stay null until onCreateView.
     */
    public HomeFragment() {
    }

    /**
     * The helper built here is replaced by a new one in onCreateView, so whichever constructor is
     * used, database reads go through the helper made from requireContext().
     */
    public HomeFragment(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        gameListDatabaseHelper = new GameListDatabaseHelper(context);
    }


    /**
     * scrollView holds the home sections and searchResultLinearLayout holds the child list
     * fragment. Every method that switches screens sets one of them to VISIBLE and the other to
     * GONE.
     */
    LinearLayout rootLinearLayout, searchResultLinearLayout;
    ScrollView scrollView;
    /**
     * The header of the most-played section, shown only when at least five most-played names
     * exist.
     */
    private RelativeLayout mostplayedRelativeLayout;

    /**
     * Static fields, so all instances share them, and each onCreateView reassigns them. onResume
     * and the list builders read them, so they must be set before the fragment resumes.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Name of the preferences file that holds the "searchResult" and "catbackpress" keys.
     */
    private final String pref = "MyPref";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // An interstitial is requested each time the view is created, so returning to this
        // fragment can show one again.
        Ads_Interstitial.INSTANCE.displayInterstitial(getActivity());

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Set again from the host, so the fields are valid even when the no-argument constructor
        // was used.
        context = requireContext();
        activity = requireActivity();
        featuredGamesName = new ArrayList<>();
        featuredGamesId = new ArrayList<>();
        categoryImageId = new ArrayList<>();
        categoryName = new ArrayList<>();
        categoryId = new ArrayList<>();
        subCategoryImageId = new ArrayList<>();
        subCategoryName = new ArrayList<>();
        subCategoryId = new ArrayList<>();
        mostPlayedGameImgId = new ArrayList<>();
        mostPlayedGameName = new ArrayList<>();
        mostPlayedGameId = new ArrayList<>();
        recommendedimgId = new ArrayList<>();
        recommendedName = new ArrayList<>();
        recommendedId = new ArrayList<>();
        focusGameImgId = new ArrayList<>();
        focusGameName = new ArrayList<>();
        focusGameId = new ArrayList<>();
        memoryGameImgId = new ArrayList<>();
        memoryGameName = new ArrayList<>();
        memoryGameId = new ArrayList<>();
        puzzleGameImgId = new ArrayList<>();
        puzzleGameName = new ArrayList<>();
        puzzleGameId = new ArrayList<>();

        // Preferences and editor are opened here, before any click or onResume, because the list
        // builders write through the editor.
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The completion callback is empty, so setup continues without waiting for ad
        // initialisation.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // One Quicksand typeface is loaded from assets and applied to the section titles and "see
        // all" labels below.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Quicksand-Regular.ttf");

        rootLinearLayout = view.findViewById(R.id.root_linearlayout);
        scrollView = view.findViewById(R.id.home_scrollview);
        searchResultLinearLayout = view.findViewById(R.id.home_search_result_linearlayout);
        mostplayedRelativeLayout = view.findViewById(R.id.mostplayed_title);
        seeAllMemory = view.findViewById(R.id.seeall_memorygame_textview);
        seeAllFocus = view.findViewById(R.id.seeall_focus_textview);
        seeAllPuzzle = view.findViewById(R.id.seeall_puzzlegame_textview);
        textViewCategory = view.findViewById(R.id.text_category);
        textViewFeaturedGames = view.findViewById(R.id.fetured_game);
        textViewMostPlayesdGames = view.findViewById(R.id.mostplayed_game);
        textViewRecommendedGames = view.findViewById(R.id.recommended_game);
        textViewFocusGames = view.findViewById(R.id.focus_game);
        textViewMemoryGames = view.findViewById(R.id.memory_game);
        textViewPuzzleGames = view.findViewById(R.id.puzzle_game);

        seeAllMemory.setTypeface(typeface);
        seeAllFocus.setTypeface(typeface);
        seeAllPuzzle.setTypeface(typeface);
        textViewCategory.setTypeface(typeface);
        textViewFeaturedGames.setTypeface(typeface);
        textViewMostPlayesdGames.setTypeface(typeface);
        textViewRecommendedGames.setTypeface(typeface);
        textViewFocusGames.setTypeface(typeface);
        textViewMemoryGames.setTypeface(typeface);
        textViewPuzzleGames.setTypeface(typeface);

        categoryRecyclerView = view.findViewById(R.id.category_recyclerview);
        featuredGamesRecyclerView = view.findViewById(R.id.featured_game_recyclerview);
        mostPlayedGamesRecyclerView = view.findViewById(R.id.mostplayedgame_recyclerview);
        recommendedGamesRecyclerView = view.findViewById(R.id.recommended_recyclerview);
        focusGamesRecyclerView = view.findViewById(R.id.focus_recyclerview);
        memoryGamesRecyclerView = view.findViewById(R.id.memory_game_recyclerview);
        puzzleGamesRecyclerView = view.findViewById(R.id.puzzle_game_recyclerview);

        // Database reads below use this helper. The featured, category and section queries run on
        // every view creation, so the home rows reflect the current database contents.
        gameListDatabaseHelper = new GameListDatabaseHelper(requireContext());

        // Pick five random featured games
        featuredGamesName.clear();
        // The full featured list is shuffled in place and its first five entries are taken. For
        // example, a 12-name list gives five random distinct names. The list must hold at least
        // five names, or get(i) throws IndexOutOfBoundsException.
        ArrayList<String> featuredGameList = gameListDatabaseHelper.featuredGamesNameList();
        Collections.shuffle(featuredGameList);
        for (int i = 0; i < 5; i++) {
            featuredGamesName.add(featuredGameList.get(i));
        }

        categoryName.clear();
        categoryId.clear();
        categoryName = gameListDatabaseHelper.categoryNameList();
        categoryId = gameListDatabaseHelper.categoryIdList();
        // Nine placeholder icons are added, one per expected category.
        for (int i = 0; i < 9; i++) {
            categoryImageId.add(R.drawable.ic_star_half_white_24dp);
        }

        mostPlayedGameName.clear();
        mostPlayedGameName = gameListDatabaseHelper.mostPlayedGamesNameList();

        // The home rows use five fixed placeholder icons, while the names come from the database,
        // so each row's adapter receives five image ids whatever number of names is returned.
        for (int i = 0; i < 5; i++) {
            mostPlayedGameImgId.add(R.drawable.ic_star_half_white_24dp);
        }

        // Logged at error level so it appears in unfiltered logcat output. It has no effect on
        // behaviour.
        Log.e("HomeFragment", "mostPlayedGameName " + mostPlayedGameName);

        recommendedName.clear();
        recommendedName = gameListDatabaseHelper.recommendedGamesNameList();
        for (int i = 0; i < 5; i++) {
            recommendedimgId.add(R.drawable.ic_star_half_white_24dp);
        }

        focusGameName.clear();
        focusGameId.clear();
        focusGameImgId.clear();
        focusGameName = gameListDatabaseHelper.focusGamesNameList();
        focusGameId = gameListDatabaseHelper.focusGamesIDList();
        for (int i = 0; i < 5; i++) {
            focusGameImgId.add(R.drawable.ic_star_half_white_24dp);
        }

        memoryGameName.clear();
        memoryGameImgId.clear();
        memoryGameId.clear();
        memoryGameName = gameListDatabaseHelper.memoryGameNameList();
        memoryGameId = gameListDatabaseHelper.memoryGameIdList();
        for (int i = 0; i < 5; i++) {
            memoryGameImgId.add(R.drawable.ic_star_half_white_24dp);
        }

        puzzleGameName.clear();
        puzzleGameId.clear();
        puzzleGameImgId.clear();
        puzzleGameName = gameListDatabaseHelper.puzzleGameNameList();
        // Puzzle ids are gathered one name at a time and appended in name order. If the names are
        // A and B and the query returns [7] for A and [9] for B, the id list becomes [7, 9]. A
        // name that returns more than one id makes the id list longer than the name list.
        for (int i = 0; i < puzzleGameName.size(); i++) {
            puzzleGameId.addAll(gameListDatabaseHelper.puzzleGameIdList(puzzleGameName.get(i)));
        }

        for (int i = 0; i < 5; i++) {
            puzzleGameImgId.add(R.drawable.ic_star_half_white_24dp);
        }


        // Categories are laid out in three columns. With nine categories that gives three rows of
        // three.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CategoryRecyclerViewAdaptor(activity, context, categoryName, categoryId, this,
                false);
        categoryRecyclerView.setAdapter(adapter);

        featuredGamesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FeaturedGameRecyclerViewAdaptor(activity, context, featuredGamesName);
        featuredGamesRecyclerView.setAdapter(adapter);

        // The most-played row appears only with five or more names. With four names the header is
        // hidden and no layout manager or adapter is set on that RecyclerView.
        if (mostPlayedGameName.size() >= 5) {
            mostplayedRelativeLayout.setVisibility(View.VISIBLE);
            mostPlayedGamesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new GameRecyclerViewAdaptor(activity, context, mostPlayedGameImgId, mostPlayedGameName,
                    "Most_Played");
            mostPlayedGamesRecyclerView.setAdapter(adapter);
        } else {
            mostplayedRelativeLayout.setVisibility(View.GONE);
        }

        recommendedGamesRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        // The recommended row reuses the category adapter, again with this fragment as its
        // listener. Only the final boolean argument differs from the category grid.
        adapter = new CategoryRecyclerViewAdaptor(activity, context, recommendedName, recommendedId,
                this, true);
        recommendedGamesRecyclerView.setAdapter(adapter);

        focusGamesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GameRecyclerViewAdaptor(activity, context, focusGameImgId, focusGameName, "Focus");
        focusGamesRecyclerView.setAdapter(adapter);

        memoryGamesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GameRecyclerViewAdaptor(activity, context, memoryGameImgId, memoryGameName,
                "Memory");
        memoryGamesRecyclerView.setAdapter(adapter);

        puzzleGamesRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new GameRecyclerViewAdaptor(activity, context, puzzleGameImgId, puzzleGameName,
                "Puzzle");
        puzzleGamesRecyclerView.setAdapter(adapter);


        // Each "see all" label rebuilds its full list before logging a "See_All_Clicked" event
        // that names the category.
        seeAllFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeAllFocuseData();
                MyApplication.eventAnalytics.trackEvent("See_All_Clicked", "category", "Focus", false, false);
            }
        });

        seeAllMemory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeallMemoryData();
                MyApplication.eventAnalytics.trackEvent("See_All_Clicked", "category", "Memory", false, false);
            }
        });

        seeAllPuzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeAllPuzzleData();
                MyApplication.eventAnalytics.trackEvent("See_All_Clicked", "category", "Puzzle", false, false);
            }
        });

        LinearLayout adsillience_ll1;
        adsillience_ll1 = view.findViewById(R.id.adsLayout1);
        FrameLayout fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder1);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Loads a native or banner ad into the given container and placeholder. The helper
        // instance is kept so the lifecycle callbacks can pause, resume and destroy it.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(activity, adsillience_ll1, fl_adplaceholder);

        return view;
    }

    /**
     * Shows every puzzle game in the child list fragment. The CommonData flags and the
     * "searchResult" value it sets let onResume call it again to restore the same screen.
     */
    private void seeAllPuzzleData() {
        // Exactly one of the three category flags is true. onResume reads these to decide which
        // list to rebuild.
        CommonData.seeallcategory = true;
        CommonData.seeallFocus = false;
        CommonData.seeallMemory = false;
        CommonData.seeallPuzzle = true;

        puzzleGameName.clear();
        puzzleGameImgId.clear();
        puzzleGameId.clear();
        puzzleGameName = gameListDatabaseHelper.puzzleGameNameList();
        for (int i = 0; i < puzzleGameName.size(); i++) {
            puzzleGameId.addAll(gameListDatabaseHelper.puzzleGameIdList(puzzleGameName.get(i)));
        }
        // One icon is added per name, so the icon list matches the name list in length and get(i)
        // in the next loop stays in range.
        for (int i = 0; i < puzzleGameName.size(); i++) {
            puzzleGameImgId.add(R.drawable.ic_security_black_24dp_sample_image);
        }

        Log.e("puzzleGame Id and Name", " " + puzzleGameImgId.size() + puzzleGameName.size());
        Log.e("puzzleGameName", " " + puzzleGameName);

        // The home sections are hidden and the list container is shown before the list is filled.
        scrollView.setVisibility(View.GONE);
        searchResultLinearLayout.setVisibility(View.VISIBLE);

        ArrayList<GameItems> gameListItems = new ArrayList<GameItems>();
        gameListItems.clear();
        // Each GameItems pairs the icon and name at the same index. With an empty name list
        // nothing is added and an empty list is passed on.
        for (int i = 0; i <= puzzleGameName.size() - 1; i++) {
            gameListItems.add(new GameItems(puzzleGameImgId.get(i), puzzleGameName.get(i)));
        }

        // The child fragment is found by its layout id and cast. If no fragment has that id, the
        // lookup returns null and the next call throws.
        HomeSearchListFragment homeSearchListFragment = (HomeSearchListFragment) getChildFragmentManager().findFragmentById(R.id.home_search_result_fragment);
        homeSearchListFragment.updateRecyclerView(activity, context, gameListItems, puzzleGameId);

        // commit() writes synchronously, so the "list" value is already stored if the fragment is
        // paused and resumed right after.
        editor.putString("searchResult", "list");
        editor.commit();
    }

    /**
     * Same flow as the puzzle list, but memory ids come from a single query rather than one query
     * per name.
     */
    private void seeallMemoryData() {
        CommonData.seeallcategory = true;
        CommonData.seeallFocus = false;
        CommonData.seeallMemory = true;
        CommonData.seeallPuzzle = false;

        memoryGameName.clear();
        memoryGameImgId.clear();
        memoryGameId.clear();
        memoryGameName = gameListDatabaseHelper.memoryGameNameList();
        // Ids are read in one call and passed unchanged to the child list, so their order must
        // match the names returned by memoryGameNameList.
        memoryGameId = gameListDatabaseHelper.memoryGameIdList();
        for (int i = 0; i < memoryGameName.size(); i++) {
            memoryGameImgId.add(R.drawable.ic_security_black_24dp_sample_image);
        }

        Log.e("memoryGameId", " " + memoryGameImgId.size());

        scrollView.setVisibility(View.GONE);
        searchResultLinearLayout.setVisibility(View.VISIBLE);

        ArrayList<GameItems> gameListItems = new ArrayList<GameItems>();
        gameListItems.clear();
        for (int i = 0; i <= memoryGameName.size() - 1; i++) {
            gameListItems.add(new GameItems(memoryGameImgId.get(i), memoryGameName.get(i)));
        }

        HomeSearchListFragment homeSearchListFragment = (HomeSearchListFragment) getChildFragmentManager().findFragmentById(R.id.home_search_result_fragment);
        homeSearchListFragment.updateRecyclerView(activity, context, gameListItems, memoryGameId);

        editor.putString("searchResult", "list");
        editor.commit();
    }

    /**
     * Same flow as the memory list, for focus games. The screen switch happens before the data
     * load, which does not change the result because both run on the same thread before returning.
     */
    private void seeAllFocuseData() {
        CommonData.seeallcategory = true;
        CommonData.seeallFocus = true;
        CommonData.seeallMemory = false;
        CommonData.seeallPuzzle = false;

        scrollView.setVisibility(View.GONE);
        searchResultLinearLayout.setVisibility(View.VISIBLE);

        focusGameName.clear();
        focusGameImgId.clear();
        focusGameId.clear();

        focusGameName = gameListDatabaseHelper.focusGamesNameList();
        focusGameId = gameListDatabaseHelper.focusGamesIDList();
        for (int i = 0; i < focusGameName.size(); i++) {
            focusGameImgId.add(R.drawable.ic_security_black_24dp_sample_image);
        }

        Log.e("focusGameId", " " + focusGameImgId.size());

        ArrayList<GameItems> gameListItems = new ArrayList<GameItems>();
        gameListItems.clear();
        for (int i = 0; i <= focusGameName.size() - 1; i++) {
            gameListItems.add(new GameItems(focusGameImgId.get(i), focusGameName.get(i)));
        }

        HomeSearchListFragment homeSearchListFragment = (HomeSearchListFragment) getChildFragmentManager().findFragmentById(R.id.home_search_result_fragment);
        homeSearchListFragment.updateRecyclerView(activity, context, gameListItems, focusGameId);

        editor.putString("searchResult", "list");
        editor.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // IronSource and the banner helper are paused with the fragment, and onResume resumes them
        // in the same order.
        IronSource.onPause(activity);
        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad helper is released, and the stored category view is cleared so the static field
        // stops holding a reference to a view of this destroyed fragment.
        ads_bannerAndNativeBanner.adsOnDestroy();
        CommonData.view = null;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Ads resume before the screen is chosen. Focus is requested on the root layout each time
        // the fragment resumes.
        IronSource.onResume(activity);
        ads_bannerAndNativeBanner.adsOnResume();
        rootLinearLayout.requestFocus();

        // A stored "catbackpress" flag forces the home screen. It is cleared and "searchResult" is
        // set to "home" here, so the check below shows the home sections.
        if (sharedPreferences.getBoolean("catbackpress", false)) {
            scrollView.setVisibility(View.VISIBLE);
            searchResultLinearLayout.setVisibility(View.GONE);
            editor.putString("searchResult", "home");
            editor.putBoolean("catbackpress", false);
            editor.commit();

        }

        // Restore either the home sections or the last shown game list
        if (sharedPreferences.getString("searchResult", "home").equals("home")) {
            scrollView.setVisibility(View.VISIBLE);
            searchResultLinearLayout.setVisibility(View.GONE);
            Log.e("HomeFragment", "Home opened");
        } else {
            scrollView.setVisibility(View.GONE);
            searchResultLinearLayout.setVisibility(View.VISIBLE);
            Log.e("HomeFragment", "list opened");
            Log.e("HomeFragment", "seeallcategory is  opened " + CommonData.seeallcategory);
            // Puzzle is checked first, then focus, and memory is the fallback. If "see all" is set
            // but neither puzzle nor focus is, the memory list is rebuilt.
            if (CommonData.seeallcategory) {
                if (CommonData.seeallPuzzle) {
                    Log.e("HomeFragment", "seeallPuzzle opened");
                    seeAllPuzzleData();
                } else if (CommonData.seeallFocus) {
                    Log.e("HomeFragment", "seeallFocus opened");
                    seeAllFocuseData();
                } else {
                    Log.e("HomeFragment", "seeallMemory opened");
                    seeallMemoryData();
                }
            } else {
                // The category list is rebuilt from the stored position. The stored view is only
                // written back by recyclerViewListClicked, so its being null after onDestroy does
                // not change the list produced.
                recyclerViewListClicked(CommonData.view, CommonData.categoryPosition);
                Log.e("HomeFragment", "Category opened");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles a tap in a category adapter. It loads that category's games and shows them in the
     * child list fragment, and stores the position so onResume can replay it.
     */
    @Override
    public void recyclerViewListClicked(View v, int position) {
        // The view and position are saved, and the "see all" flag is cleared, so onResume takes
        // the category branch next time.
        CommonData.view = v;
        CommonData.categoryPosition = position;
        CommonData.seeallcategory = false;
        subCategoryName = new ArrayList<>();
        subCategoryId = new ArrayList<>();

        // Names and ids are both looked up by the adapter position, so the database order of
        // categories must match the order shown in the grid.
        subCategoryName = gameListDatabaseHelper.subCategoryNameList(position);
        subCategoryId = gameListDatabaseHelper.subCategoryIdList(position);

        Log.e("subCategoryName", position + "  " + subCategoryName + subCategoryId);

        // Positions 0 to 7 each select their own set of ten icons, and every other position,
        // including 8, falls to the vision set. Each branch clears the list first, so repeated
        // taps never append to an earlier set.
        if (position == 0) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_1);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_2);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_3);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_4);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_5);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_6);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_7);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_8);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_9);
            subCategoryImageId.add(R.drawable.mentalmath_game_icon_10);
        } else if (position == 1) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_1);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_2);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_3);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_4);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_5);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_6);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_7);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_8);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_9);
            subCategoryImageId.add(R.drawable.quickthinking_game_icon_10);
        } else if (position == 2) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.speed_game_icon_1);
            subCategoryImageId.add(R.drawable.speed_game_icon_2);
            subCategoryImageId.add(R.drawable.speed_game_icon_3);
            subCategoryImageId.add(R.drawable.speed_game_icon_4);
            subCategoryImageId.add(R.drawable.speed_game_icon_5);
            subCategoryImageId.add(R.drawable.speed_game_icon_6);
            subCategoryImageId.add(R.drawable.speed_game_icon_7);
            subCategoryImageId.add(R.drawable.speed_game_icon_8);
            subCategoryImageId.add(R.drawable.speed_game_icon_9);
            subCategoryImageId.add(R.drawable.speed_game_icon_10);
        } else if (position == 3) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.analysis_game_icon_1);
            subCategoryImageId.add(R.drawable.analysis_game_icon_2);
            subCategoryImageId.add(R.drawable.analysis_game_icon_3);
            subCategoryImageId.add(R.drawable.analysis_game_icon_4);
            subCategoryImageId.add(R.drawable.analysis_game_icon_5);
            subCategoryImageId.add(R.drawable.analysis_game_icon_6);
            subCategoryImageId.add(R.drawable.analysis_game_icon_7);
            subCategoryImageId.add(R.drawable.analysis_game_icon_8);
            subCategoryImageId.add(R.drawable.analysis_game_icon_9);
            subCategoryImageId.add(R.drawable.analysis_game_icon_10);
        } else if (position == 4) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.concentration_game_icon_1);
            subCategoryImageId.add(R.drawable.concentration_game_icon_2);
            subCategoryImageId.add(R.drawable.concentration_game_icon_3);
            subCategoryImageId.add(R.drawable.concentration_game_icon_4);
            subCategoryImageId.add(R.drawable.concentration_game_icon_5);
            subCategoryImageId.add(R.drawable.concentration_game_icon_6);
            subCategoryImageId.add(R.drawable.concentration_game_icon_7);
            subCategoryImageId.add(R.drawable.concentration_game_icon_8);
            subCategoryImageId.add(R.drawable.concentration_game_icon_9);
            subCategoryImageId.add(R.drawable.concentration_game_icon_10);
        } else if (position == 5) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.memory_game_icon_1);
            subCategoryImageId.add(R.drawable.memory_game_icon_2);
            subCategoryImageId.add(R.drawable.memory_game_icon_3);
            subCategoryImageId.add(R.drawable.memory_game_icon_4);
            subCategoryImageId.add(R.drawable.memory_game_icon_5);
            subCategoryImageId.add(R.drawable.memory_game_icon_6);
            subCategoryImageId.add(R.drawable.memory_game_icon_7);
            subCategoryImageId.add(R.drawable.memory_game_icon_8);
            subCategoryImageId.add(R.drawable.memory_game_icon_9);
            subCategoryImageId.add(R.drawable.memory_game_icon_10);
        } else if (position == 6) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_1);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_2);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_3);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_4);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_5);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_6);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_7);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_8);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_9);
            subCategoryImageId.add(R.drawable.leftvsright_game_icon_10);
        } else if (position == 7) {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.word_game_icon_1);
            subCategoryImageId.add(R.drawable.word_game_icon_2);
            subCategoryImageId.add(R.drawable.word_game_icon_3);
            subCategoryImageId.add(R.drawable.word_game_icon_4);
            subCategoryImageId.add(R.drawable.word_game_icon_5);
            subCategoryImageId.add(R.drawable.word_game_icon_6);
            subCategoryImageId.add(R.drawable.word_game_icon_7);
            subCategoryImageId.add(R.drawable.word_game_icon_8);
            subCategoryImageId.add(R.drawable.word_game_icon_9);
            subCategoryImageId.add(R.drawable.word_game_icon_10);
        } else {
            subCategoryImageId.clear();
            subCategoryImageId.add(R.drawable.vision_game_icon_1);
            subCategoryImageId.add(R.drawable.vision_game_icon_2);
            subCategoryImageId.add(R.drawable.vision_game_icon_3);
            subCategoryImageId.add(R.drawable.vision_game_icon_4);
            subCategoryImageId.add(R.drawable.vision_game_icon_5);
            subCategoryImageId.add(R.drawable.vision_game_icon_6);
            subCategoryImageId.add(R.drawable.vision_game_icon_7);
            subCategoryImageId.add(R.drawable.vision_game_icon_8);
            subCategoryImageId.add(R.drawable.vision_game_icon_9);
            subCategoryImageId.add(R.drawable.vision_game_icon_10);
        }

        scrollView.setVisibility(View.GONE);
        searchResultLinearLayout.setVisibility(View.VISIBLE);

        ArrayList<GameItems> gameListItems = new ArrayList<GameItems>();
        gameListItems.clear();
        // Icons are read by name index from a ten-entry list, so a category with more than ten
        // names makes get(i) throw at the eleventh. For example, with ten names i runs from 0 to
        // 9.
        for (int i = 0; i <= subCategoryName.size() - 1; i++) {
            gameListItems.add(new GameItems(subCategoryImageId.get(i), subCategoryName.get(i)));
        }

        // The same child fragment lookup as the "see all" lists, so the category list replaces
        // whatever list was shown before.
        HomeSearchListFragment homeSearchListFragment = (HomeSearchListFragment) getChildFragmentManager().findFragmentById(R.id.home_search_result_fragment);
        homeSearchListFragment.updateRecyclerView(activity, context, gameListItems, subCategoryId);

        // Marks the list screen as current, so a later onResume reopens this category instead of
        // the home sections.
        editor.putString("searchResult", "list");
        editor.commit();
    }
}
