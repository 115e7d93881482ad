/*
 * Shows the user's collected questions as a tree of catalogues, loaded one level at a time.
 * afterCreate builds the adapter and calls load with no parent to get the top level. Each expand
 * from a node view calls load again with that node, and the result is attached to the node and
 * inserted under it. Collapsing only asks the adapter to fold the rows, and tapping a node starts
 * practice on its collected questions.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hy.up91.android.edu.action.FetchCollectCatalogAction;
import com.hy.up91.android.edu.view.adapter.CollectCatalogeAdapter;
import com.hy.up91.android.edu.view.widget.CollectCatalogueNodeView;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;

import java.util.ArrayList;

/**
 * The collected questions by chapter, opened level by level; a chapter is practised with its
 * collected questions.
 */
public class MyCollectionActivity extends AssistActivity implements CollectCatalogueNodeView.CollectNodeListener {

    private CollectCatalogeAdapter adapter;
    private View emptyView;

    public MyCollectionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_collection));
        emptyView = findView(R.id.tv_no_collection);
        RecyclerView list = findView(R.id.rv_collection);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectCatalogeAdapter(this);
        // The activity itself receives each node's expand, collapse and click events.
        adapter.setItemExpandStateListener(this);
        load(null);
    }

    private void load(final CollectCataloge parent) {
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        // Catalog id 0 asks for the top level; otherwise the parent's catalogue id selects its
        // children. Both use the course in the user state at the moment of the call.
        postAction(new FetchCollectCatalogAction(courseId, parent == null ? 0 : parent.getCatalogId()),
                new RequestCallback<ArrayList<CollectCataloge>>() {
                    @Override
                    public void onSuccess(ArrayList<CollectCataloge> cataloges) {
                        // A null answer is treated as an empty list, so the top level shows the
                        // empty view instead of failing.
                        ArrayList<CollectCataloge> items = cataloges == null ? new ArrayList<CollectCataloge>() : cataloges;
                        for (CollectCataloge item : items) {
                            // Levels count from 1 at the top, so a child of a level-2 node gets 3.
                            // A parentId of 0 marks a top-level row.
                            item.setLevel(parent == null ? 1 : parent.getLevel() + 1);
                            item.setParentId(parent == null ? 0 : parent.getCatalogId());
                        }
                        if (parent == null) {
                            adapter.setCataloges(items);
                            // The adapter counts rows from its data, so it goes on the list once the data is in.
                            ((RecyclerView) findView(R.id.rv_collection)).setAdapter(adapter);
                            // The empty view is toggled only for the top level; an empty child
                            // list simply adds no rows.
                            emptyView.setVisibility(adapter.hasData() ? View.GONE : View.VISIBLE);
                        } else {
                            // The children are kept on the node as well as handed to the adapter.
                            parent.setChildren(items);
                            adapter.expandChildren(parent, items);
                        }
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError error) {
                        // On failure the list is left unchanged and the error text is shown.
                        showMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void onNodeExpand(CollectCataloge node) {
        // Each expand fetches again, even when the node already holds children from an earlier
        // load.
        load(node);
    }

    @Override
    public void onNodeCollapse(CollectCataloge node) {
        adapter.collapseChildren(node);
    }

    @Override
    public void onNodeClick(CollectCataloge node) {
        // The tapped catalogue node itself is passed to the launcher.
        ExerciseLauncher.launchCollection(this, node);
    }
}
