/*
 * A generic store for one entity class. Each method gets a ContactDbUtil from createDbUtil and
 * runs a single operation on it. Any DbException is caught and printed, and the method then
 * returns an empty list, null or nothing, so callers never see the exception.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/** Stores one kind of friend data of the current user. */
public class BaseDbOperator<T> {
    protected final Context context;
    protected final Class<T> cls;

    protected BaseDbOperator(Context context, Class<T> cls) {
        this.context = context;
        this.cls = cls;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetched anew on every call instead of being kept in a field.
     */
    protected ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(context);
    }

    public List<T> getAll() {
        try {
            return db().findAll(cls);
        } catch (DbException e) {
            e.printStackTrace();
            // A failure returns an empty list, so callers cannot tell an empty store from an
            // error.
            return new ArrayList<>();
        }
    }

    public T getById(Object id) {
        try {
            return db().findById(cls, id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void save(T item) {
        try {
            db().saveOrUpdate(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void replaceAll(List<T> items) {
        try {
            db().deleteAndInsert(cls, items);
        } catch (DbException e) {
            // Write errors are only printed, so the caller gets no sign that the write failed.
            e.printStackTrace();
        }
    }

    public void delete(String idColumn, Object id) {
        try {
            // The column name is joined into the where clause as text, while the id goes in as a
            // bound argument, so idColumn must be a real column name. For example, delete("uid",
            // 5) runs "uid=?" with "5".
            db().delete(cls, idColumn + "=?", new String[]{String.valueOf(id)});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
