/*
 * Lists stored startup cost records and offers clear, upload and JSON export actions on them.
 * onResume reloads the records on the app executor and swaps them into the records field on the UI
 * thread, where the adapter reads them. Tapping a record opens ShowPerformActivity with that
 * record's name. Upload runs on a new thread and reports its result through ResultHandler, whose
 * message codes 0, 1 and 2 map to success, nothing-new and failure toasts. Clearing and exporting
 * run on the UI thread, and export writes one JSON file per built report under the app's SD card
 * root.
 */
package com.nd.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.performance.AppStartReporter;
import com.nd.component.performance.PerfRecord;
import com.nd.component.performance.PerfUploader;
import com.nd.component.performance.PerfUploader.CostRecord;
import com.nd.component.util.PerfHelper;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShowPerformListActivity extends CommonBaseCompatActivity {

    /**
     * Bound to records in onCreate, so every change to that list must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private ArrayAdapter adapter;
    /**
     * Created in onCreate on the main thread, so it handles messages there even when the upload
     * thread sends them.
     */
    private ResultHandler handler;
    /**
     * Shared by the adapter, the click handler and the export. It is only changed on the UI
     * thread, either by the clear button or by the posted runnable in onResume.
     */
    private List<CostRecord> records = new ArrayList<CostRecord>();

    public ShowPerformListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_showperform_activity);
        // 设置状态栏颜色
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        DataCollection.stopAllMethodTracing();

        handler = new ResultHandler(ShowPerformListActivity.this);

        ListView myListView = (ListView) findViewById(R.id.myListView);
        adapter = new ArrayAdapter<CostRecord>(this, R.layout.maincomponent_showperform_item, android.R.id.text1, records);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= records.size()) {
                    return;
                }
                CostRecord record = records.get(position);
                // Records with an empty name are ignored, because the name is the key that
                // ShowPerformActivity reads back.
                if (record == null || record.getName().isEmpty()) {
                    return;
                }

                Intent intent = new Intent(ShowPerformListActivity.this, ShowPerformActivity.class);
                // ShowPerformActivity.loadRecord expects this name to be the "appfactory_per@@"
                // prefix followed by a number.
                intent.putExtra("appfactory_per@@", record.getName());
                startActivity(intent);
            }
        });

        Button clearBenchMarks = (Button) findViewById(R.id.clearBenchMarks);
        clearBenchMarks.setVisibility(View.VISIBLE);
        clearBenchMarks.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The list is emptied only when PerfHelper reports success; on failure the shown
                // rows stay as they are.
                if (PerfHelper.clearRecords()) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_clear_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_clear_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button uploadToServer = (Button) findViewById(R.id.uploadToServer);
        uploadToServer.setVisibility(View.VISIBLE);
        uploadToServer.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Upload runs on its own thread, which never touches views and reports back only
                // by sending messages to handler.
                new Thread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        uploadRecords();
                    }
                }).start();
            }
        });

        Button generateJsonFile = (Button) findViewById(R.id.generateJsonFiles);
        generateJsonFile.setVisibility(View.VISIBLE);
        generateJsonFile.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                exportJsonFiles();
            }
        });
    }

    /**
     * Uploads the records that are newer than the last successful upload time. It first requires
     * the upload host to be set up, then loads and filters the records, builds reports and uploads
     * them. The current time is stored only when at least one row was accepted, so after a failed
     * upload the same records are sent again next time.
     */
    private void uploadRecords() {
		if(!PerfUploader.uploadWithConfigHost()){
			Logger.e("ShowPerformListActivity", "初始化 uploadHost 失败!!");
			return;
		}

        // 上传后记录上次上传的时间
        long lastTime = PerfHelper.getLastUploadTime();
        // 过滤后上传
        List<CostRecord> records = PerfUploader.loadRecords();
        List<CostRecord> newRecords = PerfUploader.filterByTime(records, lastTime);
        // A null or empty filter result sends what=1, which the handler shows as nothing new to
        // upload.
        if (newRecords == null || newRecords.size() == 0) {
            // 无新纪录
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
            return;
        }

        List<PerfRecord> jsonRecords = AppStartReporter.buildReports(newRecords);
        long rows = PerfUploader.uploadRecords(jsonRecords);
        // A row count of zero or less counts as failure and leaves the last upload time unchanged.
        if (rows > 0) {
            // 更新最新上传时间
            PerfHelper.setLastUploadTime(System.currentTimeMillis());

            // 显示上传成功
            Message message = Message.obtain();
            message.what = 0;
            handler.sendMessage(message);
            Logger.i("ShowPerformListActivity", "成功上传数据到服务器!");
        } else {
            // 显示上传失败
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(message);
            Logger.i("ShowPerformListActivity", "上传数据到服务器失败!");
        }
    }

    /**
     * Builds one report per displayed record and writes each as text to a file named after the
     * report time. If there are no records, or no reports come out of them, it only shows a toast.
     */
    private void exportJsonFiles() {
        if (records == null || records.size() == 0) {
            Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_fail_no_record), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        List<PerfRecord> jsonRecords = AppStartReporter.buildReports(records);
        if (jsonRecords == null || jsonRecords.size() == 0) {
            Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_fail_no_record), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String rootDir = AppFactory.instance().getAppRootSdCardDir(this);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (PerfRecord record : jsonRecords) {
            // The report time is formatted and then sanitized, so the pattern yyyy-MM-dd HH:mm:ss
            // becomes the shape yyyy_MM_dd_HH_mm_ss, followed by .json.
            String fileName = sanitizeFileName(format.format(record.getTime())) + ".json";
            File target = new File(rootDir + File.separator + fileName);
            // An existing file with that name is first moved aside to a name made of the current
            // milliseconds with no extension, so the new report takes the time-based name.
            if (target.exists()) {
                // 文件重名则重新命名
                target.renameTo(new File(rootDir + File.separator + System.currentTimeMillis()));
            }
            Collection<String> content = new ArrayList<String>();
            content.add(record.toString());
            try {
                // With append set to false, any file at target is overwritten, and the content
                // written is the report's toString.
                FileUtils.writeLines(target, content, false);
            } catch (IOException ex) {
                Logger.e("ShowPerformListActivity", ex.getMessage());
                Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_fail), Toast.LENGTH_SHORT)
                        .show();
                // The first write failure stops the loop, and files already written stay in place.
                return;
            }
        }

        Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_success) + rootDir, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * 将文件名中的空格、冒号和连字符替换为下划线
     */
    public String sanitizeFileName(String file) {
        // A null input yields an empty name, which would make the export file name just ".json".
        if (file != null) {
            file = file.replace(" ", "_").replace(":", "_").replace("-", "_");
            return file;
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();

        Runnable loader = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // flushRecords runs before loadRecords on the same worker thread, so the load sees
                // anything the flush wrote.
                PerfHelper.flushRecords();
                final List<CostRecord> list = PerfUploader.loadRecords();
                runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // The list is cleared even when the load returned null or empty, so old
                        // rows disappear.
                        records.clear();
                        if (list != null && list.size() != 0) {
                            records.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        AppFactory.instance().getExecutor().execute(loader);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive.
     * Messages that arrive after the activity is collected are dropped.
     */
    static class ResultHandler extends Handler {

        private WeakReference<ShowPerformListActivity> activityRef;

        ResultHandler(ShowPerformListActivity ac) {
            this.activityRef = new WeakReference<ShowPerformListActivity>(ac);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShowPerformListActivity act = activityRef.get();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(act, act.getString(R.string.maincomponent_start_time_upload_success),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(act, act.getString(R.string.maincomponent_start_time_upload_already),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(act, act.getString(R.string.maincomponent_start_time_upload_fail),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
