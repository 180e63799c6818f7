/*
 * Fills a report header with the current sub-user's name, age, sex and height, and loads a round
 * avatar for that user. The layout id is handed to the base fragment through LayoutId in the
 * constructor. findView must run before initData, because initData writes into the views that
 * findView looks up. The user is read from the local database using the sub-user id kept in
 * SPEightbodyfat. The message, click and theme hooks do nothing here.
 */
package zalvotia.net.eightscale.ReporeFragment;

import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.TimeUtils;

public class ReportUserInfoFragment extends BaseFragment {
    private TextView tv_user_name;
    private TextView tv_user_age;
    private TextView tv_user_height;
    private TextView tv_user_sex;
    private ImageView iv_avatar;

    public ReportUserInfoFragment() {
        LayoutId = R.layout.fragment_eight_report_user_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void OnclickEvent(int v) {

    }

    @Override
    protected void findView(View view) {

        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_user_age = (TextView) view.findViewById(R.id.tv_user_age);
        tv_user_height = (TextView) view.findViewById(R.id.tv_user_height);
        tv_user_sex = (TextView) view.findViewById(R.id.tv_user_sex);
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
    }

    @Override
    protected void initData() {
        User user = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        // If the lookup above gives no user, the first access below throws; the catch at the end
        // prints it, and the views keep whatever the layout gave them.
        try {
            // The age is used twice: for the age label and to choose the placeholder avatar below.
            int age = TimeUtils.getAge(user.getBirthday());
            tv_user_name.setText(String.format("%s:%s", getString(R.string.eight_body_fat_scale_report_basic_user_name), user.getNickname()));
            tv_user_age.setText(String.format("%s:%s", getString(R.string.eight_body_fat_scale_report_basic_user_age), age));
            // Any sex value other than 1 shows the women label.
            int sex = R.string.eight_body_fat_scale_sex_women;
            if (user.getSex() == 1) {
                sex = R.string.eight_body_fat_scale_sex_man;
            }
            tv_user_sex.setText(String.format("%s:%s", getString(R.string.eight_body_fat_scale_report_basic_user_sex), getString(sex)));
            // Height is shown in the user's own unit, with the value and the unit text joined
            // without a space.
            tv_user_height.setText(String.format("%s:%s%s", getString(R.string.eight_body_fat_scale_report_basic_user_height), user.getHeight(), UnitUtil.heightUnittoString(user.getHeightUnit())));

            // Users under 5 get the child image whatever their sex. Otherwise sex 1 gets the boy
            // image and any other value the girl image, so age 4 with sex 1 still shows the child
            // image.
            int digit = R.drawable.ailink_girl_head;
            if (age < 5) {
                digit = R.drawable.ailink_children_head;
            } else {
                if (user.getSex() == 1) {
                    digit = R.drawable.ailink_boy_head;
                }
            }
            // The photo URL is the server base address followed by the stored photo path, and the
            // drawable picked above is passed along with it.
            GlideShowImgUtil.showRoundImg(getContext(), digit, ServerConfig.HTTP_UPDATE_OSS + user.getPhoto(), iv_avatar, 35);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void chageTheme(int theme) {

    }


}
