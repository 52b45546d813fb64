// Stand-in for xmate's core.xmate.db.DbManager (outside code no registry serves): a small ORM over
// android.database.sqlite. An entity class maps to the table of its simple name, its instance fields
// (own and inherited, not static or transient; int, long or String) to columns of the same names; the
// table is made on first use. Entities need a no-argument constructor.
package core.xmate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import core.xmate.db.sqlite.CursorIterator;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbManager implements Closeable {

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    public DbManager(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public <T> Selector<T> selector(Class<T> type) throws DbException {
        return new Selector<>(type);
    }

    public void save(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                values.put(field.getName(), value == null ? null : value.toString());
            }
            db.insertOrThrow(table(entity.getClass()), null, values);
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void close() {
        db.close();
    }

    private synchronized String table(Class<?> type) throws DbException {
        String name = type.getSimpleName();
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> fieldType = fields.get(i).getType();
                sql.append(i > 0 ? ", " : "").append(fields.get(i).getName())
                        .append(fieldType == String.class ? " TEXT" : " INTEGER");
            }
            try {
                db.execSQL(sql.append(")").toString());
            } catch (SQLException e) {
                tables.remove(type);
                throw new DbException(e);
            }
        }
        return name;
    }

    private static List<Field> columns(Class<?> type) throws DbException {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (fieldType != int.class && fieldType != long.class && fieldType != String.class) {
                    throw new DbException("unsupported column type " + fieldType + " of " + field);
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** A query over one entity's table. */
    public final class Selector<T> {

        private final Class<T> type;

        private Selector(Class<T> type) {
            this.type = type;
        }

        /** All rows, as entities made one at a time; close the iterator when done. */
        public CursorIterator queryIterator() throws DbException {
            String name = table(type);
            try {
                return new CursorIterator(db.query(name, null, null, null, null, null, null), type,
                        columns(type));
            } catch (SQLException e) {
                throw new DbException(e);
            }
        }
    }
}
