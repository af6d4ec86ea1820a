/*
 * Groups cursor rows into the Map held in target, keyed by the long in column 0, with each key
 * holding a set of v_2.c_2 built from columns 1 and 2. test matches throwables whose message is
 * "---ComIntentService".
 */
package app.service;

import io.reactivex.functions.Predicate;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import helper.CommonUtils;
import s4.v_2;

public final class CursorSetMapWriter implements Predicate<Object>, v_2.b_2 {

    public final Object target;

    public CursorSetMapWriter(Object target) {
        this.target = target;
    }

    @Override
    public boolean test(Object arg0) {
        final Throwable e = (Throwable) arg0;
        return CommonUtils.equalsNullSafe("---ComIntentService", e.getMessage());
    }

    @Override
    public Object apply(Object arg0) {
        final Map<Long, Set<v_2.c_2>> target = (Map) this.target;
        final Cursor cursor = (Cursor) arg0;
        {
        
		while (cursor.moveToNext()) {
			long eventId = cursor.getLong(0);
			// With rows (7,a,b), (7,c,d) and (9,e,f), key 7 ends with two entries and key 9 with
			// one; a set is created only on a key's first row.
			Set<v_2.c_2> metadata = target.get(eventId);

			if (metadata == null) {
				metadata = new HashSet<v_2.c_2>();
				target.put(eventId, metadata);
			}

			metadata.add(new v_2.c_2(cursor.getString(1), cursor.getString(2), null));
		}

        }
        return null;
    }

}
