/*
 * Abstract base for screens that share either a bitmap built from views or an .xls sheet, chosen
 * by the subclass through isPic. The img_public_right menu item opens SharePopDialog and dims the
 * window. Picking an entry stores its position in shareShape and asks the subclass for views, or
 * for a title row and data rows. A worker thread builds the bitmap or writes the file and posts
 * CREATESUCCESS to MyHandler. The handler re-posts shareShape, so case 1 sends to WeChat, case 2
 * to Facebook, and case 3 saves the image or reports the sheet path.
 */
package com.normevik.modulebase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.solretro.excellib.ExcelUtil;
import com.solretro.excellib.ProjectBean;
import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.SharePopDialog;
import com.normevik.modulebase.utils.BitmapScreenUtils;
import com.normevik.modulebase.utils.ShareSaveUtils;
import com.normevik.modulethird.ThirdLoginShare;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 分享
 *
 */

public abstract  class ShareActivity extends BaseLanguageActivity {
    private Context mContext;
    private List<View> views;
    private Bitmap picbitMap;
    private   List<ProjectBean> projectBeanList;
    private  String[] xlstitle;
    private SharePopDialog sharePopDialog;
    private String filePath;
    private String mSavePath;
    /**
     * Kept apart from the action codes 1 to 3, so the handler can tell "output ready" from the
     * action it re-posts afterwards.
     */
    private static final int CREATESUCCESS = 200;
    /**
     * Set by the subclass. It chooses the image or sheet branch both when the dialog is built and
     * when the handler runs the action.
     */
    protected boolean isPic;
    /**
     * Dialog position of the chosen action, re-posted as the message code. Only 1, 2 and 3 match a
     * handler case, so any other value does nothing after the output is built.
     */
    private int shareShape = 0;
    private String excelFileName;
    private String xlsname;
    /**
     * Anchor for showAtLocation. The subclass must assign it before the menu item is tapped.
     */
    protected View loacationView;
    private MyHandler myHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created while onCreate runs on the UI thread. Messages posted by the
        // worker threads are therefore handled on that thread, where toasts and share calls can
        // run.
        WeakReference<MyHandler> weakReference = new WeakReference<>(new MyHandler());
        myHandler = weakReference.get();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if(item.getItemId()== R.id.img_public_right){
            if (isPic) {
                // The image dialog passes the Facebook support flag. The sheet dialog passes
                // false, matching handler case 2, which cannot send a file to Facebook.
                sharePopDialog = new SharePopDialog(this,HelpAppConfig.SUPPORT_WECHAT, HelpAppConfig.SUPPORT_FACE_BOOK, true, new SharePopDialog.OnItemListener() {
                    @Override
                    public void onItem(int position) {
                        // Views are requested again on every pick, so each share renders the
                        // screen's current content.
                        shareShape = position;
                        views = initPic();
                        initShard();
                    }
                });
            }else {
                sharePopDialog = new SharePopDialog(this,HelpAppConfig.SUPPORT_WECHAT,false, true,new SharePopDialog.OnItemListener() {
                    @Override
                    public void onItem(int position) {
                        shareShape = position;
                        // Both the title row and the data rows are fetched fresh on each pick.
                        // initShareXls stops if either is null.
                        xlstitle = initXlsTitleName();
                        projectBeanList = initXls();
                        initShareXls();
                    }
                });
            }
            //添加pop窗口关闭事件
            isShowPop(true);
            // Closing the dialog by any path restores full window opacity.
            sharePopDialog.setOnDismissListener(new SharePopDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShowPop(false);
                }
            });
            sharePopDialog.showAtLocation(loacationView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        }
        return super.onOptionsItemSelected(item);
    }



    private void isShowPop(boolean show){
        if(show){
            // The attributes must be set back on the window for the alpha change to take effect.
            // 0.6 dims the screen behind the dialog.
            WindowManager.LayoutParams lp=getWindow().getAttributes();
            lp.alpha=0.6f;
            getWindow().setAttributes(lp);
        }else {
            WindowManager.LayoutParams lp=getWindow().getAttributes();
            lp.alpha=1f;
            getWindow().setAttributes(lp);
        }
    }

    private void initShard() {
        // The previous share's bitmap is freed first, so repeated shares do not keep several
        // full-size bitmaps in memory.
        if (picbitMap != null) {
            picbitMap.recycle();
        }
        picbitMap = null;
        // The public Pictures path is looked up once and reused by onPermissionsOk for every later
        // save.
        if(mSavePath==null)
        mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        createPicture();
    }

    private  void  createPicture(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no views nothing is posted, so choosing a dialog entry has no visible
                // result.
                if (views==null){
                    return;
                }
                // Written on the worker thread and read by the handler after CREATESUCCESS
                // arrives. A null bitmap posts nothing.
                picbitMap= BitmapScreenUtils.getScreenBitmap(views);
                if(picbitMap!=null)
                    myHandler.sendEmptyMessage(CREATESUCCESS);
            }
        }).start();
    }

    private void initShareXls() {
        // Sheets go into an Ailink folder under the app's external files directory. The folder is
        // created before the null checks, so it exists even when no file is written.
        filePath = getExternalFilesDir(null) +"/Ailink";
        File file = new File(filePath);
        if(!file.exists()) file.mkdirs();
        if(xlstitle==null){
            return;
        }
        if(projectBeanList==null){
            return;
        }
        createXls();
    }


    //创建xls文件
    private void createXls() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name uses dashes and an underscore instead of colons and spaces, so it is
                // valid as a file name. Locale.US keeps the digits ASCII whatever the device
                // language.
                String dateFormat = "yyyy-MM-dd_HH-mm-ss";
                SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(dateFormat, Locale.US);
                xlsname = String.format(
                        "%1$s.xls", DATE_FORMAT.format(new Date()));
                // Both excelFileName and xlsname are kept in fields because handler cases 1 and 3
                // read them after this thread ends.
                excelFileName =filePath + "/" +xlsname;
                //创建表头
                ExcelUtil.initExcel(excelFileName, xlstitle, "sheet1");
                //写入EXCEL内容数据
                ExcelUtil.writeObjListToExcel(projectBeanList, excelFileName);
                myHandler.sendEmptyMessage(CREATESUCCESS);
            }
        }).start();
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // WeChat. Image mode sends the bitmap, sheet mode sends the file path with its
                // name. A toast is shown if WeChat is missing.
                case 1:
                    if (isPic) {
                        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                            ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                        } else {
                            MyToast.makeText(ShareActivity.this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                        }
                    } else {
                        if (ThirdLoginShare.getInstance().isWXAppInstalled())
                            ThirdLoginShare.getInstance().ShareFileToWeiXin(excelFileName, xlsname);
                        else
                            MyToast.makeText(ShareActivity.this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);

                    }

                    break;
                // Facebook. Only the image mode can share. Sheet mode always shows a message that
                // the file cannot be sent.
                case 2:
                    if (isPic) {
                        if(ThirdLoginShare.getInstance().isFacebookInstalled(ShareActivity.this)){
                            ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, ShareActivity.this);
                        }else {
                            MyToast.makeText(ShareActivity.this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                        }

                    } else {
                        MyToast.makeText(ShareActivity.this, getString(R.string.facebook_cant_share_file), Toast.LENGTH_SHORT);
                    }
                    break;
                // Saving the image needs storage write permission first. The sheet has already
                // been written to disk, so its path is simply shown.
                case 3:
                    if (isPic) {
                        initPermissions();
                    } else {
                        Toast.makeText(ShareActivity.this,getResources().getString(R.string.save_success)+excelFileName, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Output is ready, so the chosen action runs next. For example, position 3 in
                // image mode goes on to the permission check and the save.
                case CREATESUCCESS:

                    myHandler.sendEmptyMessage(shareShape);
                    break;
            }
        }
    }

    /**
     * Called on each image-share pick. It returns the views to render, and null stops the share.
     */
    protected abstract List<View> initPic();

    /**
     * Data rows written under the header. Null stops the sheet share.
     */
    protected abstract List<ProjectBean> initXls();

    /**
     * Header row of the sheet. Null stops the sheet share.
     */
    protected abstract String[] initXlsTitleName();

    /**
     * 动态权限检查
     */
    private void initPermissions() {
        // If permission is missing, the request is made and the save runs from its callback.
        // Otherwise the save runs at once.
        if (!CheckStorageWritePermissionUtils.checkPermissionIsOk(this)) {
            CheckStorageWritePermissionUtils checkUtil = new CheckStorageWritePermissionUtils(this);
            checkUtil.checkPermissions(isNext -> onPermissionsOk());
        } else {
            onPermissionsOk();

        }

    }

    private void onPermissionsOk() {
        // The image is saved as current-millis plus .jpg in the Pictures path set by initShard,
        // with a toast for the result.
        ShareSaveUtils.saveImage(ShareActivity.this, mSavePath, System.currentTimeMillis()+".jpg", picbitMap, new ShareSaveUtils.OnSaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(ShareActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(ShareActivity.this, getResources().getString(R.string.save_failer), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
