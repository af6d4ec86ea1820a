package startup;

import android.content.Context;

import b6.dv0;
import b6.ed;
import b6.iq0;
import b6.ma0;
import b6.na0;
import b6.nd0;
import b6.qs0;
import b6.sc;
import b6.sd;
import b6.tc;
import b6.vd;

import e5.o;

import g6.wb;

import k6.i1_2;
import k6.j1_2;
import k6.k1_2;

/**
 * A single class serves several callback interfaces. The four shared instances differ only by
 * identity.
 */
public class StartupTasks implements na0, tc, qs0, dv0, i1_2 {

    public static final StartupTasks firstInstance = new StartupTasks();
    public static final StartupTasks secondInstance = new StartupTasks();
    public static final StartupTasks thirdInstance = new StartupTasks();
    public static final StartupTasks fourthInstance = new StartupTasks();

    @Override
    public Object zza_4() {
        j1_2 loaderRegistry = k1_2.b;
        return wb.q.zza().zza();
    }

    @Override
    public void b(String threadName) {
        new ma0(threadName).start();
    }

    @Override
    public void c(boolean flag, Context context, iq0 iq0) {

    }

    @Override
    public void h(Object object) {
        // The argument must be an o, otherwise the cast throws ClassCastException.
        o target = (o) object;
        target.b();
    }

    @Override
    public sc[] zza() {
        int i = nd0.L;
        // Returns a new array on each call, in the order vd, ed, sd.
        return new sc[] {
                new vd(),
                new ed(0),
                new sd(0)
        };
    }

}
