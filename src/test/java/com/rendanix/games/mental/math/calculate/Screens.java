package com.rendanix.games.mental.math.calculate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the shared-screen tests: the home screen as the splash opens it, pages, list rows, game names. */
final class Screens {
    static final String[] PREFIXES = {"mentalmath", "QuickThinking", "speed", "analysis", "concentration", "memory",
            "leftvsright", "word", "vision"};

    private Screens() {
    }

    /** Static screen state lives as long as the process; a new launch starts from these values. */
    static void resetStatics() {
        CommonData.applaunched = false;
        CommonData.seeallPuzzle = CommonData.seeallMemory = CommonData.seeallFocus = CommonData.seeallcategory = false;
        CommonData.gamesFragmentPosition = 0;
        CommonData.presentGameName = "";
        CommonData.view = null;
        CommonData.searchFor = "";
        CommonData.exitbool = false;
        CommonData.isGameListfragment = false;
        CommonData.categoryPosition = 0;
        SplashActivity.consent_visible = false;
        // FileProvider keeps the folders it resolved per authority; each test has new folders.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of string resource {@code key}, e.g. "speed3_name". */
    static String name(String key) {
        Context c = context();
        return c.getString(c.getResources().getIdentifier(key, "string", c.getPackageName()));
    }

    /** The names of category block {@code cid} (1..9) in sid order, from the string resources. */
    static List<String> names(int cid) {
        List<String> list = new ArrayList<>();
        for (int n = 1; n <= (cid == 9 ? 9 : 10); n++) list.add(name(PREFIXES[cid - 1] + n + "_name"));
        return list;
    }

    static List<String> allNames() {
        List<String> list = new ArrayList<>();
        for (int cid = 1; cid <= 9; cid++) list.addAll(names(cid));
        return list;
    }

    /** CategoryActivity as the splash starts it (the splash sets searchResult to "home" first). */
    static CategoryActivity home() {
        context().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("searchResult", "home").commit();
        return reopenHome();
    }

    /** A new CategoryActivity, as GameTutorial's back and the score screen start it. */
    static CategoryActivity reopenHome() {
        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        idle();
        return home;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets background threads work) until {@code done} holds or 10 s pass. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The view of pager page {@code page} (0 home, 1 games, 2 score, 3 more) after switching to it. */
    static View page(FragmentActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page);
        idle();
        Class<?> type = new Class<?>[]{HomeFragment.class, GamesFragment.class, ScoreFragment.class, MoreFragment.class}[page];
        View shown = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) shown = f.getView();
        }
        if (shown == null) throw new AssertionError("page " + page + " not shown");
        return shown;
    }

    /** The texts of the rows a RecyclerView's adapter binds, read through view holders it creates. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(rowText(list, i, textId));
        return texts;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static String rowText(RecyclerView list, int position, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((android.widget.TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    /** Taps the view {@code clickId} of row {@code position} as laid out on screen. */
    static void tapRow(RecyclerView list, int position, int clickId) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View target = clickId == 0 ? holder.itemView : holder.itemView.findViewById(clickId);
        target.performClick();
        idle();
    }
}
