/*
 * Runs ActiveAndroid queries for any Model type, turning a RequestParams into the WHERE clause and
 * its bound arguments. The single eagerly created instance holds no state, so both finders can be
 * called from anywhere.
 */
package com.hy.up91.android.edu.service.db;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.data.query.RequestParams;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ModelDbHelper {

    private static ModelDbHelper instance = new ModelDbHelper();

    private ModelDbHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ModelDbHelper getInstance() {
        return instance;
    }

    public <T extends Model> T findFirst(Class<T> type, RequestParams requestParams) {
        // executeSingle returns the first matching row, or null when nothing matches; findAll
        // returns every match.
        return new Select().from(type).where(requestParams.getWhereClause(), requestParams.getWhereArgs()).executeSingle();
    }

    public <T extends Model> List<T> findAll(Class<T> type, RequestParams requestParams) {
        return new Select().from(type).where(requestParams.getWhereClause(), requestParams.getWhereArgs()).execute();
    }

}
