/*
 * Stores pixel-coloring progress in one SQLite database with three kinds of table. myworknew_pixel
 * holds one row per work. clickfather maps each pixelsId/workType pair to a child table of clicked
 * cells, and charge_tools_used_history records which tools were used. Callers share one instance
 * from getmDatabase, get a child table name from insertColorClickFatherCate or getSonTableName,
 * and pass that name to the cell methods. Every operation first calls isOpen, which opens the
 * database lazily if needed; when no database is available, methods do nothing or return an empty
 * list, zero, false or null. Most methods lock the instance so reads and writes do not interleave.
 */
package com.quaderex.colorpixel.number.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.bean.DbFatherColorPixel;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ToolsUsedBean;
import com.quaderex.colorpixel.number.utils.ImageFileCache;

import java.util.ArrayList;
import java.util.List;

public class PixelDatabase {
    /**
     * Writable handle shared by every query; it stays null if the constructor could not open it,
     * and isOpen retries the open on the next call.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Kept after opening because insertColorClickFatherCate hands the creation of child tables to
     * it.
     */
    private PixelDatabaseHelper mHelper;
    /**
     * Single shared instance created on first use by getmDatabase.
     */
    private static PixelDatabase sInstance = null;

    /**
     * Opens the database eagerly when the application object exists; if opening throws, the stack
     * trace is printed and the application is asked to exit, so a failed open does not leave a
     * half-working instance in use.
     */
    public PixelDatabase() {
        try {
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                mHelper = new PixelDatabaseHelper(application);
                mDatabase = mHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                application.exitApp();
            }

        }

    }

    /**
     * Converts a clicked cell into one child-table row; the boolean same-color flag becomes 1 or 0
     * in isSamecolor, and getClickcolorPixel reads it back by comparing with 1.
     */
    private ContentValues buildColorClickContentValue(DbPixelColorModel pixelModel) {
        ContentValues values = new ContentValues();
        values.put("uid", pixelModel.getUid());
        values.put("pixelsId", pixelModel.getPixelsId());
        values.put("defaultColor", pixelModel.getDefaultColor());
        values.put("color", pixelModel.getColor());
        values.put("clickColor", pixelModel.getClickColor());
        values.put("left", pixelModel.getLeft());
        values.put("top", pixelModel.getTop());
        values.put("right", pixelModel.getRight());
        values.put("bottom", pixelModel.getBottom());
        values.put("type", pixelModel.getType());
        values.put("indexPosition", pixelModel.getIndexPosition());
        if (pixelModel.isSameColor()) {
            values.put("isSamecolor", 1);
        } else {
            values.put("isSamecolor", 0);
        }
        values.put("workType", pixelModel.getWorkType());
        return values;
    }

    /**
     * Builds the full row for a new work entry, used only when insertMyWorkCate finds no row for
     * the pixelsId/workType pair. isSaved is coded as 2 when the work is marked saved and 3
     * otherwise; isColorComplete treats only 2 as complete.
     */
    private ContentValues buildMyWorkContentValue(DbWorkPixelModel pixelModel) {
        ContentValues values = new ContentValues();
        values.put("uid", pixelModel.getUid());
        values.put("pixelsId", pixelModel.getPixelsId());
        values.put("previewUrl", pixelModel.getPreviewMiniUrl());
        values.put("downloadUrl", pixelModel.getDownloadUrl());
        values.put("picUrl", pixelModel.getPicMiniUrl());
        values.put("bitmapWidth", pixelModel.getBitmapWidth());
        values.put("width", pixelModel.getWidth());
        values.put("height", pixelModel.getHeight());
        values.put("tags", pixelModel.getTags());

        values.put("view_number", pixelModel.getView());
        values.put("savanumber", pixelModel.getSaveNumber());
        values.put("difficult", pixelModel.getDifficult());
        if (pixelModel.isSave()) {
            values.put("isSaved", 2);
        } else {
            values.put("isSaved", 3);

        }
        values.put("workType", pixelModel.getWorkType());

        return values;

    }

    /**
     * Maps the current cursor row to a work model and leaves the cursor where it is, so callers
     * drive moveToNext. The isSaved column is not read here, so the returned model's save flag is
     * not set from the table; isColorComplete reads that column directly instead.
     */
    private DbWorkPixelModel getMyWorkNewPixel(Cursor cursor) {
        DbWorkPixelModel dbWorkPixelModel = new DbWorkPixelModel();

        dbWorkPixelModel.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
        dbWorkPixelModel
                .setPixelsId(cursor.getInt(cursor.getColumnIndex("pixelsId")));

        dbWorkPixelModel.setPreviewMiniUrl(cursor.getString(cursor
                .getColumnIndex("previewUrl")));
        dbWorkPixelModel.setPicMiniUrl(cursor.getString(cursor
                .getColumnIndex("picUrl")));
        dbWorkPixelModel.setDownloadUrl(cursor.getString(cursor
                .getColumnIndex("downloadUrl")));

        dbWorkPixelModel.setBitmapWidth(cursor.getInt(cursor
                .getColumnIndex("bitmapWidth")));
        dbWorkPixelModel.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
        dbWorkPixelModel.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
        dbWorkPixelModel.setTags(cursor.getString(cursor.getColumnIndex("tags")));
        dbWorkPixelModel.setView(cursor.getInt(cursor
                .getColumnIndex("view_number")));
        dbWorkPixelModel.setSaveNumber(cursor.getInt(cursor
                .getColumnIndex("savanumber")));

        dbWorkPixelModel.setDifficult(cursor.getInt(cursor
                .getColumnIndex("difficult")));

        dbWorkPixelModel.setWorkType(cursor.getInt(cursor
                .getColumnIndex("workType")));

        return dbWorkPixelModel;
    }

    /**
     * Double-checked creation: the unlocked null test avoids taking the class lock on every call,
     * and the second test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static PixelDatabase getmDatabase() {
        if (null == sInstance) {
            synchronized (PixelDatabase.class) {
                if (null == sInstance) {
                    sInstance = new PixelDatabase();
                }
            }
        }

        return sInstance;
    }

    /**
     * Plain insert with no duplicate check; callers delete any existing row for the same cell
     * first, so each pixelsId/workType/indexPosition keeps a single row.
     */
    private synchronized void insertColorClickCate(String sonTableName, DbPixelColorModel pixelModel) {
        if (isOpen()) {
            ContentValues values = buildColorClickContentValue(pixelModel);
            mDatabase.insert(sonTableName, null, values);
        }

    }

    /**
     * 历史记录是否存在
     */
    private boolean isHistoryExist(ToolsUsedBean bean) {
        // Has a side effect: when a row matches uid, pixel id and work type, the bean's id is set
        // to that row's id (the last row if several match), and saveToolsStatus then updates by
        // that id.
        boolean isHistoryExist = false;
        if (isOpen()) {
            String sql = String.format("select * from %s where %s=? and %s=? and %s=?", "charge_tools_used_history", "uid", "pixel_id", "work_type");
            Cursor cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(bean.getuId()), String.valueOf(bean.getpId()), String.valueOf(bean.getWorkType())});
            try {
                while (cursor.moveToNext()) {
                    bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    isHistoryExist = true;

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return isHistoryExist;
    }

    /**
     * 删除指定点击颜色
     */
    public synchronized void deleteClickColorPixel(String sonTableName, int pixelsId, int workType,
                                                   int indexPosition) {
        // Removes the row for one cell, identified by its indexPosition within the work; a null
        // table name means no child table exists, so nothing is deleted.
        if (isOpen()) {
            if (null == sonTableName) {
                return;
            }
            mDatabase.delete(sonTableName, "pixelsId=? and indexPosition=? and workType=?",
                    new String[]{String.valueOf(pixelsId), String.valueOf(indexPosition), String.valueOf(workType)});
        }

    }

    /**
     * 删除填充桶的那些非相同颜色数据
     */
    public synchronized void deleteGameBucketNoSameColorDate(String sonTableName, int pixelsId,
                                                            int workType, int colorPosition) {
        // Deletes every row of the given type value (colorPosition) whose isSamecolor is 0 and
        // keeps the rows flagged 1. For example, colorPosition 4 removes the non-same-color type-4
        // rows and leaves same-color ones for getSameClickColorNumber to count.
        if (isOpen()) {
            if (null == sonTableName) {
                return;
            }
            mDatabase.delete(sonTableName, "pixelsId=? and type=? and workType=? and isSamecolor=?",
                    new String[]{String.valueOf(pixelsId), String.valueOf(colorPosition), String.valueOf(workType),
                            String.valueOf(0)});
        }


    }

    /**
     * 获取指定点击颜色列表
     */
    public ArrayList<DbPixelColorModel> getClickcolorPixel(String sonTableName, int pixelsId,
                                                                    int workType) {
        // Always returns a list, empty when the database is closed or no rows match, and never
        // null.
        synchronized (this) {
            ArrayList<DbPixelColorModel> dbPixelColorModels = new ArrayList<>();
            if (isOpen()) {

                // Ordering by _id gives insertion order; because insertColorClick deletes and
                // reinserts, a cell that is recolored moves to the end of the list.
                String sql = String.format("SELECT * FROM %s WHERE %s=" + pixelsId + " and %s=" + workType
                        + " order by _id asc", sonTableName, "pixelsId", "workType");
                Cursor cursor = mDatabase.rawQuery(sql, null);
                try {
                    while (cursor.moveToNext()) {
                        DbPixelColorModel dbPixelColorModel = new DbPixelColorModel();
                        dbPixelColorModel.setUid(cursor.getInt(cursor
                                .getColumnIndex("uid")));
                        dbPixelColorModel.setPixelsId(cursor.getInt(cursor
                                .getColumnIndex("pixelsId")));
                        dbPixelColorModel.setDefaultColor(cursor.getInt(cursor
                                .getColumnIndex("defaultColor")));
                        dbPixelColorModel.setColor(cursor.getInt(cursor
                                .getColumnIndex("color")));
                        dbPixelColorModel.setClickColor(cursor.getInt(cursor
                                .getColumnIndex("clickColor")));
                        dbPixelColorModel
                                .setLeft(cursor.getInt(cursor.getColumnIndex("left")));
                        dbPixelColorModel
                                .setTop(cursor.getInt(cursor.getColumnIndex("top")));
                        dbPixelColorModel
                                .setRight(cursor.getInt(cursor.getColumnIndex("right")));
                        dbPixelColorModel.setBottom(cursor.getInt(cursor
                                .getColumnIndex("bottom")));
                        dbPixelColorModel
                                .setType(cursor.getInt(cursor.getColumnIndex("type")));
                        dbPixelColorModel.setIndexPosition(cursor.getInt(cursor
                                .getColumnIndex("indexPosition")));
                        // Any stored value other than 1 reads back as false, matching the 1/0
                        // coding in buildColorClickContentValue.
                        if (cursor.getInt(cursor.getColumnIndex("isSamecolor")) == 1) {
                            dbPixelColorModel.setSameColor(true);
                        } else {
                            dbPixelColorModel.setSameColor(false);
                        }

                        dbPixelColorModel.setWorkType(cursor.getInt(cursor
                                .getColumnIndex("workType")));
                        dbPixelColorModels.add(dbPixelColorModel);

                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            }
            return dbPixelColorModels;
        }

    }

    /**
     * 获取最新作品列表
     */
    public List<DbWorkPixelModel> getMyWorkNewPixelCate() {
        // Returns every work row, saved or not, with no filter or ordering.
        synchronized (this) {
            List<DbWorkPixelModel> newPixelModels = new ArrayList<>();
            if (isOpen()) {
                String sql = "SELECT * FROM myworknew_pixel";
                Cursor cursor = mDatabase.rawQuery(sql, null);
                try {
                    while (cursor.moveToNext()) {
                        newPixelModels.add(getMyWorkNewPixel(cursor));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            return newPixelModels;

        }
    }

    /**
     * 获取已保存的作品列表
     */
    public List<DbWorkPixelModel> getMyWorkNewPixelOrder20Cate() {
        // A row counts as saved when savanumber is 1 or more; onResetAndDeleteClickColorPixel
        // resets that column to 1, so a reset work still appears here.
        synchronized (this) {
            List<DbWorkPixelModel> newPixelModels = new ArrayList<>();
            if (isOpen()) {
                String sql = "SELECT * FROM myworknew_pixel where savanumber>=1";
                Cursor cursor = mDatabase.rawQuery(sql, null);
                try {
                    while (cursor.moveToNext()) {
                        newPixelModels.add(getMyWorkNewPixel(cursor));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            return newPixelModels;

        }
    }

    /**
     * 按用户获取已保存的作品：自己的 (workType=2) 或其他的 (workType!=3)
     */

    public List<DbWorkPixelModel> getMyWorkNewPixelOrder20Cate(boolean mine, int uid) {
        // With mine true and uid 7, the query selects uid=7 and workType=2; with mine false it
        // selects saved rows whose uid is not 7 and whose workType is not 3.
        synchronized (this) {
            List<DbWorkPixelModel> newPixelModels = new ArrayList<>();
            if (isOpen()) {


                String sql = null;
                if (mine) {
                    sql = "SELECT * FROM myworknew_pixel where savanumber>=1 and uid="
                            + uid + " and workType=2";

                } else {
                    sql = "SELECT * FROM myworknew_pixel where savanumber>=1 and uid!="
                            + uid + " and workType!=3";
                }
                Cursor cursor = mDatabase.rawQuery(sql, null);
                try {
                    while (cursor.moveToNext()) {
                        newPixelModels.add(getMyWorkNewPixel(cursor));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            return newPixelModels;

        }
    }

    /**
     * 获取彩色点击点的相同颜色数量
     */
    public synchronized int getSameClickColorNumber(int pixelsId, int workType, int color) {
        // Looks up the child table itself, so callers pass only the ids; a null or empty table
        // name yields 0 without running a query.
        if (isOpen()) {
            String sonTableName = getSonTableName(pixelsId, workType);
            if (TextUtils.isEmpty(sonTableName)) {
                return 0;
            }

            // Here the color argument is compared against the type column, not the color column,
            // and only rows flagged isSamecolor=1 are counted.
            String sql = String.format("select count(*) from %s where %s=" + pixelsId + " and %s=" + color
                            + " and %s=1 and %s=" + workType, sonTableName, "pixelsId", "type",
                    "isSamecolor", "workType");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                // count(*) returns exactly one row, so this branch is taken whenever the query
                // runs. A count of 12 comes back as 12 after the narrowing cast.
                if (cursor.moveToNext()) {
                    cursor.moveToFirst();
                    long count = cursor.getLong(0);
                    return (int) count;
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return 0;

    }

    /**
     * 获取记录
     */

    public DbWorkPixelModel getSaveOneMyWorkNewPixelOrder(int pixelsId, int workType) {

        synchronized (this) {
            // When no row matches, the freshly built empty model is returned, so callers never get
            // null. If several rows match, the last one read overwrites earlier ones.
            DbWorkPixelModel dbWorkPixelModel = new DbWorkPixelModel();
            if (isOpen()) {
                String sql = "SELECT * FROM myworknew_pixel where pixelsId=" + pixelsId + " and workType="
                        + workType;

                Cursor cursor = mDatabase.rawQuery(sql, null);
                try {
                    while (cursor.moveToNext()) {
                        dbWorkPixelModel = getMyWorkNewPixel(cursor);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            return dbWorkPixelModel;

        }

    }

    /**
     * 获得每个作品子表
     */
    public synchronized String getSonTableName(int pixelsId, int workType) {
        // Returns the first matching clickfather row's child table name, or null when the work has
        // no child table yet or the database is closed.
        if (isOpen()) {
            Cursor cursor = null;
            try {
                String[] whereArgs = {String.valueOf(pixelsId), String.valueOf(workType)};
                // Parameterised selection; each id is passed as a string bound argument.
                cursor = mDatabase.query("clickfather", null, "pixelsId=? and workType=?", whereArgs, null, null, null);
                if (cursor.moveToNext()) {
                    return cursor.getString(cursor.getColumnIndex("son_table_name"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }
        return null;
    }

    /**
     * 获得所有子表数据
     */
    public List<DbFatherColorPixel> getSonTableNameAll() {
        // Reads every clickfather row, including photo_number and table_type, which no other
        // method here reads.
        synchronized (this) {
            List<DbFatherColorPixel> fathers = new ArrayList<>();
            if (isOpen()) {
                String sql = String.format("Select * From %s", "clickfather");
                Cursor cursor = mDatabase.rawQuery(sql, null);
                try {
                    while (cursor.moveToNext()) {
                        DbFatherColorPixel dbFatherColorPixel = new DbFatherColorPixel();
                        dbFatherColorPixel.setSonName(cursor.getString(cursor
                                .getColumnIndex("son_table_name")));
                        dbFatherColorPixel.setPixelsId(cursor.getInt(cursor
                                .getColumnIndex("pixelsId")));
                        dbFatherColorPixel.setWorkType(cursor.getInt(cursor
                                .getColumnIndex("workType")));
                        dbFatherColorPixel.setPhotoNumber(cursor.getInt(cursor
                                .getColumnIndex("photo_number")));

                        dbFatherColorPixel.setTableType(cursor.getInt(cursor
                                .getColumnIndex("table_type")));
                        fathers.add(dbFatherColorPixel);

                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }


            }
            return fathers;
        }


    }

    /**
     * 查询道具状态
     */
    public void getToolsStatus(ToolsUsedBean bean) {
        // Only sets flags to true and never clears them, so the bean's existing true flags
        // survive. If several rows match, a tool counts as used when any of those rows marks it.
        synchronized (this) {
            if (isOpen()) {

                String sql = String.format("select * from %s where %s=? and %s=? and %s=?", "charge_tools_used_history", "uid", "pixel_id", "work_type");
                Cursor cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(bean.getuId()), String.valueOf(bean.getpId()), String.valueOf(bean.getWorkType())});
                try {
                    while (cursor.moveToNext()) {
                        int isBombUsed = cursor.getInt(cursor.getColumnIndex("is_bomb_used"));
                        int isBrushUsed = cursor.getInt(cursor.getColumnIndex("is_brush_used"));
                        int isBucketUsed = cursor.getInt(cursor.getColumnIndex("is_bucket_used"));
                        int isPaletteUsed = cursor.getInt(cursor.getColumnIndex("is_palette_used"));
                        // saveToolsStatus stores booleans through ContentValues, which SQLite
                        // binds as 1 or 0, so comparing with 1 reads them back.
                        if (isBombUsed == 1) {
                            bean.setBombUsed(true);
                        }
                        if (isBrushUsed == 1) {
                            bean.setBrushUsed(true);
                        }
                        if (isBucketUsed == 1) {
                            bean.setBucketUsed(true);
                        }
                        if (isPaletteUsed == 1) {
                            bean.setPaletteUsed(true);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }


            }
        }
    }

    /**
     * 添加彩色点击点
     */
    public synchronized void insertColorClick(String sonTableName, DbPixelColorModel pixelModel) {
        // The delete and the insert run in one transaction so the cell is replaced as a unit. The
        // nested calls re-enter this instance's lock, which Java allows because the lock is
        // already held by this thread.
        if (isOpen()) {
            mDatabase.beginTransaction();
            deleteClickColorPixel(sonTableName, pixelModel.getPixelsId(), pixelModel.getWorkType(),
                    pixelModel.getIndexPosition());
            insertColorClickCate(sonTableName, pixelModel);
            // Marking success before endTransaction makes the transaction commit; without it the
            // delete and the insert would be rolled back.
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();

        }

    }

    /**
     * 获得作品子表信息
     */

    public synchronized String insertColorClickFatherCate(int pixelsId, int workType) {
        // The helper receives the open handle and creates or finds the child table for the pair;
        // this method only adds the open check and returns null when the database is unavailable.
        if (isOpen()) {
            String sonName;

            sonName = mHelper.insertColorClickFatherCate(mDatabase, pixelsId, workType, false);
            return sonName;
        }
        return null;

    }

    /**
     * 添加进最新作品列表
     */

    public synchronized void insertMyWorkCate(DbWorkPixelModel pixelModel) {
        // Upsert keyed on pixelsId and workType: an existing row gets only the fields that change
        // as the user works, and a missing row is inserted in full.
        if (isOpen()) {
            Cursor cursor = null;
            try {
                String where = "pixelsId=? and workType=?";
                String whereArgs[] = new String[]{String.valueOf(pixelModel.getPixelsId()), String.valueOf(pixelModel.getWorkType())};
                cursor = mDatabase.query("myworknew_pixel", null, where, whereArgs, null, null, null);
                if (cursor.moveToNext()) {
                    // The update deliberately leaves uid, URLs other than downloadUrl, dimensions,
                    // tags and view count as they were first inserted; updatePicMini handles the
                    // preview and picture URLs.
                    ContentValues values = new ContentValues();
                    values.put("downloadUrl", pixelModel.getDownloadUrl());
                    values.put("savanumber", pixelModel.getSaveNumber());

                    values.put("bitmapWidth", pixelModel.getBitmapWidth());
                    values.put("difficult", pixelModel.getDifficult());
                    if (pixelModel.isSave()) {
                        values.put("isSaved", 2);
                    } else {
                        values.put("isSaved", 3);
                    }
                    mDatabase.update("myworknew_pixel", values, where, whereArgs);

                } else {

                    ContentValues values = buildMyWorkContentValue(pixelModel);

                    mDatabase.insert("myworknew_pixel", null, values);
                }


            } finally {
                if (null != cursor) {
                    cursor.close();
                }

            }
        }

    }

    /**
     * 插入相同颜色
     *
     * @param selectClause 查询sql语句
     */
    public synchronized void insterGameBucketSanmeColorDate(String sonTableName, String selectClause) {
        // A null table name skips the insert because the work has no child table.
        if (isOpen()) {
            if (null == sonTableName) {
                return;
            }
            // selectClause must yield 13 values in this column order: uid, pixelsId, defaultColor,
            // color, clickColor, indexPosition, left, top, right, bottom, type, isSamecolor,
            // workType. The result reads as INSERT INTO t(...) SELECT followed by the clause, so
            // the clause normally carries its own FROM and WHERE parts.
            String sql = String
                    .format("INSERT INTO %s(uid,pixelsId,defaultColor,color,clickColor,indexPosition,left,top,right,bottom,type,isSamecolor,workType) SELECT %s;",
                            sonTableName, selectClause);
            mDatabase.execSQL(sql);
        }
    }

    /**
     * 是否图片颜色填充完成
     */
    public synchronized boolean isColorComplete(int pixelsId, int workType) {
        // Decides from the first matching row only: isSaved 2 means complete, any other value
        // means not complete, and no row means false.
        if (isOpen()) {
            String sql = String.format("SELECT * FROM %s where %s=" + pixelsId + " and %s=" + workType,
                    "myworknew_pixel", "pixelsId", "workType");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {

                    if (cursor.getInt(cursor.getColumnIndex("isSaved")) == 2) {
                        return true;
                    } else {
                        return false;
                    }

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return false;
    }

    /**
     * 检查数据库是否打开
     */
    public boolean isOpen() {
        // Retries the open that the constructor may have skipped or failed; a database that was
        // opened and later closed is not reopened, because mDatabase is then not null.
        if (null == mDatabase) {
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                mHelper = new PixelDatabaseHelper(application);
                mDatabase = mHelper.getWritableDatabase();
            }
        }
        // False when the open failed or the application object was missing.
        return null != mDatabase ? mDatabase.isOpen() : false;
    }

    /**
     * 是否保存作品
     */
    public synchronized boolean isSaveMyWork(int pixelsId, int workType) {
        // True as soon as one row with savanumber of 1 or more exists for the pair.
        if (isOpen()) {
            String sql = String
                    .format("SELECT * FROM %s where %s>=1 and %s=" + pixelsId + " and %s=" + workType, "myworknew_pixel", "savanumber", "pixelsId", "workType");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                if (cursor.moveToNext()) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }


        }
        return false;
    }

    /**
     * 更改填色颜色
     *
     * @param sonTableName 作品子表名称
     */
    public void modifyPixelColor(String sonTableName, List<DbPixelColorModel> pixels) {
        synchronized (this) {
            if (isOpen()) {
                // All replacements share one transaction, so a batch of N cells is written as a
                // unit; an empty list commits an empty transaction.
                mDatabase.beginTransaction();
                // Each cell is replaced by deleting the row at its indexPosition and then
                // inserting, which keeps one row per cell, as insertColorClick does.
                for (DbPixelColorModel pixelModel : pixels) {
                    deleteClickColorPixel(sonTableName, pixelModel.getPixelsId(), pixelModel.getWorkType(),
                            pixelModel.getIndexPosition());
                    insertColorClickCate(sonTableName, pixelModel);
                }
                mDatabase.setTransactionSuccessful();
                mDatabase.endTransaction();

            }

        }

    }

    /**
     * 是否存在已保存的作品记录
     */
    public synchronized boolean onChangeWorkNewPixel(int pixelsId, int workType) {
        if (isOpen()) {

            // Runs the same test as isSaveMyWork with the conditions in a different order.
            String sql = String.format("SELECT * FROM %s where %s=" + pixelsId + " and %s=" + workType
                            + " and %s>=1", "myworknew_pixel", "pixelsId",
                    "workType", "savanumber");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                if (cursor.moveToNext()) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return false;
    }

    /**
     * 重置并删除点击颜色
     */
    public synchronized void onResetAndDeleteClickColorPixel(int pixelsId, int workType,
                                                             boolean isDeleteMyworkNew) {
        // Resets one work. With isDeleteMyworkNew true its work row is removed; otherwise the row
        // is kept but marked not saved (isSaved 3) with savanumber set to 1.
        if (isOpen()) {
            String where = "pixelsId=? and workType=?";
            Cursor cursor = null;
            try {
                String whereArgs[] = new String[]{String.valueOf(pixelsId), String.valueOf(workType)};
                cursor = mDatabase.query("myworknew_pixel", null, where, whereArgs, null, null, null);
                if (cursor.moveToNext()) {
                    if (isDeleteMyworkNew) {
                        mDatabase.delete("myworknew_pixel", where, whereArgs);

                    } else {

                        ContentValues values = new ContentValues();
                        values.put("isSaved", 3);
                        values.put("savanumber", 1);
                        mDatabase.update("myworknew_pixel", values, where,
                                whereArgs);

                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

            // The cached image and the clicked cells are cleared even when no work row was found,
            // since these steps run outside the row check.
            ImageFileCache.getInstance().deleteCachedFile(pixelsId, workType);

            // The child table itself and its clickfather entry are kept; only this work's rows are
            // deleted from it, so later clicks reuse the same table.
            String sonTableName = getSonTableName(pixelsId, workType);
            if (null == sonTableName) {
                return;
            }
            String sql = String
                    .format("delete from %s where %s=" + pixelsId + " and %s=" + workType, sonTableName,
                            "pixelsId", "workType");
            mDatabase.execSQL(sql);

        }
    }

    /**
     * 保存道具状态
     */
    public synchronized void saveToolsStatus(ToolsUsedBean bean) {
        // Insert-or-update keyed on uid, pixel id and work type. isHistoryExist fills the bean's
        // id, and the update then targets that single row.
        if (isOpen()) {

            if (isHistoryExist(bean)) {
                ContentValues values = new ContentValues();

                values.put("is_bomb_used", bean.isBombUsed());
                values.put("is_brush_used", bean.isBrushUsed());
                values.put("is_bucket_used", bean.isBucketUsed());
                values.put("is_palette_used", bean.isPaletteUsed());
                // The flags are written as given, so a false in the bean clears a flag that was
                // stored earlier.
                mDatabase.update("charge_tools_used_history", values, "id=?", new String[]{String.valueOf(bean.getId())});
            } else {
                ContentValues values = new ContentValues();
                values.put("uid", bean.getuId());
                values.put("pixel_id", bean.getpId());
                values.put("work_type", bean.getWorkType());
                values.put("is_bomb_used", bean.isBombUsed());
                values.put("is_brush_used", bean.isBrushUsed());
                values.put("is_bucket_used", bean.isBucketUsed());
                values.put("is_palette_used", bean.isPaletteUsed());
                mDatabase.insert("charge_tools_used_history", null, values);
            }

        }

    }

    /**
     * Changes only the two mini image URLs of an existing work row; when no row matches, nothing
     * happens. Unlike most methods here it does not take the instance lock.
     */
    public void updatePicMini(DbWorkPixelModel workPixelModel) {
        if (isOpen()) {
            ContentValues values = new ContentValues();
            values.put("previewUrl", workPixelModel.getPreviewMiniUrl());
            values.put("picUrl", workPixelModel.getPicMiniUrl());
            String where = "pixelsId=? and workType=?";
            String whereArgs[] = new String[]{String.valueOf(workPixelModel.getPixelsId()), String.valueOf(workPixelModel.getWorkType())};
            mDatabase.update("myworknew_pixel", values, where, whereArgs);
        }

    }


}
