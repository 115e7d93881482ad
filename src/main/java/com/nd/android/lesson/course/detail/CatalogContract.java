package com.nd.android.lesson.course.detail;

/**
 * The catalog tab: the view shows the chapter tree its presenter says is ready.
 */
public interface CatalogContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showData();
    }

    interface Presenter {
        void start();
    }
}
