package com.garvofen.aquariumnote.livestock;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.aquarium.Aquarium;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
            int year, int month, int day, double price, int quantity) {
        LivestockItem item = new LivestockItem();
        item.setName(name);
        item.setType(type);
        item.setAquariumId(aquariumId);
        item.setStatus(status);
        item.setYear(year);
        item.setMonth(month);
        item.setDay(day);
        item.setPrice(price);
        item.setQuantity(quantity);
        item.setInt1(quantity);
        item.setNotes("");
        AquariumDatabase.insertLivestock(item);
        return item;
    }

    static File file(File dir, String name, String content) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /** A real 1x1 PNG, as a picker would hand over. */
    static File image(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        return file;
    }

    static String read(File file) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }
}
