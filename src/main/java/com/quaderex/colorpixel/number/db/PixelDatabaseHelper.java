/*
 * Builds the app's SQLite schema and spreads per-work click rows across a chain of click tables.
 * onCreate creates four tables: one keyed by pixelsId and workType, the base click table with its
 * index, a father table mapping each (pixelsId, workType) pair to the click table that holds its
 * rows, and a tool-usage history table. insertColorClickFatherCate reads the father table's last
 * row to decide whether a work joins the current click table. Once PHOTO_MAX_NUMBER works share
 * that table, it creates a new one named CLICKSONTABLE plus a number. For sliced works,
 * onAddNewTableDate then moves that work's rows out of the base table.
 */
package com.quaderex.colorpixel.number.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PixelDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ColorPixel.db";
    /**
     * Passed to SQLiteOpenHelper; raising it sends existing databases to onUpgrade, whose body is
     * empty, so their tables would stay as they are.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Father rows allowed per click table: photo numbers run 1 to 10 in a table, and because the
     * check is >=, the eleventh registration opens the next table.
     */
    private static final int PHOTO_MAX_NUMBER = 10;

    /**
     * Table and column names; every SQL string below is assembled from these constants with
     * String.format, so renaming one renames that column in all statements.
     */
    protected static class Table {

        protected static class MyWorkNewPixel {
            public static final String TABLE_NAME = "myworknew_pixel";
            public static final String UID = "uid";
            public static final String PIXELSID = "pixelsId";
            public static final String WIDTH = "width";// 作品图片宽
            public static final String HEIGHT = "height";// 作品图片高
            public static final String ISSAVED = "isSaved";//作品是否保存
            public static final String SAVENUMBER = "savanumber";
            public static final String WORKTYPE = "workType";
            public static final String DIFFICULT = "difficult";//作品困难程度
            public static final String VIEWNUMBER = "view_number";//作品浏览次数
            public static final String BITMAPWIDTH = "bitmapWidth";//作品尺寸
            public static final String PREVIEWURL = "previewUrl";//作品预览图片地址
            public static final String DOWNLOADURL = "downloadUrl";//作品下载地址
            public static final String TAGS = "tags";//作品标签
            public static final String PICURL = "picUrl";//作品原图地址
        }

        /**
         * One column set serves the base click table and every numbered click table, because
         * createNewClickColorPixel takes the table name as a parameter.
         */
        protected static class ClickColorPixel {
            public static final String TABLE_NAME = "clicknew_pixel";
            public static final String UID = "uid";
            public static final String PIXELSID = "pixelsId";
            public static final String WORKTYPE = "workType";
            public static final String ISSAMECOLOR = "isSamecolor";
            public static final String DEFAULTCOLOR = "defaultColor";
            public static final String COLOR = "color";
            public static final String CLICKCOLOR = "clickColor";
            public static final String INDEXPOSITION = "indexPosition";
            public static final String LEFT = "left";
            public static final String RIGHT = "right";
            public static final String TOP = "top";
            public static final String BOTTOM = "bottom";
            public static final String TYPE = "type";
        }

        /**
         * Each father row links a (pixelsId, workType) pair to the click table named in
         * son_table_name; photo_number is the pair's position in that table and table_type is the
         * table's sequence number.
         */
        protected static class ClickColorPixelFather {
            public static final String TABLE_NAME = "clickfather";
            public static final String SON_TABLE_NAME = "son_table_name";
            public static final String PIXELSID = "pixelsId";
            public static final String WORKTYPE = "workType";
            public static final String PHOTO_NUMBER = "photo_number";
            public static final String TABLE_TYPE = "table_type";
        }

        protected static class ChargeToolsUseHistory {
            public static final String TABLE_NAME = "charge_tools_used_history";
            public static final String ID = "id";
            public static final String UID = "uid";
            public static final String PIXEL_ID = "pixel_id";
            public static final String WORK_TYPE = "work_type";
            public static final String IS_BOMB_USED = "is_bomb_used";
            public static final String IS_BRUSH_USED= "is_brush_used";
            public static final String IS_BUCKET_USED = "is_bucket_used";
            public static final String IS_PALETTE_USED = "is_palette_used";
        }
    }

    /**
     * Prefix of the numbered click tables; table_type is appended, giving names such as
     * clicksontable2.
     */
    public static final String CLICKSONTABLE = "clicksontable";

    public PixelDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Ten INTEGER and four VARCHAR columns follow the argument order, not the constant order; the
     * primary key (pixelsId, workType) leaves uid out, so two rows with the same pair conflict
     * even with different uid values.
     */
    private void createNewMyWorkPixel(SQLiteDatabase db) {
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s("
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s VARCHAR,"
                        + "%s VARCHAR,"
                        + "%s VARCHAR,"
                        + "%s VARCHAR,"
                        + "PRIMARY KEY(%s,%s))",
                Table.MyWorkNewPixel.TABLE_NAME,
                Table.MyWorkNewPixel.UID,
                Table.MyWorkNewPixel.PIXELSID,
                Table.MyWorkNewPixel.WIDTH,
                Table.MyWorkNewPixel.ISSAVED,
                Table.MyWorkNewPixel.SAVENUMBER,
                Table.MyWorkNewPixel.HEIGHT,
                Table.MyWorkNewPixel.WORKTYPE,
                Table.MyWorkNewPixel.DIFFICULT,
                Table.MyWorkNewPixel.VIEWNUMBER,
                Table.MyWorkNewPixel.BITMAPWIDTH,
                Table.MyWorkNewPixel.PREVIEWURL,
                Table.MyWorkNewPixel.DOWNLOADURL,
                Table.MyWorkNewPixel.TAGS,
                Table.MyWorkNewPixel.PICURL,
                Table.MyWorkNewPixel.PIXELSID,
                Table.MyWorkNewPixel.WORKTYPE));
    }

    /**
     * _id is left out so the father table's AUTOINCREMENT column assigns it on insert.
     */
    private synchronized ContentValues buildClickFatherContentValue(String sontableName, int pixelsId, int workType, int photoNumber, int tableType) {
        ContentValues cv = new ContentValues();

        cv.put(Table.ClickColorPixelFather.SON_TABLE_NAME, sontableName);
        cv.put(Table.ClickColorPixelFather.PIXELSID, pixelsId);
        cv.put(Table.ClickColorPixelFather.WORKTYPE, workType);
        cv.put(Table.ClickColorPixelFather.PHOTO_NUMBER, photoNumber);
        cv.put(Table.ClickColorPixelFather.TABLE_TYPE, tableType);
        return cv;
    }

    /**
     * Used by onCreate for the base table and by insertColorClickFatherCate for numbered tables,
     * so every click table has identical columns and an index named <name>_idx.
     */
    public void createNewClickColorPixel(SQLiteDatabase db, String sontableName) {

        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER)",
                sontableName,
                Table.ClickColorPixel.UID,
                Table.ClickColorPixel.PIXELSID,
                Table.ClickColorPixel.ISSAMECOLOR,
                Table.ClickColorPixel.DEFAULTCOLOR,
                Table.ClickColorPixel.COLOR,
                Table.ClickColorPixel.CLICKCOLOR,
                Table.ClickColorPixel.INDEXPOSITION,
                Table.ClickColorPixel.LEFT,
                Table.ClickColorPixel.TOP,
                Table.ClickColorPixel.RIGHT,
                Table.ClickColorPixel.BOTTOM,
                Table.ClickColorPixel.TYPE,
                Table.ClickColorPixel.WORKTYPE));

        // The index on (pixelsId, workType, indexPosition) has no IF NOT EXISTS, so a second call
        // for the same name throws here even though the table statement above succeeds.
        db.execSQL(String.format("CREATE INDEX %s_idx ON %s(%s,%s,%s)",
                sontableName, sontableName, Table.ClickColorPixel.PIXELSID, Table.ClickColorPixel.WORKTYPE, Table.ClickColorPixel.INDEXPOSITION));

    }

    /**
     * Moves one work's click rows from the base click table into sonTableName: INSERT ... SELECT
     * copies the thirteen data columns in matching order, letting the target assign fresh _id
     * values, and the DELETE then removes the originals. The copy has to run first, or the rows
     * would be gone before they were read.
     */
    private void onAddNewTableDate(SQLiteDatabase db, String sonTableName, int pixelsId, int workType) {
        db.execSQL(String.format("insert into %s(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) select %s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s from %s where %s=%s and %s=%s",
                sonTableName, Table.ClickColorPixel.UID, Table.ClickColorPixel.PIXELSID, Table.ClickColorPixel.DEFAULTCOLOR, Table.ClickColorPixel.COLOR, Table.ClickColorPixel.CLICKCOLOR, Table.ClickColorPixel.INDEXPOSITION,
                Table.ClickColorPixel.LEFT, Table.ClickColorPixel.TOP, Table.ClickColorPixel.RIGHT, Table.ClickColorPixel.BOTTOM, Table.ClickColorPixel.TYPE, Table.ClickColorPixel.ISSAMECOLOR, Table.ClickColorPixel.WORKTYPE,
                Table.ClickColorPixel.UID, Table.ClickColorPixel.PIXELSID, Table.ClickColorPixel.DEFAULTCOLOR, Table.ClickColorPixel.COLOR, Table.ClickColorPixel.CLICKCOLOR, Table.ClickColorPixel.INDEXPOSITION,
                Table.ClickColorPixel.LEFT, Table.ClickColorPixel.TOP, Table.ClickColorPixel.RIGHT, Table.ClickColorPixel.BOTTOM, Table.ClickColorPixel.TYPE, Table.ClickColorPixel.ISSAMECOLOR, Table.ClickColorPixel.WORKTYPE,
                Table.ClickColorPixel.TABLE_NAME, Table.ClickColorPixel.PIXELSID, pixelsId, Table.ClickColorPixel.WORKTYPE, workType));
        // Uses the same pixelsId and workType filter as the SELECT, so it removes exactly the rows
        // just copied.
        db.execSQL(String.format("delete from %s where %s=" + pixelsId + " and %s=" + workType,
                Table.ClickColorPixel.TABLE_NAME, Table.ClickColorPixel.PIXELSID, Table.ClickColorPixel.WORKTYPE));
    }

    /**
     * Runs when the database file is first created; the base click table gets its index here, so
     * the later CREATE INDEX on it in insertColorClickFatherCate normally fails and is swallowed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createNewMyWorkPixel(db);
        createNewClickColorPixel(db, Table.ClickColorPixel.TABLE_NAME);
        createNewClickColorPixelFather(db);
        createChargeToolsUseHistory(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the click table that should hold clicks for (pixelsId, workType), registering the
     * work in the father table when needed. The method is synchronized on the helper, so two calls
     * on one instance cannot both read the same last row and insert clashing photo numbers. Only
     * with isSlices is an existing registration looked up; without it, a new father row is
     * inserted on every call.
     */
    public synchronized String insertColorClickFatherCate(SQLiteDatabase db, int pixelsId, int workType, boolean isSlices) {
        boolean found = false;
        String sontableName = null;
        if (isSlices) {
            Cursor oldTableCursor = db.query(Table.ClickColorPixelFather.TABLE_NAME, null, Table.ClickColorPixelFather.PIXELSID + "=? and " + Table.ClickColorPixelFather.WORKTYPE + "=?",
                    new String[]{String.valueOf(pixelsId), String.valueOf(workType)}, null, null, null);
            // The first matching father row decides the table; its name is returned and nothing is
            // inserted.
            if (oldTableCursor.moveToNext()) {
                found = true;
                sontableName = oldTableCursor.getString(oldTableCursor.getColumnIndex(Table.ClickColorPixelFather.SON_TABLE_NAME));
            }
            oldTableCursor.close();
        }
        if (!found) {
            Cursor existsCursor = db.rawQuery(String.format("Select * From %s", Table.ClickColorPixelFather.TABLE_NAME), null);
            try {
                // The row the cursor reports last is taken as the state of the chain: photo_number
                // says how far its table has filled, and table_type says which table it is.
                if (existsCursor.moveToLast()) {
                    int photoNumber = existsCursor.getInt(existsCursor.getColumnIndex(Table.ClickColorPixelFather.PHOTO_NUMBER));
                    int tableType = existsCursor.getInt(existsCursor.getColumnIndex(Table.ClickColorPixelFather.TABLE_TYPE));
                    sontableName = existsCursor.getString(existsCursor.getColumnIndex(Table.ClickColorPixelFather.SON_TABLE_NAME));
                    if (photoNumber >= PHOTO_MAX_NUMBER) {
                        // Example: last row (clicknew_pixel, photo 10, type 1) makes tableType 2,
                        // creates clicksontable2 and inserts (clicksontable2, pixelsId, workType,
                        // 1, 2); += updates the local so one value both names the table and is
                        // stored.
                        sontableName = CLICKSONTABLE + (tableType += 1);
                        createNewClickColorPixel(db, sontableName);
                        db.insert(Table.ClickColorPixelFather.TABLE_NAME, null, buildClickFatherContentValue(sontableName, pixelsId, workType, 1, tableType));
                        if (isSlices) {
                            // Click rows this work already has in the base table are moved into
                            // the new table.
                            onAddNewTableDate(db, sontableName, pixelsId, workType);
                        }
                    } else {
                        // The work joins the same table with the next number; for example, last
                        // row photo 4, type 2 stores (same name, 5, 2).
                        db.insert(Table.ClickColorPixelFather.TABLE_NAME, null, buildClickFatherContentValue(sontableName, pixelsId, workType, photoNumber + 1, tableType));
                        // table_type 1 names the base click table itself, so rows are moved only
                        // when the current table is a numbered one; copying into the source table
                        // and then deleting by the same filter would erase the work's rows.
                        if (isSlices && tableType > 1) {
                            onAddNewTableDate(db, sontableName, pixelsId, workType);
                        }
                    }
                } else {
                    // An empty father table starts the chain at the base click table with photo
                    // number 1 and table_type 1.
                    sontableName = Table.ClickColorPixel.TABLE_NAME;
                    db.insert(Table.ClickColorPixelFather.TABLE_NAME, null, buildClickFatherContentValue(Table.ClickColorPixel.TABLE_NAME, pixelsId, workType, 1, 1));
                    if (isSlices) {
                        try {
                            // onCreate already built this index, so CREATE INDEX normally throws
                            // and the catch drops the error; it succeeds only if the index is
                            // missing.
                            db.execSQL(String.format("CREATE INDEX %s_idx ON %s(%s,%s,%s)", Table.ClickColorPixel.TABLE_NAME, Table.ClickColorPixel.TABLE_NAME, Table.ClickColorPixel.PIXELSID, Table.ClickColorPixel.WORKTYPE, Table.ClickColorPixel.INDEXPOSITION));
                        } catch (Exception e) {
                            //Ignore.
                        }
                    }
                }
            } finally {
                // Closed in finally so a failing table creation or insert still releases the
                // cursor.
                existsCursor.close();
            }
        }
        return sontableName;
    }

    /**
     * _id grows with each registration; nothing in the schema makes (pixelsId, workType) unique,
     * so repeated registrations of one work each add a row.
     */
    private void createNewClickColorPixelFather(SQLiteDatabase db) {
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "%s VARCHAR,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER,"
                        + "%s INTEGER)",
                Table.ClickColorPixelFather.TABLE_NAME,
                Table.ClickColorPixelFather.SON_TABLE_NAME,
                Table.ClickColorPixelFather.PIXELSID,
                Table.ClickColorPixelFather.WORKTYPE,
                Table.ClickColorPixelFather.PHOTO_NUMBER,
                Table.ClickColorPixelFather.TABLE_TYPE));
    }

    /**
     * The four IS_* flags are INTEGER columns, since SQLite has no separate boolean type; id is an
     * AUTOINCREMENT key, so each history row gets its own id apart from uid and pixel_id.
     */
    private void createChargeToolsUseHistory(SQLiteDatabase db){
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s("
                        + "%s INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "%s INTEGER,"//uid
                        + "%s INTEGER,"//pixel id
                        + "%s INTEGER,"//work type
                        + "%s INTEGER,"//is_bomb_used
                        + "%s INTEGER,"//is_brush_used
                        + "%s INTEGER,"//is_bucket_used
                        + "%s INTEGER)",//is_palette_used
                Table.ChargeToolsUseHistory.TABLE_NAME,
                Table.ChargeToolsUseHistory.ID,//id
                Table.ChargeToolsUseHistory.UID,//uid
                Table.ChargeToolsUseHistory.PIXEL_ID,//pixel id
                Table.ChargeToolsUseHistory.WORK_TYPE,//work type
                Table.ChargeToolsUseHistory.IS_BOMB_USED,//is_bomb_used
                Table.ChargeToolsUseHistory.IS_BRUSH_USED,//is_brush_used
                Table.ChargeToolsUseHistory.IS_BUCKET_USED,//is_bucket_used
                Table.ChargeToolsUseHistory.IS_PALETTE_USED));
    }
}
