package cn.net.zalvotia.modulebodyfatscale.imp;

import androidx.fragment.app.Fragment;

/**
 * A fragment asks its host activity to act (type: 710 open settings, 711 user changed, 122 Wi-Fi
 * set-up…), passing itself and what goes with the request.
 */
public interface ToRefreshActivity {

    void refreshfromFragment(int type, Fragment fragment, Object extra);
}
