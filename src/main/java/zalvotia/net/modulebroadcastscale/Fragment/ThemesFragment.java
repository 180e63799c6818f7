package zalvotia.net.modulebroadcastscale.Fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalvotia.net.modulebroadcastscale.Adapter.ThemesAdapter;
import zalvotia.net.modulebroadcastscale.R;

/**
 * Choosing the scale screens' theme: the themes of BroadCastThemeManager in a grid; a tap saves the
 * choice and tells the open screens (ThemesAdapter).
 */
public class ThemesFragment extends BaseFragment {
    private RecyclerView themesRv;

    public ThemesFragment() {
        LayoutId = R.layout.fragment_body_fat_themes;
    }

    @Override
    protected void findView(View view) {
        themesRv = view.findViewById(R.id.themes_rv);
    }

    @Override
    protected void OnclickEvent(int id) {
    }

    @Override
    protected void initData() {
        themesRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        themesRv.setAdapter(new ThemesAdapter(getContext(), null));
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void chageTheme(int theme) {
    }
}
