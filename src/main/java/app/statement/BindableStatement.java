/*
 * A reusable SQLite query object that stores bound arguments in typed arrays and replays them onto
 * a SupportSQLiteProgram through bindTo. obtain takes a pooled instance with enough capacity or
 * creates one, and release returns it to a shared TreeMap keyed by capacity. Each bind writes a
 * type code and a value at a 1-based index.
 */
package app.statement;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class BindableStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Keyed by capacity, so releasing a second statement with the same capacity replaces the one
     * already held; access synchronizes on the map itself.
     */
    public static final TreeMap<Integer, BindableStatement> pool = new TreeMap<>();

    public final int capacity;
    // Binding type per index: 1 null, 2 long, 3 double, 4 string, 5 blob
    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;

    public volatile String sql;
    public int argCount;

    public BindableStatement(int initialCapacity) {
        capacity = initialCapacity;
        // The extra slot exists because argument indexes start at 1; slot 0 is never used.
        int size = initialCapacity + 1;
        types = new int[size];
        longs = new long[size];
        doubles = new double[size];
        strings = new String[size];
        blobs = new byte[size][];
    }

    public static BindableStatement obtain(String sql, int argCount) {
        synchronized (pool) {
            // Picks the smallest pooled capacity not below argCount: with keys 2, 5 and 8, a
            // request for 3 takes the capacity-5 statement. Values from an earlier use stay in the
            // arrays, so each index up to argCount needs binding before bindTo.
            Map.Entry<Integer, BindableStatement> entry = pool.ceilingEntry(argCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                BindableStatement statement = entry.getValue();
                statement.sql = sql;
                statement.argCount = argCount;
                return statement;
            }
        }
        BindableStatement statement = new BindableStatement(argCount);
        statement.sql = sql;
        statement.argCount = argCount;
        return statement;
    }

    public void release() {
        synchronized (pool) {
            pool.put(capacity, this);
            // Once the pool grows past 15 entries, drop the largest ones until 10 remain
            if (pool.size() > 15) {
                int toRemove = pool.size() - 10;
                // Descending order drops the largest capacities first; at 16 entries, 6 are
                // removed.
                Iterator<Integer> it = pool.descendingKeySet().iterator();

                while (toRemove-- > 0) {
                    it.next();
                    it.remove();
                }
            }
        }
    }

    @Override
    public void close() {
    }

    public void setString(int index, String value) {
        types[index] = 4;
        strings[index] = value;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i <= argCount; i++) {
            // A type code of 0, as left by construction for an unbound slot, matches no case and
            // binds nothing for that index.
            switch (types[i]) {
                case 2 :
                    program.bindLong(i, longs[i]);
                    break;
                case 3 :
                    program.bindDouble(i, doubles[i]);
                    break;
                case 4 :
                    program.bindString(i, strings[i]);
                    break;
                case 1 :
                    program.bindNull(i);
                    break;
                case 5 :
                    program.bindBlob(i, blobs[i]);
                    break;
            }
        }
    }
    
    public void setNull(int index) {
        types[index] = 1;
    }

    public void setLong(int index, long value) {
        types[index] = 2;
        longs[index] = value;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindNull(int index) {
        setNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        setLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        types[index] = 3;
        doubles[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        setString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        types[index] = 5;
        blobs[index] = value;
    }

    @Override
    public void clearBindings() {
        // Every slot becomes type 1, so bindTo binds null at each index until it is rebound; longs
        // and doubles keep their old values but are not read for that type.
        Arrays.fill(types, 1);
        Arrays.fill(strings, null);
        Arrays.fill(blobs, null);
    }
}
