package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Delete (not served by any registry): starts a query that deletes
 * rows of a Model class.
 */
public class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
