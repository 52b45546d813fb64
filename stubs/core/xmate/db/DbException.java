// Stand-in for xmate's core.xmate.db.DbException (outside code no registry serves): a failed database call.
package core.xmate.db;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
