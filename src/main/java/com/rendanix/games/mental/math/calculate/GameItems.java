package com.rendanix.games.mental.math.calculate;

/**
 * One game of a list: its icon and its name.
 */
public class GameItems {
    private final int icon;
    private final String text;

    public GameItems(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
