/*
 * Lookup tables for the game catalogue. One table maps a game's display name to its icon drawable,
 * and another maps the same name to the Activity class that runs it. A third maps a category label
 * to its icon, and two switches map a flat list position to a list-item background and a
 * top-layout background. The name tables are rebuilt from the calling Activity's string resources
 * on every call, so a key must be the exact text those resources return at that moment. The two
 * position switches share one numbering: blocks of ten, in the same group order as the name
 * tables, so the same position picks matching list-item and top backgrounds. The static fields
 * hold process-wide values that other classes read and write directly.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.rendanix.games.mental.math.calculate.analysis.Analysis10Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis1Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis2Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis3Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis4Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis5Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis6Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis7Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis8Activity;
import com.rendanix.games.mental.math.calculate.analysis.Analysis9Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration10Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration1Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration2Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration3Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration4Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration5Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration6Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration7Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration8Activity;
import com.rendanix.games.mental.math.calculate.concentration.Concentration9Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight10Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight1Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight2Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight3Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight4Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight5Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight6Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight7Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight8Activity;
import com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRight9Activity;
import com.rendanix.games.mental.math.calculate.math.MentalMath1;
import com.rendanix.games.mental.math.calculate.math.MentalMath10;
import com.rendanix.games.mental.math.calculate.math.MentalMath2;
import com.rendanix.games.mental.math.calculate.math.MentalMath3;
import com.rendanix.games.mental.math.calculate.math.MentalMath4;
import com.rendanix.games.mental.math.calculate.math.MentalMath5;
import com.rendanix.games.mental.math.calculate.math.MentalMath6;
import com.rendanix.games.mental.math.calculate.math.MentalMath7;
import com.rendanix.games.mental.math.calculate.math.MentalMath8;
import com.rendanix.games.mental.math.calculate.math.MentalMath9;
import com.rendanix.games.mental.math.calculate.memory.Memory10Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory1Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory2Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory3Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory4Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory5Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory6Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory7Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory8Activity;
import com.rendanix.games.mental.math.calculate.memory.Memory9Activity;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity1;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity10;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity2;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity3;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity4;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity5;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity6;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity7;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity8;
import com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingActivity9;
import com.rendanix.games.mental.math.calculate.speed.Speed10Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed1Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed2Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed3Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed4Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed5Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed6Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed7Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed8Activity;
import com.rendanix.games.mental.math.calculate.speed.Speed9Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision1Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision2Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision3Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision4Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision5Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision6Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision7Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision8Activity;
import com.rendanix.games.mental.math.calculate.vision.Vision9Activity;
import com.rendanix.games.mental.math.calculate.word.Word10Activity;
import com.rendanix.games.mental.math.calculate.word.Word1Activity;
import com.rendanix.games.mental.math.calculate.word.Word2Activity;
import com.rendanix.games.mental.math.calculate.word.Word3Activity;
import com.rendanix.games.mental.math.calculate.word.Word4Activity;
import com.rendanix.games.mental.math.calculate.word.Word5Activity;
import com.rendanix.games.mental.math.calculate.word.Word6Activity;
import com.rendanix.games.mental.math.calculate.word.Word7Activity;
import com.rendanix.games.mental.math.calculate.word.Word8Activity;
import com.rendanix.games.mental.math.calculate.word.Word9Activity;

import java.util.HashMap;

/**
 * Every field and method here is static, so there is no per-instance state and all callers in the
 * process share one copy of each field.
 */
public class CommonData {

	/**
	 * Public and static, starting false; any class can flip it. The new value stays for every
	 * reader until the process ends, and only a fresh process, which loads the class again, brings
	 * back false.
	 */
	public static boolean applaunched = false;
	/**
	 * Four flags declared in one statement. They are package-private, so only classes in this
	 * package can read or change them, and each starts false.
	 */
	static boolean seeallPuzzle = false,seeallMemory = false,seeallFocus = false,seeallcategory = false;
    /**
     * Static int fields start at 0, so this reads 0 until some caller assigns a position.
     */
    static int gamesFragmentPosition;
    /**
     * Starts as an empty string rather than null, so readers can call String methods on it without
     * a null check unless some caller later assigns null.
     */
    public static String presentGameName = "";
    /**
     * Package-private and starts null; nothing in this class assigns it, so it stays null until a
     * caller in the package sets it.
     */
    static View view;
    /**
     * Public and starting as an empty string, so code outside the package can both read and
     * replace it.
     */
    public static String searchFor = "";
    static boolean exitbool = false;
    /**
     * Starts false, like the other flags; its value depends only on what other classes in the
     * package write here.
     */
    static boolean isGameListfragment=false;
    /**
     * Starts at 0 by static default, the same as gamesFragmentPosition, so a reader cannot tell
     * "never set" from "set to 0".
     */
    static int categoryPosition;



