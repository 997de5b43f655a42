/*
 * Shows the credits screen with a square back button sized as a fraction of the screen width. The
 * fraction depends on the screen size class. Tapping the button runs the normal back behaviour,
 * and afterwards the app font from resources is applied across the whole content view.
 */
package com.rendanix.games.mental.math.calculate.math;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

public class CreditScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_screen);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int deviceWidth = dm.widthPixels;

        // Large and extra-large screens use 8% of the width and all others use 10%: on a normal
        // phone 1080 px wide the button is 108 by 108, and on an extra-large screen 1600 px wide
        // it is 128 by 128.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (deviceWidth * 0.08);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (deviceWidth * 0.08);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (deviceWidth * 0.08);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (deviceWidth * 0.08);
        } else {
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (deviceWidth * 0.1);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (deviceWidth * 0.1);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs after setContentView, so that the crawler finds the inflated views under the
        // content root.
        final FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
