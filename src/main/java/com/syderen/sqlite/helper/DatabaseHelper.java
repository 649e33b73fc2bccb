package com.syderen.sqlite.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syderen.sqlite.model.Combination;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Logcat tag
    private static final String LOG = "DatabaseHelper";
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "CombinationsManager";
    // Table Names
    private static final String TABLE_COMBINATIONS = "combinations";
    // Common column names
    private static final String KEY_TYPE = "type";
    // Combinations table - column names
    private static final String KEY_ID = "id";
    /**
     * Seven number columns, each paired with one getter and one setter of Combination, from
     * getN1/setN1 to getN7/setN7.
     */
    private static final String KEY_N1 = "n1", KEY_N2 = "n2", KEY_N3 = "n3", KEY_N4 = "n4", KEY_N5 = "n5", KEY_N6 = "n6", KEY_N7 = "n7";

    /**
     * Values meant for the type column; createCombination stores getType() as given without
     * comparing it to these.
     */
    public static final int LOTO = 1;
    public static final int EURO_MILLIONS = 2;

    // Table Create Statements
    // Combinations table create statement
    private static final String CREATE_TABLE_COMBINATIONS = "CREATE TABLE " + TABLE_COMBINATIONS
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TYPE + " INTEGER,"
            + KEY_N1 + " INTEGER," + KEY_N2 + " INTEGER,"+ KEY_N3 + " INTEGER,"
            + KEY_N4 + " INTEGER," + KEY_N5 + " INTEGER,"+ KEY_N6 + " INTEGER,"
            + KEY_N7 + " INTEGER)";


    public DatabaseHelper(Context context) {
        // A null factory selects the default cursor; the helper compares the stored version with
        // DATABASE_VERSION to choose between onCreate and onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_COMBINATIONS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMBINATIONS);

        // create new tables
        onCreate(db);
    }

    // Inserisci combinazione nel database
    public long createCombination(Combination combination) {
        // The first call may create or upgrade the database file before returning.
        SQLiteDatabase db = this.getWritableDatabase();

        // The id column is left out so that AUTOINCREMENT assigns it.
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, combination.getType());
        values.put(KEY_N1, combination.getN1());
        values.put(KEY_N2, combination.getN2());
        values.put(KEY_N3, combination.getN3());
        values.put(KEY_N4, combination.getN4());
        values.put(KEY_N5, combination.getN5());
        values.put(KEY_N6, combination.getN6());
        values.put(KEY_N7, combination.getN7());
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE_COMBINATIONS, null, values);
    }

    // Seleziona il singola combinazione tramite id
    public Combination getCombination(long combination_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is appended to the SQL text, so id 5 gives "SELECT  * FROM combinations WHERE id
        // = 5".
        String selectQuery = "SELECT  * FROM " + TABLE_COMBINATIONS + " WHERE " + KEY_ID + " = " + combination_id;
        Log.e(LOG, selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null)
            c.moveToFirst();

        // Columns are looked up by name with getColumnIndex, so the mapping does not depend on
        // column order.
        Combination combin = new Combination();
        combin.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        combin.setType(c.getInt(c.getColumnIndex(KEY_TYPE)));
        combin.setN1(c.getInt(c.getColumnIndex(KEY_N1)));
        combin.setN2(c.getInt(c.getColumnIndex(KEY_N2)));
        combin.setN3(c.getInt(c.getColumnIndex(KEY_N3)));
        combin.setN4(c.getInt(c.getColumnIndex(KEY_N4)));
        combin.setN5(c.getInt(c.getColumnIndex(KEY_N5)));
        combin.setN6(c.getInt(c.getColumnIndex(KEY_N6)));
        combin.setN7(c.getInt(c.getColumnIndex(KEY_N7)));
        c.close();

        return combin;
    }
	
	 // Seleziona tutte le combinazioni del database
    public List<Combination> getAllToCombinations() {
        List<Combination> combinations = new ArrayList<Combination>();
        String selectQuery = "SELECT  * FROM " + TABLE_COMBINATIONS;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        // No selection arguments are given, so the cursor holds every row in table order.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // The loop runs only after moveToFirst has found a row, once for each row, so an empty
            // table yields an empty list.
            do {
                Combination combin = new Combination();
                combin.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                combin.setType(c.getInt(c.getColumnIndex(KEY_TYPE)));
                combin.setN1(c.getInt(c.getColumnIndex(KEY_N1)));
                combin.setN2(c.getInt(c.getColumnIndex(KEY_N2)));
                combin.setN3(c.getInt(c.getColumnIndex(KEY_N3)));
                combin.setN4(c.getInt(c.getColumnIndex(KEY_N4)));
                combin.setN5(c.getInt(c.getColumnIndex(KEY_N5)));
                combin.setN6(c.getInt(c.getColumnIndex(KEY_N6)));
                combin.setN7(c.getInt(c.getColumnIndex(KEY_N7)));

                // adding to combinations list
                combinations.add(combin);
            } while (c.moveToNext());
        }
        // The cursor is closed after the list is built; the Combination objects keep their copied
        // values.
        c.close();
        return combinations;
    }

    // Cancella la combinazione dal database tramite id
    public void deleteCombinations(long combination_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is passed as a bound argument; an id with no matching row deletes nothing and
        // raises no error.
        db.delete(TABLE_COMBINATIONS, KEY_ID + " = ?", new String[] { String.valueOf(combination_id) });
    }
	
	// Chiudi il database
    public void closeDB() {
        // This opens the helper's shared database if it is not already open, then closes it; a
        // later call to any other method opens it again.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }
}
