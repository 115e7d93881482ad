package com.nd.hy.android.commons.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a dialog fragment under a tag, once: while a fragment with that tag is shown, a second
 * request does nothing. The dialog is built only when it will be shown.
 */
public final class DialogLauncher {

    private DialogLauncher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface DialogFactory<T extends DialogFragment> {
        T createDialog();
    }

    public static <T extends DialogFragment> void show(FragmentManager fm, DialogFactory<T> builder, String tag) {
        if (fm == null || builder == null) {
            return;
        }
        Fragment shown = fm.findFragmentByTag(tag);
        if (shown != null && shown.isAdded()) {
            return;
        }
        T dialog = builder.createDialog();
        if (dialog != null) {
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }
}
