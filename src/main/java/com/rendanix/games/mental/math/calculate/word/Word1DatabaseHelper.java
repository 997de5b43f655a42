/*
 * Copies the bundled ScrambledWord.db asset into the app's databases folder and serves the word
 * column of its Scramble table, filtered by difficulty. Callers create the helper, call
 * createDatabse before getWords, and then close both the returned cursor and the helper, as
 * Word1Adapter does. The schema comes wholly from the asset, so onCreate and onUpgrade are empty.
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

public class Word1DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "ScrambledWord.db",TABLE_NAME = "Scramble";
    public SQLiteDatabase mDataBase;
    public ArrayList<Integer> pgid;
    public static Context mContext;


    public String DB_PATH  = "";


    public Word1DatabaseHelper(Context context) {


        super(context, DATABASE_NAME, null, 1);

        // The absolute folder where SQLiteOpenHelper keeps databases for this app, so the copied
        // file sits where getWritableDatabase looks for DATABASE_NAME.
        DB_PATH = context.getApplicationInfo().dataDir+"/databases/";
        this.mContext = context;




    }

    public void createDatabse() throws IOException {
        boolean dbExist = checkDataBase();

        if(!dbExist){
            // Opening and closing once makes sure the databases folder and file exist before
            // FileOutputStream writes over them.
            this.getReadableDatabase();
            close();



            try {
                copyDataBase();


            } catch (Exception e) {
                // Any failure while copying becomes an unchecked Error rather than the declared
                // IOException.
                throw new Error("ErrorCopyingDataBase");
            }

        }
    }
    // Always removes the existing copy, so the database is copied fresh from assets
    private boolean checkDataBase() {
        File dbFile=new File(DB_PATH +DATABASE_NAME);

        dbFile.exists();
        dbFile.delete();


        // Returns false once the delete succeeds, which makes createDatabse copy the asset on
        // every call.
        return dbFile.exists();
    }
    private void copyDataBase() throws IOException {

        try (OutputStream mOutput =new FileOutputStream(DB_PATH +DATABASE_NAME);
             InputStream mInput= mContext.getAssets().open(DATABASE_NAME)) {
            byte[] mBuffer=new byte[1024];

            int mLength;
            // read returns -1 at end of stream, so the loop copies up to 1024 bytes per pass until
            // the asset is exhausted; try-with-resources closes both streams even on failure.
            while ((mLength = mInput.read(mBuffer))>0)
            {
                mOutput.write(mBuffer, 0, mLength);
            }

            mOutput.flush();
        }
    }

    public boolean openDataBase() throws SQLException
    {
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    public Cursor getWords (String condition) {




        SQLiteDatabase db = this.getWritableDatabase();
        String MY_QUERY = "select word from "+TABLE_NAME+" where difficulty = ?" ;
        // The difficulty is a bound argument. The cursor stays open and belongs to the caller, who
        // must close it.
        Cursor cursor = db.rawQuery(MY_QUERY, new String[]{condition});




        return (cursor);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
