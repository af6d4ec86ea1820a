package app.statement;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pooled holder of SQL text and typed bind values, reused through obtain() and release() and keyed
 * by capacity.
 */
public class BindableStatement implements d1.e_2, d1.d_2 {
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
        // Bind indexes start at 1, so slot 0 is never used; capacity 3 gives arrays of length 4
        // for indexes 1 to 3.
        int size = initialCapacity + 1;
        types = new int[size];
        longs = new long[size];
        doubles = new double[size];
        strings = new String[size];
        blobs = new byte[size][];
    }

    public static BindableStatement obtain(String sql, int argCount) {
        synchronized (pool) {
            // Takes the smallest pooled statement whose capacity is at least argCount and removes
            // it, so two callers never hold the same instance.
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
            // Keyed by capacity, so releasing a statement whose capacity is already pooled
            // replaces the pooled one.
            pool.put(capacity, this);
            // Once the pool grows past 15 entries, drop the largest ones until 10 remain
            if (pool.size() > 15) {
                // With 16 entries this removes the 6 largest.
                int toRemove = pool.size() - 10;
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
    public String d() {
        return sql;
    }

    @Override
    public void n(d1.d_2 program) {
        // Only indexes 1 to argCount are bound; an index whose type is 0 or outside 1 to 5 is
        // skipped.
        for (int i = 1; i <= argCount; i++) {
            switch (types[i]) {
                case 2 :
                    ((e1.e_2) program).p.bindLong(i, longs[i]);
                    break;
                case 3 :
                    ((e1.e_2) program).p.bindDouble(i, doubles[i]);
                    break;
                case 4 :
                    ((e1.e_2) program).p.bindString(i, strings[i]);
                    break;
                case 1 :
                    ((e1.e_2) program).p.bindNull(i);
                    break;
                case 5 :
                    ((e1.e_2) program).p.bindBlob(i, blobs[i]);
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
}
