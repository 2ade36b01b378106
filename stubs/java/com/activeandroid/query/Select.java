package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Select (not served by any registry): starts a query that loads
 * rows of a Model class.
 */
public class Select {

    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
