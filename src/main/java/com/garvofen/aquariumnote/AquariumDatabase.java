/*
 * Keeps all of the app's user data in one SQLite file, userdata.db, behind a single helper.
 * getInstance builds that helper once and opens a shared writable connection, and every public
 * static read, insert, update and delete then runs SQL on that static connection. Reads build SQL
 * strings, walk a Cursor and copy columns by index into model objects, so each index must follow
 * the column order of the matching CREATE TABLE. Several list queries take their ORDER BY from
 * preference keys in AppGlobals.preferences. Deleting an aquarium detaches its livestock and
 * goods, then clears its parameters, logs and gallery, and can also remove photo files from
 * storage. onCreate builds the version 4 schema in one pass, while onUpgrade replays steps 2 to 4
 * for older files.
 */
package com.garvofen.aquariumnote;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.goods.GoodsItem;
import com.garvofen.aquariumnote.livestock.LivestockItem;
import com.garvofen.aquariumnote.log.LogEntry;
import com.garvofen.aquariumnote.parameters.ParameterMeta;
import com.garvofen.aquariumnote.parameters.WaterTest;
import com.garvofen.aquariumnote.photo.PhotoItem;
import com.garvofen.aquariumnote.photo.LivestockPhotoItem;
import com.garvofen.aquariumnote.reminder.Reminder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Extends SQLiteOpenHelper so that the framework calls onConfigure, onCreate and onUpgrade when
 * getWritableDatabase first opens the file. Apart from those callbacks, the constructor and close,
 * everything is static and works on the single connection that getInstance stores.
 */
public class AquariumDatabase extends SQLiteOpenHelper {
    /**
     * Set by the constructor. getGoodsTypes and getLivestockTypes read their default type arrays
     * from this context's resources, so getInstance must have run before either of them is called.
     */
    private static Context appContext;
    /**
     * Lazily created singleton helper. close resets it to null, so the next getInstance builds a
     * new one, and reopen relies on it still being set.
     */
    private static AquariumDatabase instance;
    /**
     * The one connection that every static method queries and writes through. It is null until
     * getInstance opens it, and close sets it back to null.
     */
    private static SQLiteDatabase database;

    /**
     * The version number 4 passed to the superclass decides which callback runs on open. A missing
     * file gets onCreate, and a file at version 1 to 3 gets onUpgrade from its version. The
     * constructor also records the context and itself in the static fields.
     */
    private AquariumDatabase(Context context) {
        super(context, "userdata.db", null, 4);
        appContext = context;
        instance = this;
    }

    /**
     * A null query means no text filter, and year and month 0 mean no month filter, so
     * searchLogs(id, null) returns every log of that aquarium. Like queryLogs, it returns null
     * rather than an empty list when nothing matches.
     */
    public static ArrayList<LogEntry> searchLogs(long aquariumid, String query) {
        return queryLogs(aquariumid, 0, 0, query);
    }

    /**
     * from and to are packed dates, compared with year*10000+month*100+date computed for each row,
     * and both ends are included. For example, year Y, month 7, day 9 packs to Y*10000+709, so a
     * range from Y*10000+701 to Y*10000+731 keeps every row of that month. Returns null when no
     * row falls in the range.
     */
    public static ArrayList<LogEntry> getLogsInDateRange(long aquariumid, int from, int to) {
        String query = "SELECT * FROM log WHERE aquarium=" + aquariumid;
        query += " AND year*10000+month*100+date>=" + from;
        query += " AND year*10000+month*100+date<=" + to;

        // Newest day first. Within one day, int1 and then int2 break ties, both descending.
        query += " ORDER BY year DESC, month DESC, date DESC, int1 DESC, int2 DESC";

        Cursor cursor = database.rawQuery(query, null);

        ArrayList<LogEntry> logs = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            logs = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                LogEntry entry = new LogEntry();
                // Indexes follow the log table in onCreate: 0 _id, 1 year, 2 month, 3 date, 4
                // aquarium, 5 log, 6 to 8 text1 to text3, 9 int1, 10 int2. int3 at 11 is not read.
                entry.setId(cursor.getLong(0));
                entry.setYear(cursor.getInt(1));
                entry.setMonth(cursor.getInt(2));
                entry.setDay(cursor.getInt(3));
                entry.setAquariumId(cursor.getLong(4));
                entry.setLog(cursor.getString(5));
                entry.setText1(cursor.getString(6));
                entry.setText2(cursor.getString(7));
                entry.setText3(cursor.getString(8));
                entry.setInt1(cursor.getInt(9));
                entry.setInt2(cursor.getInt(10));

                logs.add(entry);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return logs;
    }

    /**
     * Returns the empty string, not null, when no aquarium has that id. Callers therefore cannot
     * tell a missing row from a stored empty name.
     */
    public static String getAquariumName(long aquariumId) {
        String query = "SELECT name FROM aquarium WHERE _id=" + aquariumId;
        Cursor cursor = database.rawQuery(query, null);

        String name = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            name = cursor.getString(0);
        }

