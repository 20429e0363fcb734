/*
 * Checks under Robolectric that DatabaseHelper creates its table as an id column followed by the
 * player fields in a fixed order. It also checks that onUpgrade leaves the table empty.
 */
package in.zenrovo.pesplayers;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsPesDataTableAndUpgradeDropsRows() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();

        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + DatabaseHelper.TABLE_NAME + ")", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        assertEquals(Arrays.asList("id", PesUtils.PLAYER_POSITION, PesUtils.PLAYER_NAME, PesUtils.BALL_TYPE,
                PesUtils.AGE, PesUtils.CLUB, PesUtils.CLUB_IMG, PesUtils.NATION, PesUtils.NATION_IMG, PesUtils.IMG,
                PesUtils.HEIGHT, PesUtils.LEVEL, PesUtils.OVERALL, PesUtils.PASS, PesUtils.PHYSICAL, PesUtils.SHOT,
                PesUtils.SPEED, PesUtils.DEFEND, PesUtils.DRIBBLING), columns);

        ContentValues row = new ContentValues();
        row.put(PesUtils.PLAYER_NAME, "J. Silva");
        db.insert(DatabaseHelper.TABLE_NAME, null, row);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, DatabaseHelper.TABLE_NAME));

        // One row is inserted, so the count is 1. Calling onUpgrade directly from version 1 to 2
        // must then bring the count to 0, showing that the upgrade discards stored rows.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, DatabaseHelper.TABLE_NAME));
        helper.close();
    }
}
