/*
 * Keeps a SQLite database that ships as an app asset and answers the game screens' queries about
 * games (subcategory rows) and their categories. createDataBase must run before any query:
 * checkDataBase records each game's play count from the old file into the sid and favorite lists
 * and deletes the file. createDataBase then copies the asset in and writes those counts back.
 * Every query or update method stores its handle in the shared mDataBase field and closes it
 * before returning, so no connection stays open between calls. Category membership is the
 * categorydetails join table, which links a cid to an sid.
 */
package com.rendanix.games.mental.math.calculate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Schema and data come from the copied asset, not from SQL, so onCreate and onUpgrade stay empty
 * at version 1.
 */
public class GameListDatabaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String DB_PATH = "";

    /**
     * Also the asset name that copyDataBase opens, so the bundled file and the on-device file
     * share this name.
     */
    private static String DB_NAME = "allgame.db";

    private static String TAG = "GameListDatabaseHelper";

    private Context mContext;
    private SQLiteDatabase mDataBase;
    /**
     * sid and favorite are filled together by checkDataBase. The count at favorite index i belongs
     * to the game at sid index i.
     */
    private ArrayList<String> sid;
    private ArrayList<Integer> favorite;

    public GameListDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
        if (Build.VERSION.SDK_INT >= 17) {
            // DB_PATH is static and is rewritten by every constructor call. It must end in a slash
            // because the file path is built as DB_PATH + DB_NAME.
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            //Build.VERSION.SDK_INT < 17
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Replaces the app database with a fresh copy of the bundled asset, keeping the play counts.
     * checkDataBase deletes any existing file first, so this branch runs on nearly every call.
     */
    public void createDataBase() throws IOException {

        //If database not exists copy it from the assets

        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {

                try {
                    // Opening through the helper creates the databases directory and an empty
                    // file, so the FileOutputStream in copyDataBase has a directory to write into.
                    // Failures here are ignored.
                    getReadableDatabase();
                    close();
                }catch (Exception e){
                }

                try {
                    copyDataBase();
                    Log.e(TAG, "createDatabase database created");
                } catch (IOException mIOException) {
                    // A failed copy surfaces as an unchecked Error carrying the IOException
                    // message, not as the declared IOException.
                    throw new Error("ErrorCopyingDataBase   " + mIOException.getMessage());
                }

                // restore the favourites collected before the old database was deleted
                try {
                    mDataBase = getWritableDatabase();
                    // Writes each saved count back by sid. For example, sid ["4","9"] with
                    // favorite [3,1] sets game 4 to 3 and game 9 to 1.
                    for (int i = 0; i < sid.size(); i++) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("favoritesubcategory", favorite.get(i));

                        try{
                            // Each row's failure is swallowed on its own, so one bad update does
                            // not stop the remaining rows or the category recount.
                            mDataBase.update("subcategory", contentValues, "sid=" + sid.get(i), null);
                        }catch (Exception e){

                        }

                    }
                    // A category's count is the sum of its games' counts, as incrementCatSubCatFav
                    // keeps it.
                    mDataBase.execSQL("UPDATE category SET favoritecategory = (SELECT SUM(s.favoritesubcategory) FROM subcategory s, categorydetails cd WHERE s.sid = cd.sid AND cd.cid = category.cid)");

                    mDataBase.close();

                }catch (Exception e){

                }

        }

    }


    //Collect the favourite sids of an existing database, then delete it so a fresh copy is made
    private boolean checkDataBase() {
        // The path only points at the database once the constructor has set DB_PATH.
        File dbFile = new File(DB_PATH + DB_NAME);

        if(dbFile.exists()){

            try {
                sid = new ArrayList<String>();
                favorite = new ArrayList<Integer>();
                // The old file is opened through the helper to read its counts before it is
                // removed below.
                mDataBase = getReadableDatabase();

                try{
                    // Every played row is collected with its count.
                    Cursor cursor = mDataBase.rawQuery("select sid, favoritesubcategory from subcategory where favoritesubcategory>0", null);

                    while (cursor.moveToNext()) {
                        String val = cursor.getString(0);
                        sid.add(val);
                        favorite.add(cursor.getInt(1));
                    }

                    cursor.close();
                }catch (Exception e){

                }

                mDataBase.close();

            }catch (Exception ex){

            }
        }

        // The delete runs whether or not the file existed or could be read. When it succeeds,
        // exists() is false and createDataBase takes its copy branch.
        dbFile.delete();
        dbFile = new File(DB_PATH + DB_NAME);

        return dbFile.exists();
    }


    //Copy the database from assets
    private void copyDataBase() throws IOException {
        String outFileName = DB_PATH + DB_NAME;
        try (InputStream mInput = mContext.getAssets().open(DB_NAME);
             OutputStream mOutput = new FileOutputStream(outFileName)) {
            // Copies in 2048-byte chunks until read returns -1 at end of stream.
            // try-with-resources closes both streams even if a write throws.
            byte[] mBuffer = new byte[2048];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        }
    }
    //end copy

    @Override
    public synchronized void close() {
        // Closes the handle shared by all methods before the helper's own connection, so a
        // database opened through mDataBase is released too.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Returns every game name in table order, one entry per row, and an empty list if the table is
     * empty.
     */
    public ArrayList<String> GetAllSubCategories() {
        ArrayList<String> list = new ArrayList<>();

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select subcategory from subcategory", null);

        while (cursor.moveToNext()) {
            String val = cursor.getString(0);
            list.add(val);
        }

        cursor.close();
        mDataBase.close();
        return list;
    }

    public ArrayList<String> featuredGamesNameList() {
        ArrayList<String> orientationList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select subcategory from subcategory",null);

        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            orientationList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return orientationList;
    }

    public ArrayList<String> categoryNameList() {
        ArrayList<String> orientationList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select category from category",null);

        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            orientationList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return orientationList;
    }

    public ArrayList<String> mostPlayedGamesNameList() {
        ArrayList<String> orientationList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        // Returns at most five names of games played at least once, highest count first. For
        // example, counts 9,4,4,1 give all four names, and a zero-count game never appears.
        Cursor cursor = mDataBase.rawQuery("SELECT subcategory from subcategory WHERE favoritesubcategory>0 ORDER by favoritesubcategory DESC LIMIT 5", null);
        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            orientationList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return orientationList;
    }

    public ArrayList<String> recommendedGamesNameList() {
        ArrayList<String> orientationList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        // Unlike the games list, zero-count categories are kept, so this returns up to five
        // categories even before any play.
        Cursor cursor = mDataBase.rawQuery("SELECT category from category ORDER by favoritecategory DESC LIMIT 5",null);
        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            orientationList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return orientationList;
    }

    public ArrayList<String> focusGamesNameList() {
        ArrayList<String> orientationList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        // Games linked to category id 5 through the join table. The id is a literal, not looked up
        // by name.
        Cursor cursor = mDataBase.rawQuery("SELECT subcategory FROM subcategory s , categorydetails cd WHERE s.sid = cd.sid AND cd.cid = 5 ", null);
        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            orientationList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return orientationList;
    }

    public ArrayList<String> memoryGameNameList() {
        ArrayList<String> orientationList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("SELECT subcategory FROM subcategory s , categorydetails cd WHERE s.sid = cd.sid AND cd.cid = 6 ", null);
        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            orientationList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return orientationList;
    }

    public ArrayList<String> puzzleGameNameList() {ArrayList<String> orientationList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        // Games in category ids 8, 1 or 2, shuffled by SQLite on each call. Only the name column
        // is read.
        Cursor cursor = mDataBase.rawQuery("SELECT subcategory, s.sid FROM subcategory s , categorydetails cd WHERE s.sid = cd.sid AND (cd.cid = 8  or cd.cid  =1 or cd.cid =2 ) ORDER by random()", null);
        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            orientationList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return orientationList;
    }

    public ArrayList<String> GetSubCategories(String category) {
        ArrayList<String> list = new ArrayList<>();

        mDataBase = getReadableDatabase();
        // The category name is bound as a parameter, so quotes in it cannot break the query.
        Cursor cursor = mDataBase.rawQuery("SELECT s.subcategory, cd.sid FROM category c, categorydetails cd, subcategory s WHERE c.category = ? and cd.cid = c.cid and s.sid = cd.sid", new String[]{String.valueOf(category)});

        while (cursor.moveToNext()) {
            String val = cursor.getString(0);
            list.add(val);
        }

        cursor.close();
        mDataBase.close();
        return list;
    }

    public ArrayList<Integer> categoryIdList() {
        // Filled with Integer values from cid, though the list is declared raw.
        ArrayList categoryIdList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select cid from category",null);

        while(cursor.moveToNext()) {
            Integer value = cursor.getInt(0);
            categoryIdList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return categoryIdList;
    }

    public ArrayList<String> subCategoryNameList(int cid) {
        ArrayList<String> subCategoryList = new ArrayList<>();
        // The argument is a zero-based index, shifted to the one-based cid. For example, 0 queries
        // cid 1. This assumes cids run 1, 2, 3 without gaps.
        int cat_id = cid + 1 ;

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("SELECT s.subcategory FROM category c, categorydetails cd, subcategory s WHERE c.cid = " + cat_id + " and cd.cid = c.cid and s.sid = cd.sid",null);
        while(cursor.moveToNext()) {
            String value = cursor.getString(0);
            Log.e("DB subCategoryNameList ",value+"");
            subCategoryList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return subCategoryList;
    }

    public ArrayList<Integer> subCategoryIdList(int cid) {
        ArrayList<Integer> subCategoryIdList = new ArrayList<>();
        // Same index-to-cid shift as subCategoryNameList, so index i of one list matches index i
        // of the other for the same argument.
        int cat_id = cid + 1 ;

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("SELECT s.sid FROM category c, categorydetails cd, subcategory s WHERE c.cid = " + cat_id + " and cd.cid = c.cid and s.sid = cd.sid",null);
        Log.e("DB subCategoryIdList ",    "SELECT s.sid FROM category c, categorydetails cd, subcategory s WHERE c.cid = " + cat_id + "1 and cd.cid = c.cid and s.sid = cd.sid");
        while(cursor.moveToNext()) {
            Integer value = cursor.getInt(0);
            Log.e("DB subCategoryIdList ",value+"");
            subCategoryIdList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return subCategoryIdList;
    }

    public ArrayList<Integer> GetAllSubCategoryIds() {
        ArrayList<Integer> list = new ArrayList<>();

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select sid from subcategory",  null);

        while (cursor.moveToNext()) {
            Integer val = cursor.getInt(0);
            list.add(val);
        }

        cursor.close();
        mDataBase.close();
        return list;
    }

    public ArrayList<Integer> focusGamesIDList() {
        ArrayList<Integer> subCategoryIdList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        // Same cid 5 filter as focusGamesNameList, returning sids in the order the join yields
        // them.
        Cursor cursor = mDataBase.rawQuery("SELECT s.sid FROM subcategory s , categorydetails cd WHERE s.sid = cd.sid AND cd.cid = 5",null);
        while(cursor.moveToNext()) {
            Integer value = cursor.getInt(0);
            subCategoryIdList.add(value);
        }
        cursor.close();
        mDataBase.close();
        return subCategoryIdList;
    }

    public ArrayList<Integer> memoryGameIdList() {
        ArrayList<Integer> subCategoryIdList = new ArrayList<>();

        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("SELECT s.sid FROM subcategory s , categorydetails cd  WHERE s.sid = cd.sid AND cd.cid = 6",null);
        while(cursor.moveToNext()) {
            Integer value = cursor.getInt(0);
            subCategoryIdList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return subCategoryIdList;
    }

    public ArrayList<Integer> puzzleGameIdList(String subCategory) {
        ArrayList<Integer> subCategoryIdList = new ArrayList<>();


        mDataBase = getReadableDatabase();
        // Every sid whose name equals the argument, so the list is empty when no game has that
        // name.
        Cursor cursor = mDataBase.rawQuery("SELECT sid FROM subcategory  WHERE subcategory = ?", new String[]{String.valueOf(subCategory)});

        while(cursor.moveToNext()) {
            Integer value = cursor.getInt(0);
            subCategoryIdList.add(value);
        }

        cursor.close();
        mDataBase.close();
        return subCategoryIdList;
    }

    public String tutorialText(String subCategory){
        String category = null;
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("SELECT tutorial from subcategory WHERE subcategory = ?", new String[]{String.valueOf(subCategory)});
        // If several rows share the name, the last one read wins. If none match, null is returned.
        while(cursor.moveToNext()){
            category = cursor.getString(0);
        }

        cursor.close();
        mDataBase.close();
        return category;
    }

    public int subCategoryId(String subcategorySelected){
        int sid = 0;
        mDataBase=getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("SELECT sid from subcategory WHERE subcategory = ?", new String[]{String.valueOf(subcategorySelected)});
        // Returns 0 when no game has this name, and the last sid read when several do.
        while(cursor.moveToNext()){
            sid = cursor.getInt(0);
        }

        cursor.close();
        mDataBase.close();
        return sid;
    }

    /**
     * Raises the play count of the named game and of every category linked to it by one, in one
     * open writable session.
     */
    public void incrementCatSubCatFav(String subCategorySelected){

        mDataBase=getWritableDatabase();
        int sids = 0;
        int cids = 0;
        String[] selectionArgs = new String[]{String.valueOf(subCategorySelected)};

        Cursor cursor = mDataBase.rawQuery("SELECT favoritesubcategory from subcategory WHERE subcategory = ?", selectionArgs);
        while(cursor.moveToNext()){
            // A missing game leaves sids at 0, so the update below writes 1 to no rows.
            sids = cursor.getInt(0);
        }
        cursor.close();

        sids++;

        // Reads then writes, not an in-place +1. For example, a stored 4 is written back as 5.
        mDataBase.execSQL("UPDATE subcategory SET favoritesubcategory = " + sids + " WHERE subcategory = ?", selectionArgs);

        Cursor cursor1 = mDataBase.rawQuery("SELECT c.favoritecategory from category c, subcategory sc, categorydetails cd WHERE c.cid = cd.cid and cd.sid = sc.sid AND sc.subcategory = ?", selectionArgs);
        while(cursor1.moveToNext()){
            cids = cursor1.getInt(0);
        }
        cursor1.close();

        // Every linked category has its own count raised by one. For example, categories at 3 and
        // 7 become 4 and 8.
        cids++;

        String catUpdate = "update category SET favoritecategory = favoritecategory + 1 WHERE cid In"+
                "(SELECT cd.cid FROM categorydetails cd, subcategory sc where cd.sid = sc.sid and sc.subcategory =  ?)";
        mDataBase.execSQL(catUpdate, selectionArgs);

        mDataBase.close();
    }

}
