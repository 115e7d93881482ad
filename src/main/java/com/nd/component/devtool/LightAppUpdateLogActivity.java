/*
 * Lists light-app log file names in the reverse name order LogFileHelper returns, and shows a
 * chosen file's text in a dialog. When no names are found, the list gets no adapter and only a log
 * line is written.
 */
package com.nd.component.devtool;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class LightAppUpdateLogActivity extends Activity {
    private final static String TAG = LightAppUpdateLogActivity.class.getSimpleName();

    private ListView logListView = null;
    private ArrayAdapter logAdapter = null;

    public LightAppUpdateLogActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_activity_devtools_lightapplog);

        initListView();
    }

    /**
     * 初始化日志文件列表
     */
    private void initListView() {
        logListView = (ListView) findViewById(R.id.ll_lightapp);

        final List<String> logFiles = LogFileHelper.getLogFileNames();

        if (logFiles == null || logFiles.isEmpty()) {
            Logger.i(TAG, "getLightAppLogFile failed");
        } else {
            // Each row uses the item layout with the name in android.R.id.text1; the same logFiles
            // list backs both the adapter and the click listener.
            logAdapter = new ArrayAdapter<String> (this, R.layout.maincomponent_activity_item_lightlog, android.R.id.text1, logFiles);
            logListView.setAdapter(logAdapter);
            logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position is checked against the list captured when the screen was built.
                    if (i >= 0 && i < logFiles.size()) {
                        showLogContent(logFiles.get(i));
                    }
                }
            });
        }


    }

    /**
     * 显示日志内容
     */
    private void showLogContent(String fileName) {

        // Read on the main thread, with the whole file loaded into one string.
        final String content = LogFileHelper.readLogFile(fileName);

        // Null content, from a missing file or a read error, shows no dialog, and neither does
        // empty content.
        if (TextUtils.isEmpty(content)) {
            Logger.e(TAG, "the content of log file is null or empty");
        } else {

            new MaterialDialog.Builder(this)
                    .title(getString(R.string.maincomponent_devtool_lightapp_update))
                    .content(content)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {

        // The references are dropped before super.onDestroy runs.
        logListView = null;
        logAdapter = null;

        super.onDestroy();
    }
}
