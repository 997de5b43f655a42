/*
 * Shows a grid of word buttons and lets the player drag one word onto another to form a compound
 * word. Each button gets one string; an empty string hides the button but keeps its grid slot.
 * Touching a button starts a drag and stores the first word and its index in static fields of
 * Word7Activity. Dropping it on another button stores the second word, then looks for a pair in
 * words1/words2, accepting either order. A match blanks both slots in shuffledWords, shows the
 * compound word, and counts the pair; once every pair is found, it adds 10 to the score and calls
 * new_game. Every drop ends with recallAdapter, and the context passed in must implement
 * AdapterCallback.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.R;

public class Word7Adapter extends BaseAdapter{

    /**
     * Pixel size of the display, read once in the constructor and used to scale every button.
     */
    private int ScreenWidth;
    private int ScreenHeight;
    Context context;
    String[] words;
    Activity activity;
    /**
     * The value "noclick" leaves buttons without touch and drag listeners; any other value enables
     * both.
     */
    String clickable;
    /**
     * Index passed to the constructor and used to pick one background for all buttons; the
     * position parameter of getView hides it inside that method.
     */
    int position;

    LayoutInflater inflter;
    private AdapterCallback mAdapterCallback;

    /**
     * Throws ClassCastException if context does not implement AdapterCallback. The activity
     * argument is only used to find the content view whose fonts are replaced.
     */
    public Word7Adapter(Context context, String[] words, Activity activity,String clickable,int pos) {
        this.position=pos;
        this.context = context;
        this.words = words;
        this.activity=activity;
        this.clickable=clickable;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenWidth = metrics.widthPixels;
        ScreenHeight = metrics.heightPixels;
        inflter = (LayoutInflater.from(context));

        try {
            this.mAdapterCallback = ((AdapterCallback) context);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getCount() {
        // Empty strings are counted too, so each grid cell index equals its index in words.
        return words.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new view is inflated on every call, and the recycled view passed in is not reused.
        view = inflter.inflate(R.layout.grid_compund_words, null);
        Button btnawords=(Button)view.findViewById(R.id.BtnWords);
        // Uses the constructor's position, not the cell index, so every cell gets the same
        // background.
        btnawords.setBackgroundResource(CommonData.getBackground(this.position));
        // Height is always 8% of screen height; width is 20% on xlarge screens and 25% otherwise.
        // For example, a 1080x1920 normal screen gives (int)153.6 = 153 px high and 270 px wide.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            btnawords.getLayoutParams().height= (int) (ScreenHeight * 0.08);
            btnawords.getLayoutParams().width= (int) (ScreenWidth * 0.20);
        }
        else if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){

            btnawords.getLayoutParams().height= (int) (ScreenHeight * 0.08);
            btnawords.getLayoutParams().width= (int) (ScreenWidth * 0.25);
        }
        else {

            btnawords.getLayoutParams().height= (int) (ScreenHeight * 0.08);
            btnawords.getLayoutParams().width= (int) (ScreenWidth * 0.25);
        }

        // INVISIBLE still takes up layout space, so matched words blanked to "" leave holes and
        // the other words keep their positions.
        if(words[position].equals("")){
            btnawords.setVisibility(View.INVISIBLE);
        }
        else{
            btnawords.setText(words[position]);
        }

        // The tag holds the cell index; both listeners read it back as the word's position.
        btnawords.setTag(position);
        if(clickable.equals("noclick")){
            btnawords.setOnTouchListener(null);
            btnawords.setOnDragListener(null);
        }else {
            btnawords.setOnTouchListener(new MyClickListener());
            btnawords.setOnDragListener(new MyDragListener());
        }
        // Replaces fonts across the activity's whole content view, and does so once per getView
        // call.
        FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.activity.findViewById(android.R.id.content));
        return view;

    }



    /**
     * In this adapter, new_game is called when all pairs are matched, and recallAdapter after each
     * drop or when a drag enters a button while a dialog is open; refresh and gameOver are not
     * called here.
     */
    public interface AdapterCallback {
        void new_game();
        void refresh();
        void gameOver();
        void recallAdapter();
    }

    /**
     * Reacts to every touch event, not only ACTION_DOWN, and starts a drag each time. It
     * overwrites the first selection and clears the compound text.
     */
    private final class MyClickListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {


            // The clip carries the index as text. The drop handling below reads the static fields
            // instead of this clip.
            ClipData.Item item = new ClipData.Item(v.getTag().toString());

            String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
            ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
            View.DragShadowBuilder dragshadow = new View.DragShadowBuilder(v);
            v.startDrag(data,        //data to be dragged
                    dragshadow,   //drag shadow
                    v,            //local data about the drag and drop operation
                    0             //no needed flags
            );

            Button btnawords=(Button)v.findViewById(R.id.BtnWords);

            Word7Activity.first_selected_word = btnawords.getText().toString();
            Log.e("first word selected",": "+Word7Activity.first_selected_word);
            // The tag is an Integer, so it is turned into a string and parsed back to an int.
            Word7Activity.first_selected_pos = Integer.parseInt(btnawords.getTag().toString());
            Word7Activity.txtcompound.setText("");
            return true;
        }
    }

    /**
     * Every clickable button is both a drag source and a drop target, and v is the button being
     * dropped on.
     */
    class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            Button btnawords=(Button)v.findViewById(R.id.BtnWords);
            int action = event.getAction();
            switch (action) {

                case DragEvent.ACTION_DROP:
                    // The target button's text becomes the second word, paired with the first word
                    // stored by onTouch.
                    Word7Activity.second_selected_word = btnawords.getText().toString();
                    Log.e("second word selected",": "+Word7Activity.second_selected_word);

                    // Entry i of words1 and words2 together make pair i. For example, with
                    // words1[2]="sun" and words2[2]="flower", dropping "sun" on "flower" matches
                    // the first branch, and dropping "flower" on "sun" matches the second.
                    for(int i = 0 ; i < Word7Activity.words1.length; i++){
                        if(Word7Activity.words1[i].equals(Word7Activity.first_selected_word) && Word7Activity.words2[i].equals(Word7Activity.second_selected_word)){
                            Log.e("AAAA", " "+Word7Activity.first_selected_word +" "+Word7Activity.second_selected_word);

                            // Unboxes the Integer tag set in getView.
                            Word7Activity.second_selected_pos = (int)btnawords.getTag();
                            // Blanking both slots makes the next rebuild hide these buttons. The
                            // selection is then reset to -1 and "".
                            Word7Activity.shuffledWords[Word7Activity.first_selected_pos] = "";
                            Word7Activity.shuffledWords[Word7Activity.second_selected_pos] = "";
                            Word7Activity.second_selected_pos=-1;
                            Word7Activity.first_selected_pos=-1;
                            Word7Activity.second_selected_word="";
                            Word7Activity.first_selected_word="";

                            // random_words_loc[i] maps the pair index to an index in the
                            // compound-word array for the current mode. A mode other than the
                            // three listed leaves the text unchanged.
                            if (Word7Activity.mode.equalsIgnoreCase("easy")) {
                                Word7Activity.txtcompound.setText(Word7Activity.cwords_easy[Word7Activity.random_words_loc[i]]);
                            }else if (Word7Activity.mode.equalsIgnoreCase("medium")) {
                                Word7Activity.txtcompound.setText(Word7Activity.cwords_medium[Word7Activity.random_words_loc[i]]);
                            }else if (Word7Activity.mode.equalsIgnoreCase("hard")) {
                                Word7Activity.txtcompound.setText(Word7Activity.cwords_hard[Word7Activity.random_words_loc[i]]);
                            }
                            // correct counts matched pairs. When it reaches words1.length, every
                            // pair has been found, so the player gets 10 points and a new round
                            // starts.
                            Word7Activity.correct = Word7Activity.correct+1;
                            if(Word7Activity.correct == Word7Activity.words1.length){
                                Word7Activity.Score=Word7Activity.Score+10;
                                Word7Activity.txtscore.setText(""+Word7Activity.Score);
                                mAdapterCallback.new_game();
                            }
                        }else if(Word7Activity.words2[i].equals(Word7Activity.first_selected_word) && Word7Activity.words1[i].equals(Word7Activity.second_selected_word)){
                            Log.e("AAAA", " "+Word7Activity.first_selected_word +" "+Word7Activity.second_selected_word);

                            Word7Activity.second_selected_pos = (int)btnawords.getTag();
                            Word7Activity.shuffledWords[Word7Activity.first_selected_pos] = "";
                            Word7Activity.shuffledWords[Word7Activity.second_selected_pos] = "";
                            Word7Activity.second_selected_pos=-1;
                            Word7Activity.first_selected_pos=-1;
                            Word7Activity.second_selected_word="";
                            Word7Activity.first_selected_word="";

                            if (Word7Activity.mode.equalsIgnoreCase("easy")) {
                                // Same lookup as the forward-order branch, for pairs dropped in
                                // reverse order.
                                Word7Activity.txtcompound.setText(Word7Activity.cwords_easy[Word7Activity.random_words_loc[i]]);
                            }else if (Word7Activity.mode.equalsIgnoreCase("medium")) {
                                Word7Activity.txtcompound.setText(Word7Activity.cwords_medium[Word7Activity.random_words_loc[i]]);
                            }else if (Word7Activity.mode.equalsIgnoreCase("hard")) {
                                Word7Activity.txtcompound.setText(Word7Activity.cwords_hard[Word7Activity.random_words_loc[i]]);
                            }

                            Word7Activity.correct = Word7Activity.correct+1;
                            if(Word7Activity.correct == Word7Activity.words1.length){
                                Word7Activity.Score=Word7Activity.Score+10;
                                Word7Activity.txtscore.setText(""+Word7Activity.Score);
                                mAdapterCallback.new_game();
                            }
                        }

                    }
                    Word7Activity.first_selected_word.equals(Word7Activity.second_selected_word);
                    // Runs after every drop, matched or not, so the grid is rebuilt from the
                    // current shuffledWords.
                    mAdapterCallback.recallAdapter();
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // When a dialog is open, entering any button during a drag makes the grid
                    // rebuild.
                    if(Word7Activity.IsDialogOpen){
                        mAdapterCallback.recallAdapter();
                    }
                    break;
            }
            // Returning true, including for ACTION_DRAG_STARTED, keeps this view receiving drag
            // events until the drag ends.
            return true;
        }
    }
}
