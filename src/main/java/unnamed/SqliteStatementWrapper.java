/*
 * Adapts an SQLiteStatement to WritableStatement, handing update/delete and insert calls straight
 * to it; the superclass receives the same statement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends ProgramWrapper implements WritableStatement {
    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        // super must run first, so the statement reaches the superclass before this null check.
        NullChecks.checkParameter(delegate, "delegate");
        this.statement = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // SQLiteStatement returns the new row ID, or -1 when the insert fails.
        return statement.executeInsert();
    }

    private final SQLiteStatement statement;
}
