package com.nd.android.lesson.course.detail;


/**
 * Presenter of the catalog tab. The chapter tree comes with the course detail, so starting shows
 * it at once.
 */
public class CatalogPresenter implements CatalogContract.Presenter {

    private final CatalogContract.View view;

    public CatalogPresenter(CatalogContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showData();
    }
}
