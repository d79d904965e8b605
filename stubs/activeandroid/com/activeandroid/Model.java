package com.activeandroid;

import android.content.ContentValues;

// Stand-in for ActiveAndroid's Model: save() inserts the object's @Column fields as a row of its class's table
// (see Cache), or updates that row when the object was saved or loaded before.
public abstract class Model {
    // row id, null until the object is stored; transient so that Gson leaves it out of the JSON models
    transient Long id;

    public void save() {
        try {
            ContentValues values = Cache.values(this);
            String table = getClass().getSimpleName();
            // An object with an id but no matching row is inserted anew, whereas ActiveAndroid's
            // save() only updates once the id is set.
            if (id == null || Cache.openTable(getClass()).update(table, values, "Id = ?", new String[]{String.valueOf(id)}) == 0) {
                id = Cache.openTable(getClass()).insert(table, null, values);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("No se puede guardar " + getClass().getName(), e);
        }
    }
}
