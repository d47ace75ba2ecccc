/*
 * Hosts the bottom-tab main screen: init picks three tabs in review mode or four otherwise, builds
 * matching tab entries and fragments, and shows the first one. Tab clicks, the "page" intent extra
 * and restored state all go through switchFragment, which hides the current fragment, adds or
 * shows the chosen one, and records mCurrentPos. Outside review mode, requestData checks the app
 * version and then either offers an update or asks the presenter for the new-user popup, which
 * returns through showNewUserDialog. Back must be pressed twice within two seconds to leave.
 */
package com.hh.beikemm.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hh.beikemm.R;
import com.hh.beikemm.app.BKApplication;
import com.hh.beikemm.app.BaseFragment;
import com.hh.beikemm.app.BaseMvpActivity;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.common.AppDefine;
import com.hh.beikemm.mvp.contract.MainContract;
import com.hh.beikemm.mvp.model.bean.AppUpdateInfo;
import com.hh.beikemm.mvp.model.bean.MainTabEntity;
import com.hh.beikemm.mvp.model.bean.NewUserPopInfo;
import com.hh.beikemm.mvp.presenter.MainPresenter;
import com.hh.beikemm.mvp.temp.ReviewPeriodHomeFragment;
import com.hh.beikemm.mvp.ui.dialog.NewUserDialog;
import com.hh.beikemm.mvp.ui.fragment.FaQuanFragment;
import com.hh.beikemm.mvp.ui.fragment.FaQuanFragment2;
import com.hh.beikemm.mvp.ui.fragment.HomeFragment;
import com.hh.beikemm.mvp.ui.fragment.MineFragment;
import com.hh.beikemm.mvp.ui.fragment.MineFragment2;
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment;
import com.hh.beikemm.network.BaseObserverNoView;
import com.hh.beikemm.utils.HttpUtils;
import com.hh.beikemm.utils.StatusBarUtils;
import com.hh.beikemm.utils.update.UpdateInfo;
import com.hh.beikemm.utils.update.UpdateUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * 主页
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.fl_container)
    FrameLayout mContainerView;

    /**
     * 底部视图
     */
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * 上次选择的fragment
     */
    private Fragment mCurrentFragment = new Fragment();

    /**
     * 底部标题
     */
    private String[] mTitles;

    /**
     * Created in init, used by requestData for the version check and user info, and destroyed in
     * onDestroy.
     */
    private HttpUtils mHttpUtils;

    /**
     * 未选中icon
     */
    private int[] mIconUnSelectIds = {
            R.drawable.main_tab_home_nor,
            R.drawable.main_tab_money_nor,
            R.drawable.main_tab_faquan_nor,
            R.drawable.main_tab_mine_nor};

    /**
     * 选中icon
     */
    private int[] mIconSelectIds = {
            R.drawable.main_tab_home_sel,
            R.drawable.main_tab_money_sel,
            R.drawable.main_tab_faquan_sel,
            R.drawable.main_tab_mine_sel};

    /**
     * 底部数据
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * fragment列表
     */
    private ArrayList<BaseFragment> mFragments;

    /**
     * 当前选中页面
     */
    private int mCurrentPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        mHttpUtils = HttpUtils.Companion.getInstance(this);
        mFragments = new ArrayList<>();
        // Titles, tab entries and fragments are added in the same order, so a tab position is also
        // the index into mFragments: 0 to 2 in review mode, 0 to 3 otherwise.
        if (AppDefine.VERSION_REVIEW.Companion.getRESULT()) {
            mTitles = new String[]{"首页", "发圈", "我的"};
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new MainTabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
            }
            mFragments.add(new ReviewPeriodHomeFragment());//适应审核期的首页
            mFragments.add(new FaQuanFragment2());
            mFragments.add(new MineFragment2());//适应审核期的mine
        } else {
            mTitles = new String[]{"首页", "赚钱", "发圈", "我的"};
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new MainTabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
            }
            mFragments.add(new HomeFragment());
            mFragments.add(new MoneyFragment());
            mFragments.add(new FaQuanFragment());
            mFragments.add(new MineFragment());
        }
        mTabLayout.setTabData(mTabEntities);

        // Shows the first page before the listener is attached, so the start-up selection does not
        // depend on a tab callback.
        switchMainTab(0);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Clicks call switchFragment directly rather than switchMainTab, since the tab
                // layout has already highlighted the clicked tab.
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        initYuWan();
    }

    private void initYuWan() {
        // Registers YwSDK with the application context, the current user id as a string and the
        // device OAID.
        YwSDK.Companion.init(
                (Application) BKApplication.getContext(),
                "YOUR_YUWAN_APP_KEY",
                "YOUR_YUWAN_APP_ID",
                String.valueOf(UserSession.INSTANCE.getUserId()),
                "1",
                AppDefine.OTHER.Companion.getOAID());
    }

    /**
     * Swaps the fragment first, then syncs the highlighted tab; the null check only skips the
     * highlight.
     */
    private void switchMainTab(int index) {
        switchFragment(index);
        if (mTabLayout == null) {
            return;
        }
        mTabLayout.setCurrentTab(index);
    }

    private void switchFragment(int index) {
        // The first and the last position (the mine page, 3 normally and 2 in review mode) call
        // setStatus(false) and every other position calls setStatus(true).
        if (index == 0 || index == mTitles.length - 1) {//首页和我的
            StatusBarUtils.getInstance().setStatus(MainActivity.this, false);
        } else {
            StatusBarUtils.getInstance().setStatus(MainActivity.this, true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments == null) {
            return;
        }
        // ArrayList.get throws for an index outside the tab range, e.g. a "page" extra of 3 in
        // review mode.
        BaseFragment fragment = mFragments.get(index);
        // Selecting the visible page leaves the transaction uncommitted, so only the status bar
        // and mCurrentPos are touched.
        if (fragment != mCurrentFragment) {
            // On the first call this hides the placeholder Fragment from the field initializer,
            // which was never added.
            transaction.hide(mCurrentFragment);
            mCurrentFragment = fragment;
            // Each fragment is added once and afterwards only shown or hidden, so its view and
            // state survive tab switches.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_container, fragment).show(fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
        // Kept so onSaveInstanceState can store the page and onRestoreInstanceState can return to
        // it.
        mCurrentPos = index;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "page" extra falls back to the first tab.
        switchMainTab(intent.getIntExtra("page", 0));
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("position", mCurrentPos);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        switchMainTab(savedInstanceState.getInt("position"));
    }

    @Override
    public void showError(String msg, boolean isNetWorkError) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHttpUtils != null) mHttpUtils.destroy();
        // Releases the Alibc trade SDK together with the screen.
        AlibcTradeSDK.destory();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void requestData() {
        //审核期过了，就去请求版本号
        if (!AppDefine.VERSION_REVIEW.Companion.getRESULT()) {
            // The new-user popup is requested only after this call resolves, so it never overlaps
            // the update dialog.
            mHttpUtils.checkAppVersion(new BaseObserverNoView<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo body) {
                    // Only a server version_num above 7 offers an update: 8 shows the dialog,
                    // while 7 or a null body goes straight to the new-user popup.
                    if (body != null && 7 < body.version_num) {
                        showUpdateDialog(body);
                    } else {
                        mPresenter.getNewUserDialog(MainActivity.this);
                    }
                }

                @Override
                public void onFailure(String code, String errorMsg, boolean connect) {
                    // A failed version check still asks for the new-user popup.
                    mPresenter.getNewUserDialog(MainActivity.this);
                }
            });
        }
        // Runs in every mode and does not wait for the version check.
        mHttpUtils.getUserInfo(this);
    }

    @Override
    public void showNewUserDialog(@Nullable NewUserPopInfo info) {
        //审核期过了，就去请求新用户弹窗
        if (info != null && !AppDefine.VERSION_REVIEW.Companion.getRESULT()) {
            // A "1" register_user_flag or, failing that, a "0" new_user_flag shows the same
            // dialog; any other combination shows nothing.
            if (StringUtils.equals("1", info.register_user_flag)) { //新用户显示今天领取的奖励
                NewUserDialog.Companion.newInstance(info).show(getFragmentManager(), "");
            } else if (StringUtils.equals("0", info.new_user_flag)) {
                NewUserDialog.Companion.newInstance(info).show(getFragmentManager(), "");
            }
        }
    }

    /**
     * 显示更新窗
     *
     * @param info
     */
    private void showUpdateDialog(AppUpdateInfo info) {
        // A blank or whitespace-only URL returns here without a dialog, and in that path the
        // new-user popup is not requested either.
        if (StringUtils.isTrimEmpty(info.update_url)) return;
        UpdateInfo updateInfo = new UpdateInfo()
                .setInfo(info.content) //更新的特性
                .setDownloadUrl(info.update_url.trim());
        // A force_flag of "1" marks the update as mandatory; any other value allows cancelling.
        boolean force = StringUtils.equals("1", info.force_flag);//是否强制更新
        // Cancelling the update dialog moves on to the new-user popup, keeping the same order as
        // the no-update path.
        new UpdateUtil(this,"com.hh.beikemm").showNormalUpdateDialog(updateInfo, force).setOnCancelListener(() -> mPresenter.getNewUserDialog(MainActivity.this));
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitAppTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowTime = System.currentTimeMillis();
            // Example: a first press at time t shows the toast, a second at t+1500 ms calls
            // onBackPressed, but a second at t+2500 ms shows the toast again and restarts the
            // window.
            if (nowTime - exitAppTime > 2000) {
                ToastUtils.showShort("再按一次退出应用");
                exitAppTime = nowTime;
            } else {
                // 点击两次返回按钮推出app
                this.onBackPressed();
            }
            // Consuming the key keeps the default back handling from closing the screen on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
