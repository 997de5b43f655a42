/*
 * Shows search results in a vertical RecyclerView whose contents are supplied from outside through
 * updateRecyclerView.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HomeSearchListFragment extends Fragment {

    RecyclerView resultRecyclerView;
    private RecyclerView.Adapter adapter;
    Context context;
    Activity activity;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_home_search_list, container, false);

        resultRecyclerView = root.findViewById(R.id.home_search_recyclerview);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        return root;
    }


    /**
     * Replaces the adapter with one built from the given games and ids; resultRecyclerView is
     * assigned only in onCreateView, so this must be called after the view has been created.
     */
    public void updateRecyclerView(Activity activity, Context context,ArrayList<GameItems> gameList, ArrayList<Integer> allGamesID) {
        this.activity = activity;
        this.context = context;
        adapter = new AllGamesListRecyclerViewAdaptor(activity,context,gameList,allGamesID);
        resultRecyclerView.setAdapter(adapter);
    }
}
