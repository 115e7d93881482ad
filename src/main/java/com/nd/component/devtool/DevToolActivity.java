/*
 * Developer-tools screen with four buttons. One changes the log4j root level through a list
 * dialog, two open the performance list and the light-app update log screens, and one shows
 * component versions. Versions are read from an asset file on a background thread and handed back
 * through handler with what code 1000. The handler shows them in a dialog on the main thread
 * unless the activity is finishing. onDestroy drops queued 1000 messages and nulls handler, and
 * the worker thread checks for that before sending.
 */
package com.nd.component.devtool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.R;
import com.nd.component.ShowPerformListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import org.apache.log4j.Level;

public class DevToolActivity extends Activity implements View.OnClickListener {

    /**
     * The button fields are filled in initViews and cleared in onDestroy.
     */
    private TextView changeLogLevelButton;
    private TextView performButton;
    private TextView showLightUpdateButton;
    private TextView showComponentVersionButton;

    private final static String TAG = DevToolActivity.class.getSimpleName();

    public DevToolActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_activity_devtools);

        initViews();
    }

    private void initViews() {
        changeLogLevelButton = (TextView) findViewById(R.id.btn_devtool_changeLogLevel);
        performButton = (TextView) findViewById(R.id.btn_devtool_perform);
        showLightUpdateButton = (TextView) findViewById(R.id.btn_devtool_showLightUpdateProcess);
        showComponentVersionButton = (TextView) findViewById(R.id.btn_devtool_showComponentVersion);

        changeLogLevelButton.setOnClickListener(this);
        performButton.setOnClickListener(this);
        showLightUpdateButton.setOnClickListener(this);
        showComponentVersionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // 库模块中的R.id不是常量，不能用于switch
        int id = view.getId();
        if (id == R.id.btn_devtool_changeLogLevel) {
            showLogLevelDialog();
        } else if (id == R.id.btn_devtool_perform) {
            openPerformList();
        } else if (id == R.id.btn_devtool_showComponentVersion) {
            loadComponentVersions();
        } else if (id == R.id.btn_devtool_showLightUpdateProcess) {
            openLightAppUpdateLog();
        }
    }

    /**
     * 打开性能测试列表
     */
    private void openPerformList() {
        startActivity(new Intent(this, ShowPerformListActivity.class));
    }

    /**
     * 打开轻应用更新日志界面
     */
    private void openLightAppUpdateLog() {
        startActivity(new Intent(this, LightAppUpdateLogActivity.class));
    }

    /**
     * 加载组件版本信息
     */
    private void loadComponentVersions() {
        // Each tap starts a new thread, so several taps can each post their own result message.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                List<String> list = LogFileHelper.getCiDependencies();
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = list;

                // Copied into a local because onDestroy can set handler to null between the null
                // check and the send.
                Handler h = handler;
                if (h != null) {
                    h.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Created while the activity is being constructed on the main thread, so it binds to that
     * thread's looper and handleMessage runs there.
     */
    Handler handler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips showing a dialog for an activity that is already closing.
            if (isFinishing()) {
                Logger.e(TAG, "DevToolActivity is finished");
                return;
            }

            switch (msg.what) {
                case 1000 : {
                    List< String> list = null;
                    // A missing obj or one of another type leaves list null, and it is then
                    // handled like an empty list.
                    if (msg.obj instanceof List) {
                        list = (List<String>)msg.obj;
                    }
                    if (list == null || list.isEmpty()) {
                        Logger.e(TAG, "the list from ci_dependency is null");
                    } else {
                        // Only the count is logged; the entries appear in the dialog.
                        Logger.i(TAG, "" + list.size());
                        new MaterialDialog.Builder(DevToolActivity.this)
                                .title(getString(R.string.maincomponent_devtool_component_version))
                                .items(list)
                                .show();

                    }
                    break;
                }

                default: {
                    break;
                }
            }

        }
    };


    /**
     * 显示日志级别选择对话框
     */
    private void showLogLevelDialog() {
        // This array and logLevels must stay in the same order and length, because the dialog
        // index picks from both; for example, which 3 gives "WARN" and Level.WARN.
        final String[] logLevelNames = new String[] {
                "ALL",
                "DEBUG",
                "INFO",
                "WARN",
                "ERROR",
                "FATAL",
                "TRACE",
                "OFF"
        };

        final Level[] logLevels = new Level[] {
                Level.ALL,
                Level.DEBUG,
                Level.INFO,
                Level.WARN,
                Level.ERROR,
                Level.FATAL,
                Level.TRACE,
                Level.OFF
        };

        new MaterialDialog.Builder(this)
                .title(getString(R.string.maincomponent_devtool_loglevel))
                .items(logLevelNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Sets the root level and reconfigures log4j through LogFileHelper, then
                        // the toast echoes the chosen name.
                        LogFileHelper.setLogLevel(logLevels[which]);
                        Toast.makeText(DevToolActivity.this, getString(R.string.maincomponent_devtool_loglevel) + " " + logLevelNames[which], Toast.LENGTH_SHORT).show();
                        // The dialog is closed by hand once the level is applied.
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        changeLogLevelButton = null;
        showLightUpdateButton = null;
        performButton = null;
        showComponentVersionButton = null;

        // Removes version results not yet delivered. Nulling handler afterwards stops worker
        // threads that are still running from sending new ones.
        if (handler != null) {
            handler.removeMessages(1000);
        }
        handler = null;
    }
}
