/*
 * Base for the app's portrait-only screens. onCreate is final and runs a fixed sequence: it
 * inflates the subclass layout from setContentLayout, binds the optional toolbar and title-bar
 * views, then calls InitUI and DataToUI, so subclasses hook in only through those three abstract
 * methods. The title helpers check each view for null because a layout may omit any of them.
 * Lifecycle callbacks keep the static CurrentActivity and the ActivityUtils registry current, and
 * they start or stop a ScreenShotListenManager whose callback is attached only once storage write
 * permission is held. The nested AspectTest wraps every OnClickListener.onClick and drops clicks
 * that NoDoubleClickUtils flags as repeats.
 */
package com.qualaro.wtcpdriver.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.defend.onepixel.ScreenManager;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ActivityUtils;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.ScreenShotListenManager;
import com.qualaro.wtcpdriver.utils.WTCPApplication;
import com.qualaro.wtcpdriver.widget.CustomProgressDialog;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.List;

/**
 * activity 父类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "ChatBaseActivity";
    /**
     * Assigned only in onStart, so it names the last started BaseActivity; nothing in this class
     * resets it on stop or destroy.
     */
    public static AppCompatActivity CurrentActivity;
    private HandlerUtils handlerUtils;
    /**
     * Created and started in onCreate, stopped in onStop and started again in onRestart, so after
     * the first start it listens only while the screen is visible.
     */
    private ScreenShotListenManager screenManager;
    /**
     * Null when the layout has no R.id.toolbar. labBaseTitle is bound only when the toolbar
     * exists, and the toolbar-based helpers check this field before they touch either view.
     */
    private Toolbar mToolbar;
    private TextView tvTitleLeft;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private ImageView ivTitleRight;
    private ImageView ivTitleLeft;
    private TextView tvTitleLine;
    private View llBaseTitle;
    /**
     * 状态栏中文字颜色的主题 true:黑色  false：白色
     */
    public boolean statusBarTextColorIsBlack = true;

    public ImageView getIvTitleLeft() {
        return ivTitleLeft;
    }

    public ImageView getIvTitleRight() {
        return ivTitleRight;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvTitleLeft() {
        return tvTitleLeft;
    }

    public TextView getTvTitleRight() {
        return tvTitleRight;
    }

    /**
     * 具备一些基本功能
     * 设置Activity布局
     * 初始化Activity View
     * 加载Activity 数据
     *
     * @param savedInstanceState
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pans the window instead of resizing it when the soft keyboard opens, so the layout keeps
        // its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The subclass returns a layout resource id. The layout must be set before the
        // findViewById calls below, which return null for any id the layout lacks.
        setContentView(setContentLayout(savedInstanceState));
        getWindow().setBackgroundDrawable(null);
        ((WTCPApplication) getApplication()).setCurrentActivity(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // The toolbar's built-in title is blanked and the activity title goes to labBaseTitle
            // instead, so a layout with R.id.toolbar must also contain R.id.labBaseTitle.
            mToolbar.setTitle("");
            labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
            setSupportActionBar(mToolbar);
            labBaseTitle.setText(getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_b));
        }
        llBaseTitle = findViewById(R.id.llBaseTitle);
        tvTitleLeft = (TextView) findViewById(R.id.tvTitleLeft);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        tvTitleLine = (TextView) findViewById(R.id.tvTitleLine);
        ivTitleLeft = (ImageView) findViewById(R.id.ivTitleLeft);
        ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
        // Subclass setup runs after every title view is bound, so InitUI and DataToUI may use the
        // title helpers. statusBarTextColorIsBlack is read only after both return, so either of
        // them may change it.
        InitUI();
        DataToUI();
        // The light status bar on white is applied only when the layout has a title bar or a
        // toolbar and the flag is still true.
        if (llBaseTitle != null || mToolbar != null) {
            if (statusBarTextColorIsBlack) {
                CommonUtils.setStatusBarLightMode(this, this.getResources().getColor(R.color.white));
            }
        }

        // Must match the code that onRequestPermissionsResult checks.
        final int PERMISSION_REQUEST_CODE_STORAGE = 123;
        // Listening starts at once. The shot callback is attached here when write permission is
        // already granted, or later from onRequestPermissionsResult.
        screenManager = ScreenShotListenManager.newInstance(this);
        screenManager.startListen();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {//未开启存储权限
            //申请存储权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STORAGE);
        } else {
            listenerScreenShot();
        }
    }

    /**
     * Walks the services that ActivityManager reports and matches each component class name
     * exactly against className; an empty list returns false.
     */
    private boolean isServiceRunning(final String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 初始化页面布局
     */
    public abstract int setContentLayout(@Nullable Bundle savedInstanceState);

    /**
     * 加载按钮功能
     */
    public abstract void InitUI();

    /**
     * 加载Activity 数据
     */
    public abstract void DataToUI();

    /**
     * 显示activity 名称
     */
    public TextView labBaseTitle;

    /**
     * Mirrors the title into labBaseTitle when a toolbar exists. A String argument binds to the
     * overload below instead, so which view changes depends on the argument's static type.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            labBaseTitle.setText(title);
        }
    }

    /**
     * Does not call super.setTitle, so the activity's own title and labBaseTitle stay unchanged;
     * only tvTitle is updated.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

    }

    protected void setHomeButton(boolean isSetBack) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(isSetBack);
    }

    /**
     * Requires a support action bar, which is set only when the layout had a toolbar.
     */
    public void setHomeAsUpIndicator(int resId) {
        getSupportActionBar().setHomeAsUpIndicator(resId);
    }

    /**
     * 结束Activity
     */
    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog and drops this screen from the ActivityUtils registry
        // before the framework teardown.
        CustomProgressDialog.stopLoading();
        ActivityUtils.getInstance().Remove(BaseActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen, and the event still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 记录当前运行的activity
     */
    @Override
    protected void onStart() {
        // Registration happens on every start, while removal happens only in onDestroy.
        ActivityUtils.getInstance().Add(BaseActivity.this);
        CurrentActivity = this;
        super.onStart();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Replaces the screenshot callback. On each shot it builds a "Modify"/"API2099" JSONHelper
     * with the logged-in user's vehicle number and mobile and passes it to HttpUtilsNew, whose
     * callbacks are empty, so the outcome is ignored. ConstValues.LoginUser() must be non-null
     * whenever a screenshot is taken.
     */
    protected void listenerScreenShot() {
        screenManager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(String imagePath) {
                        Log.d("my_main_activity", "地址是:" + imagePath);
                        JSONHelper jh;
                        jh = new JSONHelper("Modify", "API2099");
                        jh.AddParams("vehicleno", ConstValues.LoginUser().getVehicleno());
                        jh.AddParams("usermb", ConstValues.LoginUser().getUsermb());
                        new HttpUtilsNew(jh) {
                            @Override
                            public void onResult(String responseStrResult, boolean response) {

                            }

                            @Override
                            public void onStart() {

                            }
                        };
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "Activity onResume");
        // Runs on every resume. The app's current activity is set again here because another
        // screen may have replaced it since onCreate.
        ScreenManager.getInstance(BaseActivity.this).finishActivity();
        ((WTCPApplication) getApplication()).setCurrentActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ScreenManager.getInstance(BaseActivity.this).finishActivity();
        // Resumes the listening stopped in onStop; the first start happens in onCreate because
        // onRestart is not called then.
        screenManager.startListen();
        Log.e(TAG, "Activity onRestart ");
    }


    @Override
    protected void onStop() {
        screenManager.stopListen();
        super.onStop();
    }

    /**
     * Besides setting the text, makes the left label finish this activity on click through
     * LeftTextFinishListener, replacing any earlier listener.
     */
    public void setLeftText(String text) {
        if (tvTitleLeft != null) {
            tvTitleLeft.setText(text);
            tvTitleLeft.setOnClickListener(new LeftTextFinishListener(this));
        }
    }

    public void setLeftTextAndListener(String text, View.OnClickListener listener) {
        if (tvTitleLeft != null) {
            tvTitleLeft.setText(text);
            tvTitleLeft.setOnClickListener(listener);
        }
    }

    /**
     * Passes a null listener, which removes any click handler from the right text.
     */
    public void setRightText(String text) {
        if (tvTitleRight != null)
            setRightTextAndListener(text, null);
    }

    public void setRightTextAndListener(String text, View.OnClickListener listener) {
        if (tvTitleRight != null) {
            tvTitleRight.setText(text);
            tvTitleRight.setOnClickListener(listener);
        }
    }

    /**
     * Swapping a view here redirects later helper calls to the given view; the view bound from the
     * layout is not altered.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public void setTvTitleLeft(TextView tvTitleLeft) {
        this.tvTitleLeft = tvTitleLeft;
    }

    public void setTvTitleRight(TextView tvTitleRight) {
        this.tvTitleRight = tvTitleRight;
    }

    /**
     * Works like setLeftText but on the left image, closing the screen through
     * LeftImageFinishListener.
     */
    public void setLeftImage(int resId) {
        if (ivTitleLeft != null) {
            ivTitleLeft.setImageResource(resId);
            ivTitleLeft.setOnClickListener(new LeftImageFinishListener(this));
        }
    }

    public void setLeftImageAndListener(int resId, View.OnClickListener listener) {
        if (ivTitleLeft != null) {
            ivTitleLeft.setImageResource(resId);
            ivTitleLeft.setOnClickListener(listener);
        }
    }

    public void setRightImage(int resId) {
        if (ivTitleRight != null)
            setivRightImageAndListener(resId, null);
    }

    public void setivRightImageAndListener(int resId, View.OnClickListener listener) {
        if (ivTitleRight != null) {
            ivTitleRight.setImageResource(resId);
            ivTitleRight.setOnClickListener(listener);
        }
    }

    /**
     * Affects only labBaseTitle on toolbar layouts; tvTitle is left as it is.
     */
    public void setTitleTextColor(int color) {
        if (mToolbar != null) {
            labBaseTitle.setTextColor(color);
        }
    }

    public void setIvTitleRight(ImageView ivTitleRight) {
        this.ivTitleRight = ivTitleRight;
    }

    public void setIvTitleLeft(ImageView ivTitleLeft) {
        this.ivTitleLeft = ivTitleLeft;
    }

    public void showTitelLine(int visibility) {
        if (tvTitleLine != null) {
            tvTitleLine.setVisibility(visibility);
        }
    }

    /**
     * Takes a colour value. setTitleBgColor below takes a colour resource id instead and needs
     * llBaseTitle to exist.
     */
    public void setTitleBg(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void setTitleBgColor(int colorid) {
        llBaseTitle.setBackgroundColor(getResources().getColor(colorid));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final int PERMISSION_REQUEST_CODE_STORAGE = 123;
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_STORAGE:
                // On denial the same request is issued again, unless the user chose not to be asked
                // again, and listening does not start. Any other outcome, including an empty result
                // array, starts listening.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Reuses code 123, so the answer to the repeated request comes back to
                        // this same case.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    }
                    return;
                } else {
                    //开始监听截屏
                    listenerScreenShot();
                }
                break;
            default:
                break;
        }
    }

    /**
     * aspectOf and hasAspect follow the AspectJ singleton-aspect pattern. The static block builds
     * the one instance; if that fails, the cause is kept and aspectOf rethrows it wrapped in
     * NoAspectBoundException.
     */
    @Aspect
    public static class AspectTest {
        public static AspectTest instance = null;
        private static Throwable initFailureCause;
        final String tag = "点击";

        static {
            try {
                createInstance();
            } catch (Throwable e) {
                initFailureCause = e;
            }
        }

        private static void createInstance() {
            instance = new AspectTest();
        }

        public static AspectTest aspectOf() {
            AspectTest aspect = instance;
            if (aspect == null) {
                throw new NoAspectBoundException("com.qualaro.wtcpdriver.base.BaseActivity$AspectTest",
                        initFailureCause);
            }
            return aspect;
        }

        public static boolean hasAspect() {
            return instance != null;
        }

        /**
         * Around advice on the execution of any OnClickListener.onClick. When NoDoubleClickUtils
         * reports a repeat, proceed is skipped, so the listener body never runs for that click.
         */
        @Around("execution(* android.view.View.OnClickListener.onClick(..))")
        public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
            Log.e(tag, "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) { //单击 防抖动
                joinPoint.proceed();
            }
        }
    }
}
