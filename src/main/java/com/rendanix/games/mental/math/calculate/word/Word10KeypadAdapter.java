/*
 * Supplies one keypad button per entry of keypad_letters, with behaviour chosen by gameName. For
 * "Word10Activity", touching a button starts a drag and records its letter in
 * Word10Activity.Selected_key_string. Word10Adapter's drop listener compares that field against
 * the target word. The callback is bound only when gameName is "FollowDots" or
 * "FollowDots_noClick".
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.R;

public class Word10KeypadAdapter extends BaseAdapter {

    String[] keypad_letters;
    String gameName;
    Context context;
    LayoutInflater inflter;
    Typeface face_bold;

    int height = 0;
    int width = 0;
    /**
     * Not an item index. It is passed to CommonData.getBackground to pick every button's
     * background.
     */
    int position;
    Activity activity;

    public Word10KeypadAdapter(Context ctx, String[] keypad_letters,
                               String gameName, Activity activity, int position) {
        this.position = position;
        this.context = ctx;
        this.keypad_letters = keypad_letters;
        this.gameName = gameName;
        this.activity = activity;
        inflter = (LayoutInflater.from(ctx));
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();

        this.width = displayMetrics.widthPixels;
        this.height = displayMetrics.heightPixels;

        face_bold = Typeface.createFromAsset(context.getAssets(), context
                .getResources().getString(R.string.font_style_bold));

        // Only these game names require the Context to implement AdapterCallback; other games may
        // pass any Context.
        if (gameName.equals("FollowDots")
                || gameName.equals("FollowDots_noClick")) {
            try {
                mAdapterCallback = (AdapterCallback) context;
            } catch (ClassCastException e) {
                throw new ClassCastException("Activity must implement AdapterCallback.");
            }
        }
    }

    @Override
    public int getCount() {
        return keypad_letters.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh button layout on every call and ignores the recycled view.
        view = inflter.inflate(R.layout.grid_keypad, null);
        Button txt_invite_diamond = (Button) view.findViewById(R.id.BtnKeyLetter);

        txt_invite_diamond.setText(keypad_letters[i]);
        txt_invite_diamond.setBackgroundResource(CommonData
                .getBackground(position));
        // The tag holds the letter, which MyClickListener uses as the drag's clip text.
        txt_invite_diamond.setTag(keypad_letters[i]);
        // Splits the width minus 60 pixels among the keys. For example, 1080 pixels with 6 letters
        // gives (1080-60)/6 = 170 pixels.
        txt_invite_diamond.setHeight((width - 60) / keypad_letters.length);

        // Sizes by screen class: 40 for xlarge, 25 for large and 15 otherwise.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            txt_invite_diamond.setTextSize(40);
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txt_invite_diamond.setTextSize(25);
        } else
            txt_invite_diamond.setTextSize(15);

        // Other game names set no touch listener. "WordDecoder_noClick" explicitly clears any
        // existing one.
        if (gameName.equals("Word10Activity"))
            txt_invite_diamond.setOnTouchListener(new MyClickListener());
        else if (gameName.equals("WordDecoder_noClick"))
            txt_invite_diamond.setOnTouchListener(null);

        txt_invite_diamond.setTypeface(face_bold);
        return view;
    }

    private final class MyClickListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only ACTION_DOWN starts a drag. Later events of the same gesture are consumed so
            // they do not start another drag.
            if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN)
                return true;

            // The tag set in getView is a String, so the cast to CharSequence holds.
            ClipData.Item item = new ClipData.Item((CharSequence)view.getTag());

            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            ClipData dragData = new ClipData((CharSequence) view.getTag().toString(),
                    clipDescription,
                    item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

            // Passes the button itself as local state with no flags, so the drag stays within this
            // app's windows.
            view.startDrag(//data to be dragged
                    dragData,
                    //drag shadow
                    myShadow,
                    //local data about the drag and drop operation
                    view,
                    0
            );

            // Word10Adapter's drop listener reads this static field rather than the drag's clip
            // data. The button text equals the tag set in getView.
            Word10Activity.Selected_key_string = ((Button) view.findViewById(R.id.BtnKeyLetter)).getText().toString();
            return true;
        }
    }

    /**
     * Used only for the FollowDots game names checked in the constructor.
     */
    public interface AdapterCallback {
        void recallAdapter();
    }

    private AdapterCallback mAdapterCallback;

}
