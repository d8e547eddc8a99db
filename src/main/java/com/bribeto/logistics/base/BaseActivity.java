/*
 * Abstract base for the app's screens. onCreate inflates the subclass layout, binds ButterKnife,
 * sets up an optional toolbar, registers the activity with AppManager, and then calls initViews
 * before initData. The class also provides shared helpers: status and navigation bar styling
 * through ImmersionBar, one reusable progress dialog, page states on a container bound by
 * bindStateContainer, and hiding the keyboard when a touch lands outside the focused EditText.
 * getResources replaces the font scale with a stored user preference on every call. Activity
 * results all go through one launcher, and startActivityWithCallback fills its stack of callbacks.
 */
package com.bribeto.logistics.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.utils.AppManager;
import com.bribeto.logistics.utils.Constants;
import com.bribeto.logistics.utils.DialogUtil;
import com.bribeto.logistics.utils.DispUtility;
import com.bribeto.logistics.widget.ProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;
import com.zy.multistatepage.state.ErrorState;
import com.zy.multistatepage.state.LoadingState;
import com.zy.multistatepage.state.SuccessState;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Subclasses supply the layout that onCreate inflates; initViews and then initData run at the
     * end of onCreate, after views are bound and the toolbar is set up.
     */
    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void initViews();
    private View contentView;
    public TextView titleView;
    public TextView rightView;
    public MultiStateContainer stateContainer;
    private Unbinder unbinder;
    private ProgressHUD progressHud;
    public Toolbar toolbar;
    /**
     * Set to this activity in onCreate and null before it.
     */
    public Context context;
    /**
     * Created in onCreate, and both showLoadingDialog versions dereference it, so they must only
     * be called after onCreate.
     */
    public WeakReference<Context> weakContext;

    /**
     * Callbacks are matched to results last-in, first-out. Each launch pushes one callback and
     * each result pops one, so a result with no pushed callback is ignored.
     */
    private Deque<ActivityResultCallback<ActivityResult>> callbackStack = new ArrayDeque<>();
    /**
     * Registered as a field initializer so registration happens while the activity is constructed,
     * which the activity result API requires to happen before the activity is started.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result->{
      ActivityResultCallback<ActivityResult> callback = callbackStack.poll();
      if (callback != null) {
          callback.onActivityResult(result);
      }
    });

    /**
     * Tints the status bar with color_FFF0EE and uses dark icons; fitsSystemWindows pads the
     * content below the bar, which initStatusBarLight leaves out.
     */
    public void initStatusBar(){
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_FFF0EE)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .init();
    }

    public void initStatusBarLight(){
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Does nothing until bindStateContainer has been called; reload is enabled on the error state
     * before it is shown.
     */
    public void showErrorState() {
        if(stateContainer!=null) {
            ErrorState state = new ErrorState();
            state.enableReload();
            stateContainer.show(state);
            state.setErrorMsg("出错了，请稍后重试！");
        }
    }

    /**
     * Unlike showErrorState, this method and showSuccessState have no null check, so
     * bindStateContainer must be called first.
     */
    public void showLoadingState() {
        LoadingState state = new LoadingState();
        stateContainer.show(state);
        state.setLoadingMsg("");
    }

    public void showSuccessState() {
        stateContainer.show(new  SuccessState());
    }

    /**
     * Keeps one ProgressHUD: if it is on screen, only its message is cleared; otherwise DialogUtil
     * shows a new dialog that replaces the field. Returns without showing anything once
     * weakContext has been cleared.
     */
    public void showLoadingDialog() {
        if (weakContext.get() == null) {
            return;
        }
        if (progressHud == null) {
            progressHud = (ProgressHUD) DialogUtil.showProgressDialog(this,"");
        } else {
            if (progressHud.isShowing()) {
                progressHud.setMessage("");
            } else {
                progressHud = (ProgressHUD) DialogUtil.showProgressDialog(this,"");
            }
        }
    }

    /**
     * 设置透明底部导航栏
     */
    public void setTransparentNavigationBar() {
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * 设置toolbar
     */
    public void setupToolbar(Toolbar toolbar) {
        // Home-as-up is off, and the back icon is set directly on the toolbar; a press on that
        // icon reaches onOptionsItemSelected as android.R.id.home, which finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon( R.drawable.icon_back);
    }


    /**
     * Height is in pixels and width is set from ScreenUtils.getScreenWidth().
     */
    public View createTextView(String text, int height) {
        TextView textView = new TextView(this);
        textView.setWidth(ScreenUtils.getScreenWidth());
        textView.setHeight(height);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    /**
     * Uses a default height of 200 pixels.
     */
    public View createTextView(String text) {
        return createTextView(text,200);
    }

    /**
     * Sized to the full screen width and height reported by ScreenUtils, with the text centered.
     */
    public View createFullScreenTextView(String text) {
        TextView textView = new TextView(this);
        textView.setWidth(ScreenUtils.getScreenWidth());
        textView.setHeight(ScreenUtils.getScreenHeight());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    // 点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event is passed to super in every case, so the
        // touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocusedView = getCurrentFocus();
            // currentFocusedView may be null; isTouchOutsideEditText returns false for it because
            // null is not an EditText.
            if (isTouchOutsideEditText(currentFocusedView, event)) {
                hideKeyboard(currentFocusedView.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 记录activity
     */
    public void registerActivity(Activity activity) {
        // Only a weak reference is stored, so AppManager's list does not keep a destroyed activity
        // reachable.
        AppManager.getInstance().addActivity(new WeakReference<Activity>(activity));
    }

    /**
     * The framework title is cleared so the toolbar_title TextView is the only title shown; when
     * the layout has no such view, only the clearing happens.
     */
    public void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        setTitle("");
    }

    /**
     * Same reuse rule as the no-argument version, with msg as the text: a second call while the
     * dialog is showing updates its message instead of opening another dialog.
     */
    public void showLoadingDialog(String msg) {
        if (weakContext.get() == null) {
            return;
        }
        if (progressHud == null) {
            progressHud = (ProgressHUD) DialogUtil.showProgressDialog(this,msg);
        } else {
            if (progressHud.isShowing()) {
                progressHud.setMessage(msg);
            } else {
                progressHud = (ProgressHUD) DialogUtil.showProgressDialog(this,msg);
            }
        }
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public void dismissLoadingDialog() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    // 应用用户设置的字体缩放
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. It writes the stored font scale, or 1.0 when none is
        // stored, into the configuration and applies it with updateConfiguration, so sp sizes
        // follow the user setting: a stored 1.2 makes 10sp measure like 12sp.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = MyApplication.userPrefs.getFloat(Constants.fontSizeKey,1.0f);
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        configuration.densityDpi = DispUtility.getDisplayDensity();
        createConfigurationContext(configuration);
        return resources;
    }

    public View getContentView() {
        return contentView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Hides the keyboard for whichever view has focus without clearing that focus, unlike
     * hideKeyboard; it does nothing when no view is focused or the view has no window token.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null && inputMgr.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the system reports a font scale other than 1, getResources runs and writes the
        // stored preference back over it before super handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Inflated by hand rather than with setContentView(id), so the root is kept for
        // getContentView and for the toolbar lookups below.
        contentView = View.inflate(this, getLayoutId(), null);
        setContentView(contentView);
        // Binding has to follow setContentView so the annotated fields find their views; onDestroy
        // releases the unbinder.
        unbinder = ButterKnife.bind(this);
        //自己添加的toolbar
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        // toolbar, toolbar_title and toolbar_right are optional in the layout; each stays null
        // when the layout has no such view, and the helpers that use them check for that.
        titleView = contentView.findViewById(R.id.toolbar_title);
        rightView = contentView.findViewById(R.id.toolbar_right);
        if (toolbar != null) {
            setupToolbar(toolbar);
        }

        registerActivity(this);
        weakContext = new WeakReference<>(this);
        ImmersionBar.with(this).navigationBarColor(R.color.white).init();
        // The subclass hooks run last, after the toolbar, weakContext and bar colors are ready,
        // with views set up before data.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views and dismisses a dialog still on screen before super.onDestroy, so the
        // dialog does not outlive the window.
        if(unbinder!=null)
            unbinder.unbind();
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are reported for every subclass through these two overrides.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 设置相对于TitleView 透明
     */
    public void setStatusBarTransparentWidthTitleView(View titleView) {
        ImmersionBar.with(this)
                .titleBar(titleView)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .autoDarkModeEnable(true)
                .init();
    }

    public void setNavigationBarColor(int colorId) {
        ImmersionBar.with(this)
                .navigationBarColor(colorId)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * When visible, imgId 0 means text mode; any other imgId is set as the background and the text
     * is ignored. Hiding uses GONE, so the view takes no space. Both branches do nothing when the
     * layout has no toolbar_right view. Returns this for chaining, as in configureRightView(true,
     * "Save", 0).
     */
    public BaseActivity configureRightView(boolean visibility, String text, int imgId) {
        if (visibility) {
            if (rightView != null) {
                rightView.setVisibility(View.VISIBLE);
                if (imgId == 0){
                    rightView.setText(text);
                } else{
                    rightView.setBackgroundResource(imgId);
                }
            }
        } else if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }

        return this;
    }

    public void setRightClickListener(View.OnClickListener onclickListener) {
        // The listener is attached only when the layout has a toolbar_right view.
        if(rightView!=null){
            rightView.setOnClickListener(onclickListener);
        } else{
            new IllegalStateException("right textView is null");
        }
    }

    /**
     * 判断点击的是否是输入框以外的区域
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // The bounds come from getLocationInWindow plus the view's size, and are compared with the
        // event's getX and getY using strict comparisons. For example, an EditText at (40, 300)
        // sized 200 by 60 spans x 40 to 240 and y 300 to 360, so a touch at (100, 330) is inside
        // and keeps focus. A touch exactly on an edge counts as outside.
        if(v instanceof EditText){
            //获取被点击的view在窗口中的位置
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            //得到该view的宽高，再加上其位置就是该view的布局区域
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            //点击的位置不是输入框位置就返回true，否则返回false
            if(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom){
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            }else{
                return  true;
            }
        }else{
            return false;
        }
    }
    /**
     * Focus is cleared first so the EditText loses its cursor, then the keyboard attached to the
     * token is hidden; a null token skips both steps.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            getCurrentFocus().clearFocus();
            InputMethodManager im =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Wraps targetView in a MultiStateContainer that the show*State methods use. Unlike the
     * fragment version, no reload callback is passed. Returns this for chaining.
     */
    public BaseActivity bindStateContainer(View targetView){
        stateContainer = MultiStatePage.bindMultiState(targetView);
        return this;
    }

    /**
     * The callback is pushed before launching so the result handler can pop it. If A and then B
     * are launched, B's callback is on top and handles the first result that returns. A null
     * intent is replaced by a new one; the component of a given intent is set to clazz and its
     * extras are kept.
     */
    public void startActivityWithCallback(Context context, Class<?> clazz, @Nullable Intent intent, ActivityResultCallback<ActivityResult> callback){
        callbackStack.push(callback);
        if(intent == null){
            intent = new Intent();
        }
        intent.setClass(context,clazz);
        activityResultLauncher.launch(intent);
    }
}
