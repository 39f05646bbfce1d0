/*
 * Hosts the app's two main pages, a home page and a user page, in a ViewPager driven by a bottom
 * bar, and starts the start-up work when the view is built. initView first checks for storage and
 * phone-state permissions, or requests them, and getUserInfo registers the device with the server
 * only once both are held. It then builds the pages, starts an update check, and switches to the
 * second tab when launched with the "new_msg" push action. getUserInfo stores the returned user's
 * id, names and coin count in local preferences and posts a bus event. The activity also registers
 * itself with the application object.
 */
package com.vellelin.snail.aflower.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chaychan.library.BottomBarLayout;
import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.AppUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.AFlowerApplication;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.fragments.HomeFragment;
import com.vellelin.snail.aflower.fragments.UserFragment;
import com.vellelin.snail.aflower.model.UserInfo;
import com.vellelin.snail.aflower.module.autoscan.event.BusEvent;
import com.vellelin.snail.aflower.module.autoscan.event.BusManager;
import com.vellelin.snail.aflower.push.PushUtils;
import com.vellelin.snail.aflower.service.PassportService;
import com.vellelin.snail.aflower.utils.CustomUpdateParser;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.utils.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;
    private BottomBarLayout mBottomBarLayout;
    /**
     * Filled once in initData and read by LayoutFragmentAdapter, so the list order sets the tab
     * order: index 0 is home and index 1 is user.
     */
    private List<Fragment> pageLists;


    @Override
    public void initView() {
        mBottomBarLayout = findViewById(R.id.bottom_bar_layout);
        mViewPager = findViewById(R.id.pager_content);

        checkPermission();
        // Must run before the push check below, because setCurrentItem(1) needs the pager and both
        // pages already attached.
        initData();
        checkUpdate();
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("push_action");
            // TextUtils.isEmpty guards against a null extra, so launches without a push action
            // stay on the first tab.
            if (!TextUtils.isEmpty(type) && type.equals("new_msg")) {
                mBottomBarLayout.setCurrentItem(1);
            }
        }
        AFlowerApplication.getInstance().setMainActivity(this);
    }

    private void checkPermission() {
        // The storage group and READ_PHONE_STATE must both be granted already. If either is
        // missing, both are requested together.
        if ((XXPermissions.isGranted(this, Permission.Group.STORAGE))
                && (XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE))) {
            getUserInfo();
        } else {
            requestPermission();
        }
    }


    private void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        getUserInfo();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial only shows a toast. getUserInfo is not called, so the device is
                        // not registered in this session.
                        showToast("拒绝授权，请手动授予权限, 否则会影响功能使用！");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        pageLists = new ArrayList<>();
        pageLists.add(new HomeFragment());
        pageLists.add(new UserFragment());
        // getItem returns the instances already built in pageLists; it does not create new
        // fragments.
        mViewPager.setAdapter(new LayoutFragmentAdapter(getSupportFragmentManager()));
        mBottomBarLayout.setViewPager(mViewPager);
    }


    public class LayoutFragmentAdapter extends FragmentPagerAdapter {

        public LayoutFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageLists.get(position);
        }

        @Override
        public int getCount() {
            return pageLists.size();
        }
    }

    private void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("pkgName", AppUtil.getPackageName(this));
        params.put("verCode", AppUtil.getAppVersionCode(this));
        // The update request carries the package name, the version code and a fixed channel of
        // 104. CustomUpdateParser turns the server's response into the update prompt.
        params.put("channel", 104);
        XUpdate.newBuild(this)
                .updateUrl("https://app-update.example/api/app/common/update")
                .params(params)
                .promptThemeColor(ColorUtils.getColor(this, R.color.update_theme_color))
                .promptButtonTextColor(Color.WHITE)
                .promptTopResId(R.mipmap.bg_update_top)
                .promptWidthRatio(0.7f)
                .updateParser(new CustomUpdateParser())
                .update();
    }



    private void getUserInfo() {
        PassportService service = new PassportService(this);
        Map<String, Object> data = new HashMap<>();
        data.put("deviceInfo", AppUtil.getDeviceId(this));
        // The register call identifies the device by its device id, push registration id and
        // brand; no account credentials are sent.
        data.put("deviceToken", PushUtils.getRegId(AFlowerApplication.getInstance()));
        data.put("brand", PushUtils.getMediaBrand());

        service.deviceRegister(data, new NetworkCallBack() {
            @Override
            public void onSuccess(String s) {
                UserInfo userInfo = ResParserUtil.parseObjRes(s, UserInfo.class);
                // An unparseable response still leaves a usable display name: the fixed guest name
                // is stored and nothing else changes.
                if (userInfo == null) {
                    LocalSpUtil.setUserName("阿花游客");
                    return;
                }

                LocalSpUtil.setUserId(String.valueOf(userInfo.getId()));
                LocalSpUtil.setUserName(userInfo.getUserName());
                LocalSpUtil.setNickName(userInfo.getNickName());
                LocalSpUtil.setGoldCoin(userInfo.getGoldCoin());
                // Event code 192 is posted on the main thread, after all the preference writes
                // above, so subscribers see the new user data.
                runOnUiThread(() -> BusManager.getBus().post(new BusEvent<>(192)));
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the guest name is set. Any id or coin count stored earlier stays
                // as it was.
                runOnUiThread(() -> LocalSpUtil.setUserName("阿花游客"));
            }
        });

    }


    @Override
    public int initLayout()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {

    }
}
