/*
 * Tests AquariumDatabase's static storage calls under Robolectric. Each test first inserts rows
 * through the same insert methods the app uses, then reads them back through the list, search,
 * count and single-row queries. The tests check filters, sort order and derived values. Where a
 * query reads a sort key from AppGlobals.preferences, the test writes that key with commit()
 * before the query runs. The last test builds a version 1 database file by hand and checks that
 * reopening it keeps the old rows and makes the newer tables usable.
 */
package com.garvofen.aquariumnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.goods.GoodsItem;
import com.garvofen.aquariumnote.livestock.LivestockItem;
import com.garvofen.aquariumnote.log.LogEntry;
import com.garvofen.aquariumnote.parameters.WaterTest;
import com.garvofen.aquariumnote.photo.PhotoItem;
import com.garvofen.aquariumnote.reminder.Reminder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AquariumDatabaseTest {

    @After
    public void tearDown() {
        // Closes the shared database after each test, so no connection stays open into the next
        // test's fresh Robolectric application.
        AquariumDatabase.getInstance(null).close();
    }

    /**
     * Package-private so MainActivityTest can reuse it. The tests call getId() on the returned
     * object, so they rely on insertAquarium writing the new row id back into it.
     */
    static Aquarium aquarium(String name, int sequence) {
        Aquarium aquarium = new Aquarium();
        aquarium.setName(name);
        aquarium.setYear(2024);
        aquarium.setMonth(2);
        aquarium.setDay(3);
        aquarium.setSize("60x30x36");
        aquarium.setNotes("planted");
        aquarium.setSequence(sequence);
        aquarium.setInt1(1);
        aquarium.setInt2(2);
        AquariumDatabase.insertAquarium(aquarium);
        return aquarium;
    }

    /**
     * Inserts one livestock row with a fixed quantity of 3 and returns it with the id that
     * insertLivestock set.
     */
    private static LivestockItem livestock(String name, String type, long aquariumId, int year, int status) {
        LivestockItem item = new LivestockItem();
        item.setName(name);
        item.setType(type);
        item.setAquariumId(aquariumId);
        item.setYear(year);
        item.setQuantity(3);
        item.setInt1(2);
        item.setStatus(status);
        AquariumDatabase.insertLivestock(item);
        return item;
    }

    /**
     * Inserts one log row. Callers pass a day and a month, which the date-range and month queries
     * below match against.
     */
    private static LogEntry log(long aquariumId, int year, int month, int day, String text) {
        LogEntry entry = new LogEntry();
        entry.setAquariumId(aquariumId);
        entry.setYear(year);
        entry.setMonth(month);
        entry.setDay(day);
        entry.setLog(text);
        AquariumDatabase.insertLog(entry);
        return entry;
    }

    @Test
    public void aquariumsAreStoredInTheirOrderAndUpdated() {
        // The aquariums are inserted against their sequence order, so the list can only come back
        // as Nano then Reef if it sorts by sequence rather than by insertion.
        Aquarium second = aquarium("Reef", 1);
        Aquarium first = aquarium("Nano", 0);

        List<Aquarium> all = AquariumDatabase.getAquariums();
        assertEquals("Nano", all.get(0).getName());
        assertEquals("Reef", all.get(1).getName());

        Aquarium read = AquariumDatabase.getAquarium(second.getId());
        assertEquals("60x30x36", read.getSize());
        assertEquals("planted", read.getNotes());
        // getStatus is expected to return the 1 that the helper passed to setInt1, and
        // getParameterMask the 2 passed to setInt2.
        assertEquals(1, read.getStatus());
        assertEquals(2, read.getParameterMask());

        read.setName("Big reef");
        AquariumDatabase.updateAquarium(read);
        // Renaming the second aquarium must leave the first one's name lookup and the row count
        // unchanged.
        assertEquals(first.getId(), AquariumDatabase.getAquariumIdByName("Nano"));
        assertEquals("Big reef", AquariumDatabase.getAquariumName(second.getId()));
        assertEquals(2, AquariumDatabase.countAquariums());
    }

    @Test
    public void livestockIsFilteredByAquariumTypeAndStatusAndSorted() {
        long a = aquarium("A", 0).getId();
        long b = aquarium("B", 1).getId();
        livestock("Neon", "Fish", a, 2023, 1);
        livestock("Amano", "Shrimp", a, 2024, 4);
        livestock("Guppy", "Fish", b, 2022, 1);

        AppGlobals.preferences.edit().putInt("key_sort_by", 0).commit();
        // Aquarium 0 and status 0 act as "any": the Fish query returns Neon from A and Guppy from
        // B, giving 2 rows.
        ArrayList<LivestockItem> fish = AquariumDatabase.getLivestockList(0, "Fish", 0);
        assertEquals(2, fish.size());
        assertEquals("Guppy", fish.get(0).getName());

        // A null type with status 0 returns both of A's items, whatever their status (1 and 4).
        assertEquals(2, AquariumDatabase.getLivestockList(a, null, 0).size());
        ArrayList<LivestockItem> dead = AquariumDatabase.getLivestockList(a, null, 4);
        assertEquals(1, dead.size());
        assertEquals("Amano", dead.get(0).getName());
        // The expected current quantity is 2, while the stored quantity is 3.
        assertEquals(2, dead.get(0).getCurrentQuantity());

        // The same rows with sort key 1 must put Amano first, so the order depends on the
        // preference read at query time.
        AppGlobals.preferences.edit().putInt("key_sort_by", 1).commit();
        assertEquals("Amano", AquariumDatabase.getLivestockList(0, null, 0).get(0).getName());
    }

    @Test
    public void goodsAreFilteredAndSorted() {
        long a = aquarium("A", 0).getId();
        String[] names = {"Heater", "Canister", "Light"};
        String[] types = {"Heater", "Filter", "Light"};
        for (int i = 0; i < names.length; i++) {
            GoodsItem item = new GoodsItem();
            item.setName(names[i]);
            item.setType(types[i]);
            // The third item goes to a + 1, so filtering by a must return only the first two.
            item.setAquariumId(i < 2 ? a : a + 1);
            // Prices are 10.5, 21.0 and 31.5; for example, i = 1 gives 10.5 * 2 = 21.0, which is
            // the price asserted for Canister.
            item.setPrice(10.5 * (i + 1));
            item.setYear(2020 + i);
            AquariumDatabase.insertGoods(item);
        }
        AppGlobals.preferences.edit().putInt("key_sort_by", 0).commit();
        ArrayList<GoodsItem> inA = AquariumDatabase.getGoodsList(a, null);
        assertEquals(2, inA.size());
        assertEquals("Canister", inA.get(0).getName());
        assertEquals(21.0, inA.get(0).getPrice(), 0.001);
        // With aquarium 0 the type filter alone selects the Light item, even though it sits in
        // another aquarium.
        assertEquals("Light", AquariumDatabase.getGoodsList(0, "Light").get(0).getName());

        // Sort key 2 over all three items must put Heater first.
        AppGlobals.preferences.edit().putInt("key_sort_by", 2).commit();
        assertEquals("Heater", AquariumDatabase.getGoodsList(0, null).get(0).getName());
    }

    @Test
    public void logsAreFoundByDateRangeByWordAndByMonth() {
        long a = aquarium("A", 0).getId();
        log(a, 2024, 4, 30, "water change 30%");
        log(a, 2024, 5, 7, "trimmed plants");
        log(a, 2024, 5, 20, "water change 50%");
        log(a + 1, 2024, 5, 8, "water change elsewhere");

        // Dates are passed as year*10000 + month*100 + day, so 2024 * 10000 + 501 = 20240501 to
        // 20240531. The range catches days 7 and 20 of month 5, but not day 30 of month 4 or the
        // other aquarium's entry. Day 20 comes first, so the newest entry leads.
        ArrayList<LogEntry> inMay = AquariumDatabase.getLogsInDateRange(a, 2024 * 10000 + 501, 2024 * 10000 + 531);
        assertEquals(2, inMay.size());
        assertEquals(20, inMay.get(0).getDay());

        // Both "water change" entries of aquarium a match, in different months. The entry from a +
        // 1 is left out.
        ArrayList<LogEntry> found = AquariumDatabase.searchLogs(a, "change");
        assertEquals(2, found.size());
        // Adding year 2024 and month 5 narrows the two matches to the day-20 entry.
        assertEquals(1, AquariumDatabase.queryLogs(a, 2024, 5, "change").size());
        // A search with no match yields null, not an empty list.
        assertNull(AquariumDatabase.searchLogs(a, "fish"));
        assertEquals(2, AquariumDatabase.countLogsForMonth(a, 2024, 5));
    }

    @Test
    public void waterTestsAreQueriedByMonth() {
        long a = aquarium("A", 0).getId();
        int[][] dates = {{2024, 4, 2}, {2024, 5, 1}, {2024, 5, 9}};
        for (int[] date : dates) {
            WaterTest test = new WaterTest();
            test.setDateMillis(a);
            test.setYear(date[0]);
            test.setMonth(date[1]);
            test.setDay(date[2]);
            test.setPh("6.8");
            // Nitrate holds the day as text, so the first row of the result shows which test was
            // returned first.
            test.setNitrate(String.valueOf(date[2]));
            AquariumDatabase.insertParameter(test);
        }
        ArrayList<WaterTest> may = AquariumDatabase.queryParameters(a, 2024, 5, true);
        assertEquals(2, may.size());
        // "9" comes from day 9, so the month query lists the newest test first.
        assertEquals("9", may.get(0).getNitrate());
        assertEquals(3, AquariumDatabase.getParameters(a, true).size());
        assertEquals(2, AquariumDatabase.countParametersForMonth(a, 2024, 5));
        // All three tests fall in 2024, giving one distinct year.
        assertEquals(1, AquariumDatabase.getParameterYears(a).size());
    }

    @Test
    public void remindersAreStoredAndDueOnesCounted() {
        // The offsets -2, 0 and 3 give one past reminder, one for today and one in the future.
        // Month is read with Calendar.MONTH, which counts from zero.
        Calendar today = AquariumUtils.getTodayStart();
        for (int offset : new int[] {-2, 0, 3}) {
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DATE, offset);
            Reminder reminder = new Reminder();
            reminder.setName("task " + offset);
            reminder.setYear(day.get(Calendar.YEAR));
            reminder.setMonth(day.get(Calendar.MONTH));
            reminder.setDay(day.get(Calendar.DATE));
            reminder.setAquariumSelection(1);
            AquariumDatabase.insertReminder(reminder);
        }
        // The past reminder and today's are counted as due; the one three days ahead is not.
        assertEquals(2, AquariumDatabase.countDueReminders());
        AppGlobals.preferences.edit().putInt("key_task_sort_by", 0).commit();
        ArrayList<Reminder> reminders = AquariumDatabase.getReminders();
        // With sort key 0 the earliest reminder, which was also inserted first, is expected at the
        // top.
        assertEquals("task -2", reminders.get(0).getName());
        assertEquals(1, AquariumDatabase.getReminder(reminders.get(0).getId()).getAquariumSelection());
    }

    @Test
    public void galleryRowsFollowTheSortSetting() {
        long a = aquarium("A", 0).getId();
        // Years are inserted out of order, so each sort direction below has to reorder them.
        for (int year : new int[] {2022, 2024, 2023}) {
            PhotoItem photo = new PhotoItem();
            photo.setAquariumId(a);
            photo.setYear(year);
            photo.setFileName("photo" + year + ".jpg");
            AquariumDatabase.insertGalleryPhoto(photo);
        }
        AppGlobals.preferences.edit().putInt("key_gallery_sort_by", 0).commit();
        // Gallery sort 0 puts the newest year (2024) first, and sort 1 puts the oldest (2022)
        // first.
        assertEquals(2024, AquariumDatabase.getGalleryPhotos(a).get(0).getYear());
        AppGlobals.preferences.edit().putInt("key_gallery_sort_by", 1).commit();
        ArrayList<PhotoItem> oldest = AquariumDatabase.getGalleryPhotos(a);
        assertEquals("photo2022.jpg", oldest.get(0).getFileName());
        // Looking the row up by its id must return the same file name.
        assertEquals("photo2022.jpg", AquariumDatabase.getGalleryPhoto(oldest.get(0).getId()).getFileName());
    }

    @Test
    public void aVersionOneDatabaseIsUpgraded() {
        // The shared instance is closed before its file is deleted and rebuilt in the old layout.
        AquariumDatabase.getInstance(null).close();
        java.io.File file = AppGlobals.context.getDatabasePath("userdata.db");
        file.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The hand-built version 1 file has only the parameter table. It stores the day in a
        // column named date and the aquarium id in a column named aquarium.
        old.execSQL("CREATE TABLE parameter(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, year INTEGER, "
                + "month INTEGER, date INTEGER, aquarium INTEGER, ph TEXT, temperature TEXT, ammonia TEXT, "
                + "nitrite TEXT, nitrate TEXT, phosphate TEXT, salinity TEXT, alkalinity TEXT, calcium TEXT, "
                + "magnesium TEXT, notes TEXT, text1 TEXT, text2 TEXT, text3 TEXT, int1 INTEGER, int2 INTEGER, "
                + "int3 INTEGER)");
        old.execSQL("INSERT INTO parameter(year, month, date, aquarium, ph) VALUES (2015, 1, 2, 7, '7.0')");
        // Marking the file as version 1 makes the next open through AquariumDatabase see an older
        // schema.
        old.setVersion(1);
        old.close();

        // Opening with a real context runs on the old file. The asserts that follow expect the pH
        // row for aquarium 7 to survive.
        AquariumDatabase.getInstance(AppGlobals.context);
        ArrayList<WaterTest> kept = AquariumDatabase.getParameters(7, true);
        assertEquals("7.0", kept.get(0).getPh());
        // After the upgrade, 12 parameter meta rows are expected.
        assertEquals(12, AquariumDatabase.getAllParameterMeta().size());
        PhotoItem photo = new PhotoItem();
        photo.setAquariumId(7);
        // Inserting into and reading the gallery, and querying livestock photos, show that those
        // tables exist after the upgrade.
        AquariumDatabase.insertGalleryPhoto(photo);
        assertEquals(1, AquariumDatabase.getGalleryPhotos(7).size());
        assertTrue(AquariumDatabase.getLivestockPhotos(1).isEmpty());
    }
}
