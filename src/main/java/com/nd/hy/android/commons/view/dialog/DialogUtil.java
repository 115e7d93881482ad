package com.nd.hy.android.commons.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a dialog fragment under a tag, once: while a fragment with that tag is shown, a second
 * request does nothing. The dialog is built only when it will be shown.
 */
public final class DialogUtil {

    private DialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface DialogProvider<T extends DialogFragment> {
        T create();
    }

    public static <T extends DialogFragment> void show(FragmentManager fm, DialogProvider<T> builder, String tag) {
        if (fm == null || builder == null) {
            return;
        }
        Fragment shown = fm.findFragmentByTag(tag);
        if (shown != null && shown.isAdded()) {
            return;
        }
        T dialog = builder.create();
        if (dialog != null) {
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }
}