    //ICON OF THE NAMED GAME
    public static int getGameIconList(Activity mactivity,String key){
        // A fresh map is built on every call and holds about ninety entries, each needing one
        // resource string lookup before the single get at the end. Calling this once per list row
        // repeats all that work for every row.
        HashMap<String, Integer> list = new HashMap<String, Integer>();
        list.clear();
        list.clear();

        // Keys are the texts the Activity's Resources return for each name string, so they follow
        // the current locale and configuration. A caller must pass the same text the user sees,
        // not the resource id. If two name resources resolve to identical text, the later put
        // replaces the earlier one and the later icon wins. This first group pairs mental math
        // names 1 to 10 with icons 1 to 10 in order.
        list.put(mactivity.getResources().getString(R.string.mentalmath1_name), R.drawable.mentalmath_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.mentalmath2_name), R.drawable.mentalmath_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.mentalmath3_name), R.drawable.mentalmath_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.mentalmath4_name), R.drawable.mentalmath_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.mentalmath5_name), R.drawable.mentalmath_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.mentalmath6_name), R.drawable.mentalmath_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.mentalmath7_name), R.drawable.mentalmath_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.mentalmath8_name), R.drawable.mentalmath_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.mentalmath9_name), R.drawable.mentalmath_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.mentalmath10_name), R.drawable.mentalmath_game_icon_10);

        // Quick thinking names 1 to 10 map to quick thinking icons 1 to 10, one to one and in the
        // same order, so the number in the string name always matches the number in the drawable
        // name.
        list.put(mactivity.getResources().getString(R.string.QuickThinking1_name), R.drawable.quickthinking_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.QuickThinking2_name), R.drawable.quickthinking_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.QuickThinking3_name), R.drawable.quickthinking_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.QuickThinking4_name), R.drawable.quickthinking_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.QuickThinking5_name), R.drawable.quickthinking_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.QuickThinking6_name), R.drawable.quickthinking_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.QuickThinking7_name), R.drawable.quickthinking_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.QuickThinking8_name), R.drawable.quickthinking_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.QuickThinking9_name), R.drawable.quickthinking_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.QuickThinking10_name), R.drawable.quickthinking_game_icon_10);

        // Speed names map to speed icons by matching number. The category-icon table below labels
        // this group's icon entry "Tricky Games" with speed_icon, a different drawable from these
        // per-game icons.
        list.put(mactivity.getResources().getString(R.string.speed1_name), R.drawable.speed_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.speed2_name), R.drawable.speed_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.speed3_name), R.drawable.speed_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.speed4_name), R.drawable.speed_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.speed5_name), R.drawable.speed_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.speed6_name), R.drawable.speed_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.speed7_name), R.drawable.speed_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.speed8_name), R.drawable.speed_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.speed9_name), R.drawable.speed_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.speed10_name), R.drawable.speed_game_icon_10);

        // Analysis names 1 to 10 map to analysis icons 1 to 10. For example, the text of
        // analysis7_name returns analysis_game_icon_7.
        list.put(mactivity.getResources().getString(R.string.analysis1_name), R.drawable.analysis_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.analysis2_name), R.drawable.analysis_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.analysis3_name), R.drawable.analysis_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.analysis4_name), R.drawable.analysis_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.analysis5_name), R.drawable.analysis_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.analysis6_name), R.drawable.analysis_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.analysis7_name), R.drawable.analysis_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.analysis8_name), R.drawable.analysis_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.analysis9_name), R.drawable.analysis_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.analysis10_name), R.drawable.analysis_game_icon_10);

        // Concentration names 1 to 10 map to concentration icons with the same number.
        list.put(mactivity.getResources().getString(R.string.concentration1_name), R.drawable.concentration_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.concentration2_name), R.drawable.concentration_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.concentration3_name), R.drawable.concentration_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.concentration4_name), R.drawable.concentration_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.concentration5_name), R.drawable.concentration_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.concentration6_name), R.drawable.concentration_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.concentration7_name), R.drawable.concentration_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.concentration8_name), R.drawable.concentration_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.concentration9_name), R.drawable.concentration_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.concentration10_name), R.drawable.concentration_game_icon_10);

        // Memory names 1 to 10 map to memory icons 1 to 10. Unlike the position switches below,
        // this table starts the memory group at 1 with no gap.
        list.put(mactivity.getResources().getString(R.string.memory1_name), R.drawable.memory_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.memory2_name), R.drawable.memory_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.memory3_name), R.drawable.memory_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.memory4_name), R.drawable.memory_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.memory5_name), R.drawable.memory_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.memory6_name), R.drawable.memory_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.memory7_name), R.drawable.memory_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.memory8_name), R.drawable.memory_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.memory9_name), R.drawable.memory_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.memory10_name), R.drawable.memory_game_icon_10);

        // Left-vs-right names map to leftvsright icons by matching number, 1 to 10.
        list.put(mactivity.getResources().getString(R.string.leftvsright1_name), R.drawable.leftvsright_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.leftvsright2_name), R.drawable.leftvsright_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.leftvsright3_name), R.drawable.leftvsright_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.leftvsright4_name), R.drawable.leftvsright_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.leftvsright5_name), R.drawable.leftvsright_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.leftvsright6_name), R.drawable.leftvsright_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.leftvsright7_name), R.drawable.leftvsright_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.leftvsright8_name), R.drawable.leftvsright_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.leftvsright9_name), R.drawable.leftvsright_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.leftvsright10_name), R.drawable.leftvsright_game_icon_10);

        // Word names 1 to 10 map to word icons 1 to 10.
        list.put(mactivity.getResources().getString(R.string.word1_name), R.drawable.word_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.word2_name), R.drawable.word_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.word3_name), R.drawable.word_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.word4_name), R.drawable.word_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.word5_name), R.drawable.word_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.word6_name), R.drawable.word_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.word7_name), R.drawable.word_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.word8_name), R.drawable.word_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.word9_name), R.drawable.word_game_icon_9);
        list.put(mactivity.getResources().getString(R.string.word10_name), R.drawable.word_game_icon_10);

        // The vision group registers nine names, vision1 to vision9. Any text not registered in
        // one of these groups takes the missing-key path at the return below.
        list.put(mactivity.getResources().getString(R.string.vision1_name), R.drawable.vision_game_icon_1);
        list.put(mactivity.getResources().getString(R.string.vision2_name), R.drawable.vision_game_icon_2);
        list.put(mactivity.getResources().getString(R.string.vision3_name), R.drawable.vision_game_icon_3);
        list.put(mactivity.getResources().getString(R.string.vision4_name), R.drawable.vision_game_icon_4);
        list.put(mactivity.getResources().getString(R.string.vision5_name), R.drawable.vision_game_icon_5);
        list.put(mactivity.getResources().getString(R.string.vision6_name), R.drawable.vision_game_icon_6);
        list.put(mactivity.getResources().getString(R.string.vision7_name), R.drawable.vision_game_icon_7);
        list.put(mactivity.getResources().getString(R.string.vision8_name), R.drawable.vision_game_icon_8);
        list.put(mactivity.getResources().getString(R.string.vision9_name), R.drawable.vision_game_icon_9);

        // HashMap.get returns an Integer, and a key not in the map (including null) yields null.
        // Unboxing that null to the int return type throws NullPointerException, so callers must
        // pass a registered name. Example: passing the text of speed3_name returns the int id of
        // speed_game_icon_3.
        return list.get(key);
    }

    /**
     * Category icons are keyed by fixed literals, not string resources, so this table does not
     * change with the locale. A lookup matches only if the key is identical character for
     * character, including case, spelling and any trailing space, as written in the entries below.
     * Nine labels are registered, and the map is rebuilt on each call like the other tables.
     */
    public static int gemeCategoryIconsList(String key) {
        HashMap<String, Integer> mylist = new HashMap<String, Integer>();
        mylist.clear();

        // Each category label points to one category-level drawable. These are distinct from the
        // per-game icons returned by getGameIconList, even where both belong to the same group.
        mylist.put("Mental Math",R.drawable.mental_math_icon);
        mylist.put("Quick Thinking",R.drawable.quick_thinking_icon);
        mylist.put("Tricky Games",R.drawable.speed_icon);
        mylist.put("Analysis Games",R.drawable.analysis_icon);
        mylist.put("Concetration",R.drawable.concentration_icon);
        mylist.put("Memory Games ",R.drawable.braingamesmemory_icon);
        mylist.put("Mind Games",R.drawable.leftvsright_icon);
        mylist.put("Trivia Quiz",R.drawable.word_icon);
        mylist.put("Vision Test",R.drawable.vision_icon);

        // The requested key is logged at error level before the lookup. A key that is about to
        // fail still appears in the log first. Because "" + key turns a null key into the text
        // "null", this line itself does not throw.
        Log.e("Game name-------",""+key);

        // Same rule as the game-icon lookup: an unregistered label gives null from get, and
        // unboxing it to int throws NullPointerException. For example, "Vision Test" returns
        // vision_icon, while "vision test" in lower case throws.
        return mylist.get(key);
    }

    /**
     * Returns the class that runs the named game. It is keyed by exactly the same 89 name
     * resources as getGameIconList, so any name with an icon also has a class. Adding or removing
     * a game means editing both tables together to keep them in step.
     */
    public static Class<?> getActivityList(Activity mactivity,String key){

    	// Rebuilt on each call, with the same per-call cost of resolving every name string. The
    	// values are Class objects rather than drawable ids, so the return type can carry null.
    	HashMap<String, Class<?>> list = new HashMap<String, Class<?>>();
        list.clear();

        // The mental math names map to the MentalMath1 to MentalMath10 classes, matched by number.
        list.put(mactivity.getResources().getString(R.string.mentalmath1_name), MentalMath1.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath2_name), MentalMath2.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath3_name), MentalMath3.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath4_name), MentalMath4.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath5_name), MentalMath5.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath6_name), MentalMath6.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath7_name), MentalMath7.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath8_name), MentalMath8.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath9_name), MentalMath9.class);
        list.put(mactivity.getResources().getString(R.string.mentalmath10_name), MentalMath10.class);

        // The quick thinking names map to QuickThinkingActivity1 to 10, matched by number.
        list.put(mactivity.getResources().getString(R.string.QuickThinking1_name), QuickThinkingActivity1.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking2_name), QuickThinkingActivity2.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking3_name), QuickThinkingActivity3.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking4_name), QuickThinkingActivity4.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking5_name), QuickThinkingActivity5.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking6_name), QuickThinkingActivity6.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking7_name), QuickThinkingActivity7.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking8_name), QuickThinkingActivity8.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking9_name), QuickThinkingActivity9.class);
        list.put(mactivity.getResources().getString(R.string.QuickThinking10_name), QuickThinkingActivity10.class);

        // Speed names map to Speed1Activity to Speed10Activity.
        list.put(mactivity.getResources().getString(R.string.speed1_name), Speed1Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed2_name), Speed2Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed3_name), Speed3Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed4_name), Speed4Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed5_name), Speed5Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed6_name), Speed6Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed7_name), Speed7Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed8_name), Speed8Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed9_name), Speed9Activity.class);
        list.put(mactivity.getResources().getString(R.string.speed10_name), Speed10Activity.class);

        // Analysis names map to Analysis1Activity to Analysis10Activity. For example, the text of
        // analysis4_name returns Analysis4Activity.class.
        list.put(mactivity.getResources().getString(R.string.analysis1_name), Analysis1Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis2_name), Analysis2Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis3_name), Analysis3Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis4_name), Analysis4Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis5_name), Analysis5Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis6_name), Analysis6Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis7_name), Analysis7Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis8_name), Analysis8Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis9_name), Analysis9Activity.class);
        list.put(mactivity.getResources().getString(R.string.analysis10_name), Analysis10Activity.class);

        // Concentration names map to Concentration1Activity to Concentration10Activity.
        list.put(mactivity.getResources().getString(R.string.concentration1_name), Concentration1Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration2_name), Concentration2Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration3_name), Concentration3Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration4_name), Concentration4Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration5_name), Concentration5Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration6_name), Concentration6Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration7_name), Concentration7Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration8_name), Concentration8Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration9_name), Concentration9Activity.class);
        list.put(mactivity.getResources().getString(R.string.concentration10_name), Concentration10Activity.class);

        // Memory names map to Memory1Activity to Memory10Activity.
        list.put(mactivity.getResources().getString(R.string.memory1_name), Memory1Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory2_name), Memory2Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory3_name), Memory3Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory4_name), Memory4Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory5_name), Memory5Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory6_name), Memory6Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory7_name), Memory7Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory8_name), Memory8Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory9_name), Memory9Activity.class);
        list.put(mactivity.getResources().getString(R.string.memory10_name), Memory10Activity.class);

        // Left-vs-right names map to LeftvsRight1Activity to LeftvsRight10Activity.
        list.put(mactivity.getResources().getString(R.string.leftvsright1_name), LeftvsRight1Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright2_name), LeftvsRight2Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright3_name), LeftvsRight3Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright4_name), LeftvsRight4Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright5_name), LeftvsRight5Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright6_name), LeftvsRight6Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright7_name), LeftvsRight7Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright8_name), LeftvsRight8Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright9_name), LeftvsRight9Activity.class);
        list.put(mactivity.getResources().getString(R.string.leftvsright10_name), LeftvsRight10Activity.class);

        // Word names map to Word1Activity to Word10Activity.
        list.put(mactivity.getResources().getString(R.string.word1_name), Word1Activity.class);
        list.put(mactivity.getResources().getString(R.string.word2_name), Word2Activity.class);
        list.put(mactivity.getResources().getString(R.string.word3_name), Word3Activity.class);
        list.put(mactivity.getResources().getString(R.string.word4_name), Word4Activity.class);
        list.put(mactivity.getResources().getString(R.string.word5_name), Word5Activity.class);
        list.put(mactivity.getResources().getString(R.string.word6_name), Word6Activity.class);
        list.put(mactivity.getResources().getString(R.string.word7_name), Word7Activity.class);
        list.put(mactivity.getResources().getString(R.string.word8_name), Word8Activity.class);
        list.put(mactivity.getResources().getString(R.string.word9_name), Word9Activity.class);
        list.put(mactivity.getResources().getString(R.string.word10_name), Word10Activity.class);

        // Vision names 1 to 9 map to Vision1Activity to Vision9Activity, the same nine names the
        // icon table registers.
        list.put(mactivity.getResources().getString(R.string.vision1_name), Vision1Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision2_name), Vision2Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision3_name), Vision3Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision4_name), Vision4Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision5_name), Vision5Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision6_name), Vision6Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision7_name), Vision7Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision8_name), Vision8Activity.class);
        list.put(mactivity.getResources().getString(R.string.vision9_name), Vision9Activity.class);

        // Because the return type is a reference, an unregistered key returns null here instead of
        // throwing. A caller must check for null before using the result, or the failure moves to
        // wherever the class is first used.
        return list.get(key);
    }

    //BACKGROUND LAYOUT
    public static int getBackground(int pos) {
         // The position is split into blocks of ten. The tens digit picks the group, in the same
         // order as the name tables: mental math, quick thinking, speed, analysis, concentration,
         // memory, left vs right, word, vision. The units digit picks background 1 to 10. For
         // example, pos 34 has tens 3 (analysis) and units 4, so it returns
         // analysis_main_list_item_bg5. Every case returns directly, so there is no fall-through
         // between cases.
         switch (pos) {
            // Positions 0 to 9 use the unprefixed main_list_item backgrounds, one per variant.
            case 0:
                return R.drawable.main_list_item_bg1;

            case 1:
                return R.drawable.main_list_item_bg2;

            case 2:
                return R.drawable.main_list_item_bg3;

            case 3:
                return R.drawable.main_list_item_bg4;

             case 4:
                 return R.drawable.main_list_item_bg5;

             case 5:
                 return R.drawable.main_list_item_bg6;

             case 6:
                 return R.drawable.main_list_item_bg7;

             case 7:
                 return R.drawable.main_list_item_bg8;

             case 8:
                 return R.drawable.main_list_item_bg9;

             case 9:
                 return R.drawable.main_list_item_bg10;

    // QUICKTHINKING
             case 10:
                 // Positions 10 to 19 use the quick thinking backgrounds. For example, 17 gives
                 // quickthinking_main_list_item_bg8, because the units digit 7 plus 1 is 8.
                 return R.drawable.quickthinking_main_list_item_bg1;

             case 11:
                 return R.drawable.quickthinking_main_list_item_bg2;

             case 12:
                 return R.drawable.quickthinking_main_list_item_bg3;

             case 13:
                 return R.drawable.quickthinking_main_list_item_bg4;

             case 14:
                 return R.drawable.quickthinking_main_list_item_bg5;

             case 15:
                 return R.drawable.quickthinking_main_list_item_bg6;

             case 16:
                 return R.drawable.quickthinking_main_list_item_bg7;

             case 17:
                 return R.drawable.quickthinking_main_list_item_bg8;

             case 18:
                 return R.drawable.quickthinking_main_list_item_bg9;

             case 19:
                 return R.drawable.quickthinking_main_list_item_bg10;

    //SPEED
             case 20:
                 // Positions 20 to 29 use the speed backgrounds, with variant number equal to
                 // units digit plus 1.
                 return R.drawable.speed_main_list_item_bg1;

             case 21:
                 return R.drawable.speed_main_list_item_bg2;

             case 22:
                 return R.drawable.speed_main_list_item_bg3;

             case 23:
                 return R.drawable.speed_main_list_item_bg4;

             case 24:
                 return R.drawable.speed_main_list_item_bg5;

             case 25:
                 return R.drawable.speed_main_list_item_bg6;

             case 26:
                 return R.drawable.speed_main_list_item_bg7;

             case 27:
                 return R.drawable.speed_main_list_item_bg8;

             case 28:
                 return R.drawable.speed_main_list_item_bg9;

             case 29:
                 return R.drawable.speed_main_list_item_bg10;

    // ANALYSIS
             case 30:
                 // Positions 30 to 39 use the analysis backgrounds.
                 return R.drawable.analysis_main_list_item_bg1;

             case 31:
                 return R.drawable.analysis_main_list_item_bg2;

             case 32:
                 return R.drawable.analysis_main_list_item_bg3;

             case 33:
                 return R.drawable.analysis_main_list_item_bg4;

             case 34:
                 return R.drawable.analysis_main_list_item_bg5;

             case 35:
                 return R.drawable.analysis_main_list_item_bg6;

             case 36:
                 return R.drawable.analysis_main_list_item_bg7;

             case 37:
                 return R.drawable.analysis_main_list_item_bg8;

             case 38:
                 return R.drawable.analysis_main_list_item_bg9;

             case 39:
                 return R.drawable.analysis_main_list_item_bg10;

    //CONCENTRATION
             case 40:
                 // Positions 40 to 49 use the concentration backgrounds. For example, 49 gives
                 // concentration_main_list_item_bg10.
                 return R.drawable.concentration_main_list_item_bg1;

             case 41:
                 return R.drawable.concentration_main_list_item_bg2;

             case 42:
                 return R.drawable.concentration_main_list_item_bg3;

             case 43:
                 return R.drawable.concentration_main_list_item_bg4;

             case 44:
                 return R.drawable.concentration_main_list_item_bg5;

             case 45:
                 return R.drawable.concentration_main_list_item_bg6;

             case 46:
                 return R.drawable.concentration_main_list_item_bg7;

             case 47:
                 return R.drawable.concentration_main_list_item_bg8;

             case 48:
                 return R.drawable.concentration_main_list_item_bg9;

             case 49:
                 return R.drawable.concentration_main_list_item_bg10;


    //MEMORY
             case 51:
                 // The memory block has cases only for 51 to 59, returning bg2 to bg10. Position
                 // 50 matches no case, so it reaches the fallback after the switch, which returns
                 // memory_main_list_item_bg1. That still lines up with the units-digit-plus-one
                 // pattern.
                 return R.drawable.memory_main_list_item_bg2;

             case 52:
                 return R.drawable.memory_main_list_item_bg3;

             case 53:
                 return R.drawable.memory_main_list_item_bg4;

             case 54:
                 return R.drawable.memory_main_list_item_bg5;

             case 55:
                 return R.drawable.memory_main_list_item_bg6;

             case 56:
                 return R.drawable.memory_main_list_item_bg7;

             case 57:
                 return R.drawable.memory_main_list_item_bg8;

             case 58:
                 return R.drawable.memory_main_list_item_bg9;

             case 59:
                 return R.drawable.memory_main_list_item_bg10;


    // LEFTVSRIGHT
             case 60:
                 // Positions 60 to 69 use the left-vs-right backgrounds.
                 return R.drawable.leftvsright_main_list_item_bg1;

             case 61:
                 return R.drawable.leftvsright_main_list_item_bg2;

             case 62:
                 return R.drawable.leftvsright_main_list_item_bg3;

             case 63:
                 return R.drawable.leftvsright_main_list_item_bg4;

             case 64:
                 return R.drawable.leftvsright_main_list_item_bg5;

             case 65:
                 return R.drawable.leftvsright_main_list_item_bg6;

             case 66:
                 return R.drawable.leftvsright_main_list_item_bg7;

             case 67:
                 return R.drawable.leftvsright_main_list_item_bg8;

             case 68:
                 return R.drawable.leftvsright_main_list_item_bg9;

             case 69:
                 return R.drawable.leftvsright_main_list_item_bg10;

    //WORD
             case 70:
                 // Positions 70 to 79 use the word backgrounds.
                 return R.drawable.word_main_list_item_bg1;

             case 71:
                 return R.drawable.word_main_list_item_bg2;

             case 72:
                 return R.drawable.word_main_list_item_bg3;

             case 73:
                 return R.drawable.word_main_list_item_bg4;

             case 74:
                 return R.drawable.word_main_list_item_bg5;

             case 75:
                 return R.drawable.word_main_list_item_bg6;

             case 76:
                 return R.drawable.word_main_list_item_bg7;

             case 77:
                 return R.drawable.word_main_list_item_bg8;

             case 78:
                 return R.drawable.word_main_list_item_bg9;

             case 79:
                 return R.drawable.word_main_list_item_bg10;

    //VISION
             case 80:
                 // Positions 80 to 89 use the vision backgrounds. This block has ten cases, while
                 // the name tables register nine vision names.
                 return R.drawable.vision_main_list_item_bg1;

             case 81:
                 return R.drawable.vision_main_list_item_bg2;

             case 82:
                 return R.drawable.vision_main_list_item_bg3;

             case 83:
                 return R.drawable.vision_main_list_item_bg4;

             case 84:
                 return R.drawable.vision_main_list_item_bg5;

             case 85:
                 return R.drawable.vision_main_list_item_bg6;

             case 86:
                 return R.drawable.vision_main_list_item_bg7;

             case 87:
                 return R.drawable.vision_main_list_item_bg8;

             case 88:
                 return R.drawable.vision_main_list_item_bg9;

             case 89:
                 return R.drawable.vision_main_list_item_bg10;



         }
        // Reached for any position no case matched: negative values, 90 and above, and 50. Each of
        // these gets memory_main_list_item_bg1. For example, pos 95 and pos -1 both return it, so
        // an out-of-range position never throws here.
        return R.drawable.memory_main_list_item_bg1;
    }

     public static int getTopBackground(int pos) {
        switch (pos) {
            // Uses the same block-of-ten numbering as getBackground, so one position selects a
            // matching pair of list-item and top backgrounds. Changing the group order or block
            // size in one switch requires the same change in the other. Positions 0 to 9 use the
            // math_toplayout backgrounds.
            case 0:
                return R.drawable.math_toplayout_bg1;

            case 1:
                return R.drawable.math_toplayout_bg2;

            case 2:
                return R.drawable.math_toplayout_bg3;

            case 3:
                return R.drawable.math_toplayout_bg4;

             case 4:
                 return R.drawable.math_toplayout_bg5;

             case 5:
                 return R.drawable.math_toplayout_bg6;

             case 6:
                 return R.drawable.math_toplayout_bg7;

             case 7:
                 return R.drawable.math_toplayout_bg8;

             case 8:
                 return R.drawable.math_toplayout_bg9;

             case 9:
                 return R.drawable.math_toplayout_bg10;

    // QUICKTHINKING
             case 10:
                 // Positions 10 to 19 use the quick thinking top backgrounds, with variant equal
                 // to units digit plus 1.
                 return R.drawable.quickthinking_toplayout_bg1;

             case 11:
                 return R.drawable.quickthinking_toplayout_bg2;

             case 12:
                 return R.drawable.quickthinking_toplayout_bg3;

             case 13:
                 return R.drawable.quickthinking_toplayout_bg4;

             case 14:
                 return R.drawable.quickthinking_toplayout_bg5;

             case 15:
                 return R.drawable.quickthinking_toplayout_bg6;

             case 16:
                 return R.drawable.quickthinking_toplayout_bg7;

             case 17:
                 return R.drawable.quickthinking_toplayout_bg8;

             case 18:
                 return R.drawable.quickthinking_toplayout_bg9;

             case 19:
                 return R.drawable.quickthinking_toplayout_bg10;

    //SPEED
             case 20:
                 // Positions 20 to 29 use the speed top backgrounds. For example, 25 returns
                 // speed_toplayout_bg6.
                 return R.drawable.speed_toplayout_bg1;

             case 21:
                 return R.drawable.speed_toplayout_bg2;

             case 22:
                 return R.drawable.speed_toplayout_bg3;

             case 23:
                 return R.drawable.speed_toplayout_bg4;

             case 24:
                 return R.drawable.speed_toplayout_bg5;

             case 25:
                 return R.drawable.speed_toplayout_bg6;

             case 26:
                 return R.drawable.speed_toplayout_bg7;

             case 27:
                 return R.drawable.speed_toplayout_bg8;

             case 28:
                 return R.drawable.speed_toplayout_bg9;

             case 29:
                 return R.drawable.speed_toplayout_bg10;

    // ANALYSIS
             case 30:
                 // Positions 30 to 39 use the analysis top backgrounds.
                 return R.drawable.analysis_toplayout_bg1;

             case 31:
                 return R.drawable.analysis_toplayout_bg2;

             case 32:
                 return R.drawable.analysis_toplayout_bg3;

             case 33:
                 return R.drawable.analysis_toplayout_bg4;

             case 34:
                 return R.drawable.analysis_toplayout_bg5;

             case 35:
                 return R.drawable.analysis_toplayout_bg6;

             case 36:
                 return R.drawable.analysis_toplayout_bg7;

             case 37:
                 return R.drawable.analysis_toplayout_bg8;

             case 38:
                 return R.drawable.analysis_toplayout_bg9;

             case 39:
                 return R.drawable.analysis_toplayout_bg10;

    //CONCENTRATION
             case 40:
                 // Positions 40 to 49 use the concentration top backgrounds.
                 return R.drawable.concentration_toplayout_bg1;

             case 41:
                 return R.drawable.concentration_toplayout_bg2;

             case 42:
                 return R.drawable.concentration_toplayout_bg3;

             case 43:
                 return R.drawable.concentration_toplayout_bg4;

             case 44:
                 return R.drawable.concentration_toplayout_bg5;

             case 45:
                 return R.drawable.concentration_toplayout_bg6;

             case 46:
                 return R.drawable.concentration_toplayout_bg7;

             case 47:
                 return R.drawable.concentration_toplayout_bg8;

             case 48:
                 return R.drawable.concentration_toplayout_bg9;

             case 49:
                 return R.drawable.concentration_toplayout_bg10;


    //MEMORY
             case 51:
                 // As in getBackground, the memory cases start at 51 and return bg2 to bg10.
                 // Position 50 goes to the fallback below, which supplies memory_toplayout_bg1.
                 return R.drawable.memory_toplayout_bg2;

             case 52:
                 return R.drawable.memory_toplayout_bg3;

             case 53:
                 return R.drawable.memory_toplayout_bg4;

             case 54:
                 return R.drawable.memory_toplayout_bg5;

             case 55:
                 return R.drawable.memory_toplayout_bg6;

             case 56:
                 return R.drawable.memory_toplayout_bg7;

             case 57:
                 return R.drawable.memory_toplayout_bg8;

             case 58:
                 return R.drawable.memory_toplayout_bg9;

             case 59:
                 return R.drawable.memory_toplayout_bg10;


    // LEFTVSRIGHT
             case 60:
                 // Positions 60 to 69 use the left-vs-right top backgrounds.
                 return R.drawable.leftvsright_toplayout_bg1;

             case 61:
                 return R.drawable.leftvsright_toplayout_bg2;

             case 62:
                 return R.drawable.leftvsright_toplayout_bg3;

             case 63:
                 return R.drawable.leftvsright_toplayout_bg4;

             case 64:
                 return R.drawable.leftvsright_toplayout_bg5;

             case 65:
                 return R.drawable.leftvsright_toplayout_bg6;

             case 66:
                 return R.drawable.leftvsright_toplayout_bg7;

             case 67:
                 return R.drawable.leftvsright_toplayout_bg8;

             case 68:
                 return R.drawable.leftvsright_toplayout_bg9;

             case 69:
                 return R.drawable.leftvsright_toplayout_bg10;

    //WORD
             case 70:
                 // Positions 70 to 79 use the word top backgrounds.
                 return R.drawable.word_toplayout_bg1;

             case 71:
                 return R.drawable.word_toplayout_bg2;

              case 72:
                 return R.drawable.word_toplayout_bg3;

              case 73:
                 return R.drawable.word_toplayout_bg4;

              case 74:
                 return R.drawable.word_toplayout_bg5;

              case 75:
                 return R.drawable.word_toplayout_bg6;

              case 76:
                  return R.drawable.word_toplayout_bg7;

             case 77:
                  return R.drawable.word_toplayout_bg8;

              case 78:
                  return R.drawable.word_toplayout_bg9;

              case 79:
                  return R.drawable.word_toplayout_bg10;

    //VISION
             case 80:
                  // Positions 80 to 89 use the vision top backgrounds, ten cases in all.
                  return R.drawable.vision_toplayout_bg1;

             case 81:
                  return R.drawable.vision_toplayout_bg2;

             case 82:
                  return R.drawable.vision_toplayout_bg3;

             case 83:
                  return R.drawable.vision_toplayout_bg4;

             case 84:
                  return R.drawable.vision_toplayout_bg5;

             case 85:
                  return R.drawable.vision_toplayout_bg6;

           case 86:
                 return R.drawable.vision_toplayout_bg7;

             case 87:
                 return R.drawable.vision_toplayout_bg8;

             case 88:
                 return R.drawable.vision_toplayout_bg9;

             case 89:
                  return R.drawable.vision_toplayout_bg10;




        }
       // Any position without a case, including 50, negatives and values from 90 up, returns
       // memory_toplayout_bg1. This mirrors the fallback of getBackground, so the pair stays
       // matched even off the end of the range.
       return R.drawable.memory_toplayout_bg1;
   }

}
