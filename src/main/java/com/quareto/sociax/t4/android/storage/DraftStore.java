/*
 * All drafts live in one serialized list under the name "drafts". Each change loads the whole
 * list, edits it and writes it back. Drafts are matched by id, so save replaces any entry with the
 * same id and remove drops it.
 */
package com.quareto.sociax.t4.android.storage;

import android.content.Context;

import com.quareto.sociax.t4.model.ModelDraft;

import java.util.ArrayList;

/** The composer drafts, kept as one list through SerialFileStore. */
public class DraftStore {
    private static final String FILE = "drafts";

    @SuppressWarnings("unchecked")
    public static ArrayList<ModelDraft> list(Context context) {
        ArrayList<ModelDraft> drafts = (ArrayList<ModelDraft>) SerialFileStore.loadObject(context, FILE);
        // With nothing stored yet (null), an empty mutable list is returned, so callers can add to
        // it.
        return drafts == null ? new ArrayList<ModelDraft>() : drafts;
    }

    /** Keeps the draft in place of the stored one with its id. */
    public static void save(Context context, ModelDraft draft) {
        ArrayList<ModelDraft> drafts = without(context, draft);
        // Index 0 keeps the most recently saved draft first.
        drafts.add(0, draft);
        SerialFileStore.saveObject(context, drafts, FILE);
    }

    public static void remove(Context context, ModelDraft draft) {
        SerialFileStore.saveObject(context, without(context, draft), FILE);
    }

    private static ArrayList<ModelDraft> without(Context context, ModelDraft draft) {
        ArrayList<ModelDraft> drafts = list(context);
        // The loop walks backwards so that removing an entry does not shift the entries still to
        // be checked.
        for (int i = drafts.size() - 1; i >= 0; i--) {
            if (drafts.get(i).getId() == draft.getId()) drafts.remove(i);
        }
        return drafts;
    }
}
