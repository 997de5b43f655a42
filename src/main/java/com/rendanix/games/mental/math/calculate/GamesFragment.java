/*
 * Shows the game list read from GameListDatabaseHelper in a RecyclerView and lets the user narrow
 * it in three ways. A row of 26 letter buttons keeps only names starting with one character, an
 * All button reloads the full list, and a SearchView passes its text to the adapter's filter.
 * Letter and All clicks refill the shared gameList and give the list a fresh
 * AllGamesListRecyclerViewAdaptor, while previousClickdButtonNumber remembers which button is
 * highlighted so the old highlight can be cleared. onPause stores the first visible row in
 * CommonData, and onResume rebuilds the adapter and scrolls back there.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GamesFragment extends Fragment implements View.OnClickListener {

    GameListDatabaseHelper gameListDatabaseHelper;
    private SearchView searchView;
    TextView textViewsNoGameYet;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    Button[] aToZButton = new Button[26];
    Button allbutton;
    char[] chars = new char[26];
    char k = 65;
    Context context;
    Activity activity;
    int gameIcon;
    String TAG ="GamesFragment";
    /**
     * Index of the highlighted letter button, with 36 used as the marker for the All button being
     * selected; it starts at 36, so All counts as selected when the screen first opens.
     */
    int previousClickdButtonNumber = 36;
    /**
     * One drawable per game name, filled in onCreateView; the other methods look it up by position
     * in a name list.
     */
    private ArrayList<Integer> allGamesImgID = new ArrayList<>();
    private ArrayList<Integer> allGamesID = new ArrayList<>();
    private ArrayList<String> allGamesName = new ArrayList<>();
    ArrayList<GameItems> gameList = new ArrayList<>();
    private RecyclerView allGamesListRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AllGamesListRecyclerViewAdaptor adapter;

    /**
     * Constructor with no arguments, for the framework to recreate the fragment; context and
     * activity are still set in onCreateView.
     */
    public GamesFragment(){

    }

    /**
     * Clears the shared search text in CommonData; the activity and context passed here are
     * replaced in onCreateView by requireActivity and requireContext.
     */
    public GamesFragment(Activity activity, Context context) {
        this.activity=activity;
        this.context = context;
        CommonData.searchFor="";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_games, container, false);
        // Taken from the attached host, so these fields are filled even when the constructor with
        // no arguments was used.
        context = requireContext();
        activity = requireActivity();

        gameListDatabaseHelper = new GameListDatabaseHelper(context);

        searchView = root.findViewById(R.id.game_list_searchView);
        allbutton = root.findViewById(R.id.all_button);
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textViewsNoGameYet = root.findViewById(R.id.no_game_yet_textview);
        // Names are read before the icon list is built, because that list gets one entry per name.
        allGamesName = gameListDatabaseHelper.GetAllSubCategories();
        allGamesID = gameListDatabaseHelper.GetAllSubCategoryIds();

        // Every game gets the same sample icon.
        for(int i=0;i<allGamesName.size();i++){
            allGamesImgID.add(R.drawable.ic_security_black_24dp_sample_image);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Fills chars with 26 consecutive characters starting from k's initial value; chars[i] is
        // the character that letter button i filters on.
        for (int i = 0; i <=25; i++) {
            // storing values into the array
            chars[i] = k;
            k++;
        }

        allGamesListRecyclerView = root.findViewById(R.id.all_game_list_recyclerView);

        // Buttons are found by resource name t1_textview to t26_textview, so button i uses
        // t(i+1)_textview, and each is one eighteenth of the screen width wide, e.g. a 1080 px
        // screen gives 60 px per button.
        for (int i = 0; i <=15; i++) {
            String m="t" + (i + 1) + "_textview";
            int imgResourceID = getResources().getIdentifier(m, "id", activity.getPackageName());
            aToZButton[i] = (Button) root.findViewById(imgResourceID);
            ViewGroup.LayoutParams params = aToZButton[i].getLayoutParams();
            params.width = screenWidth/18;
            aToZButton[i].setLayoutParams(params);
        }

        // Same lookup and sizing for the remaining ten buttons.
        for (int i = 16; i<26; i++) {
            String m="t" + (i + 1) + "_textview";
            int imgResourceID = getResources().getIdentifier(m, "id", activity.getPackageName());
            aToZButton[i] = (Button) root.findViewById(imgResourceID);
            ViewGroup.LayoutParams params = aToZButton[i].getLayoutParams();
            params.width = screenWidth/18;
            aToZButton[i].setLayoutParams(params);
        }

        // Reloads names and ids from the database, rebuilds gameList with every game, highlights
        // All, clears the previous letter highlight, resets the marker to 36 and hides the
        // empty-list message.
        allbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allGamesName.clear();
                allGamesName = gameListDatabaseHelper.GetAllSubCategories();
                allGamesID = gameListDatabaseHelper.GetAllSubCategoryIds();

                gameList.clear();
                for (int i = 0; i <= allGamesName.size()-1; i++) {
                    Integer iconId = allGamesImgID.get(i);
                    String gameName = allGamesName.get(i);
                    gameList.add(new GameItems(iconId, gameName));
                }
                // From API 16 on the newer background setter is used, otherwise the older
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT>=16) {
                    allbutton.setBackgroundResource(R.drawable.bg_white_rounded);
                } else {
                    allbutton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_white_rounded));
                }
                // The check is needed because 36 is only a marker and would be outside the
                // 26-element aToZButton array.
                if (previousClickdButtonNumber !=36){
                    if (Build.VERSION.SDK_INT>=16) {
                        aToZButton[previousClickdButtonNumber].setBackground(ContextCompat.getDrawable(context, R.color.colorTransparent));
                    } else {
                        aToZButton[previousClickdButtonNumber].setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.colorTransparent));
                    }
                }
                previousClickdButtonNumber=36;
                textViewsNoGameYet.setVisibility(View.GONE);
                adapter = new AllGamesListRecyclerViewAdaptor(activity,context,gameList,allGamesID);
                allGamesListRecyclerView.setAdapter(adapter);
            }
        });

        // The tag is the button's index, which onClick reads back to pick both the character in
        // chars and the button to highlight.
        for(int i = 0; i<26; i++){
            aToZButton[i].setOnClickListener(this);
            aToZButton[i].setTag(i);
        }

        // Initial contents are every game in database order.
        for (int i = 0; i <= allGamesName.size()-1; i++) {
            Integer iconId = allGamesImgID.get(i);
            String gameName = allGamesName.get(i);
            gameList.add(new GameItems(iconId, gameName));
        }

        allGamesListRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new AllGamesListRecyclerViewAdaptor(activity,context,gameList,allGamesID);
        allGamesListRecyclerView.setAdapter(adapter);

        // listening to search query searchView
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchFor) {
                // An empty query is filtered too: the adapter's filter then restores its full list,
                // so clearing the box removes the search filter.
                if(!searchFor.isEmpty() ) {
                    // Only a non-empty query is saved, so CommonData keeps the last non-empty
                    // search after the box is cleared.
                    CommonData.searchFor=searchFor;
                    // filter recycler view as the query changes
                    adapter.getFilter().filter(searchFor);

                    Log.e(TAG,"newText "+searchFor+ "adapter.getItemCount() "+adapter.getItemCount());
                } else {
                    adapter.getFilter().filter(searchFor);
                }
                return false;
            }
        });

        return root;
    }

    /**
     * Handles the 26 letter buttons by keeping only names in allGamesName whose first character
     * matches the tapped button, showing the empty-list message when none match, and moving the
     * highlight.
     */
    @Override
    public void onClick(View view) {
        view.getId();
        int myTag = (int) view.getTag();
        gameList.clear();

        ArrayList<String> allResultsTextList = new ArrayList<String>();

        // gameList is rebuilt from the growing match list on each hit, so after the loop it holds
        // every match in database order; e.g. with names Alpha, Beta, Atom and the character A, it
        // ends as Alpha, Atom, with icons taken by match position.
        for (String s: allGamesName) {
            if (s.startsWith(String.valueOf(chars[myTag]))) {
                allResultsTextList.add(s);
                Log.e(TAG,"Result On Char Tic "+allResultsTextList);

                gameList.clear();
                for (int i = 0; i <= allResultsTextList.size()-1; i++) {
                    Integer iconId = allGamesImgID.get(i);
                    String gameName = allResultsTextList.get(i);
                    gameList.add(new GameItems(iconId, gameName));
                }
            }
        }

        Log.e(TAG,"GameList size "+gameList.size());

        if(gameList.size()==0){
            textViewsNoGameYet.setVisibility(View.VISIBLE);
        } else {
            textViewsNoGameYet.setVisibility(View.GONE);
        }
        adapter = new AllGamesListRecyclerViewAdaptor(activity,context,gameList,allGamesID);

        allGamesListRecyclerView.setAdapter(adapter);

        if (Build.VERSION.SDK_INT>=16) {
            aToZButton[myTag].setBackgroundResource(R.drawable.bg_white_rounded);
        }else{
            aToZButton[myTag].setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_white_rounded));
        }
        // If the marker is 36 the All highlight is cleared, if it names another letter that button
        // is cleared, and tapping the same letter again leaves its highlight on.
        if (previousClickdButtonNumber == 36){
            if (Build.VERSION.SDK_INT>=16) {
                allbutton.setBackground(ContextCompat.getDrawable(context,R.color.colorTransparent));
            } else {
                allbutton.setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.colorTransparent));
            }
        }
        else if (previousClickdButtonNumber != myTag){
            if (Build.VERSION.SDK_INT>=16) {
                aToZButton[previousClickdButtonNumber].setBackground(ContextCompat.getDrawable(context,R.color.colorTransparent));
            } else {
                aToZButton[previousClickdButtonNumber].setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.colorTransparent));
            }

        }
        previousClickdButtonNumber = myTag;

        // Records which character was chosen as a Game_Index event.
        MyApplication.eventAnalytics.trackEvent("Game_Index", "clicked", String.valueOf(chars[myTag]),false,false);
    }

    @Override
    public void onPause() {
        super.onPause();
        LinearLayoutManager layoutManager = ((LinearLayoutManager) allGamesListRecyclerView.getLayoutManager());
        // The saved row is read back in onResume to restore the scroll position.
        CommonData.gamesFragmentPosition = layoutManager.findFirstVisibleItemPosition();
        Log.e("findFirstVisibleItem"," "+CommonData.gamesFragmentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("GameFragment","gameList Resume "+ gameList);
        // The new adapter is built from the current gameList, so a letter filter chosen before
        // pausing is still shown.
        adapter = new AllGamesListRecyclerViewAdaptor(activity,context,gameList,allGamesID);
        allGamesListRecyclerView.setAdapter(adapter);
        allGamesListRecyclerView.scrollToPosition(CommonData.gamesFragmentPosition);
    }
}
