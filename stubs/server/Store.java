package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the records of data.json, kept in memory while the
 * server runs. Each top-level key of the file is a collection, an array of JSON objects.
 */
public class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    /** token to the account it signs in */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** phone number to the last verification code sent to it */
    final Map<String, String> codes = new HashMap<>();
    /** where uploaded files are kept */
    File uploads;

    Store(File data) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
            collections.put(entry.getKey(), items);
        }
        // the match times of data.json lie around 2026-12-17: move them by whole days to lie around today
        long day = 24 * 3600 * 1000L;
        long shift = Math.floorDiv(System.currentTimeMillis() - DATA_DAY, day) * day;
        moveTimes("matches", "date", shift);
        moveTimes("guessGames", "planTime", shift);
    }

    /** 2026-12-17 00:00 UTC */
    private static final long DATA_DAY = 1797465600000L;

    private void moveTimes(String collection, String field, long shift) {
        for (JsonObject item : all(collection)) {
            if (item.has(field)) {
                item.addProperty(field, item.get(field).getAsLong() + shift);
            }
        }
    }

    /** every item of the collection, in file order (a missing collection is empty) */
    public synchronized List<JsonObject> all(String collection) {
        List<JsonObject> items = collections.get(collection);
        if (items == null) {
            items = new ArrayList<>();
            collections.put(collection, items);
        }
        return items;
    }

    /**
     * The items whose fields equal the request's fields of the same names; a field the request
     * does not send (or sends empty) matches everything.
     */
    public synchronized List<JsonObject> match(String collection, Request req, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : all(collection)) {
            boolean ok = true;
            for (String field : fields) {
                String want = req.param(field);
                if (want != null && !same(item.get(field), want)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(item);
            }
        }
        return out;
    }

    /** the items whose field equals value */
    public synchronized List<JsonObject> where(String collection, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : all(collection)) {
            if (value != null && same(item.get(field), String.valueOf(value))) {
                out.add(item);
            }
        }
        return out;
    }

    /** the first item whose field equals value, or null */
    public synchronized JsonObject one(String collection, String field, Object value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Stores item as a new record: idField gets the next free number, createTime the current time
     * (milliseconds) when the item has none. Answers the stored item.
     */
    public synchronized JsonObject add(String collection, String idField, JsonObject item) {
        long max = 0;
        for (JsonObject other : all(collection)) {
            if (other.has(idField) && other.get(idField).isJsonPrimitive()) {
                try {
                    max = Math.max(max, other.get(idField).getAsLong());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        item.addProperty(idField, max + 1);
        if (!item.has("createTime")) {
            item.addProperty("createTime", System.currentTimeMillis());
        }
        all(collection).add(item);
        return item;
    }

    /** keeps an uploaded file and answers the name it is served under (/yys-api/uploadFiles/NAME) */
    public String save(Request.Upload upload) throws IOException {
        String name = System.nanoTime() + "_" + new File(upload.fileName).getName();
        Files.write(new File(uploads, name).toPath(), upload.bytes);
        return name;
    }

    public synchronized boolean remove(String collection, JsonObject item) {
        return all(collection).remove(item);
    }

    /** the field as a whole number (0 when missing or not a number) */
    static long num(JsonObject item, String field) {
        JsonElement value = item == null ? null : item.get(field);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return (long) value.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the field as text, or null */
    static String str(JsonObject item, String field) {
        JsonElement value = item == null ? null : item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** numbers compare by value ("3" equals 3.0), everything else as text */
    static boolean same(JsonElement field, String want) {
        if (field == null || field.isJsonNull()) {
            return false;
        }
        if (field.isJsonPrimitive()) {
            JsonPrimitive p = field.getAsJsonPrimitive();
            if (p.isNumber()) {
                try {
                    return p.getAsDouble() == Double.parseDouble(want);
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return p.getAsString().equals(want);
        }
        return field.toString().equals(want);
    }

    /** the fields of the request as a new JSON object (numbers stay numbers) */
    public static JsonObject fields(Request req, String... names) {
        JsonObject item = new JsonObject();
        for (String name : names) {
            String value = req.param(name);
            if (value == null) {
                continue;
            }
            try {
                item.addProperty(name, value.contains(".") ? (Number) Double.parseDouble(value) : (Number) Long.parseLong(value));
            } catch (NumberFormatException e) {
                item.addProperty(name, value);
            }
        }
        return item;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
