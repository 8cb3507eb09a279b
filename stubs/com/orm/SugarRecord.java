// Stand-in for Sugar ORM's SugarRecord (not served here): keeps each record class in its own SQLite
// table, a column per field beside the ID column (String fields, as its callers' records have).
package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Saving inserts a row while the ID is null and updates that row afterwards.
 */
public class SugarRecord {
    private Long id;

    public Long getId() {
        return id;
    }

    public long save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                // Every field is stored as its toString text, whereas Sugar ORM gives each field
                // type a matching column type.
                values.put(field.getName(), value == null ? null : value.toString());
            }
            if (id == null) {
                id = table(getClass()).insertOrThrow(getClass().getSimpleName(), null, values);
            } else {
                table(getClass()).update(getClass().getSimpleName(), values, "ID = " + id, null);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean delete() {
        return id != null && table(getClass()).delete(getClass().getSimpleName(), "ID = " + id, null) == 1;
    }

    public static <T extends SugarRecord> List<T> listAll(Class<T> type) {
        List<T> records = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor cursor = table(type).query(type.getSimpleName(), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T record = type.getDeclaredConstructor().newInstance();
                ((SugarRecord) record).id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
                for (Field field : fields) {
                    field.set(record, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                records.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != SugarRecord.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static SQLiteDatabase table(Class<?> type) {
        // The table and its columns take the plain class and field names, whereas Sugar ORM
        // converts them to upper snake case.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName()
                + " (ID INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(type)) {
            sql.append(", ").append(field.getName()).append(" TEXT");
        }
        SugarContext.database.execSQL(sql.append(')').toString());
        return SugarContext.database;
    }
}
