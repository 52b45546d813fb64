// Stand-in for xmate's core.xmate.db.sqlite.CursorIterator (outside code no registry serves): walks a query's
// rows, making one entity per row.
package core.xmate.db.sqlite;

import android.database.Cursor;

import core.xmate.db.DbException;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

public class CursorIterator implements Closeable {

    private final Cursor cursor;
    private final Class<?> type;
    private final List<Field> fields;

    public CursorIterator(Cursor cursor, Class<?> type, List<Field> fields) {
        this.cursor = cursor;
        this.type = type;
        this.fields = fields;
    }

    /**
     * The next row's entity, null after the last. A row that cannot be made into one throws a
     * RuntimeException caused by a DbException.
     */
    public Object moveToNext() {
        if (!cursor.moveToNext()) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Field field : fields) {
                int column = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> fieldType = field.getType();
                if (fieldType == int.class) {
                    field.setInt(entity, cursor.getInt(column));
                } else if (fieldType == long.class) {
                    field.setLong(entity, cursor.getLong(column));
                } else {
                    field.set(entity, cursor.getString(column));
                }
            }
            return entity;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new RuntimeException(new DbException(e));
        }
    }

    @Override
    public void close() {
        cursor.close();
    }
}
