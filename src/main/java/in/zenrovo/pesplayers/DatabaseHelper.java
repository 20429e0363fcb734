/*
 * SQLite helper for a local database named pes_db holding one table, pesData. Its columns reuse
 * the PesUtils field names, so each row mirrors the fields a player has in Firebase. Every value
 * column is TEXT, and id is an autoincrementing integer key.
 */
package in.zenrovo.pesplayers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "pes_db";

    // Table name
    public static final String TABLE_NAME = "pesData";

    // Primary key column
    private static String ID = "id";

    // Table create statement
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + PesUtils.PLAYER_POSITION + " TEXT,"
                    + PesUtils.PLAYER_NAME + " TEXT,"
                    + PesUtils.BALL_TYPE + " TEXT,"
                    + PesUtils.AGE + " TEXT,"
                    + PesUtils.CLUB + " TEXT,"
                    + PesUtils.CLUB_IMG + " TEXT,"
                    + PesUtils.NATION + " TEXT,"
                    + PesUtils.NATION_IMG + " TEXT,"
                    + PesUtils.IMG + " TEXT,"
                    + PesUtils.HEIGHT + " TEXT,"
                    + PesUtils.LEVEL + " TEXT,"
                    + PesUtils.OVERALL + " TEXT,"
                    + PesUtils.PASS + " TEXT,"
                    + PesUtils.PHYSICAL + " TEXT,"
                    + PesUtils.SHOT + " TEXT,"
                    + PesUtils.SPEED + " TEXT,"
                    + PesUtils.DEFEND + " TEXT,"
                    + PesUtils.DRIBBLING + " TEXT"
                    + ")";


    /**
     * Passing a null cursor factory selects the default cursor. Constructing the helper does not
     * open or create the file.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file does not exist yet, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create tables
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Ignores both version numbers: any upgrade drops the table and recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older table
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // create new table
        onCreate(db);
    }

}
