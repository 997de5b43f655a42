package com.rendanix.games.mental.math.calculate;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Sets one font, loaded from the assets, on every TextView (buttons included) under a view. Each font is loaded
 * once, so adapters that crawl every cell they bind set the same Typeface again and trigger no new layout.
 */
public class FontChangeCrawler {
    private static final HashMap<String, Typeface> loaded = new HashMap<>();
    private final Typeface typeface;

    public FontChangeCrawler(AssetManager assets, String assetsFontFileName) {
        Typeface font = loaded.get(assetsFontFileName);
        if (font == null) {
            font = Typeface.createFromAsset(assets, assetsFontFileName);
            loaded.put(assetsFontFileName, font);
        }
        typeface = font;
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); ++i) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