        cursor.close();
        return name;
    }

    /**
     * Names in the order of the sequence column, which updateAquarium stores from
     * Aquarium.getSequence. Returns an empty list when there are no aquariums.
     */
    public static ArrayList<String> getAquariumNames() {
        ArrayList<String> names = new ArrayList<>();

        String query = "SELECT name FROM aquarium ORDER BY sequence";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                names.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return names;
    }

    public static ArrayList<String> getVisibleAquariumNames() {
        ArrayList<String> names = new ArrayList<>();

        String query = "SELECT name,int1 FROM aquarium ORDER BY sequence";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // int1 of the aquarium row is read as a visibility flag. Only the value 1 adds the
                // name, and any other value leaves it out while keeping the sequence order of the
                // rest.
                int visible = cursor.getInt(1);
                if (visible == 1) {
                    names.add(cursor.getString(0));
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        return names;
    }

    /**
     * Returns null when no gallery row has that id. Columns follow createGalleryTable: 0 _id, 1
     * aquarium, 2 type, 3 year, 4 month, 5 date, 6 filename, 7 link, 8 text1. text2, text3 and
     * int1 to int3 are not read.
     */
    public static PhotoItem getGalleryPhoto(long id) {
        String query = "SELECT * FROM gallery WHERE _id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        PhotoItem item = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            item = new PhotoItem();
            item.setId(cursor.getLong(0));
            item.setAquariumId(cursor.getLong(1));
            item.setType(cursor.getInt(2));
            item.setYear(cursor.getInt(3));
            item.setMonth(cursor.getInt(4));
            item.setDay(cursor.getInt(5));
            item.setFileName(cursor.getString(6));
            item.setLink(cursor.getInt(7));
            item.setText1(cursor.getString(8));
        }

        cursor.close();
        return item;
    }

    /**
     * Unlike the log and parameter queries, this always returns a list, which is empty when the
     * aquarium has no photos. deleteGalleryForAquarium reuses it to find the files to remove.
     */
    public static ArrayList<PhotoItem> getGalleryPhotos(long aquariumId) {
        ArrayList<PhotoItem> photos = new ArrayList<>();

        String query = "SELECT * FROM gallery WHERE aquarium=" + aquariumId;

        // key_gallery_sort_by set to 0 gives newest first and 1 gives oldest first. Any other
        // value, including the -1 returned when the key is unset, adds no ORDER BY, so rows come
        // back in whatever order SQLite chooses.
        int sortBy = AppGlobals.preferences.getInt("key_gallery_sort_by", -1);
        if (sortBy == 0) {
            query += " ORDER BY year DESC, month DESC, date DESC";
        } else if (sortBy == 1) {
            query += " ORDER BY year, month, date";
        }

        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PhotoItem photo = new PhotoItem();
                photo.setId(cursor.getLong(0));
                photo.setAquariumId(cursor.getLong(1));
                photo.setType(cursor.getInt(2));
                photo.setYear(cursor.getInt(3));
                photo.setMonth(cursor.getInt(4));
                photo.setDay(cursor.getInt(5));
                photo.setFileName(cursor.getString(6));
                photo.setLink(cursor.getInt(7));
                photo.setText1(cursor.getString(8));
                photos.add(photo);

                cursor.moveToNext();
            }
        }

        cursor.close();
        return photos;
    }

    /**
     * Returns null when no goods row has that id. Indexes follow the goods table in onCreate, and
     * index 10 (sequence) is skipped, which is why text1 is read from 11.
     */
    public static GoodsItem getGoods(long id) {
        String query = "SELECT * FROM goods WHERE _id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        GoodsItem item = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            item = new GoodsItem();
            item.setId(cursor.getLong(0));
            item.setName(cursor.getString(1));
            item.setPrice(cursor.getDouble(2));
            item.setQuantity(cursor.getInt(3));
            item.setType(cursor.getString(4));
            item.setYear(cursor.getInt(5));
            item.setMonth(cursor.getInt(6));
            item.setDay(cursor.getInt(7));
            item.setAquariumId(cursor.getLong(8));
            item.setNotes(cursor.getString(9));
            item.setText1(cursor.getString(11));
        }

        cursor.close();
        return item;
    }

    /**
     * aquariumId 0 and a null type each mean no filter on that column. The type is bound as a ?
     * argument, while the numeric id is concatenated into the SQL. For example, (0, null) gives
     * SELECT * FROM goods, (5, null) adds WHERE aquarium=5, and (5, t) adds WHERE aquarium=5 AND
     * type=? with args {t}. Always returns a list, empty when nothing matches.
     */
    public static ArrayList<GoodsItem> getGoodsList(long aquariumId, String type) {
        ArrayList<GoodsItem> items = new ArrayList<>();

        String query = "SELECT * FROM goods";
        String[] args = null;
        if (aquariumId != 0 || type != null) {
            if (aquariumId == 0 && type != null) {
                query += " WHERE type=?";
                args = new String[] {type};
            } else if (aquariumId != 0 && type == null) {
                query += " WHERE aquarium=" + aquariumId;
            } else {
                query += " WHERE aquarium=" + aquariumId + " AND type=?";
                args = new String[] {type};
            }
        }

        // key_sort_by set to 0 sorts by name, 1 by purchase date newest first, and 2 oldest first.
        // When key_sort_and_group_by_type is true, type is placed ahead of that order so that
        // items of one type sit together. With any other sortBy value no ORDER BY is added, so the
        // grouping flag then has no effect.
        int sortBy = AppGlobals.preferences.getInt("key_sort_by", -1);
        boolean sortAndGroupByType = AppGlobals.preferences
                .getBoolean("key_sort_and_group_by_type", false);
        if (sortBy == 0) {
            String order = "name";
            if (!sortAndGroupByType) {
                query += " ORDER BY " + order;
            } else {
                query += " ORDER BY type, " + order;
            }
        } else if (sortBy == 1) {
            String order = "year DESC, month DESC, date DESC";
            if (!sortAndGroupByType) {
                query += " ORDER BY " + order;
            } else {
                query += " ORDER BY type, " + order;
            }
        } else if (sortBy == 2) {
            String order = "year, month, date";
            if (!sortAndGroupByType) {
                query += " ORDER BY " + order;
            } else {
                query += " ORDER BY type, " + order;
            }
        }

        Cursor cursor = database.rawQuery(query, args);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                GoodsItem item = new GoodsItem();
                item.setId(cursor.getLong(0));
                item.setName(cursor.getString(1));
                item.setPrice(cursor.getDouble(2));
                item.setQuantity(cursor.getInt(3));
                item.setType(cursor.getString(4));
                item.setYear(cursor.getInt(5));
                item.setMonth(cursor.getInt(6));
                item.setDay(cursor.getInt(7));
                item.setAquariumId(cursor.getLong(8));
                item.setNotes(cursor.getString(9));
                // Indexes follow the goods table, as in getGoods: 9 is notes, 10 (sequence) is
                // skipped, and 12 to 16 (text2 to int3) are not read.
                item.setText1(cursor.getString(11));
                items.add(item);

                cursor.moveToNext();
            }
        }
        cursor.close();

        return items;
    }

    /**
     * The resource defaults come first, in resource order, followed by each stored type that no
     * default matches when case is ignored. Stored types are compared only with the defaults, not
     * with each other. For example, defaults {A, B} and stored {a, C, c} give A, B, C, c, because
     * SQL DISTINCT on a plain TEXT column is case-sensitive.
     */
    public static List<String> getGoodsTypes() {
        List<String> types = new ArrayList<>();

        String[] defaults = appContext.getResources().getStringArray(R.array.goods_type);
        for (int i = 0; i < defaults.length; i++) {
            types.add(defaults[i]);
        }

        List<String> distinctTypes = getDistinctGoodsTypes();
        for (int i = 0; i < distinctTypes.size(); i++) {
            String type = distinctTypes.get(i);
            if (!AquariumUtils.containsIgnoreCase(type, defaults)) {
                types.add(type);
            }
        }

        return types;
    }

    /**
     * Every distinct value of the type column across all goods rows, whatever aquarium they belong
     * to, including detached ones. No ORDER BY is used, so the order is whatever SQLite returns.
     */
    public static List<String> getDistinctGoodsTypes() {
        List<String> types = new ArrayList<>();

        String query = "SELECT DISTINCT type FROM goods";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                types.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return types;
    }

    /**
     * Must run before any other static method, because it is what opens the shared connection. On
     * the first call, getWritableDatabase may run onCreate or onUpgrade. If opening throws
     * SQLiteException, the stack trace is only printed, instance stays set and database keeps its
     * earlier value.
     */
    public static AquariumDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AquariumDatabase(context);

            try {
                Log.i("UserDatabase", "Open user database");
                database = instance.getWritableDatabase();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    /**
     * Returns null when no livestock row has that id. Indexes follow the livestock table in
     * onCreate: 13 is the note column, 14 (sequence) and 17 (text3) are skipped, 15 and 16 are
     * text1 and text2, and 18 and 19 are int1 and int2.
     */
    public static LivestockItem getLivestock(long id) {
        String query = "SELECT * FROM livestock WHERE _id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        LivestockItem item = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            item = new LivestockItem();
            item.setId(cursor.getLong(0));
            item.setName(cursor.getString(1));
            item.setPrice(cursor.getDouble(2));
            item.setQuantity(cursor.getInt(3));
            item.setType(cursor.getString(4));
            item.setYear(cursor.getInt(5));
            item.setMonth(cursor.getInt(6));
            item.setDay(cursor.getInt(7));
            item.setAquariumId(cursor.getLong(8));
            item.setStatus(cursor.getInt(9));
            item.setYear2(cursor.getInt(10));
            item.setMonth2(cursor.getInt(11));
            item.setDate2(cursor.getInt(12));
            item.setNotes(cursor.getString(13));
            item.setText1(cursor.getString(15));
            item.setInt1(cursor.getInt(18));
            item.setInt2(cursor.getInt(19));
            item.setText2(cursor.getString(16));
        }

        cursor.close();
        return item;
    }

    /**
     * aquariumId 0 and a null type work as in getGoodsList. A status of 0 adds no status filter.
     * Values 1 to 14 are treated as a mask over the bits 1, 2, 4 and 8, and any other value adds
     * nothing, so 15 behaves like 0.
     */
    public static ArrayList<LivestockItem> getLivestockList(long aquariumId, String type, int status) {
        ArrayList<LivestockItem> items = new ArrayList<>();

        // combined joins the status condition onto the query. It stays WHERE when no aquarium or
        // type filter was added, and becomes AND once one was.
        String combined = " WHERE ";
        String query = "SELECT * FROM livestock";
        String[] args = null;
        if (aquariumId != 0 || type != null) {
            combined = " AND ";

            if (aquariumId == 0 && type != null) {
                query += " WHERE type=?";
                args = new String[] {type};
            } else if (aquariumId != 0 && type == null) {
                query += " WHERE aquarium=" + aquariumId;
            } else {
                query += " WHERE aquarium=" + aquariumId + " AND type=?";
                args = new String[] {type};
            }
        }

        // Status filter; filters 1, 2, 4 and 8 select the rows whose status has that bit set
        if (status != 0) {
            if (status == 1) {
                query += combined +
                        "(status=1 OR status=3 OR status=5 OR status=7 OR " +
                        "status=9 OR status=11 OR status=13 OR status=15)";
            } else if (status == 2) {
                query += combined +
                        "(status=2 OR status=3 OR status=6 OR status=7 OR " +
                        "status=10 OR status=11 OR status=14 OR status=15)";
            } else if (status == 3) {
                // Mask 3 is 1|2. A row is dropped only when its status, within 0 to 15, has
                // neither bit set, that is 4, 8 or 12. Status 0 and any value above 15 pass this
                // test, while the single-bit filters keep only values 1 to 15 that have their bit.
                query += combined + "(status!=4 AND status!=8 AND status!=12)";
            } else if (status == 4) {
                query += combined +
                        "(status=4 OR status=5 OR status=6 OR status=7 OR " +
                        "status=12 OR status=13 OR status=14 OR status=15)";
            } else if (status == 5) {
                // Mask 5 is 1|4 and drops 2, 8 and 10, the nonzero statuses that have neither bit.
                // In the same way, mask 6 below drops 1, 8 and 9, and mask 7 drops only 8.
                query += combined + "(status!=2 AND status!=8 AND status!=10)";
            } else if (status == 6) {
                query += combined + "(status!=1 AND status!=8 AND status!=9)";
            } else if (status == 7) {
                query += combined + "status!=8";
            } else if (status == 8) {
                query += combined +
                        "(status=8 OR status=9 OR status=10 OR status=11 OR " +
                        "status=12 OR status=13 OR status=14 OR status=15)";
            } else if (status == 9) {
                // Masks 9 to 14 follow the same rule. Mask 9 is 1|8 and drops 2, 4 and 6, the
                // statuses built only from bits 2 and 4. Mask 10 drops 1, 4 and 5, mask 11 only 4,
                // mask 12 drops 1, 2 and 3, mask 13 only 2, and mask 14 only 1.
                query += combined + "(status!=2 AND status!=4 AND status!=6)";
            } else if (status == 10) {
                query += combined + "(status!=1 AND status!=4 AND status!=5)";
            } else if (status == 11) {
                query += combined + "status!=4";
            } else if (status == 12) {
                query += combined + "(status!=1 AND status!=2 AND status!=3)";
            } else if (status == 13) {
                query += combined + "status!=2";
            } else if (status == 14) {
                query += combined + "status!=1";
            }
        }

        // Same preference keys and ordering rules as getGoodsList, so the goods and livestock
        // lists follow one sort setting.
        int sortBy = AppGlobals.preferences.getInt("key_sort_by", -1);
        boolean sortAndGroupByType = AppGlobals.preferences
                .getBoolean("key_sort_and_group_by_type", false);
        if (sortBy == 0) {
            String order = "name";
            if (!sortAndGroupByType) {
                query += " ORDER BY " + order;
            } else {
                query += " ORDER BY type, " + order;
            }
        } else if (sortBy == 1) {
            String order = "year DESC, month DESC, date DESC";
            if (!sortAndGroupByType) {
                query += " ORDER BY " + order;
            } else {
                query += " ORDER BY type, " + order;
            }
        } else if (sortBy == 2) {
            String order = "year, month, date";
            if (!sortAndGroupByType) {
                query += " ORDER BY " + order;
            } else {
                query += " ORDER BY type, " + order;
            }
        }

        Cursor cursor = database.rawQuery(query, args);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                LivestockItem item = new LivestockItem();
                item.setId(cursor.getLong(0));
                item.setName(cursor.getString(1));
                item.setPrice(cursor.getDouble(2));
                item.setQuantity(cursor.getInt(3));
                item.setType(cursor.getString(4));
                item.setYear(cursor.getInt(5));
                item.setMonth(cursor.getInt(6));
                item.setDay(cursor.getInt(7));
                item.setAquariumId(cursor.getLong(8));
                item.setStatus(cursor.getInt(9));
                item.setYear2(cursor.getInt(10));
                item.setMonth2(cursor.getInt(11));
                item.setDate2(cursor.getInt(12));
                item.setNotes(cursor.getString(13));
                item.setText1(cursor.getString(15));
                item.setInt1(cursor.getInt(18));
                item.setInt2(cursor.getInt(19));
                item.setText2(cursor.getString(16));

                items.add(item);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return items;
    }

    /**
     * LivestockPhotoItem fields are kept under the shared gallery column names: notes in text1.
     * Returns null when there is no row.
     */
    public static LivestockPhotoItem getLivestockPhoto(long id) {
        // livestock_gallery shares the gallery layout, except that column 1 holds the owning
        // livestock id instead of an aquarium id.
        String query = "SELECT * FROM livestock_gallery WHERE _id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        LivestockPhotoItem item = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            item = new LivestockPhotoItem();
            item.setId(cursor.getLong(0));
            item.setLivestockId(cursor.getLong(1));
            item.setType(cursor.getInt(2));
            item.setYear(cursor.getInt(3));
            item.setMonth(cursor.getInt(4));
            item.setDay(cursor.getInt(5));
            item.setFileName(cursor.getString(6));
            item.setLink(cursor.getInt(7));
            item.setNotes(cursor.getString(8));
        }

        cursor.close();
        return item;
    }

    /**
     * Always returns a list, which is empty when nothing matches. It is ordered by the same
     * key_gallery_sort_by preference as getGalleryPhotos, and deleteLivestockPhotosForLivestock
     * uses it to find files.
     */
    public static ArrayList<LivestockPhotoItem> getLivestockPhotos(long livestockId) {
        ArrayList<LivestockPhotoItem> photos = new ArrayList<>();

        String query = "SELECT * FROM livestock_gallery WHERE livestock=" + livestockId;

        int sortBy = AppGlobals.preferences.getInt("key_gallery_sort_by", -1);
        if (sortBy == 0) {
            query += " ORDER BY year DESC, month DESC, date DESC";
        } else if (sortBy == 1) {
            query += " ORDER BY year, month, date";
        }

        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                LivestockPhotoItem photo = new LivestockPhotoItem();
                photo.setId(cursor.getLong(0));
                photo.setLivestockId(cursor.getLong(1));
                photo.setType(cursor.getInt(2));
                photo.setYear(cursor.getInt(3));
                photo.setMonth(cursor.getInt(4));
                photo.setDay(cursor.getInt(5));
                photo.setFileName(cursor.getString(6));
                photo.setLink(cursor.getInt(7));
                photo.setNotes(cursor.getString(8));
                photos.add(photo);

                cursor.moveToNext();
            }
        }

        cursor.close();
        return photos;
    }

    /**
     * Same merge as getGoodsTypes, using the livestock_type resource array and the types stored in
     * the livestock table.
     */
    public static List<String> getLivestockTypes() {
        List<String> types = new ArrayList<>();

        String[] defaults = appContext.getResources().getStringArray(R.array.livestock_type);
        for (int i = 0; i < defaults.length; i++) {
            types.add(defaults[i]);
        }

        List<String> distinctTypes = getDistinctLivestockTypes();
        for (int i = 0; i < distinctTypes.size(); i++) {
            String type = distinctTypes.get(i);
            if (!AquariumUtils.containsIgnoreCase(type, defaults)) {
                types.add(type);
            }
        }

        return types;
    }

    public static List<String> getDistinctLivestockTypes() {
        List<String> types = new ArrayList<>();

        String query = "SELECT DISTINCT type FROM livestock";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                types.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return types;
    }

    /**
     * Distinct years that have at least one log for the aquarium, in ascending order and converted
     * to strings. Returns an empty list when there are none.
     */
    public static List<String> getLogYears(long aquariumId) {
        List<String> years = new ArrayList<>();
        String query = "SELECT DISTINCT year FROM log WHERE aquarium=" + aquariumId;
        query += " ORDER BY year";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                years.add(Integer.toString(cursor.getInt(0)));

                cursor.moveToNext();
            }
        }

        cursor.close();
        return years;
    }

    /**
     * Returns null when missing. The name column is read into the symbol field, which matches
     * updateParameterMeta writing the symbol back to name.
     */
    public static ParameterMeta getParameterMeta(long id) {
        String query = "SELECT * FROM meta_parameter WHERE _id=" + id;

        Cursor cursor = database.rawQuery(query, null);

        ParameterMeta meta = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            meta = new ParameterMeta();
            meta.setId(cursor.getLong(0));
            meta.setSymbol(cursor.getString(1));
            meta.setUnit(cursor.getString(2));
        }

        cursor.close();
        return meta;
    }

    /**
     * Returns null, not an empty list, when the table has no rows. After onCreate or upgrade step
     * 2, it holds the twelve rows that createMetaParameterTable inserted.
     */
    public static ArrayList<ParameterMeta> getAllParameterMeta() {
        String query = "SELECT * FROM meta_parameter";
        Cursor cursor = database.rawQuery(query, null);

        ArrayList<ParameterMeta> params = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            params = new ArrayList<>();

            while (!cursor.isAfterLast()) {
                ParameterMeta meta = new ParameterMeta();
                meta.setId(cursor.getLong(0));
                meta.setSymbol(cursor.getString(1));
                meta.setUnit(cursor.getString(2));
                params.add(meta);

                cursor.moveToNext();
            }
        }

        cursor.close();
        return params;
    }

    /**
     * Looks up a single parameter row by id only, and returns null when no row has that id.
     */
    public static WaterTest getParameter(long id, long date, int year, int month, int day, int hour, int minute) {
        String query = "SELECT * FROM parameter WHERE _id=" + id;

        Cursor cursor = database.rawQuery(query, null);

        WaterTest param = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            param = new WaterTest();
            // Indexes follow the parameter table in onCreate: 16 and 17 are text1 and text2 (TDS
            // and ORP), 18 (text3) and 21 (int3) are skipped, 19 and 20 are int1 and int2 (hour
            // and minute), and 22 to 33 are user1 to user12.
            param.setRowId(cursor.getLong(0));
            param.setYear(cursor.getInt(1));
            param.setMonth(cursor.getInt(2));
            param.setDay(cursor.getInt(3));
            param.setDateMillis(cursor.getLong(4));
            param.setPh(cursor.getString(5));
            param.setTemperature(cursor.getString(6));
            param.setAmmonia(cursor.getString(7));
            param.setNitrite(cursor.getString(8));
            param.setNitrate(cursor.getString(9));
            param.setPhosphate(cursor.getString(10));
            param.setSalinity(cursor.getString(11));
            param.setAlkalinity(cursor.getString(12));
            param.setCalcium(cursor.getString(13));
            param.setMagnesium(cursor.getString(14));
            param.setNote(cursor.getString(15));
            param.setTds(cursor.getString(16));
            param.setOrp(cursor.getString(17));
            param.setHour(cursor.getInt(19));
            param.setMinute(cursor.getInt(20));
            param.setUserParameter1(cursor.getString(22));
            param.setUserParameter2(cursor.getString(23));
            param.setUserParameter3(cursor.getString(24));
            param.setUserParameter4(cursor.getString(25));
            param.setUserParameter5(cursor.getString(26));
            param.setUserParameter6(cursor.getString(27));
            param.setUserParameter7(cursor.getString(28));
            param.setUserParameter8(cursor.getString(29));
            param.setUserParameter9(cursor.getString(30));
            param.setUserParameter10(cursor.getString(31));
            param.setUserParameter11(cursor.getString(32));
            param.setUserParameter12(cursor.getString(33));
        }

        cursor.close();
        return param;
    }

    /**
     * year and month filter only when either is nonzero, and then both are applied. The values are
     * quoted, but the INTEGER affinity of those columns turns a literal such as '7' into 7 before
     * comparing. sort true orders newest first and false oldest first, with int1 and int2 (hour
     * and minute) breaking ties within a day. Returns null when nothing matches.
     */
    public static ArrayList<WaterTest> queryParameters(long aquariumid, int year, int month, boolean sort) {
        String query = "SELECT * FROM parameter WHERE aquarium=" + aquariumid;

        if (year != 0 || month != 0) {
            // Both conditions are added together, so year 0 with month 5 still adds year='0' and
            // matches only rows stored with year 0.
            query += " AND year='" + year + "' AND month='" + month + "'";
        }

        if (sort) {
            query += " ORDER BY year DESC, month DESC, date DESC, int1 DESC, int2 DESC";
        } else {
            query += " ORDER BY year, month, date, int1, int2";
        }

        Cursor cursor = database.rawQuery(query, null);

        ArrayList<WaterTest> parameters = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            parameters = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                WaterTest param = new WaterTest();
                param.setRowId(cursor.getLong(0));
                param.setYear(cursor.getInt(1));
                param.setMonth(cursor.getInt(2));
                param.setDay(cursor.getInt(3));
                param.setDateMillis(cursor.getLong(4));
                param.setPh(cursor.getString(5));
                param.setTemperature(cursor.getString(6));
                param.setAmmonia(cursor.getString(7));
                param.setNitrite(cursor.getString(8));
                param.setNitrate(cursor.getString(9));
                param.setPhosphate(cursor.getString(10));
                param.setSalinity(cursor.getString(11));
                param.setAlkalinity(cursor.getString(12));
                param.setCalcium(cursor.getString(13));
                param.setMagnesium(cursor.getString(14));
                param.setNote(cursor.getString(15));
                param.setTds(cursor.getString(16));
                param.setOrp(cursor.getString(17));
                param.setHour(cursor.getInt(19));
                param.setMinute(cursor.getInt(20));
                param.setUserParameter1(cursor.getString(22));
                param.setUserParameter2(cursor.getString(23));
                param.setUserParameter3(cursor.getString(24));
                param.setUserParameter4(cursor.getString(25));
                param.setUserParameter5(cursor.getString(26));
                param.setUserParameter6(cursor.getString(27));
                param.setUserParameter7(cursor.getString(28));
                param.setUserParameter8(cursor.getString(29));
                param.setUserParameter9(cursor.getString(30));
                param.setUserParameter10(cursor.getString(31));
                param.setUserParameter11(cursor.getString(32));
                param.setUserParameter12(cursor.getString(33));

                parameters.add(param);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return parameters;
    }

    /**
     * Every test of the aquarium, because year and month 0 turn off the month filter in
     * queryParameters.
     */
    public static ArrayList<WaterTest> getParameters(long aquariumid, boolean sort) {
        return queryParameters(aquariumid, 0, 0, sort);
    }

    /**
     * Same packed-date range rule as getLogsInDateRange: year*10000+month*100+date, inclusive at
     * both ends, newest first. Returns null when empty.
     */
    public static ArrayList<WaterTest> getParametersInDateRange(long aquariumid, int from, int to) {
        String query = "SELECT * FROM parameter WHERE aquarium=" + aquariumid;
        query += " AND year*10000+month*100+date>=" + from;
        query += " AND year*10000+month*100+date<=" + to;
        query += " ORDER BY year DESC, month DESC, date DESC, int1 DESC, int2 DESC";

        Cursor cursor = database.rawQuery(query, null);

        ArrayList<WaterTest> parameters = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            parameters = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                WaterTest param = new WaterTest();
                param.setRowId(cursor.getLong(0));
                param.setYear(cursor.getInt(1));
                param.setMonth(cursor.getInt(2));
                param.setDay(cursor.getInt(3));
                param.setDateMillis(cursor.getLong(4));
                param.setPh(cursor.getString(5));
                param.setTemperature(cursor.getString(6));
                param.setAmmonia(cursor.getString(7));
                param.setNitrite(cursor.getString(8));
                param.setNitrate(cursor.getString(9));
                param.setPhosphate(cursor.getString(10));
                param.setSalinity(cursor.getString(11));
                param.setAlkalinity(cursor.getString(12));
                param.setCalcium(cursor.getString(13));
                param.setMagnesium(cursor.getString(14));
                param.setNote(cursor.getString(15));
                param.setTds(cursor.getString(16));
                param.setOrp(cursor.getString(17));
                param.setHour(cursor.getInt(19));
                param.setMinute(cursor.getInt(20));
                param.setUserParameter1(cursor.getString(22));
                param.setUserParameter2(cursor.getString(23));
                param.setUserParameter3(cursor.getString(24));
                param.setUserParameter4(cursor.getString(25));
                param.setUserParameter5(cursor.getString(26));
                param.setUserParameter6(cursor.getString(27));
                param.setUserParameter7(cursor.getString(28));
                param.setUserParameter8(cursor.getString(29));
                param.setUserParameter9(cursor.getString(30));
                param.setUserParameter10(cursor.getString(31));
                param.setUserParameter11(cursor.getString(32));
                param.setUserParameter12(cursor.getString(33));

                parameters.add(param);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return parameters;
    }

    /**
     * Distinct years with at least one water test for the aquarium, ascending, as strings. Returns
     * an empty list when there are none.
     */
    public static List<String> getParameterYears(long aquariumid) {
        List<String> years = new ArrayList<>();

        String query = "SELECT DISTINCT year FROM parameter WHERE aquarium=" + aquariumid;
        query += " ORDER BY year";

        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                years.add(Integer.toString(cursor.getInt(0)));

                cursor.moveToNext();
            }
        }

        cursor.close();
        return years;
    }

    /**
     * Counts rows by opening a full SELECT * cursor and reading getCount. Returns 0 when nothing
     * matches, and uses the same quoted year and month comparison as queryParameters.
     */
    public static int countParametersForMonth(long aquariumId, int year, int month) {
        String query = "SELECT * FROM parameter WHERE aquarium=" + aquariumId +
                " AND year='" + year + "'" +
                " AND month='" + month + "'";
        Cursor cursor = database.rawQuery(query, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // Adds the user parameter columns when upgrading to database version 2
    private static void addUserParameterColumns(SQLiteDatabase db) {
        Log.i("UserDatabase", "Add user parameter columns");
        // ALTER TABLE ADD appends each column after int3, so user1 to user12 land at indexes 22 to
        // 33. This is the same place onCreate declares them, and the readers depend on it.
        db.execSQL("ALTER TABLE parameter ADD user1 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user2 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user3 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user4 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user5 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user6 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user7 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user8 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user9 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user10 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user11 TEXT;");
        db.execSQL("ALTER TABLE parameter ADD user12 TEXT;");
    }

    /**
     * Returns null when missing. Indexes follow the task table: 12 to 14 (text1 to text3) are
     * skipped, so int1 is read from 15.
     */
    public static Reminder getReminder(long id) {
        String query = "SELECT * FROM task WHERE _id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        Reminder reminder = null;

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            reminder = new Reminder();
            reminder.setId(cursor.getLong(0));
            reminder.setName(cursor.getString(1));
            reminder.setYear(cursor.getInt(2));
            reminder.setMonth(cursor.getInt(3));
            reminder.setDay(cursor.getInt(4));
            reminder.setRepeat(cursor.getInt(5));
            reminder.setRepeatValue(cursor.getInt(6));
            reminder.setRepeatCycle(cursor.getInt(7));
            reminder.setNotification(cursor.getInt(8));
            reminder.setHour(cursor.getInt(9));
            reminder.setMinute(cursor.getInt(10));
            reminder.setNotes(cursor.getString(11));
            reminder.setInt1(cursor.getInt(15));
        }

        cursor.close();
        return reminder;
    }

    // Creates the gallery table (database version 3)
    private static void createGalleryTable(SQLiteDatabase db) {
        Log.i("UserDatabase", "Create gallery table");
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted photos. The spare columns
        // text2, text3 and int1 to int3 are created, but none of the methods here read or write
        // them.
        String query = "CREATE TABLE gallery(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "aquarium INTEGER, " +
                "type INTEGER, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "filename TEXT, " +
                "link INTEGER, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER" +
                ");";
        db.execSQL(query);
    }

    public static ArrayList<Reminder> getReminders() {
        // Stays null, not an empty list, when the task table has no rows, so callers such as
        // countDueReminders must check for null.
        ArrayList<Reminder> reminders = null;

        // Default sort by date, newest first
        int sortBy = AppGlobals.preferences.getInt("key_task_sort_by", 1);
        String query;
        String order = "";
        // 0 sorts by name, and 2 sorts oldest first by year, month, date, hour and minute. Any
        // value outside 0 to 2 leaves query empty, so no ORDER BY is added.
        if (sortBy == 0) {
            order = "name";
            query = " ORDER BY " + order;
        } else if (sortBy == 1) {
            order = "year DESC, month DESC, date DESC, hour DESC, minute DESC";
            query = " ORDER BY " + order;
        } else if (sortBy == 2) {
            order = "year, month, date, hour, minute";
            query = " ORDER BY " + order;
        } else {
            query = "";
        }
        query = "SELECT * FROM task" + query;

        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            reminders = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                Reminder reminder = new Reminder();
                // Same column indexes as getReminder: 0 to 11 in table order, then int1 from 15.
                reminder.setId(cursor.getLong(0));
                reminder.setName(cursor.getString(1));
                reminder.setYear(cursor.getInt(2));
                reminder.setMonth(cursor.getInt(3));
                reminder.setDay(cursor.getInt(4));
                reminder.setRepeat(cursor.getInt(5));
                reminder.setRepeatValue(cursor.getInt(6));
                reminder.setRepeatCycle(cursor.getInt(7));
                reminder.setNotification(cursor.getInt(8));
                reminder.setHour(cursor.getInt(9));
                reminder.setMinute(cursor.getInt(10));
                reminder.setNotes(cursor.getString(11));
                reminder.setInt1(cursor.getInt(15));

                reminders.add(reminder);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return reminders;
    }

    /**
     * Counts reminders whose getDate is before the start of today or equal to it, and returns 0
     * when there are none. It works on the full list from getReminders, so the sort preference
     * does not change the result.
     */
    public static int countDueReminders() {
        ArrayList<Reminder> reminders = getReminders();
        int count = 0;
        if (reminders != null && reminders.size() > 0) {
            Calendar today = AquariumUtils.getTodayStart();
            for (int i = 0, size = reminders.size(); i < size; i++) {
                Reminder reminder = reminders.get(i);
                Calendar reminderDate = reminder.getDate();

                if (reminderDate.before(today) || reminderDate.equals(today)) {
                    count++;
                }
            }
        }

        return count;
    }

    // Creates the livestock gallery table (database version 4)
    private static void createLivestockGalleryTable(SQLiteDatabase db) {
        Log.i("UserDatabase", "Create livestock gallery table");
        // Same layout as createGalleryTable, with a livestock column in place of aquarium at index
        // 1.
        String query = "CREATE TABLE livestock_gallery(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "livestock INTEGER, " +
                "type INTEGER, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "filename TEXT, " +
                "link INTEGER, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER" +
                ");";
        db.execSQL(query);
    }

    /**
     * Writes every field except the id, then stores the new row id back into the object.
     * SQLiteDatabase.insert returns -1 on failure, and that -1 is what gets set as the id. text1
     * to text3 and int3 are left NULL.
     */
    public static long insertAquarium(Aquarium aquarium) {
        ContentValues values = new ContentValues();
        values.put("name", aquarium.getName());
        values.put("year", aquarium.getYear());
        values.put("month", aquarium.getMonth());
        values.put("date", aquarium.getDay());
        values.put("type", aquarium.getType());
        values.put("size", aquarium.getSize());
        values.put("volume", aquarium.getVolume());
        values.put("lighting", aquarium.getLighting());
        values.put("filtration", aquarium.getFiltration());
        values.put("co2_system", aquarium.getCo2System());
        values.put("dosing", aquarium.getDosing());
        values.put("substrate", aquarium.getSubstrate());
        values.put("notes", aquarium.getNotes());
        values.put("sequence", aquarium.getSequence());
        values.put("int1", aquarium.getInt1());
        values.put("year2", aquarium.getYear2());
        values.put("month2", aquarium.getMonth2());
        values.put("date2", aquarium.getDate2());
        values.put("int2", aquarium.getInt2());
        long id = database.insert("aquarium", null, values);

        aquarium.setId(id);

        return id;
    }

    // Creates the meta user parameter table (database version 2)
    private static void createMetaParameterTable(SQLiteDatabase db) {
        Log.i("UserDatabase", "Create meta user parameters table");
        String query = "CREATE TABLE meta_parameter(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "name TEXT, " +
                "unit TEXT" + ");";
        db.execSQL(query);

        // Twelve blank rows, one for each user parameter column user1 to user12. On a freshly
        // created table, AUTOINCREMENT gives them ids 1 to 12.
        for (int i = 0; i < 12; i++) {
            ContentValues values = new ContentValues();
            values.put("name", "");
            values.put("unit", "");
            db.insert("meta_parameter", null, values);
        }

        // Default every user parameter preference to off
        SharedPreferences.Editor e = AppGlobals.preferences.edit();
        e.putBoolean("key_parameter_user1", false);
        e.putBoolean("key_parameter_user2", false);
        e.putBoolean("key_parameter_user3", false);
        e.putBoolean("key_parameter_user4", false);
        e.putBoolean("key_parameter_user5", false);
        e.putBoolean("key_parameter_user6", false);
        e.putBoolean("key_parameter_user7", false);
        e.putBoolean("key_parameter_user8", false);
        e.putBoolean("key_parameter_user9", false);
        e.putBoolean("key_parameter_user10", false);
        e.putBoolean("key_parameter_user11", false);
        e.putBoolean("key_parameter_user12", false);
        // commit writes the preferences synchronously. This step needs AppGlobals.preferences to
        // be set before the database is first created or upgraded to version 2.
        e.commit();
    }

    /**
     * Returns the new row id, or -1 from insert on failure, and sets that value on the item.
     * sequence, text2, text3 and int1 to int3 are left NULL.
     */
    public static long insertGoods(GoodsItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("price", item.getPrice());
        values.put("quantity", item.getQuantity());
        values.put("type", item.getType());
        values.put("year", item.getYear());
        values.put("month", item.getMonth());
        values.put("date", item.getDay());
        values.put("aquarium", item.getAquariumId());
        values.put("notes", item.getNotes());
        values.put("text1", item.getText1());
        long id = database.insert("goods", null, values);

        item.setId(id);
        return id;
    }

    public static void deleteAquarium(Aquarium aquarium, boolean deleteFiles) {
        // Detach livestock and goods from this aquarium, then delete its parameters, logs and photos
        ArrayList<LivestockItem> livestock = getLivestockList(aquarium.getId(), null, 0);
        // The rows are kept with aquarium -1 instead of being deleted. Each item is rewritten in
        // full by updateLivestock or updateGoods with the values just read. Status 0 asks
        // getLivestockList for every livestock item of the aquarium, whatever its status.
        for (int i = 0; i < livestock.size(); i++) {
            LivestockItem item = livestock.get(i);
            item.setAquariumId(-1);
            updateLivestock(item);
        }

        ArrayList<GoodsItem> goods = getGoodsList(aquarium.getId(), null);
        for (int i = 0; i < goods.size(); i++) {
            GoodsItem item = goods.get(i);
            item.setAquariumId(-1);
            updateGoods(item);
        }

        // The deleteFiles flag reaches only logs and gallery photos, because parameter rows point
        // to no files.
        deleteParametersForAquarium(aquarium.getId());
        deleteLogsForAquarium(aquarium.getId(), deleteFiles);
        deleteGalleryForAquarium(aquarium.getId(), deleteFiles);

        // The aquarium row goes last, after everything that refers to it has been moved or
        // removed.
        database.delete("aquarium", "_id=" + aquarium.getId(), null);
    }

    /**
     * Notes go into the column named note, as the livestock table declares it, not notes as in the
     * goods table. sequence, text3 and int3 are not written.
     */
    public static long insertLivestock(LivestockItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("price", item.getPrice());
        values.put("quantity", item.getQuantity());
        values.put("type", item.getType());
        values.put("year", item.getYear());
        values.put("month", item.getMonth());
        values.put("date", item.getDay());
        values.put("aquarium", item.getAquariumId());

        values.put("status", item.getStatus());
        values.put("year2", item.getYear2());
        values.put("month2", item.getMonth2());
        values.put("date2", item.getDate2());
        values.put("note", item.getNotes());
        values.put("text1", item.getText1());
        values.put("int1", item.getInt1());
        values.put("int2", item.getInt2());
        values.put("text2", item.getText2());

        long id = database.insert("livestock", null, values);
        item.setId(id);
        return id;
    }

    /**
     * Deletes by id alone and does nothing when no row has that id. The item keeps its id
     * afterwards.
     */
    public static void deleteGoods(GoodsItem item) {
        database.delete("goods", "_id=" + item.getId(), null);
    }

    /**
     * Returns the new row id, or -1 on failure, and sets it on the entry. text1 holds whatever
     * path deleteLogsForAquarium later treats as a file.
     */
    public static long insertLog(LogEntry log) {
        ContentValues values = new ContentValues();
        values.put("year", log.getYear());
        values.put("month", log.getMonth());
        values.put("date", log.getDay());
        values.put("aquarium", log.getAquariumId());
        values.put("log", log.getLog());
        values.put("text1", log.getText1());
        values.put("text2", log.getText2());
        values.put("text3", log.getText3());
        values.put("int1", log.getInt1());
        values.put("int2", log.getInt2());
        long id = database.insert("log", null, values);

        log.setId(id);
        return id;
    }

    /**
     * Photo rows, and their files when deleteFiles is true, are removed before the livestock row
     * itself.
     */
    public static void deleteLivestock(LivestockItem item, boolean deleteFiles) {
        deleteLivestockPhotosForLivestock(item.getId(), deleteFiles);
        database.delete("livestock", "_id=" + item.getId(), null);
    }

    /**
     * Hour and minute are stored in int1 and int2, TDS in text1 and ORP in text2. These match the
     * indexes read back in getParameter and the int1 and int2 tie-breaks in the ORDER BY clauses.
     */
    public static long insertParameter(WaterTest param) {
        ContentValues values = new ContentValues();
        values.put("year", param.getYear());
        values.put("month", param.getMonth());
        values.put("date", param.getDay());
        values.put("int1", param.getHour());
        values.put("int2", param.getMinute());
        values.put("aquarium", param.getDateMillis());
        values.put("temperature", param.getTemperature());
        values.put("ph", param.getPh());
        values.put("ammonia", param.getAmmonia());
        values.put("nitrite", param.getNitrite());
        values.put("nitrate", param.getNitrate());
        values.put("phosphate", param.getPhosphate());
        values.put("salinity", param.getSalinity());
        values.put("alkalinity", param.getAlkalinity());
        values.put("calcium", param.getCalcium());
        values.put("magnesium", param.getMagnesium());
        values.put("text1", param.getTds());
        values.put("text2", param.getOrp());
        values.put("notes", param.getNote());
        values.put("user1", param.getUserParameter1());
        values.put("user2", param.getUserParameter2());
        values.put("user3", param.getUserParameter3());
        values.put("user4", param.getUserParameter4());
        values.put("user5", param.getUserParameter5());
        values.put("user6", param.getUserParameter6());
        values.put("user7", param.getUserParameter7());
        values.put("user8", param.getUserParameter8());
        values.put("user9", param.getUserParameter9());
        values.put("user10", param.getUserParameter10());
        values.put("user11", param.getUserParameter11());
        values.put("user12", param.getUserParameter12());

        long id = database.insert("parameter", null, values);
        param.setRowId(id);
        return id;
    }

    public static void deleteLog(LogEntry log) {
        database.delete("log", "_id=" + log.getId(), null);
    }

    /**
     * Returns the new row id, or -1 on failure, and sets it on the photo. Only the columns
     * getGalleryPhoto reads are written.
     */
    public static long insertGalleryPhoto(PhotoItem photo) {
        ContentValues values = new ContentValues();
        values.put("aquarium", photo.getAquariumId());
        values.put("type", photo.getType());
        values.put("year", photo.getYear());
        values.put("month", photo.getMonth());
        values.put("date", photo.getDay());
        values.put("filename", photo.getFileName());
        values.put("link", photo.getLink());
        values.put("text1", photo.getText1());

        long id = database.insert("gallery", null, values);
        photo.setId(id);

        return id;
    }

    public static void deleteParameter(WaterTest param) {
        database.delete("parameter", "_id=" + param.getRowId(), null);
    }

    /**
     * Notes are written to text1, which is where getLivestockPhoto reads them from.
     */
    public static long insertLivestockPhoto(LivestockPhotoItem photo) {
        ContentValues values = new ContentValues();
        values.put("livestock", photo.getLivestockId());
        values.put("type", photo.getType());
        values.put("year", photo.getYear());
        values.put("month", photo.getMonth());
        values.put("date", photo.getDay());
        values.put("filename", photo.getFileName());
        values.put("link", photo.getLink());
        values.put("text1", photo.getNotes());

        long id = database.insert("livestock_gallery", null, values);
        photo.setId(id);

        return id;
    }

    public static void deleteGalleryPhoto(PhotoItem photo) {
        database.delete("gallery", "_id=" + photo.getId(), null);
    }

    /**
     * Returns the new row id, or -1 on failure. text1 to text3, int2 and int3 of the task table
     * are left NULL.
     */
    public static long insertReminder(Reminder reminder) {
        ContentValues values = new ContentValues();
        values.put("name", reminder.getName());
        values.put("year", reminder.getYear());
        values.put("month", reminder.getMonth());
        values.put("date", reminder.getDay());
        values.put("repeat", reminder.getRepeat());
        values.put("repeat_value", reminder.getRepeatValue());
        values.put("repeat_cycle", reminder.getRepeatCycle());
        values.put("notification", reminder.getNotification());
        values.put("hour", reminder.getHour());
        values.put("minute", reminder.getMinute());
        values.put("notes", reminder.getNotes());
        values.put("int1", reminder.getInt1());

        long id = database.insert("task", null, values);
        reminder.setId(id);
        return id;
    }

    public static void deleteLivestockPhoto(LivestockPhotoItem photo) {
        database.delete("livestock_gallery", "_id=" + photo.getId(), null);
    }

    /**
     * Closes the current connection if there is one, then opens a new writable one through the
     * stored helper. onCreate or onUpgrade runs again if the file now needs it. instance must
     * still be set, so getInstance must have run and close must not have run since. An open
     * failure is only printed.
     */
    public static void reopen() {
        if (database != null) {
            Log.i("UserDatabase", "Close user database");
            database.close();
        }

        try {
            Log.i("UserDatabase", "Open user database");
            database = instance.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void deleteReminder(Reminder reminder) {
        database.delete("task", "_id=" + reminder.getId(), null);
    }

    /**
     * Returns the number of rows changed, which is 0 when no aquarium has that id. Every column is
     * overwritten from the object, so it must carry all current values.
     */
    public static int updateAquarium(Aquarium aquarium) {
        ContentValues values = new ContentValues();
        values.put("name", aquarium.getName());
        values.put("year", aquarium.getYear());
        values.put("month", aquarium.getMonth());
        values.put("date", aquarium.getDay());
        values.put("type", aquarium.getType());
        values.put("size", aquarium.getSize());
        values.put("volume", aquarium.getVolume());
        values.put("lighting", aquarium.getLighting());
        values.put("filtration", aquarium.getFiltration());
        values.put("co2_system", aquarium.getCo2System());
        values.put("dosing", aquarium.getDosing());
        values.put("substrate", aquarium.getSubstrate());
        values.put("notes", aquarium.getNotes());
        values.put("sequence", aquarium.getSequence());
        values.put("int1", aquarium.getInt1());
        values.put("year2", aquarium.getYear2());
        values.put("month2", aquarium.getMonth2());
        values.put("date2", aquarium.getDate2());
        values.put("int2", aquarium.getInt2());
        return database.update("aquarium", values, "_id=" + aquarium.getId(), null);
    }

    /**
     * With deleteFiles set, text1 of each log is taken as a full file path and that file is
     * removed. Unlike the gallery methods, there is no album directory prefix and no link check.
     * AquariumUtils.scanMediaFile gets the path whether or not the file existed. searchLogs
     * returns null for an aquarium with no logs, which the null check covers.
     */
    public static void deleteLogsForAquarium(long aquariumId, boolean deleteFiles) {
        if (deleteFiles) {
            ArrayList<LogEntry> logs = AquariumDatabase.searchLogs(aquariumId, null);
            if (logs != null) {
                for (LogEntry log : logs) {
                    String fileName = log.getText1();
                    if (fileName != null) {
                        File file = new File(fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        AquariumUtils.scanMediaFile(fileName);
                    }
                }
            }
        }

        // The rows are deleted in every case. When deleteFiles is false, any files named in text1
        // stay on storage.
        database.delete("log", "aquarium=" + aquariumId, null);
    }

    /**
     * Returns the number of rows changed. Like insertGoods, it writes every mapped column from the
     * item, so a detached item keeps all other fields when deleteAquarium sets its aquarium to -1.
     */
    public static int updateGoods(GoodsItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("price", item.getPrice());
        values.put("quantity", item.getQuantity());
        values.put("type", item.getType());
        values.put("year", item.getYear());
        values.put("month", item.getMonth());
        values.put("date", item.getDay());
        values.put("aquarium", item.getAquariumId());
        values.put("notes", item.getNotes());
        values.put("text1", item.getText1());
        return database.update("goods", values, "_id=" + item.getId(), null);
    }

    /**
     * Removes every water test of the aquarium in a single statement. No files are involved.
     */
    public static void deleteParametersForAquarium(long aquariumId) {
        database.delete("parameter", "aquarium=" + aquariumId, null);
    }

    /**
     * Returns the number of rows changed. Notes go to the note column, as in insertLivestock.
     */
    public static int updateLivestock(LivestockItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("price", item.getPrice());
        values.put("quantity", item.getQuantity());
        values.put("type", item.getType());
        values.put("year", item.getYear());
        values.put("month", item.getMonth());
        values.put("date", item.getDay());
        values.put("aquarium", item.getAquariumId());

        values.put("status", item.getStatus());
        values.put("year2", item.getYear2());
        values.put("month2", item.getMonth2());
        values.put("date2", item.getDate2());
        values.put("note", item.getNotes());
        values.put("text1", item.getText1());
        values.put("int1", item.getInt1());
        values.put("int2", item.getInt2());
        values.put("text2", item.getText2());
        return database.update("livestock", values, "_id=" + item.getId(), null);
    }

    /**
     * Photos whose link is 1 keep their file. Every other photo has its filename resolved inside
     * AquariumUtils.getAlbumDir(), deleted if present, and scanned by path. The aquarium's gallery
     * rows are deleted whether or not deleteFiles is set.
     */
    public static void deleteGalleryForAquarium(long aquariumId, boolean deleteFiles) {
        if (deleteFiles) {
            ArrayList<PhotoItem> photos = getGalleryPhotos(aquariumId);
            if (photos != null) {
                for (PhotoItem photo : photos) {
                    String fileName = photo.getFileName();
                    if (photo.getLink() != 1 && fileName != null) {
                        File file = new File(AquariumUtils.getAlbumDir(), fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        AquariumUtils.scanMediaFile(file.getPath());
                    }
                }
            }
        }

        database.delete("gallery", "aquarium=" + aquariumId, null);
    }

    /**
     * Returns the number of rows changed, which is 0 when no log has that id.
     */
    public static int updateLog(LogEntry log) {
        ContentValues values = new ContentValues();
        values.put("year", log.getYear());
        values.put("month", log.getMonth());
        values.put("date", log.getDay());
        values.put("aquarium", log.getAquariumId());
        values.put("log", log.getLog());
        values.put("text1", log.getText1());
        values.put("text2", log.getText2());
        values.put("text3", log.getText3());
        values.put("int1", log.getInt1());
        values.put("int2", log.getInt2());
        return database.update("log", values, "_id=" + log.getId(), null);
    }

    /**
     * Same file rule as deleteGalleryForAquarium: link 1 keeps the file, and other photos are
     * deleted from the album directory. Then every livestock_gallery row for that livestock id is
     * removed.
     */
    public static void deleteLivestockPhotosForLivestock(long livestockId, boolean deleteFiles) {
        if (deleteFiles) {
            ArrayList<LivestockPhotoItem> photos = getLivestockPhotos(livestockId);
            if (photos != null) {
                for (LivestockPhotoItem photo : photos) {
                    String fileName = photo.getFileName();
                    if (photo.getLink() != 1 && fileName != null) {
                        File file = new File(AquariumUtils.getAlbumDir(), fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        AquariumUtils.scanMediaFile(file.getPath());
                    }
                }
            }
        }

        database.delete("livestock_gallery", "livestock=" + livestockId, null);
    }

    /**
     * Returns the number of rows changed. Every mapped column is overwritten from the reminder.
     */
    public static int updateReminder(Reminder reminder) {
        ContentValues values = new ContentValues();
        values.put("name", reminder.getName());
        values.put("year", reminder.getYear());
        values.put("month", reminder.getMonth());
        values.put("date", reminder.getDay());
        values.put("repeat", reminder.getRepeat());
        values.put("repeat_value", reminder.getRepeatValue());
        values.put("repeat_cycle", reminder.getRepeatCycle());
        values.put("notification", reminder.getNotification());
        values.put("hour", reminder.getHour());
        values.put("minute", reminder.getMinute());
        values.put("notes", reminder.getNotes());
        values.put("int1", reminder.getInt1());
        return database.update("task", values, "_id=" + reminder.getId(), null);
    }

    /**
     * Returns null when missing. Indexes follow the aquarium table: 18 to 20 (text1 to text3) are
     * skipped, so int1 and int2 come from 21 and 22.
     */
    public static Aquarium getAquarium(long id) {
        String query = "SELECT * FROM aquarium WHERE _id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        Aquarium aquarium = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            aquarium = new Aquarium();
            aquarium.setId(cursor.getLong(0));
            aquarium.setName(cursor.getString(1));
            aquarium.setYear(cursor.getInt(2));
            aquarium.setMonth(cursor.getInt(3));
            aquarium.setDay(cursor.getInt(4));
            aquarium.setType(cursor.getInt(5));
            aquarium.setSize(cursor.getString(6));
            aquarium.setVolume(cursor.getString(7));
            aquarium.setLighting(cursor.getString(8));
            aquarium.setFiltration(cursor.getString(9));
            aquarium.setCo2System(cursor.getString(10));
            aquarium.setDosing(cursor.getString(11));
            aquarium.setSubstrate(cursor.getString(12));
            aquarium.setNotes(cursor.getString(13));
            aquarium.setSequence(cursor.getInt(14));
            aquarium.setYear2(cursor.getInt(15));
            aquarium.setMonth2(cursor.getInt(16));
            aquarium.setDate2(cursor.getInt(17));
            aquarium.setInt1(cursor.getInt(21));
            aquarium.setInt2(cursor.getInt(22));
        }

        cursor.close();
        return aquarium;
    }

    /**
     * Writes the symbol into the name column. Returns the number of rows changed, widened to long.
     */
    public static long updateParameterMeta(ParameterMeta meta) {
        ContentValues values = new ContentValues();
        values.put("name", meta.getSymbol());
        values.put("unit", meta.getUnit());
        return database.update("meta_parameter", values, "_id=" + meta.getId(), null);
    }

    /**
     * name is bound as an argument. If several aquariums share the name, only the first row SQLite
     * returns is used. Returns null when there is no match.
     */
    public static Aquarium getAquariumByName(String name) {
        String query = "SELECT * FROM aquarium WHERE name= ?";
        Cursor cursor = database.rawQuery(query, new String[] {name});

        Aquarium aquarium = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            aquarium = new Aquarium();
            aquarium.setId(cursor.getLong(0));
            aquarium.setName(cursor.getString(1));
            aquarium.setYear(cursor.getInt(2));
            aquarium.setMonth(cursor.getInt(3));
            aquarium.setDay(cursor.getInt(4));
            aquarium.setType(cursor.getInt(5));
            aquarium.setSize(cursor.getString(6));
            aquarium.setVolume(cursor.getString(7));
            aquarium.setLighting(cursor.getString(8));
            aquarium.setFiltration(cursor.getString(9));
            aquarium.setCo2System(cursor.getString(10));
            aquarium.setDosing(cursor.getString(11));
            aquarium.setSubstrate(cursor.getString(12));
            aquarium.setNotes(cursor.getString(13));
            aquarium.setSequence(cursor.getInt(14));
            aquarium.setYear2(cursor.getInt(15));
            aquarium.setMonth2(cursor.getInt(16));
            aquarium.setDate2(cursor.getInt(17));
            aquarium.setInt1(cursor.getInt(21));
            aquarium.setInt2(cursor.getInt(22));
        }

        cursor.close();
        return aquarium;
    }

    /**
     * Same column mapping as insertParameter. Returns the number of rows changed, widened to long.
     */
    public static long updateParameter(WaterTest param) {
        ContentValues values = new ContentValues();
        values.put("year", param.getYear());
        values.put("month", param.getMonth());
        values.put("date", param.getDay());
        values.put("int1", param.getHour());
        values.put("int2", param.getMinute());
        values.put("aquarium", param.getDateMillis());
        values.put("temperature", param.getTemperature());
        values.put("ph", param.getPh());
        values.put("ammonia", param.getAmmonia());
        values.put("nitrite", param.getNitrite());
        values.put("nitrate", param.getNitrate());
        values.put("phosphate", param.getPhosphate());
        values.put("salinity", param.getSalinity());
        values.put("alkalinity", param.getAlkalinity());
        values.put("calcium", param.getCalcium());
        values.put("magnesium", param.getMagnesium());
        values.put("text1", param.getTds());
        values.put("text2", param.getOrp());
        values.put("notes", param.getNote());
        values.put("user1", param.getUserParameter1());
        values.put("user2", param.getUserParameter2());
        values.put("user3", param.getUserParameter3());
        values.put("user4", param.getUserParameter4());
        values.put("user5", param.getUserParameter5());
        values.put("user6", param.getUserParameter6());
        values.put("user7", param.getUserParameter7());
        values.put("user8", param.getUserParameter8());
        values.put("user9", param.getUserParameter9());
        values.put("user10", param.getUserParameter10());
        values.put("user11", param.getUserParameter11());
        values.put("user12", param.getUserParameter12());
        return database.update("parameter", values, "_id=" + param.getRowId(), null);
    }

    /**
     * Counts rows by opening a cursor on the name column and reading getCount.
     */
    public static int countAquariums() {
        String query = "SELECT name FROM aquarium";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the number of rows changed. The mapping is the same as insertGalleryPhoto.
     */
    public static long updateGalleryPhoto(PhotoItem photo) {
        ContentValues values = new ContentValues();
        values.put("aquarium", photo.getAquariumId());
        values.put("type", photo.getType());
        values.put("year", photo.getYear());
        values.put("month", photo.getMonth());
        values.put("date", photo.getDay());
        values.put("filename", photo.getFileName());
        values.put("link", photo.getLink());
        values.put("text1", photo.getText1());
        return database.update("gallery", values, "_id=" + photo.getId(), null);
    }

    /**
     * Returns -1 when no aquarium has that name, the same value deleteAquarium writes into
     * detached livestock and goods. With duplicate names, the first row SQLite returns wins.
     */
    public static long getAquariumIdByName(String name) {
        String query = "SELECT _id FROM aquarium WHERE name= ?";
        Cursor cursor = database.rawQuery(query, new String[] {name});

        long id = -1;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }

        cursor.close();
        return id;
    }

    /**
     * Returns the number of rows changed. Notes are written to text1, as in insertLivestockPhoto.
     */
    public static long updateLivestockPhoto(LivestockPhotoItem photo) {
        ContentValues values = new ContentValues();
        values.put("livestock", photo.getLivestockId());
        values.put("type", photo.getType());
        values.put("year", photo.getYear());
        values.put("month", photo.getMonth());
        values.put("date", photo.getDay());
        values.put("filename", photo.getFileName());
        values.put("link", photo.getLink());
        values.put("text1", photo.getNotes());
        return database.update("livestock_gallery", values, "_id=" + photo.getId(), null);
    }

    /**
     * Full rows in sequence order, read with the same indexes as getAquarium. Returns an empty
     * list when there are no aquariums.
     */
    public static List<Aquarium> getAquariums() {
        List<Aquarium> aquariums = new ArrayList<>();

        String query = "SELECT * FROM aquarium ORDER BY sequence";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Aquarium aquarium = new Aquarium();
                aquarium.setId(cursor.getLong(0));
                aquarium.setName(cursor.getString(1));
                aquarium.setYear(cursor.getInt(2));
                aquarium.setMonth(cursor.getInt(3));
                aquarium.setDay(cursor.getInt(4));
                aquarium.setType(cursor.getInt(5));
                aquarium.setSize(cursor.getString(6));
                aquarium.setVolume(cursor.getString(7));
                aquarium.setLighting(cursor.getString(8));
                aquarium.setFiltration(cursor.getString(9));
                aquarium.setCo2System(cursor.getString(10));
                aquarium.setDosing(cursor.getString(11));
                aquarium.setSubstrate(cursor.getString(12));
                aquarium.setNotes(cursor.getString(13));
                aquarium.setSequence(cursor.getInt(14));
                aquarium.setYear2(cursor.getInt(15));
                aquarium.setMonth2(cursor.getInt(16));
                aquarium.setDate2(cursor.getInt(17));
                aquarium.setInt1(cursor.getInt(21));
                aquarium.setInt2(cursor.getInt(22));

                aquariums.add(aquarium);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return aquariums;
    }

    /**
     * Returns null when no log has that id. Indexes are the same as in getLogsInDateRange.
     */
    public static LogEntry getLog(long id) {
        String query = "SELECT * FROM log WHERE _id=" + id;
        Cursor cursor = database.rawQuery(query, null);

        LogEntry entry = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            entry = new LogEntry();
            entry.setId(cursor.getLong(0));
            entry.setYear(cursor.getInt(1));
            entry.setMonth(cursor.getInt(2));
            entry.setDay(cursor.getInt(3));
            entry.setAquariumId(cursor.getLong(4));
            entry.setLog(cursor.getString(5));
            entry.setText1(cursor.getString(6));
            entry.setText2(cursor.getString(7));
            entry.setText3(cursor.getString(8));
            entry.setInt1(cursor.getInt(9));
            entry.setInt2(cursor.getInt(10));
        }

        cursor.close();
        return entry;
    }

    /**
     * Counts by cursor size, with the same quoted year and month comparison as queryLogs.
     */
    public static int countLogsForMonth(long aquariumId, int year, int month) {
        String query = "SELECT * FROM log WHERE aquarium=" + aquariumId +
                " AND year='" + year + "'" +
                " AND month='" + month + "'";
        Cursor cursor = database.rawQuery(query, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * A non-null key becomes the LIKE pattern %key%, bound as an argument, so a key of ab matches
     * any log text containing ab. SQLite's LIKE ignores case for ASCII letters by default, and a %
     * or _ inside key keeps its wildcard meaning. The year and month filter works as in
     * queryParameters. Returns null when nothing matches.
     */
    public static ArrayList<LogEntry> queryLogs(long aquariumid, int year, int month, String key) {
        String query = "SELECT * FROM log WHERE aquarium=" + aquariumid;
        String[] args = null;
        if (key != null) {
            query += " AND log LIKE ?";
            args = new String[] {"%" + key + "%"};
        }
        if (year != 0 || month != 0) {
            query += " AND year='" + year + "' AND month='" + month + "'";
        }
        query += " ORDER BY year DESC, month DESC, date DESC, int1 DESC, int2 DESC";

        Cursor cursor = database.rawQuery(query, args);

        ArrayList<LogEntry> logs = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            logs = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                LogEntry entry = new LogEntry();
                entry.setId(cursor.getLong(0));
                entry.setYear(cursor.getInt(1));
                entry.setMonth(cursor.getInt(2));
                entry.setDay(cursor.getInt(3));
                entry.setAquariumId(cursor.getLong(4));
                entry.setLog(cursor.getString(5));
                entry.setText1(cursor.getString(6));
                entry.setText2(cursor.getString(7));
                entry.setText3(cursor.getString(8));
                entry.setInt1(cursor.getInt(9));
                entry.setInt2(cursor.getInt(10));

                logs.add(entry);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return logs;
    }

    /**
     * Closes the static connection, then clears both statics so that a later getInstance builds a
     * new helper and opens the file again. super.close then closes whatever the helper itself
     * still holds.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            Log.i("UserDatabase", "Close user database");
            database.close();
            database = null;
            instance = null;
        }

        super.close();
    }

    /**
     * Keeps SQLite out of write-ahead logging, so committed changes go straight into userdata.db
     * rather than into a separate -wal file beside it.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the full version 4 schema in one pass, including the user1 to user12 columns, so
        // a new install never goes through onUpgrade. Column order in each CREATE TABLE fixes the
        // cursor indexes the readers use, so adding a column anywhere but the end shifts them.
        Log.i("UserDatabase", "Create user database");

        String query = "CREATE TABLE aquarium(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "name TEXT, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "type INTEGER, " +
                "size TEXT, " +
                "volume TEXT, " +
                "lighting TEXT, " +
                "filtration TEXT, " +
                "co2_system TEXT, " +
                "dosing TEXT, " +
                "substrate TEXT, " +
                "notes TEXT, " +
                "sequence INTEGER, " +
                "year2 INTEGER, " +
                "month2 INTEGER, " +
                "date2 INTEGER, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER" +
                ");";
        db.execSQL(query);

        // In this table the notes column is named note, while goods, aquarium, task and parameter
        // use notes. The insert and update methods follow each table's name.
        query = "CREATE TABLE livestock(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "name TEXT, " +
                "price REAL, " +
                "quantity INTEGER, " +
                "type TEXT, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "aquarium INTEGER, " +
                "status INTEGER, " +
                "year2 INTEGER, " +
                "month2 INTEGER, " +
                "date2 INTEGER, " +
                "note TEXT, " +
                "sequence INTEGER, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER" +
                ");";
        db.execSQL(query);

        query = "CREATE TABLE goods(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "name TEXT, " +
                "price REAL, " +
                "quantity INTEGER, " +
                "type TEXT, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "aquarium INTEGER, " +
                "notes TEXT, " +
                "sequence INTEGER, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER" +
                ");";
        db.execSQL(query);

        query = "CREATE TABLE task(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "name TEXT, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "repeat INTEGER, " +
                "repeat_value INTEGER, " +
                "repeat_cycle INTEGER, " +
                "notification INTEGER, " +
                "hour INTEGER, " +
                "minute INTEGER, " +
                "notes TEXT, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER" +
                ");";
        db.execSQL(query);

        query = "CREATE TABLE log(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "aquarium INTEGER, " +
                "log TEXT, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER" +
                ");";
        db.execSQL(query);

        // The user columns come last, in the same place addUserParameterColumns appends them on
        // upgraded files. Both paths therefore give indexes 22 to 33.
        query = "CREATE TABLE parameter(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "date INTEGER, " +
                "aquarium INTEGER, " +
                "ph TEXT, " +
                "temperature TEXT, " +
                "ammonia TEXT, " +
                "nitrite TEXT, " +
                "nitrate TEXT, " +
                "phosphate TEXT, " +
                "salinity TEXT, " +
                "alkalinity TEXT, " +
                "calcium TEXT, " +
                "magnesium TEXT, " +
                "notes TEXT, " +
                "text1 TEXT, " +
                "text2 TEXT, " +
                "text3 TEXT, " +
                "int1 INTEGER, " +
                "int2 INTEGER, " +
                "int3 INTEGER, " +
                "user1 TEXT, " +
                "user2 TEXT, " +
                "user3 TEXT, " +
                "user4 TEXT, " +
                "user5 TEXT, " +
                "user6 TEXT, " +
                "user7 TEXT, " +
                "user8 TEXT, " +
                "user9 TEXT, " +
                "user10 TEXT, " +
                "user11 TEXT, " +
                "user12 TEXT" +
                ");";
        db.execSQL(query);

        // These are the same helpers the upgrade steps use. Creating the meta table here also
        // inserts its twelve blank rows and sets the twelve user parameter preferences to false.
        createMetaParameterTable(db);
        createGalleryTable(db);
        createLivestockGalleryTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("UserDatabase", "Upgrade user database " + oldVersion + " -> " + newVersion);

        // Applies each version step after oldVersion in order, so a file at version 1 opened at
        // version 4 runs steps 2, 3 and 4, while one at version 3 runs only step 4. A new schema
        // version needs a new case here and the same change in onCreate.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 2:
                    createMetaParameterTable(db);
                    addUserParameterColumns(db);
                    break;

                case 3:
                    createGalleryTable(db);
                    break;

                case 4:
                    createLivestockGalleryTable(db);
                    break;
            }
        }
    }
}
