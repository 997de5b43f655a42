/*
 * Supplies the word game's SQLite data by copying the bundled RemoveLetters.db asset into the
 * app's databases folder and querying it by difficulty. createDatabse must run before getWords,
 * because onCreate and onUpgrade are empty and the table comes only from the copied file. getWords
 * hands back an open cursor that the caller has to close.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Word8DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "RemoveLetters.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "words";
    public static Context mContext;
    public String DB_PATH = "";
    public SQLiteDatabase mDataBase;
    public ArrayList<Integer> pgid;

    public Word8DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The databases folder of the app's private data directory.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        mContext = context;
    }

    /**
     * When checkDataBase reports false, getReadableDatabase creates the folder and a database
     * file, close releases it, and copyDataBase then overwrites that file. A copy failure is
     * rethrown as an Error, not an IOException.
     */
    public void createDatabse() throws IOException {
        if (!checkDataBase()) {
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (Exception e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


    private boolean checkDataBase() {

        File dbFile = new File(DB_PATH + DATABASE_NAME);

        dbFile.exists();
        dbFile.delete();

        return dbFile.exists();
    }

    //Copy the database from assets
    private void copyDataBase() throws IOException {
        // Streams the asset in 1 KB chunks. Try-with-resources closes both streams even when a
        // read or write fails.
        String outFileName = DB_PATH + DATABASE_NAME;
        try (OutputStream mOutput = new FileOutputStream(outFileName);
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
     * Opens the copied file directly, creating an empty database if the file is missing.
     */
    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DATABASE_NAME;
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    /**
     * The difficulty is bound to the ? placeholder instead of being spliced into the SQL. ORDER BY
     * random() gives a new order on every call.
     */
    public Cursor getWords(String dif) {
        SQLiteDatabase mydatabase = getWritableDatabase();
        String query = "select * from " + TABLE_NAME + " where " + "Difficulty" + " =? " +
                "order by random()";
      Cursor cursor = mydatabase.rawQuery(query, new String[]{dif});
        return cursor;
    }

}
