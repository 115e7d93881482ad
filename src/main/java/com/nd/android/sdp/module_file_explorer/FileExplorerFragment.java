/*
 * A file picker whose UI is built in code: a toolbar above a list of the current folder's entries.
 * onCreateView picks the root folder and shows it. show refills the shared entries list the
 * adapter reads; tapping a folder calls show again, and tapping a file ends the activity with its
 * path. onBack walks up toward the root. show uses the toolbar and adapter, so it works only after
 * onCreateView has created them.
 */
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Browses the device storage: folders open, a file is picked and returned to the host activity as
 * the list "paths" (what the chat screen reads).
 */
public class FileExplorerFragment extends Fragment {

    /**
     * The result extra is an ArrayList<String> with exactly one path.
     */
    public static final String RESULT_PATH = "paths";

    public FileExplorerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** What the fragment asks of its activity. */
    public interface FileExplorerInterface {
        void setToolbar(Toolbar toolbar);
    }

    /**
     * The top folder onBack stops at: external storage when the card is ready, otherwise the app's
     * files folder.
     */
    private File root;
    private File current;
    private final List<FileExplorerInfo> entries = new ArrayList<>();
    private EntryAdapter adapter;
    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(context);
        layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        adapter = new EntryAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position indexes entries directly, because the adapter reads the same list.
                FileExplorerInfo info = entries.get(position);
                if (info.IsDir) {
                    show(new File(info.filePath));
                } else {
                    pick(info.filePath);
                }
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The toolbar is handed over only if the activity implements the interface; otherwise it
        // simply stays in the layout.
        if (getActivity() instanceof FileExplorerInterface) {
            ((FileExplorerInterface) getActivity()).setToolbar(toolbar);
        }
        root = FileExplorerUtil.isSDCardReady() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        show(root);
        return layout;
    }

    private void show(File dir) {
        current = dir;
        entries.clear();
        // listFiles gives null for a folder it cannot read, which leaves the list empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (FileExplorerUtil.isNormalFile(f.getAbsolutePath())) {
                    FileExplorerInfo info = FileExplorerUtil.getFileInfo(f);
                    if (info != null) {
                        entries.add(info);
                    }
                }
            }
        }
        // Folders come first, then names without regard to case: a folder "b" with files "c.txt"
        // and "A.txt" shows as b, A.txt, c.txt.
        Collections.sort(entries, new Comparator<FileExplorerInfo>() {
            @Override
            public int compare(FileExplorerInfo l, FileExplorerInfo r) {
                if (l.IsDir != r.IsDir) {
                    return l.IsDir ? -1 : 1;
                }
                return l.fileName.compareToIgnoreCase(r.fileName);
            }
        });
        // The title is the folder's own name, not its full path.
        toolbar.setTitle(dir.getName());
        adapter.notifyDataSetChanged();
    }

    private void pick(String path) {
        Activity activity = getActivity();
        // putStringArrayListExtra needs an ArrayList, so the single path is copied into one.
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATH, new ArrayList<>(Collections.singletonList(path))));
        activity.finish();
    }

    /** Goes one folder up; false at the top, so the activity closes. */
    public boolean onBack() {
        // Returns false when nothing is shown yet, at the root, or at the top of the file system.
        // Folders are entered only from the shown list, so walking up always reaches the root.
        if (current == null || current.equals(root) || current.getParentFile() == null) {
            return false;
        }
        show(current.getParentFile());
        return true;
    }

    private class EntryAdapter extends BaseAdapter {
        private EntryAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row;
            // Only rows built below are reused; each has the icon as child 0 and the name as child
            // 1, which the code further down relies on.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(context);
                // Padding and icon size are raw pixels, not dp.
                row.setPadding(24, 16, 24, 16);
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(64, 64));
                TextView name = new TextView(context);
                name.setPadding(24, 0, 0, 0);
                row.addView(name);
            }
            FileExplorerInfo info = entries.get(position);
            ImageView icon = (ImageView) row.getChildAt(0);
            if (info.IsDir) {
                icon.setImageResource(R.drawable.clouddisk_icon_folder);
            } else {
                FileIconManager.INSTANCE.setFileIcon(context, info.filePath, null, icon);
            }
            ((TextView) row.getChildAt(1)).setText(info.fileName);
            return row;
        }
    }
}
