/*
 * Base for list screens that show one text row per item. initViews wires the views, shows the
 * loading indicator and calls load; the subclass later calls showItems or showFailure, and a row
 * tap hands the matching item to onItemChosen. items and the adapter's strings are kept in step,
 * with the same length and order, so a tapped position indexes both. Subclasses supply the title,
 * the loading, the row text and the choice, and may add a bottom button.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson module's plain list screens: a title bar, a list of text rows with a loading
 * indicator and an empty text, and an optional button below.
 */
public abstract class SimpleListActivity<T> extends AssistActivity implements View.OnClickListener {

    protected final List<T> items = new ArrayList<T>();
    private ArrayAdapter<String> adapter;
    protected ProgressBarCircularIndeterminate loadingView;
    private TextView emptyText;

    public SimpleListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_simple_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView titleText = findView(R.id.tv_header_title);
        titleText.setText(getTitleRes());
        findView(R.id.btn_back).setOnClickListener(this);
        loadingView = findView(R.id.pb_loading);
        emptyText = findView(R.id.tv_empty);
        Button bottomButton = findView(R.id.btn_bottom);
        // A return of 0 means no button; the button then keeps the layout's visibility and gets no
        // click listener.
        if (getBottomButtonRes() != 0) {
            bottomButton.setText(getBottomButtonRes());
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setOnClickListener(this);
        }
        ListView listView = findView(R.id.lv_items);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemChosen(items.get(position));
            }
        });
        // The indicator shows before load is called, so a load that finishes at once still hides
        // it in showItems or showFailure.
        loadingView.show();
        load();
    }

    /** Shows the rows loaded (null counts as none). */
    protected void showItems(List<T> loaded) {
        loadingView.hide();
        // Both lists are cleared first, so each call replaces the rows rather than adding to them.
        items.clear();
        adapter.clear();
        if (loaded != null) {
            for (T item : loaded) {
                items.add(item);
                adapter.add(textOf(item));
            }
        }
        adapter.notifyDataSetChanged();
        // For example, an empty or null list leaves items empty and shows the empty text.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void showFailure(String message) {
        loadingView.hide();
        // The empty text shows on failure, while rows from any earlier load stay in the list.
        emptyText.setVisibility(View.VISIBLE);
        showMessage(message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_bottom) {
            onBottomButton();
        }
    }

    protected abstract int getTitleRes();

    protected int getBottomButtonRes() {
        return 0;
    }

    protected void onBottomButton() {
    }

    protected abstract void load();

    protected abstract String textOf(T item);

    protected abstract void onItemChosen(T item);
}
