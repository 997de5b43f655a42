/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases folder and reads
 * words from it by difficulty. createDatabse calls checkDataBase, which deletes any existing copy,
 * so each call copies the asset again. getWords then queries the Words table through the helper's
 * own connection. openDataBase opens the same file path into a separate mDataBase handle.
 */
package com.rendanix.games.mental.math.calculate.vision;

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

public class PasswordDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Password.db";

    public static final String TABLE_NAME = "Words";
 public  ArrayList<Integer> pgid;
    /**
     * Set only by openDataBase. getWords does not use this handle; it uses the helper's own
     * connection.
     */
    public SQLiteDatabase mDataBase;
    public String DB_PATH ="";
    public static Context mContext;

    public PasswordDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);

        // The copy is written under dataDir/databases/, which is where the helper opens
        // Password.db by name. getReadableDatabase and getWritableDatabase therefore see the
        // copied file.
        DB_PATH = context.getApplicationInfo().dataDir + "/"
                + "databases/";
        this.mContext = context;
    }
    public void createDatabse() throws IOException {
        boolean mDatabaseExist = checkDataBase();
        if (!mDatabaseExist) {


            // Opening and closing the helper once creates the databases folder and an empty file.
            // This gives the FileOutputStream in copyDataBase a directory to write into.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (Exception mIOException) {
                // Any failure, including a missing asset, is turned into an Error rather than an
                // IOException.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }
    // Deletes any existing copy, so the database is always copied again from the assets
    private boolean checkDataBase(){
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        dbFile.exists();
        dbFile.delete();
        return dbFile.exists();
        }

    private void copyDataBase() throws IOException {
            // try-with-resources closes both streams even when a read or write throws. The target
            // file is truncated and fully overwritten.
            try (OutputStream mOutputStream = new FileOutputStream(DB_PATH + DATABASE_NAME);
                 InputStream mInputStream = mContext.getAssets().open(DATABASE_NAME)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in chunks of up to 1024 bytes. read returns -1 at the end of the asset,
                // which ends the loop.
                while ((length = mInputStream.read(buffer)) > 0) {
                    mOutputStream.write(buffer, 0, length);
                }

                mOutputStream.flush();
            }
        }
        public boolean openDataBase() throws SQLException
        {
            String mPath = DB_PATH + DATABASE_NAME;
            // CREATE_IF_NECESSARY makes this create an empty database when no copy exists, instead
            // of failing.
            mDataBase = SQLiteDatabase.openDatabase(mPath, null,
                    SQLiteDatabase.CREATE_IF_NECESSARY);
            return mDataBase != null;
        }



    public Cursor getWords(String llevel) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The difficulty value is bound as a ? parameter rather than joined into the SQL. The
        // caller owns the returned cursor and must close it.
        String q="select word from "+TABLE_NAME+" where difficulty = ?";
        Cursor rs = db.rawQuery(q,new String[]{String.valueOf(llevel)});
        return rs;
    }



    /**
     * The schema and rows come entirely from the copied asset, so onCreate and onUpgrade add
     * nothing.
     */
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }


}
