/*
 * Collects column and value pairs in order and turns them into a selection of "column=?" terms
 * joined by AND, with the values as a matching argument array. The two lists grow together, so the
 * nth ? gets the nth value.
 */
package com.nd.hy.android.hermes.frame.data.query;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality conditions of a local database query, joined with AND: the where clause
 * ("uid=? AND courseId=?") and its arguments, as text (booleans as 1/0, as the store keeps them).
 */
public class RequestParams {

    private final List<String> columns = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();

    public RequestParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RequestParams(String column, Object value) {
        add(column, value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RequestParams add(String column, Object value) {
        columns.add(column);
        // true and false become "1" and "0"; any other value goes through String.valueOf, so null
        // is stored as the text "null" rather than SQL NULL.
        values.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String getWhereClause() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            // Two pairs give "uid=? AND courseId=?", and no pairs give an empty string.
            sb.append(columns.get(i)).append("=?");
        }
        return sb.toString();
    }

    public String[] getWhereArgs() {
        return values.toArray(new String[values.size()]);
    }

    /**
     * Gives the same clause under the selection names that query methods use.
     */
    public String getSelection() {
        return getWhereClause();
    }

    public String[] getSelectionArgs() {
        return getWhereArgs();
    }
}
