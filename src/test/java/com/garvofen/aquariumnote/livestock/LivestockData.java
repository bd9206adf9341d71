/*
 * Static helpers that insert aquariums, livestock rows and livestock gallery rows through
 * AquariumDatabase and write the files those rows name. Each helper returns an id or the inserted
 * object for a test to check against. A photo row's file in the album dir holds the notes text, so
 * read can fetch it back and compare it with the row.
 */
package com.garvofen.aquariumnote.livestock;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.photo.LivestockPhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/** Rows and files the livestock tests start from. */
class LivestockData {
    static long aquarium(String name, int sequence) {
        Aquarium aquarium = new Aquarium();
        aquarium.setName(name);
        aquarium.setSequence(sequence);
        aquarium.setInt1(1);
        return AquariumDatabase.insertAquarium(aquarium);
    }

    /** Status 1 alive, 2 missing, 4 dead, 8 sold; month zero-based. */
    static LivestockItem livestock(String name, String type, long aquariumId, int status,
            int year, int month, double price, int quantity) {
        // Returns the item object itself rather than an id, and the value from insertLivestock is
        // not kept.
        LivestockItem item = new LivestockItem();
        item.setName(name);
        item.setType(type);
        item.setAquariumId(aquariumId);
        item.setStatus(status);
        item.setYear(year);
        item.setMonth(month);
        // The day is always 1, so only year and month vary between rows built here.
        item.setDay(1);
        item.setPrice(price);
        item.setQuantity(quantity);
        // int1 is given the same value as the quantity.
        item.setInt1(quantity);
        item.setNotes("");
        AquariumDatabase.insertLivestock(item);
        return item;
    }

    /** A livestock_gallery row with its file in the album dir; the notes are kept in imagePath. */
    static LivestockPhotoItem photo(long livestockId, String fileName, int year, String notes) throws IOException {
        // The file's content is the notes text, written before the database row is inserted.
        file(AquariumUtils.getAlbumDir(), fileName, notes);
        LivestockPhotoItem photo = new LivestockPhotoItem();
        photo.setLivestockId(livestockId);
        photo.setFileName(fileName);
        photo.setYear(year);
        photo.setNotes(notes);
        AquariumDatabase.insertLivestockPhoto(photo);
        return photo;
    }

    static File file(File dir, String name, String content) throws IOException {
        // The content is encoded as UTF-8 bytes.
        return write(new File(dir, name), content.getBytes("UTF-8"));
    }

    /** A real 1x1 PNG, as a picker would hand over. */
    static File image(File dir, String name) throws IOException {
        // The decoded bytes are written unchanged, giving a picker-style image file for tests that
        // copy or show one.
        return write(new File(dir, name), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
    }

    private static File write(File file, byte[] bytes) throws IOException {
        // try-with-resources closes the stream even if the write throws. An existing file of the
        // same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    static String read(File file) throws IOException {
        // ISO-8859-1 maps each byte to exactly one char, so binary content such as the PNG reads
        // back without decoding errors and with one char per byte.
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }
}
