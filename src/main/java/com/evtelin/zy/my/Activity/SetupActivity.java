/*
 * Settings screen: shows login-dependent text, the cache size and three slip switches, and sends
 * taps to the login, account, about, cache-clearing and logout flows. Login state is read from the
 * SPManager string "zhiyuNum", and a non-empty value means logged in; out, rl_account_number and
 * initView each branch on it. onCreate must obtain an IM kit before views are bound, and logout
 * depends on mIMKit and preferences set there. The night switch writes "dayornight" through
 * PreferencesUtils and restarts through SplashActivity. initView reads the same key back to place
 * that switch.
 */
package com.evtelin.zy.my.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.login.YWLoginState;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.login.activity.LoginActivity;
import com.evtelin.zy.model.Global;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.cache.DataCleanManager;
import com.evtelin.zy.utils.preference.PreferencesUtils;
import com.evtelin.zy.view.MySlipSwitch;
import com.evtelin.zy.welcome.SplashActivity;

public class SetupActivity extends TActivity {
    @Bind(R.id.title_layout_back_tv)
    TextView title_layout_back_tv;
    @Bind(R.id.title_layout_content)
    TextView title_layout_content;
    @Bind(R.id.my_myslipswitch_night)
    MySlipSwitch slipswitch_MSL_night;
    @Bind(R.id.my_myslipswitch_locate)
    MySlipSwitch my_myslipswitch_locate;
    @Bind(R.id.my_myslipswitch_locate_notifiction)
    MySlipSwitch my_myslipswitch_locate_notifiction;
    @Bind(R.id.tv_ache)
    TextView tv_ache;
    @Bind(R.id.rl_loginout)
    RelativeLayout rl_loginout;
    @Bind(R.id.rl_account_number)
    RelativeLayout rl_account_number;
    @Bind(R.id.tv_version_status)
    TextView tv_version_status;
    @Bind(R.id.set_logout)
    TextView set_logout;
    /**
     * mIMKit comes from MyApplication in onCreate. mUserId holds the IM core's logged-in user id,
     * read once right after the kit is found.
     */
    private YWIMKit mIMKit;
    private String mUserId;
    /**
     * preferences is the activity-private store from getPreferences. A successful logout clears it
     * together with the SPManager data.
     */
    public SharedPreferences preferences = null;

    @OnClick(R.id.title_layout_rl)
    public void back() {
        onBackPressed();
    }

