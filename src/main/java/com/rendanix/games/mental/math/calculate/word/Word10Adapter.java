/*
 * Builds grid cells that pair a symbol image with a letter for a word puzzle, in two modes chosen
 * by the screen string: "screen1" shows plain symbol and letter cells, and any other value builds
 * drop targets. In drop-target mode, dropping a key on a letter cell compares it with the matching
 * character of Word10Activity.SelectedWord. The result is recorded in Word10Activity.correct, the
 * key is stored in option_letters, and the grid is rebuilt with a fresh adapter. State is shared
 * through static fields of Word10Activity, which must be filled before the grid is shown. The
 * hosting Context must implement AdapterCallback.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

public class Word10Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    int[] symbols;
    String[] letters;
    String screen;
    Typeface face_bold;

    /**
     * Static, so the last dropped index is shared by every instance; it is overwritten in
     * MyDragListener on each drop.
     */
    public static int position;

    public int height = 0;
    public int width = 0;

    public Word10Adapter(Context ctx, int[] symbols, String[] letters,
                         String screen) {
        this.context = ctx;
        this.symbols = symbols;
        this.letters = letters;
        this.screen = screen;
        inflter = (LayoutInflater.from(ctx));
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();

        // Full screen width in pixels. Cell heights below divide it by the symbol count so that
        // one row of cells spans the screen.
        this.width = displayMetrics.widthPixels;
        this.height = displayMetrics.heightPixels;

        face_bold = Typeface.createFromAsset(context.getAssets(), context
                .getResources().getString(R.string.font_style_bold));

        try {
            // Cast once at construction, so a Context without AdapterCallback fails immediately
            // rather than on the first correct drop.
            mAdapterCallback = (AdapterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getCount() {
        // One cell per symbol. letters and Word10Activity.correct are indexed with the same i, so
        // each needs at least this many entries.
        return symbols.length;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Any value other than "screen1", including a misspelt one, takes the drop-target branch.
        if (screen.equals("screen1")) {
            // Each call inflates a new view and ignores the recycled one passed in.
            view = inflter.inflate(R.layout.grid_letters_symbol, null);
            ImageView imgSymbol = (ImageView) view
                    .findViewById(R.id.imgSymbol);
            TextView txtLetter = (TextView) view.findViewById(R.id.txtletter);
            txtLetter.setText(letters[i]);
            imgSymbol.setImageResource(symbols[i]);


            // Two or three symbols on an xlarge screen get wider margins. For example, at width
            // 1600 with 2 symbols the letter height is (1600-200)/2 = 700 and the image height
            // (1600-300)/2 = 650. Every other case uses (width-30)/n, so 1080 pixels with 5
            // symbols gives 210.
            if (symbols.length == 2 || symbols.length == 3) {
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                    txtLetter.getLayoutParams().height = (width - 200)
                            / symbols.length;
                    imgSymbol.getLayoutParams().height = (width - 300)
                            / symbols.length;
                } else {
                    txtLetter.getLayoutParams().height = (width - 30)
                            / symbols.length;
                    imgSymbol.getLayoutParams().height = (width - 30)
                            / symbols.length;

                }
            } else {
                txtLetter.getLayoutParams().height = (width - 30)
                        / symbols.length;
                imgSymbol.getLayoutParams().height = (width - 30)
                        / symbols.length;
            }

            // Text size follows the screen size class: 50 for xlarge, 45 for large and 25
            // otherwise, in scaled pixels by setTextSize's default unit.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                txtLetter.setTextSize(50);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                txtLetter.setTextSize(45);
            } else {
                txtLetter.setTextSize(25);
            }

            txtLetter.setTypeface(face_bold);

        } else {
            view = inflter.inflate(R.layout.grid_symbol_letters,
                    null);
            ImageView imgSymbol = (ImageView) view
                    .findViewById(R.id.imgSymbol);
            TextView txtLetter = (TextView) view.findViewById(R.id.txtletter);
            txtLetter.getLayoutParams().height = (width - 30)
                    / symbols.length;
            imgSymbol.getLayoutParams().height = (width - 30)
                    / symbols.length;

            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                txtLetter.setTextSize(50);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                // This mode uses 40 on large screens, unlike 45 in the "screen1" branch.
                txtLetter.setTextSize(40);
            } else {
                txtLetter.setTextSize(25);
            }
            txtLetter.setBackgroundColor(Color.WHITE);
            imgSymbol.setImageResource(symbols[i]);
            txtLetter.setText(letters[i]);
            // The index stored here is read back as position when a key is dropped on this cell.
            txtLetter.setTag(i);
            // Colours each cell from the verdict of the last drop on it. Because the adapter is
            // rebuilt after each drop, the colour reflects that result.
            if (Word10Activity.correct[i] == true) {
                txtLetter.setTextColor((context.getResources()
                        .getColor(R.color.correct_text)));
            } else {
                txtLetter.setTextColor((context.getResources()
                        .getColor(R.color.wrong)));
            }

            txtLetter.setOnDragListener(new MyDragListener());

            txtLetter.setTypeface(face_bold);

        }
        return view;
    }

    /**
     * Handles a key dropped on a letter cell: it judges the key against the target word, updates
     * the shared arrays, and replaces the grid's adapter.
     */
    class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Only ACTION_DROP acts. Returning true for every action, including
            // ACTION_DRAG_STARTED, keeps the view registered to receive the later drop.
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    v.setBackgroundColor(Color.YELLOW);

                    // The drop target's tag holds its index in the word
                    position =
                            (int) v.getTag();

                    final String selected_key_string = Word10Activity.Selected_key_string;

                    // Turns the target character into a String and compares it with the key text,
                    // so a key longer than one character never matches. For example, with
                    // SelectedWord "CAT", dropping "A" on index 1 marks it correct.
                    if ((Word10Activity.SelectedWord
                            .charAt(position) + "").equals(selected_key_string)) {
                        Word10Activity.correct[position] = true;
                        v.setBackgroundColor(context.getResources().getColor(
                                R.color.correct_text));
                        // Called only for a correct drop, and before the grid is rebuilt below.
                        mAdapterCallback.new_game();
                    } else {
                        Word10Activity.correct[position] = false;
                        v.setBackgroundColor(context.getResources().getColor(
                                R.color.wrong));
                    }

                    // Stored for right and wrong drops alike, so the rebuilt cell shows the
                    // dropped letter.
                    Word10Activity.option_letters[position] = selected_key_string;

                    // A new adapter over the static option arrays redraws every cell with the
                    // updated letter and the colour taken from correct.
                    Word10Adapter w10adapter = new Word10Adapter(
                            context, Word10Activity.option_symbol,
                            Word10Activity.option_letters, "screen2");
                    Word10Activity.gridSymbolLetter.setAdapter(w10adapter);

                    break;
            }
            return true;
        }

    }

    public interface AdapterCallback {
        void new_game();
    }

    private AdapterCallback mAdapterCallback;
}
