/*
 * Serves two roles. As a Predicate it matches throwables whose message is "---ComIntentService".
 * As a v_2.b_2 it passes each cursor row to the v_2 held in target, together with
 * MAX_RETRIES_REACHED.
 */
package app.service;

import io.reactivex.functions.Predicate;

import android.database.Cursor;

import helper.CommonUtils;
import s4.v_2;

public final class CursorRetryWriter implements Predicate<Object>, v_2.b_2 {

    public final Object target;

    public CursorRetryWriter(Object target) {
        this.target = target;
    }

    @Override
    public boolean test(Object arg0) {
        final Throwable e = (Throwable) arg0;
        return CommonUtils.equalsNullSafe("---ComIntentService", e.getMessage());
    }

    @Override
    public Object apply(Object arg0) {
        final v_2 impl = (v_2) this.target;
        final Cursor cursor = (Cursor) arg0;
        {
            // Column 0 is read as the int id and column 1 as the name; apply always returns null.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                impl.d(id, o4.c_2.a_2.MAX_RETRIES_REACHED, name);
            }
        }
        return null;
    }

}
