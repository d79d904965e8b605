package com.activeandroid.query;

// Stand-in for ActiveAndroid's Delete: new Delete().from(X.class).execute() deletes every stored X (see From).
public final class Delete {

    public From from(Class<?> type) {
        return new From(type, true);
    }
}
