/*
 * Lists the device's storage paths as download locations and, when one is tapped, points the
 * DownloadManager at a hidden folder on that storage and remembers the choice. The constructor
 * builds one DownloadPosition per path returned by StorageUtil. Binding shows each position's name
 * with its total and free size. The click handler checks write access, switches the download path,
 * caches the chosen position for the current user and then tells the PositionChangeListener.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.lesson.download.DownloadPosition;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.code.CodeUtil;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.StorageUtil;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadPositionAdapter extends RecyclerView.Adapter
{

    private Context                     context;
    /**
     * Called only after the download path switch succeeds and the choice has been cached.
     */
    private PositionChangeListener      listener;
    private List<DownloadPosition> downloadPositions = new ArrayList<>();

    public DownloadPositionAdapter(Context context, PositionChangeListener listener)
    {
        this.context = context;
        this.listener = listener;

        // Paths are copied into a local list; if there are none, downloadPositions stays empty and
        // the adapter shows no rows.
        List<String> storages = new ArrayList<>();
        storages.addAll(StorageUtil.getStoragePaths(this.context));

        if (storages.size() > 0)
        {
            for (int i = 0; i < storages.size(); i++)
            {
                DownloadPosition downloadPosition = new DownloadPosition();
                // The first path gets the inner-storage label and each later one gets the card
                // label with its index appended, so with three paths the second and third read as
                // the card string followed by 1 and 2.
                downloadPosition.setName(i == 0 ?
                        this.context.getString(R.string.inner_sd) : this.context.getString(R.string.sd_card) + i);
                downloadPosition.setPath(storages.get(i));
                downloadPositions.add(downloadPosition);
            }
        }
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new PositionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_download_position_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        PositionViewHolder positionViewHolder = (PositionViewHolder) holder;

        positionViewHolder.nameView.setText(downloadPositions.get(position).getName() + ":  ");
        // The string resource is formatted with the path's total size first and its free size
        // second.
        positionViewHolder.sizeView.setText(context.getString(R.string.total_data_free_data,
                StorageUtil.getTotalSize(downloadPositions.get(position).getPath()),
                StorageUtil.getFreeSize(downloadPositions.get(position).getPath())));

        // The last row hides its divider, so no line is drawn under the final entry.
        if (position == getItemCount() - 1)
        {
            positionViewHolder.dividerView.setVisibility(View.GONE);
        } else
        {
            positionViewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        positionViewHolder.rootLayout.setOnClickListener(new View.OnClickListener()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v)
            {
                // Write access is checked first; an unwritable storage only shows a toast and
                // leaves the current download path and cache untouched.
                if (new File(downloadPositions.get(position).getPath()).canWrite())
                {
                    // The target folder is the storage path, a separator, a dot and the encoded
                    // package name. For example, "/storage/sd1" gives "/storage/sd1/." followed by
                    // the encoding. A false result shows an error toast and skips both caching and
                    // the listener.
                    if (DownloadManager.getInstance().setDownloadPath(downloadPositions.get(position).getPath()
                            + File.separator + "."
                            + CodeUtil.encode(AppContextHolder.getContext().getPackageName())))
                    {
                        // The cache key includes the current user id, so each user keeps their own
                        // selected position.
                        new ObjectCache<>(context,
                                "DOWNLOAD_POSITION_CACHE", DownloadPosition.class)
                                .put("DOWNLOAD_POSITION_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId(),
                                        downloadPositions.get(position));
                        listener.onPositionSelected();
                    } else
                    {
                        Toast.makeText(context, R.string.change_download_path_error, Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(context, R.string.no_write_permissions, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return downloadPositions.size();
    }

    /**
     * Holds the four views of one row, looked up once at creation so that binding does not search
     * the layout again.
     */
    public static class PositionViewHolder extends RecyclerView.ViewHolder
    {

        private TextView       nameView;
        private TextView       sizeView;
        private RelativeLayout rootLayout;
        private View           dividerView;

        public PositionViewHolder(View itemView)
        {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_cache_position);
            sizeView = (TextView) itemView.findViewById(R.id.tv_cache_size);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.ll_download_position_root);
            dividerView = itemView.findViewById(R.id.v_position_line);
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Lets the owner react once a new download position has taken effect.
     */
    public interface PositionChangeListener
    {
        void onPositionSelected();
    }
}