    /**
     * A logged-in user gets a confirmation dialog before logging out. Otherwise LoginActivity
     * opens and this screen finishes, so Back does not return to it.
     */
    @OnClick(R.id.rl_loginout)
    public void out() {
        SPManager.getInstance(SetupActivity.this);
        // Because the default is "", a missing key reaches the inner isEmpty check and takes the
        // login branch. The outer else runs only if getString itself returns null.
        if (SPManager.getString("zhiyuNum", "") != null) {
            SPManager.getInstance(SetupActivity.this);
            if (!SPManager.getString("zhiyuNum", "").isEmpty()) {
                showAlertDialog();
            } else {
                Intent intent = new Intent(SetupActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                this.finish();
            }
        } else {
            Intent intent = new Intent(SetupActivity.this, LoginActivity.class);
            startActivity(intent);
            this.finish();

        }

    }

    /**
     * Opens AccountSafeActivity only when zhiyuNum is non-empty. Otherwise a short toast asks the
     * user to log in, and the screen stays where it is.
     */
    @OnClick(R.id.rl_account_number)
    public void rl_account_number() {
        SPManager.getInstance(SetupActivity.this);
        if (SPManager.getString("zhiyuNum", "") != null) {
            SPManager.getInstance(SetupActivity.this);
            if (!SPManager.getString("zhiyuNum", "").isEmpty()) {
                Intent intent = new Intent(SetupActivity.this,
                        AccountSafeActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(SetupActivity.this, "请先登录", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(SetupActivity.this, "请先登录", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The dialog is non-cancelable, so it can only be closed with its buttons: confirm runs logout
     * and cancel only dismisses.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new WxAlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.quit_confirm))
                .setCancelable(false)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                logout();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        if (!alert.isShowing()) {
            alert.show();
        }
    }

    /**
     * Local data is wiped only in onSuccess, after the IM service reports the logout. On onError
     * nothing is cleared, so the stored login stays as it was. This relies on mIMKit and preferences, which
     * are both set in onCreate.
     */
    public void logout() {
        // Within this class, logout is reached only from the dialog opened by out. That click
        // handler is attached after onCreate's null check, so mIMKit is set on this path.
        IYWLoginService mLoginService = mIMKit.getLoginService();
        mLoginService.logout(new IWxCallback() {
            public void onSuccess(Object... arg0) {
                SPManager.getInstance(SetupActivity.this);
                SPManager.edit.clear();
                SPManager.getInstance(SetupActivity.this);
                SPManager.EditCommit();
                // The activity-private preferences are wiped as well. commit writes them before
                // Cache is cleared and the auto-login state is reset.
                SharedPreferences.Editor edit = preferences.edit();
                edit.clear();
                edit.commit();
                Cache.clear();
                Toast.makeText(MyApplication.getContext(), "退出成功",
                        Toast.LENGTH_SHORT).show();
                MyApplication.getInstance().setAutoLoginState(
                        YWLoginState.idle);
                // After a successful logout this screen closes with onBackPressed; unlike out's
                // logged-out branch, it does not open LoginActivity.
                onBackPressed();
            }

            public void onProgress(int arg0) {

            }

            public void onError(int arg0, String arg1) {
                Toast.makeText(MyApplication.getContext(), "退出失败,请重新登录",
                        Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // checkVersion runs before the IM kit check, so the update prompt can appear even when the
        // rest of onCreate is skipped.
        checkVersion();
        mIMKit = MyApplication.getInstance().getIMKit();
        // Without an IM kit, onCreate ends here. Views are not bound, no listeners are set, and preferences
        // stays null.
        if (mIMKit == null) {
            return;
        }
        mUserId = mIMKit.getIMCore().getLoginUserId();
        preferences = getPreferences(Context.MODE_PRIVATE);
        // Binding must follow setContentView, since the binder finds views by id in the layout
        // just set. initView and setlisenter then rely on the bound fields.
        ButterKnife.bind(this);
        initView();
        setlisenter();
    }

    public void initView() {
        title_layout_content.setText(R.string.setup);
        slipswitch_MSL_night.setImageResource(R.drawable.switch_bkg_switch,
                R.drawable.switch_bkg_switch, R.drawable.switch_btn_slip);
        my_myslipswitch_locate.setImageResource(R.drawable.switch_bkg_switch,
                R.drawable.switch_bkg_switch, R.drawable.switch_btn_slip);
        my_myslipswitch_locate_notifiction.setImageResource(
                R.drawable.switch_bkg_switch, R.drawable.switch_bkg_switch,
                R.drawable.switch_btn_slip);


        // The night switch mirrors the stored "dayornight" flag, the same key its listener writes
        // before restarting.
        if (!PreferencesUtils.getBoolean(SetupActivity.this, "dayornight")) {
            slipswitch_MSL_night.setSwitchState(false);
        } else {
            slipswitch_MSL_night.setSwitchState(true);
        }
        // The location and notification switches start at off and on every time the screen opens.
        // Their listeners only show toasts and store nothing.
        my_myslipswitch_locate.setSwitchState(false);
        my_myslipswitch_locate_notifiction.setSwitchState(true);

        // Same zhiyuNum test as out: a non-empty value labels set_logout for logging out, and
        // anything else labels it for register-or-login.
        SPManager.getInstance(SetupActivity.this);
        if (SPManager.getString("zhiyuNum", "") != null) {
            SPManager.getInstance(SetupActivity.this);
            if (!SPManager.getString("zhiyuNum", "").isEmpty()) {
                set_logout.setText("退出");
            } else {
                set_logout.setText("注册或登录");
            }
        } else {
            set_logout.setText("注册或登录");
        }
        getAche();
    }

    /**
     * Shows the size text from DataCleanManager. Any exception is printed and leaves tv_ache with
     * its previous text.
     */
    public void getAche() {
        try {
            tv_ache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_aboutus)
    public void about() {
        Intent intent = new Intent(SetupActivity.this, AboutZyActivity.class);
        startActivity(intent);
    }

    /**
     * On confirm, the cache is cleared, tv_ache is refreshed with the new size, and a
     * "myFragmentReset" broadcast is sent. Cancel does nothing beyond the dialog closing on the
     * button press.
     */
    @OnClick(R.id.rl_clear_ache)
    public void clearAche() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("你确定要清除缓存吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                DataCleanManager.clearAllCache(SetupActivity.this);
                getAche();
                sendBroadcast(new Intent("myFragmentReset"));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.create().show();
    }

    public void setlisenter() {
        // Both branches store the new state under "dayornight" and call restart. They differ only
        // in the toast text.
        slipswitch_MSL_night
                .setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isSwitchOn) {
                        if (isSwitchOn) {
                            Toast.makeText(SetupActivity.this, "夜间模式开启",
                                    Toast.LENGTH_SHORT).show();
                            PreferencesUtils.putBoolean(SetupActivity.this, "dayornight",
                                    isSwitchOn);
                            restart();
                        } else {
                            Toast.makeText(SetupActivity.this, "夜间模式关闭",
                                    Toast.LENGTH_SHORT).show();
                            PreferencesUtils.putBoolean(SetupActivity.this, "dayornight",
                                    isSwitchOn);
                            restart();
                        }

                    }
                });
        my_myslipswitch_locate
                .setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isSwitchOn) {
                        if (isSwitchOn) {
                            Toast.makeText(SetupActivity.this, "定位功能开启",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SetupActivity.this, "定位功能关闭",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        my_myslipswitch_locate_notifiction
                .setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isSwitchOn) {
                        if (isSwitchOn) {
                            Toast.makeText(SetupActivity.this, "推送通知功能开启",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SetupActivity.this, "推送通知功能关闭",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing SplashActivity in the
     * task, and finish closes this one, so the user lands on the splash screen with this screen
     * gone.
     */
    public void restart() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields after super.onDestroy, so nothing may read them
        // afterwards.
        ButterKnife.unbind(this);
    }

    public void checkVersion() {
        // The prompt appears only when the local version is strictly lower. For example, local 3
        // with server 4 shows it, while 4 and 4, or 5 and 4, show nothing.
        if (Global.localVersion < Global.serverVersion) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("软件升级")
                    .setMessage("发现新版本,建议立即更新使用.")
                    .setPositiveButton("更新",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
            alert.create().show();
        }
    }
}
