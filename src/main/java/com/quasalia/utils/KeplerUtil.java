/*
 * Wraps the Kepler SDK in a singleton for the whole process. It starts the SDK once, opens store
 * pages (search, item, URL, navigation, order list, return orders, product detail) and checks or
 * starts a login. init must run first: it stores the Application context that most open calls use,
 * starts the async SDK init guarded by two flags, and sets the back tag ID. Each open call that
 * gets a task back stores it in task, so cancelTask can cancel it. Those calls also pass
 * openAppAction, which reposts status reports onto the handler's thread and reports failure to the
 * registered OpenAppCallback.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
import com.kepler.sdk.i;
import com.library.util.LogUtil;

public class KeplerUtil {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile KeplerUtil instance;
    /**
     * Holds the task from the latest open call that returns one, so cancelTask can cancel it; a
     * new open call overwrites it, and openAppAction clears it on any status other than 1.
     */
    KelperTask task;
    WindowManager.LayoutParams layoutParams;

    Activity activity;

    /**
     * Reset to 0 by openUrl and set to 3 by notifyOpenAppSuccess; the SDK status values are not
     * written here.
     */
    int status;

    /**
     * Stores the result of the latest openUrl call.
     */
    boolean opened = false;
    /**
     * The same request code goes to every SDK open call that takes one, so results from any of
     * those pages arrive under 15.
     */
    public final static int REQUEST_CODE = 15;

    public static final String RETURN_ORDERS_URL = "https://tuihuan.jd.com/afs/orders";
    private KeplerUtil() {  }
    private Context context;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance. Every post below runs on that thread, and that thread must have a Looper
     * or construction throws.
     */
    Handler handler = new Handler();

    public interface OpenAppCallback{
        void onStatus(int status);
    }

    private OpenAppCallback openAppCallback;

    OpenAppAction openAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status) {
            // The SDK status arrives on whatever thread the SDK uses; posting moves handleStatus,
            // the callback and the clearing of task onto the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleStatus(status);
                }
            });
        }
        private void handleStatus(int status){
            LogUtil.d("keplerUtil:mOpenAppAction:status:"+status);
            // Only status 1 is passed over. Any other value, for example 0 or 3, reports 0 to the
            // callback and drops the stored task, so a later cancelTask does nothing.
            if (status != 1) {
                if (openAppCallback != null) {
                    openAppCallback.onStatus(0);
                }
                task = null;
            }
        }
    };
    /**
     * Shared listener that login2 passes to the SDK; on success it rechecks the login state on the
     * handler's thread.
     */
    LoginListener loginListener = new LoginListener() {
        @Override
        public void authSuccess() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLoginState();
                }
            });
        }

        @Override
        public void authFailed(final int errorCode) {
            // Error codes 176 and 19 produce no toast; any other code is shown as
            // "<code>:authFailed", posted so the toast is made on the handler's thread.
            if (errorCode != 176 && errorCode != 19) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance(context).show(errorCode + ":authFailed", Toast.LENGTH_SHORT);
                    }
                });
            }
        }

        private void refreshLoginState() {
            checkLogin();
        }
    };

    private void checkLogin() {
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int i, String s) {
                return false;
            }

            @Override
            public boolean onErrCall(int i, String s) {
                return false;
            }
        });
    }

    /**
     * 获取单例
     */
    public static KeplerUtil getInstance(){
        // The first check skips the lock on every call after creation. The second check, inside
        // the lock, stops two threads that both saw null from each building an instance.
        if (instance == null){
            synchronized (KeplerUtil.class){
                if (instance == null){
                    instance = new KeplerUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 设置sdk启动时的 附加参数
     */
    private KeplerAttachParameter createAttachParameter(){
        KeplerAttachParameter attachParameter = new KeplerAttachParameter();
        return attachParameter;
    }

    private boolean initialized = false;

    private boolean initializing = false;

    /**
     * 初始化京东sdk
     */
    private void initSdk(Application application) {

        // Returns at once if a previous init already succeeded or one is still running, so
        // repeated init calls start the async SDK init at most once at a time.
        if(initialized)return;

        if(initializing)return;

        initializing = true;
        i.asyncInitSdk(application, AppSettingUtil.getInstance().getKeplerKey(), AppSettingUtil.getInstance().getKeplerSecret(),
                new AsyncInitListener() {
                    @Override
                    public void onFailure() {
                        // Clearing both flags on failure lets a later init call try again.
                        initialized = false;
                        initializing = false;
                        LogUtil.d("Kepler==>Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
                    }

                    @Override
                    public void onSuccess() {
                        initialized = true;
                        initializing = false;
                        LogUtil.d("Kepler==>Kepler asyncInitSdk onSuccess ");
                    }
                });
    }

    /**
     * Fields are set only when their strings are non-empty. A positionId that is not a number, say
     * "abc", makes Integer.valueOf throw. The catch then returns the parameter with only the
     * customer info set.
     */
    private KeplerAttachParameter buildAttachParameter(String mcn_customer_info,String positionId){
        KeplerAttachParameter param = createAttachParameter();
        try {
            if(!TextUtils.isEmpty(mcn_customer_info)) {
                param.setCustomerInfo(mcn_customer_info);
            }

            if(!TextUtils.isEmpty(positionId)) {
                param.setPositionId(Integer.valueOf(positionId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  param;
    }

    public boolean openSearchPage2( String key){
        if (TextUtils.isEmpty(key)){
            return false;
        }
        try {
            if (!(AppUriUtils.Companion.checkJd())){
                return true;
            }
            KeplerAttachParameter param = createAttachParameter();
            // Uses the context stored by init, so init must have run before this call.
            task = KeplerApiManager.getWebViewService().openSearchPage(key, param, context, openAppAction,REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    public boolean openItemDetailsPage2(String itemId) {
        if (TextUtils.isEmpty(itemId)){
            return false;
        }
        try {

            KeplerAttachParameter param = createAttachParameter();
            task = KeplerApiManager.getWebViewService().openItemDetailsPage(itemId, param, context, openAppAction,REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean openJdUrl(Activity activity,String url, String secretKey) {
        try {
            LogUtil.d("keplerUtil:openWithUrl");
            KeplerAttachParameter param = createAttachParameter();
            param.setCustomerInfo(secretKey);
            if (!(AppUriUtils.Companion.checkJd())){
                return true;
            }
            task = KeplerApiManager.getWebViewService().openJDUrlPage(url, param, activity, openAppAction,REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    public boolean openUrl(Activity activity,String url,String orderId,String shopId,String positionId,String secretKey){
        status = 0;
        this.activity = activity;
        if (TextUtils.isEmpty(url)){
            return false;
        }
        if (!url.startsWith("http")){
            return false;
        }
        LogUtil.d("keplerUtil:url:"+url);
        // The activity is passed straight to openJdUrl, which uses it instead of the stored
        // Application context.
        opened = openJdUrl(activity,url, secretKey);
        return opened;
    }

    public boolean openJdUrlInContext(Context context,String url, String secretKey) {
        try {
            LogUtil.d("keplerUtil:openWithUrl");
            KeplerAttachParameter param = createAttachParameter();
            param.setCustomerInfo(secretKey);
            if (!(AppUriUtils.Companion.checkJd())){
                return true;
            }
            task = KeplerApiManager.getWebViewService().openJDUrlPage(url, param, context, openAppAction,REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    public boolean  isUnsupported(){
        return false;
    }



    public void initBackTagId() {
        final String arg = AppSettingUtil.getInstance().getJDBackTagID();
        KeplerGlobalParameter.getSingleton().setJDappBackTagID(arg);
    }

    public void setOpenAppCallback(OpenAppCallback openAppCallback) {
        this.openAppCallback = openAppCallback;
    }

    public void notifyOpenAppSuccess() {
        // Sets status to 3 but reports 1 to the callback; openAppAction only ever reports 0, so
        // callers see 1 only through this method.
        status = 3;
        if (openAppCallback != null) {
            openAppCallback.onStatus(1);
        }
    }

    public boolean cancelAuthorization(){
        KeplerApiManager.getWebViewService().cancelAuth(context);
        return true;
    }

    public void cancelTask(){
        // Sets the cancel flag at most once. If the last open call stored nothing, or
        // openAppAction already cleared task, nothing happens.
        if(task!=null&&!task.isCancel()){
            task.setCancel(true);
        }
    }

    public boolean isJdAppInstalled(){
        return AppUtils.isAppInstalled(context,"com.jingdong.app.mall");
    }

    public void init(Application application){
        // context must be stored before the other steps, because the open, cancelAuthorization and
        // installed-app methods all read it.
        context = application;
        initSdk(application);
        initBackTagId();
    }

    public boolean isInitializing(){
        return initializing;
    }

    public boolean isInitialized(){
        return initialized;
    }

    public boolean hasJdApp(){
        return isJdAppInstalled();
    }

    public void  login2(final Activity activity){
        // Already logged in: a toast is posted to the handler's thread. Otherwise the check lands
        // in onErrCall, which starts an interactive login on the given activity with the shared
        // loginListener.
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int i, String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance(context).show("已登录",Toast.LENGTH_SHORT);
                    }
                });
                return false;
            }

            @Override
            public boolean onErrCall(int i, String s) {
                KeplerApiManager.getWebViewService().login(activity,loginListener);
                return false;
            }

        });
    }

    public void loginWithCallback(Activity activity, final ThirdPartAppUtil.ThirdPlatformLoginCallBack callBack) {
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int i, String s) {
                if (callBack != null){
                    // 0 means the user was already logged in; 361 reports 1 after a fresh login.
                    // The callback is called directly on whatever thread the SDK calls back on,
                    // not through handler.
                    callBack.onLoginSuccess(0);
                }
                return false;
            }

            @Override
            public boolean onErrCall(int i, String s) {
                LogUtil.d("KeplerUtil==>login onErrCall key:"+i);
                LogUtil.d("KeplerUtil==>login onErrCall error:"+s);
                // This listener is built for each call, so its success and failure go to this
                // caller's callback rather than to the shared loginListener.
                KeplerApiManager.getWebViewService().login(activity, new LoginListener() {
                    @Override
                    public void authSuccess() {
                        if (callBack != null){
                            callBack.onLoginSuccess(1);
                        }
                    }

                    @Override
                    public void authFailed(int errorCode) {
                        LogUtil.d("KeplerUtil==>login onErrCall errorCode:"+errorCode);
                        if (callBack != null){
                            callBack.onLoginFailure(errorCode);
                        }
                    }
                });
                return false;
            }
        });
    }

    public boolean openReturnOrders(){
        try{
            KeplerAttachParameter param = createAttachParameter();
            // No installed-app check here, unlike openJdUrl; the fixed URL always goes through
            // openJDUrlPage with the stored context.
            task = KeplerApiManager.getWebViewService().openJDUrlPage(RETURN_ORDERS_URL, param, context, openAppAction,REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean openJdUrlWebView(String url, String secretKey){
        try{
            if (!(AppUriUtils.Companion.checkJd())){
                return true;
            }
            KeplerAttachParameter param = createAttachParameter();
            param.setCustomerInfo(secretKey);
            // This call returns no task, so cancelTask cannot cancel a page opened here.
            KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url,param);
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
        return true;
    }


    public boolean openNavigation(){
        try {
            if (!(AppUriUtils.Companion.checkJd())){
                return true;
            }
            KeplerAttachParameter param = createAttachParameter();
            // As in the other open calls, a thrown exception is printed and gives false, while
            // success stores the new task and gives true.
            task = KeplerApiManager.getWebViewService().openNavigationPage(param, context, openAppAction, REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean openOrderList(){
        try {
            KeplerAttachParameter param = createAttachParameter();
            task = KeplerApiManager.getWebViewService().openOrderListPage(param, context, openAppAction, REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void openProductDetail(Activity activity,String uaParam, String secretKey){
        try {
            KeplerAttachParameter param = createAttachParameter();
            // The three extra keys carry fixed app name, schema and bundle values; only the
            // customer info comes from the caller.
            param.putKeplerAttachParameter("appName","示例商城");
            param.putKeplerAttachParameter("appSchema", "sdkbackYOUR_KEPLER_APP_KEY");
            param.putKeplerAttachParameter("appBundleId", "com.example.shopping");
            param.setCustomerInfo(secretKey);
            // Exceptions are printed and swallowed, and the method returns nothing, so callers
            // cannot tell whether the page opened.
            task = KeplerApiManager.getWebViewService().openProductDetailPage(uaParam, param, activity, openAppAction, REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

}
