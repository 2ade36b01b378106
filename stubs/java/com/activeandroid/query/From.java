package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/**
 * Stand-in for ActiveAndroid's From (not served by any registry): the table, the where clause
 * with its values as parameters, and the order of a Select or Delete.
 */
public class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] arguments;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where = clause;
        arguments = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            arguments[i] = String.valueOf(values[i]);
        }
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    /**
     * Returns the rows a Select matches; a Delete removes its rows and returns null.
     */
    public <T extends Model> List<T> execute() {
        if (delete) {
            Model.delete(type, where, arguments);
            return null;
        }
        return Model.query(type, where, arguments, orderBy);
    }
}
