package com.normevik.elink.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Finds a shown dialog by what it holds. The app shows many dialogs under one tag ("HintDataDialogFragment":
 * a confirmation, a permission or Bluetooth notice, a low-battery warning), and which of them a lookup by tag
 * finds depends on timing; a test takes the one that holds its own text or view.
 */
public final class Dialogs {
    private Dialogs() {
    }

    /** The shown dialog of this screen (or of its fragments) with a text view reading text. */
    public static DialogFragment withText(FragmentManager fm, String text) {
        return shown(find(fm, text, 0), text);
    }

    /** The shown dialog of this screen (or of its fragments) that has a view with this id. */
    public static DialogFragment withView(FragmentManager fm, int id) {
        return shown(find(fm, null, id), "view " + id);
    }

    /** The text view reading text in view, or null. */
    public static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DialogFragment find(FragmentManager fm, String text, int id) {
        for (Fragment f : fm.getFragments()) {
            View view = f.getView();
            if (f instanceof DialogFragment && view != null
                    && (text != null ? text(view, text) != null : view.findViewById(id) != null)) {
                return (DialogFragment) f;
            }
            DialogFragment child = f.isAdded() ? find(f.getChildFragmentManager(), text, id) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static DialogFragment shown(DialogFragment dialog, String what) {
        if (dialog == null) {
            throw new AssertionError("no dialog shown with " + what);
        }
        return dialog;
    }
}
