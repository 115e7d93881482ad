/*
 * Loads the version history page by page in the background and hands each page to the
 * VersionListView held in the inherited value slot. loadMore starts an AsyncTask on a cached
 * thread pool; the task builds host, env, limit and offset parameters, fetches through VHCacheDao,
 * then on the main thread updates the paging state and passes results to the view or shows an
 * error toast. A short, empty or failed page sets endReached, after which loadMore does nothing.
 */
package com.elnerel.nd.social.settingui;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.VHCacheDao;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.ErrorMessageUtils;

public class VersionHistoryLoader extends ValueHolder<VersionListView> {

    private ExecutorService executor = Executors.newCachedThreadPool();
    
    private boolean loading;
    
    private boolean endReached;
    
    /**
     * Count of pages shown so far; the offset sent is the number of entries shown (page × 30).
     */
    private int page;

    public VersionHistoryLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Once the end is reached this returns at once; otherwise it marks loading and queues one
     * task.
     */
    public void loadMore() {
        if (endReached) {
            return;
        }
        
        loading = true;
        new LoadVersionsTask().executeOnExecutor(executor);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setView(VersionListView view) {
        setValue(view);
    }

    /** Lets go of the view; a page still loading is then dropped. */
    public void release() {
        clear();
    }

    class LoadVersionsTask extends AsyncTask<Void, Void, List<VersionBean>> {
        
        private DaoException exception;

        LoadVersionsTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        protected List<VersionBean> doInBackground(Void... params) {
            return loadVersions(params);
        }
        
        @Override
        protected void onPostExecute(List<VersionBean> result) {
            onVersionsLoaded(result);
        }
        
        protected List<VersionBean> loadVersions(Void[] params) {
            VHCacheDao dao = new VHCacheDao();
            Map<String, Object> params1 = new HashMap<>();
            String host = AppFactory.instance().getEnvironment("history_url");
            if (!TextUtils.isEmpty(host)) {
                params1.put("host", host);
            }
            String env = AppFactory.instance().getEnvironment("env_client");
            if (!TextUtils.isEmpty(env)) {
                params1.put("env", env);
            }
            int pageSize = 30;
            params1.put("limit", pageSize);
            // After two pages page is 2, so limit 30 and offset 60 request the third page.
            params1.put("offset", page * pageSize);
            
            try {
                return dao.getVersionHistory(AppFactory.instance()
                        .getApplicationContext(), params1);
            } catch (DaoException e) {
                e.printStackTrace();
                // Only a DaoException is kept for the error toast; a NameNotFoundException is just
                // printed. Either way null is returned.
                exception = e;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
        
        protected void onVersionsLoaded(List<VersionBean> result) {
            loading = false;
            if (result != null && !result.isEmpty()) {
                // Without a view the page counter does not advance, so the same page is fetched
                // again on the next load.
                if (getValue() != null) {
                    page++;
                    // A short page means there is nothing more to load
                    if (result.size() < 30) {
                        endReached = true;
                    }
                    
                    getValue().showVersions(result);
                }
            } else {
                // A null result, from an error or an empty reply, also ends paging.
                endReached = true;
            }
            
            if (exception != null && getValue() != null) {
                ErrorMessageUtils.showErrorToast(getValue().getContext(), exception);
            }
        }
    }
}
