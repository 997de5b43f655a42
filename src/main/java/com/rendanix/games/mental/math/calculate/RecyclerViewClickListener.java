package com.rendanix.games.mental.math.calculate;

import android.view.View;

/**
 * Told which item of a list was tapped.
 */
public interface RecyclerViewClickListener {
    void recyclerViewListClicked(View v, int position);
}
