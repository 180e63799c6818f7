package zalvotia.net.eightscale.Interface;

import androidx.fragment.app.Fragment;

/**
 * A fragment asks its host to act (type: 1 goal or settings changed, 2 device removed, 8 change
 * the family member, 9 a record was saved or deleted), passing itself and what goes with it.
 */
public interface ToRefreshActivity {
    void refreshfromFragment(int type, Fragment fragment, Object extra);
}
