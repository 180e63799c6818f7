package com.normevik.modulebase.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of SetListDialogFragment: text only, each with the type the caller gives it.
 */
public class DialogSetStringAdapter extends DialogStringImageAdapter {

    public DialogSetStringAdapter(Context context, List<DialogStringBean> list) {
        super(context, new ArrayList<>(list));
    }

    public static class DialogStringBean extends DialogStringImageBean {
        public DialogStringBean(String name, int type) {
            super(name, type);
        }
    }
}
