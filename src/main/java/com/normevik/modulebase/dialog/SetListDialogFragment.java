package com.normevik.modulebase.dialog;

/**
 * The bottom list of a screen's set-up actions (DialogSetStringAdapter.DialogStringBean rows);
 * picking one hands its position on.
 */
public class SetListDialogFragment extends ShowListDialogFragment {

    public static SetListDialogFragment newInstance() {
        return new SetListDialogFragment();
    }
}
