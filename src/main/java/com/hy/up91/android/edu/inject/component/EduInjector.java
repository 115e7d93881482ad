/*
 * Declares injection into the base activity and fragment, with inject as a shorthand for
 * injectActivity, plus a holder that lazily creates one shared component.
 */
package com.hy.up91.android.edu.inject.component;

import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.base.EduBaseFragment;

public interface EduInjector {
    //注入到Activity
    void injectActivity(EduBaseActivity eduBaseActivity);
    default void inject(EduBaseActivity eduBaseActivity) {
        injectActivity(eduBaseActivity);
    }
    //注入到Fragment
    void injectFragment(EduBaseFragment eduBaseFragment);
    class InjectorHolder {
        private static EduInjector instance = null;
        public static EduInjector get() {
            // The first call builds the component; later calls return that same instance.
            if (instance == null) {
                instance = DaggerEduComponent.builder().build();
            }
            return instance;
        }
    }
}
