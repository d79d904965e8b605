package com.activeandroid.query;

import com.activeandroid.Cache;

import java.util.ArrayList;
import java.util.List;

// Stand-in for ActiveAndroid's From: execute() returns every row of the model class's table as new objects
// (after new Select()), or deletes them all (after new Delete()).
public final class From {
    private final Class<?> type;
    private final boolean delete;

    From(Class<?> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> execute() {
        if (delete) {
            Cache.openTable(type).delete(type.getSimpleName(), null, null);
            // Returns an empty list after a delete, where ActiveAndroid's execute() returns null.
            return new ArrayList<>();
        }
        return (List<T>) Cache.select(type, null, null);
    }
}
