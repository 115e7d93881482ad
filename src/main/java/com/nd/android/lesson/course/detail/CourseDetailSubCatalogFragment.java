/*
 * Fragment that flattens a chapter tree, passed in through its arguments, into one list of chapter
 * and lesson resource rows and shows it with a CatalogAdapter, or shows an empty view when the
 * tree has no sub-chapters. A CatalogPresenter is created for this view and started from
 * initViews. showData rebuilds the rows from the stored chapter each time it is called.
 */
package com.nd.android.lesson.course.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailSubCatalogFragment extends AssistFragment implements CatalogContract.View {

    private RecyclerView catalogList;
    private RelativeLayout emptyView;
    private int saleType;
    private Chapter chapter;
    private List<DetailItem> items = new ArrayList<>();

    private CatalogContract.Presenter presenter;

    /**
     * Create a new instance of this fragment.
     *
     * @param saleType the sale type.
     * @param chapter the top chapter.
     * @return the fragment.
     */
    public static CourseDetailSubCatalogFragment newInstance(int saleType, Chapter chapter) {
        CourseDetailSubCatalogFragment fragment = new CourseDetailSubCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHAPTER", chapter);
        bundle.putInt("SALE_TYPE", saleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_sub_catalog;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        readArguments();
        bindViews();
        // presenter stays null until the CatalogPresenter constructor hands itself back through
        // setPresenter, so start must come after this call.
        initPresenter();
        presenter.start();
    }

    private void readArguments() {
        saleType = getArguments().getInt("SALE_TYPE", 0);
        chapter = (Chapter)getArguments().getSerializable("CHAPTER");
    }

    private void bindViews() {
        catalogList = (RecyclerView) findView(R.id.recyclerView);
        emptyView = (RelativeLayout) findView(R.id.rl_empty);
    }

    private void initPresenter() {
        // The presenter registers itself through setPresenter
        new CatalogPresenter(this);
    }

    @Override
    public void setPresenter(CatalogContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData() {
        // Clearing first keeps repeated calls from appending the tree twice.
        items.clear();
        collectChapters(chapter);
        // When the list is empty, the empty view is made visible and no new adapter is set.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            CatalogAdapter adapter = new CatalogAdapter(getActivity(), items, saleType);
            catalogList.setLayoutManager(new LinearLayoutManager(getContext()));
            catalogList.setAdapter(adapter);
        }
    }

    /**
     * Depth-first walk: each child chapter is added as a type 0 row, then its resources as type 1
     * rows, then its own children. Example: a top chapter at level 0 with children A (resources
     * r1, r2, child A1) and B yields A, r1, r2, A1, B, with levels A=1, A1=2, B=1.
     */
    private void collectChapters(Chapter result) {
        if (result != null && result.getChapters() != null) {
            // Inside this loop, chapter names the child, not the field.
            for (Chapter chapter : result.getChapters()) {
                chapter.setLevel(result.getLevel() + 1);
                items.add(new DetailItem(0, chapter));
                List<LessonResource> resources = chapter.getLessonResources();
                if (resources != null) {
                    for (LessonResource res : resources) {
                        items.add(new DetailItem(1, res));
                    }
                }
                collectChapters(chapter);
            }
        }
    }
}
