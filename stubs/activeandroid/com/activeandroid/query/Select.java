package com.activeandroid.query;

// Stand-in for ActiveAndroid's Select: new Select().from(X.class).execute() reads every stored X (see From).
public final class Select {

    public From from(Class<?> type) {
        return new From(type, false);
    }
}
