package com.rendanix.games.mental.math.calculate.word;

import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;

/**
 * Opposite word: a word is shown with four words below it, and the player taps its opposite. The
 * other three are words of other pairs of the same level. Each right answer adds 10 points; a
 * wrong one ends the game. Timer, score, dialogs and the end are Word2Activity's.
 */
public class Word5Activity extends Word2Activity {

    // Pairs of opposites: entry k of words1 is the opposite of entry k of words2.
    private String[] words1_easy = {"HOT", "BIG", "FAST", "HAPPY", "DAY", "OPEN", "FULL", "RICH", "UP", "YOUNG",
            "LIGHT", "WET", "HARD", "LOUD", "EARLY", "PUSH", "WIN", "TALL", "CLEAN", "LOVE"};
    private String[] words2_easy = {"COLD", "SMALL", "SLOW", "SAD", "NIGHT", "CLOSED", "EMPTY", "POOR", "DOWN", "OLD",
            "DARK", "DRY", "SOFT", "QUIET", "LATE", "PULL", "LOSE", "SHORT", "DIRTY", "HATE"};
    private String[] words1_medium = {"ANCIENT", "ARRIVE", "BRAVE", "CHEAP", "DEEP", "ENTER", "FOREIGN", "GIANT",
            "HEAVY", "INSIDE", "MAXIMUM", "NARROW", "PRESENT", "QUESTION", "REMEMBER", "SHARP"};
    private String[] words2_medium = {"MODERN", "DEPART", "COWARDLY", "EXPENSIVE", "SHALLOW", "EXIT", "NATIVE", "DWARF",
            "LIGHTWEIGHT", "OUTSIDE", "MINIMUM", "WIDE", "ABSENT", "ANSWER", "FORGET", "BLUNT"};
    private String[] words1_hard = {"ABUNDANT", "ACCEPT", "ARTIFICIAL", "BENEFIT", "COMPULSORY", "CONCEAL", "ASCEND",
            "VICTORY", "GENEROUS", "HUMBLE", "INCREASE", "MAJORITY", "OPTIMIST", "TEMPORARY"};
    private String[] words2_hard = {"SCARCE", "REFUSE", "NATURAL", "HARM", "OPTIONAL", "REVEAL", "DESCEND",
            "DEFEAT", "STINGY", "PROUD", "DECREASE", "MINORITY", "PESSIMIST", "PERMANENT"};

    @Override
    protected int contentLayout() {
        return R.layout.activity_word5;
    }

    /**
     * Picks a pair of the current level and shows one of its words at random. Its opposite goes on
     * a random button with three words of other pairs of the same level.
     */
    @Override
    protected void refresh() {
        String[] words1 = mode.equals("easy") ? words1_easy : mode.equals("medium") ? words1_medium : words1_hard;
        String[] words2 = mode.equals("easy") ? words2_easy : mode.equals("medium") ? words2_medium : words2_hard;
        int pair = random.nextInt(words1.length);
        boolean firstShown = random.nextBoolean();
        txtWord.setText(firstShown ? words1[pair] : words2[pair]);
        rightAnswer = firstShown ? words2[pair] : words1[pair];

        ArrayList<String> answers = new ArrayList<>();
        answers.add(rightAnswer);
        while (answers.size() < options.length) {
            int other = random.nextInt(words1.length);
            String word = random.nextBoolean() ? words1[other] : words2[other];
            if (other != pair && !answers.contains(word))
                answers.add(word);
        }
        showOptions(answers);
    }
}
