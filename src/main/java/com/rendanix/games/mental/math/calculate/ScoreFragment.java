/*
 * Sums per-game integer scores saved in the private "MyPref" preferences into nine category totals
 * and draws them as a horizontal bar chart. onCreateView opens the preferences first, builds the
 * bar entries from them, styles the chart and wires the share card. Tapping the card checks
 * storage permission on older Android versions and then calls share. share renders the chart to a
 * JPEG in the app's external pictures folder and sends it through a chooser using a FileProvider
 * URI.
 */
package com.rendanix.games.mental.math.calculate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends Fragment {

    /**
     * Assigned in onCreateView; getCategoriseScore reads it, so it must be set before the chart
     * data is built.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref="MyPref";
    Activity activity;
    Context context;
    HorizontalBarChart chart;
    ArrayList<BarEntry> valueSet1 = new ArrayList<>();
    CardView shareCardView;
    ImageView imageView;

    /**
     * Request code sent with the storage permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    public ScoreFragment() {
    }

    /**
     * Both fields are overwritten in onCreateView with requireActivity and requireContext, so the
     * values passed here only matter before the view exists.
     */
    public ScoreFragment(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_score, container, false);
        activity = requireActivity();
        context = requireContext();
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        imageView=root.findViewById(R.id.test_img);
        shareCardView=root.findViewById(R.id.shar_game_score_cardview);
        chart = root.findViewById(R.id.chart);
        chart.setScaleEnabled(false);

        // Entries sit at x positions 0 to 8, matching the nine names handed to the axis formatter
        // at 110; the empty label goes unseen because the legend is disabled at 118.
        BarDataSet dataSet1 = new BarDataSet(getCategoriseScore(), "");
        // Nine colours, one for each of the nine bars, applied in entry order.
        dataSet1.setColors( Color.parseColor("#da2dfc"), Color.parseColor("#f50f2a"),
        Color.parseColor("#68ed26"), Color.parseColor("#0e9d58"),
        Color.parseColor("#bfd047"), Color.parseColor("#ffc105"),
        Color.parseColor("#ef7e14"), Color.parseColor("#d36259"),Color.parseColor("#FF3FE3F8"));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet1);

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.4f);
        data.setValueTextColor(Color.parseColor("#FFFFFF"));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.parseColor("#FFFFFF"));


        chart.setDrawValueAboveBar(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Nine labels so each of the nine bars can get its own category name.
        xAxis.setLabelCount(9);
        leftAxis.setDrawLabels(false);
        // Order must follow the x values set in getCategoriseScore, for example index 5, "Mental
        // Math", is the total of keys 1 to 10 placed at x 5.
        String[] categories = {"Analysis ", "Concentration", "Memory", "Vision ", "Quick Thinking", "Mental Math", "Tricky Games", "Mind Games", "Trivia Quiz"};
        XAxis xAxis2 = chart.getXAxis();
        xAxis2.setValueFormatter(new MyXAxisValueFormatter(categories));
        xAxis2.setTextColor(Color.parseColor("#FFFFFF"));


        chart.setData(data);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.getLegend().setEnabled(false);
        // Bars grow over 1000 ms; invalidate then forces the first draw with the new data.
        chart.animateY(1000);

        chart.invalidate();


        shareCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, checkPermissions starts a request and returns false,
                // so the user must tap again after granting it.
                if (checkPermissions()) {
                    share();
                }
            }
        });

        return root;
    }

    /**
     * Each category adds up the ints stored under a range of numeric string keys, and a missing
     * key counts as 0. For example, if only "1"=3 and "2"=5 are stored, mentalMath is 8 and its
     * bar is at x 5. The list is cleared first so that building the view again does not append a
     * second set of nine entries.
     */
    private ArrayList<BarEntry> getCategoriseScore() {
        valueSet1.clear();
        int analysis = 0;
        for (int i = 31; i <= 40; i++) {
            analysis += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for analysis", " " + analysis);

        BarEntry Scoreanalysis = new BarEntry(0f, analysis);
        valueSet1.add(Scoreanalysis);

        int concentration = 0;
        for (int i = 41; i <= 50; i++) {
            concentration += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for concentration", " " + concentration);

        BarEntry Scoreconcentration = new BarEntry(1f, concentration);
        valueSet1.add(Scoreconcentration);

        int memory = 0;
        for (int i = 51; i <= 60; i++) {
            memory += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for memory", " " + memory);

        BarEntry Scorememory = new BarEntry(2f, memory);
        valueSet1.add(Scorememory);

        int vision = 0;
        // This range covers nine keys (81 to 89), while every other category covers ten.
        for (int i = 81; i <= 89; i++) {
            vision += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for vision", " " + vision);

        BarEntry Scorevision = new BarEntry(3f, vision);
        valueSet1.add(Scorevision);

        int quickThinking = 0;
        // Key ranges are not in x order: quick thinking uses keys 11 to 20 but is drawn at x 4.
        for (int i = 11; i <= 20; i++) {
            quickThinking += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for quickThinking", " " + quickThinking);

        BarEntry ScorequickThinking = new BarEntry(4f, quickThinking);
        valueSet1.add(ScorequickThinking);

        int mentalMath = 0;
        for (int i = 1; i <= 10; i++) {
            mentalMath += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for mentalMath ", "" + mentalMath);

        BarEntry ScoremathGames = new BarEntry(5f, mentalMath);
        valueSet1.add(ScoremathGames);

        int trickyGames = 0;
        for (int i = 21; i <= 30; i++) {
            trickyGames += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for trickyGames ", "" + trickyGames);

        BarEntry ScoretrickyGames = new BarEntry(6f, trickyGames);
        valueSet1.add(ScoretrickyGames);

        int mindGames = 0;
        for (int i = 61; i <= 70; i++) {
            mindGames += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for mindGames ", "" + mindGames);

        BarEntry SscoremindGames = new BarEntry(7f, mindGames);
        valueSet1.add(SscoremindGames);

        int triviaGames = 0;
        for (int i = 71; i <= 80; i++) {
            triviaGames += sharedPreferences.getInt(String.valueOf(i), 0);
        }
        Log.e("Score for triviaGames ", "" + triviaGames);

        BarEntry ScoretriviaGames = new BarEntry(8f, triviaGames);
        valueSet1.add(ScoretriviaGames);

        return valueSet1;
    }
    /**
     * Captures the chart's current drawing as a bitmap, writes it as a quality-100 JPEG to a file
     * with a fixed name, and shares that file along with a text message. An IOException while
     * writing is printed and ends the method without sharing anything.
     */
    void share() {
        MyApplication.eventAnalytics.trackEvent("Share", null, null, false, false);
        chart.setDrawingCacheEnabled(true);
        chart.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(chart.getDrawingCache());
        chart.setDrawingCacheEnabled(false); // clear drawing cache
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = "";
        shareIntent.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // App-specific external pictures folder with a fixed name, so each share overwrites the
        // previous image.
        File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "brain_game_score.jpg");

        try {
            // createNewFile returns false when the file already exists; that is harmless because
            // FileOutputStream truncates the file anyway.
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The authority must match the FileProvider declared for the app, otherwise getUriForFile
        // throws.
        Uri screenshotUri = FileProvider.getUriForFile(activity,
                "com.rendanix.games.mental.math.calculate.provider", f);

        shareBody += activity.getResources().getString(R.string.share_all_game_scores);

        String PACKAGE_NAME = "com.rendanix.games.mental.math.calculate";
        // Appends a store link built from the package name under the localized share message.
        shareBody = shareBody + "\n\nDownload the app now: \n" +
                "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));



    }


    /**
     * From API 29 on it returns true without checking anything. Below that, if write access is
     * missing it shows a toast, asks for the permission and returns false, so sharing waits for a
     * later tap.
     */
    private boolean checkPermissions()  {



        if (Build.VERSION.SDK_INT >= 29) {
            //not required from android 10
            return true;

        } else {
            int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (write != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Provide Storage Permission To Share Image " , Toast.LENGTH_LONG).show();
                checkAndRequestPermissions();
                return false;
            } else {
                return true;
            }
        }

    }


    /**
     * Collects only the permissions not yet granted and requests them all in one call; it returns
     * true when nothing needs to be requested.
     */
    private  boolean checkAndRequestPermissions() {
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);

            return false;
        }
        return true;
    }


}
