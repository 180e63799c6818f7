/*
 * Saves tutorial 9 as a favourite from its preview and checks the stored list. It then opens the
 * favourites screen and deletes the entry through the confirm dialog, checking that storage and
 * adapter are both empty.
 */
package com.solretro.ailink.modulefasciagun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.util.SpFasciaGun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Favourites: a tutorial saved from its preview is listed among the favourites and removed there.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Test
    public void savesListsAndRemovesAFavourite() {
        // Initialised with a device id before the preview is built, so the collect click has
        // storage to write to.
        SpFasciaGun.init(RuntimeEnvironment.getApplication());
        SpFasciaGun.setDeviceId(5902L);
        Intent intent = new Intent().putExtra("tutorial", 9);
        // The intent has extras but no component, so setClassName points it at
        // TutorialPreviewActivity.
        TutorialPreviewActivity preview = Robolectric.buildActivity(TutorialPreviewActivity.class,
                intent.setClassName(RuntimeEnvironment.getApplication(), TutorialPreviewActivity.class.getName())).setup().get();
        preview.findViewById(R.id.iv_collect).performClick();
        assertEquals("[9]", SpFasciaGun.getCollect().toString());

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.rv_collect);
        // measure(0, 0) is an unspecified measure; with the layout bounds, the list gets a size
        // and creates its row views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.cons_delete).performClick();
        // Deleting only takes effect once the dialog's confirm is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(SpFasciaGun.getCollect().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
