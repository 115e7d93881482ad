/*
 * Lets the user reorder an already chosen list of photos by dragging them in a three-column grid,
 * then returns the new order under "photo_list". Each photo is wrapped in a PhotoEntry with a
 * 1-based index. The ItemTouchHelper callback reports drags to onItemMove, which reorders the
 * photos list, and a data observer renumbers the entries when the adapter reports a full change.
 * Only the done menu item sets RESULT_OK; every other menu item, including up, simply finishes.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.adapter.PhotoDragAdapter;
import com.nd.android.sdp.common.photopicker.helper.ItemDragCallback;
import com.nd.android.sdp.common.photopicker.helper.ItemMoveListener;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoEntry;
import com.nd.android.sdp.common.photopicker.widget.GridSpacingDecoration;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对选好的图片进行排序的Activity
 */

public class DragImageActivity extends CommonBaseCompatActivity implements ItemMoveListener {
    /**
     * Reordered in place by onItemMove and read back in that order by collectPhotos.
     */
    List<PhotoEntry> photos;
    PhotoDragAdapter adapter;
    rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_drag_image);
        initViews();
    }

    /**
     * Renumbers the entries 1..n in current list order. It fires only on a full data change;
     * notifyItemMoved reaches onItemRangeMoved, not onChanged.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            for (int i = 0; i < photos.size(); i++) {
                photos.get(i).index = i + 1;
            }
        }

    };

    private void initViews() {

        // Created before the early-exit check below, so the unsubscribe in onDestroy works even
        // when the activity finishes at once.
        subscriptions = new rx.subscriptions.CompositeSubscription();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        ArrayList<Photo> paths = getIntent().getParcelableArrayListExtra("photo_list");
        // A missing or empty list closes the screen before the adapter exists; onDestroy checks
        // for a null adapter because of this.
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }

        photos = wrapEntries(paths);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        int spacing = getResources().getDimensionPixelSize(R.dimen.picker_image_item_margin);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));
        adapter = new PhotoDragAdapter(DragImageActivity.this, photos);
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroy so the observer does not outlive the
        // activity.
        adapter.registerAdapterDataObserver(adapterObserver);

        // The callback gets this activity as its ItemMoveListener, which routes drag moves to
        // onItemMove.
        ItemDragCallback callback = new ItemDragCallback(DragImageActivity.this);
        new ItemTouchHelper(callback)
                .attachToRecyclerView(recyclerView);

        showFirstOpenTip();
    }

    /**
     * 对path进行编号维护
     */
    private List<PhotoEntry> wrapEntries(ArrayList<Photo> paths) {

        // Assigns starting indexes, for example [a, b, c] becomes (a,1), (b,2), (c,3).
        List<PhotoEntry> entries = new ArrayList<>();

        for (int i = 0; i < paths.size(); i++) {
            entries.add(new PhotoEntry(paths.get(i), i + 1));
        }

        return entries;

    }

    private void showFirstOpenTip() {
        // first_open defaults to true and is switched off before the toast is shown, so the
        // sorting tip appears only once as long as this preference file is kept.
        SharedPreferences sp = getSharedPreferences("drag_config", MODE_PRIVATE);

        if (sp.getBoolean("first_open", true)) {

            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("first_open", false);
            editor.apply();

            Toast toast = new Toast(DragImageActivity.this);
            View view = getLayoutInflater().inflate(R.layout.picker_view_toast, null);
            ((TextView) view.findViewById(R.id.toast_text)).setText(R.string.picker_long_click_to_sort);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        subscriptions.unsubscribe();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.picker_menu_drag_done, menu);
        MenuItem item = menu.findItem(R.id.done);
        Drawable draw = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_confirm);
        item.setIcon(draw);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done item stores a result; without it, finishing leaves the result as
        // RESULT_CANCELED.
        if (item.getItemId() == R.id.done) {
            returnResult();
        }
        finish();
        return true;
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("photo_list", collectPhotos());
        setResult(RESULT_OK, data);
    }

    private ArrayList<Photo> collectPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        // Unwraps the entries in their current, reordered order.
        for (int i = 0; i < this.photos.size(); i++) {
            photos.add(this.photos.get(i).photo);
        }
        return photos;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves by adjacent swaps, which shifts the items in between instead of exchanging the two
        // ends. For example, moving from 0 to 2 on [a, b, c] swaps (0,1) and then (1,2), giving
        // [b, c, a].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(photos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(photos, i, i - 1);
            }
        }
        // Tells the adapter about the move so the grid matches the reordered list.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The caller reads the reordered list under the same "photo_list" key in its onActivityResult.
     */
    public static void start(Activity activity, int requestCode, ArrayList<Photo> paths) {
        Intent intent = new Intent(activity, DragImageActivity.class);
        intent.putParcelableArrayListExtra("photo_list", paths);
        activity.startActivityForResult(intent, requestCode);
    }
}
