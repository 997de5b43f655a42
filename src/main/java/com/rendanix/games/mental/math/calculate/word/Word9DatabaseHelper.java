package com.rendanix.games.mental.math.calculate.word;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the word-and-meaning list shipped as an asset, copied fresh into the app's database
 * folder on every createDatabse().
 */
public class Word9DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "WordMeaning.db", TABLE_NAME = "words";
    public static Context mContext;
    public String DB_PATH = "";

    public Word9DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        // The folder SQLiteOpenHelper opens its database from.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        mContext = context;
    }

    public void createDatabse() throws IOException {
        new File(DB_PATH + DATABASE_NAME).delete();
        // Opening and closing once creates the databases folder for the copy.
        this.getReadableDatabase();
        this.close();
        copyDataBase();
    }

    private void copyDataBase() throws IOException {
        try (OutputStream mOutput = new FileOutputStream(DB_PATH + DATABASE_NAME);
             InputStream mInput = mContext.getAssets().open(DATABASE_NAME)) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        }
    }

    /**
     * Words of one difficulty (EASY, MEDIUM or HARD) in random order: the word in column 0, its
     * meaning in column 1.
     */
    public Cursor getWords(String difficulty) {
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery("select word, meaning from " + TABLE_NAME + " where difficulty = ? order by random()", new String[]{difficulty});
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
