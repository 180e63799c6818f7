/*
 * Shows the themes in a three-column grid and closes the screen as soon as any theme item is
 * clicked; this screen itself only reacts to the click by calling finish().
 */
package com.solretro.moduleweightheightscale.Activity;

import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.Adapter.ThemesAdapter;
import com.solretro.moduleweightheightscale.R;

public class ThemeActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private ThemesAdapter themesAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.hbfs_activity_themes;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.fragment_rlv);
        // Three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.hbfs_themes_title), 0, getResources().getColor(R.color.public_white));
        // The adapter's click callback only closes the screen; no result is passed back to the
        // caller.
        themesAdapter = new ThemesAdapter(this, new ThemesAdapter.OnItemClick() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        recyclerView.setAdapter(themesAdapter);
    }

    @Override
    protected void onClickRight() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
