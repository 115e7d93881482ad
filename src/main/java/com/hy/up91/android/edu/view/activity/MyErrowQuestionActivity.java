/*
 * Shows the wrong-answer knowledge tree for the current course, loaded one level at a time.
 * afterCreate fetches the root with catalog id 0 and lists the root followed by its direct
 * children. Expanding a row fetches that row's node again and inserts its children under it, and
 * collapsing only folds rows in the adapter. A row's button passes its tag, cast to a knowledge
 * node, to the exercise launcher for practice.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.action.FetchErrorKnowledgeAction;
import com.hy.up91.android.edu.view.adapter.ErrowAreaAdapter;
import com.hy.up91.android.edu.view.listener.ItemButtonClickListener;
import com.hy.up91.android.edu.view.widget.ErrowKnowledgePointView;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrong-answer book: the counts of not mastered, to strengthen and mastered questions, and the
 * knowledge points with wrong questions, opened level by level; each can be practised.
 */
public class MyErrowQuestionActivity extends AssistActivity implements ErrowKnowledgePointView.ExpandStateListener,
        ItemButtonClickListener {

    private ErrowAreaAdapter adapter;

    public MyErrowQuestionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_errow_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_errow_question));
        final RecyclerView list = findView(R.id.rv_errow_area);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ErrowAreaAdapter(this);
        adapter.setExpandStateListener(this);
        adapter.setItemRightButtonClickListener(this);
        // Catalog id 0 asks for the root node, and its answer carries the first level of children.
        postAction(new FetchErrorKnowledgeAction(courseId(), 0), new RequestCallback<ErrowQuestionKnowledge>() {
            @Override
            public void onSuccess(ErrowQuestionKnowledge root) {
                // A null root leaves the list without an adapter, so nothing is drawn and no
                // message is shown.
                if (root != null) {
                    List<ErrowQuestionKnowledge> rows = new ArrayList<>();
                    rows.add(root);
                    if (root.getChildren() != null) {
                        for (ErrowQuestionKnowledge child : root.getChildren()) {
                            // Only the children get a level, 1; the root row keeps whatever level
                            // it came with.
                            child.setLevel(1);
                            rows.add(child);
                        }
                    }
                    // The root comes first, then its children in the server's order, so a root
                    // with 3 children gives 4 rows.
                    adapter.setData(rows);
                    // The adapter counts rows from its data, so it goes on the list once the data is in.
                    list.setAdapter(adapter);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    private int courseId() {
        return AssistModule.INSTANCE.getUserState().getCourseId();
    }

    @Override
    public void onExpand(final ErrowQuestionKnowledge data) {
        // The fetch returns the expanded node itself, and only its children are used.
        postAction(new FetchErrorKnowledgeAction(courseId(), data.getCatalogId()), new RequestCallback<ErrowQuestionKnowledge>() {
            @Override
            public void onSuccess(ErrowQuestionKnowledge node) {
                // A null node or a null child list becomes an empty list, so insertChildren still
                // runs and the node records that it has no children.
                List<ErrowQuestionKnowledge> children = node == null || node.getChildren() == null
                        ? new ArrayList<ErrowQuestionKnowledge>() : node.getChildren();
                for (ErrowQuestionKnowledge child : children) {
                    // Children sit one level below the expanded row, so they get 2 under a level-1
                    // row, and they point back to it through parentId.
                    child.setLevel(data.getLevel() + 1);
                    child.setParentId(data.getCatalogId());
                }
                data.setChildren(children);
                adapter.insertChildren(data, children);
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onCollapse(ErrowQuestionKnowledge data) {
        // Only the adapter's rows change; the node keeps its children, and the next expand fetches
        // them again.
        adapter.collapseChildren(data);
    }

    @Override
    public void onItemButtonClick(Object tag) {
        // The tag is cast without a check, so every button tag the adapter sets must be an
        // ErrowQuestionKnowledge, or this throws ClassCastException.
        ExerciseLauncher.launch(this, (ErrowQuestionKnowledge) tag);
    }
}
