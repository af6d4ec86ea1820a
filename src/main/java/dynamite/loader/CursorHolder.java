package dynamite.loader;

import android.database.Cursor;

import helper.Sampler;

public final class CursorHolder {

    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(Sampler sampler){
    }
}
