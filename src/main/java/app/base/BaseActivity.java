/*
 * Base activity that sets its own context reference and a message handler in onCreate, keeps a
 * keyed map of pending Retrofit calls, and routes runtime permission results through
 * EasyPermissions. Pending calls are cancelled when the activity pauses, and cancelled and dropped
 * when it is destroyed. Permission requests use request code 1000, and only results with that code
 * reach the empty onGrantedPermissions and onDeniedPermissions hooks that subclasses override.
 * Messages sent to handler end up in onHandleMessage. Subclasses must call super.onCreate before
 * using getActivityContext or handler, since both are null until then.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvirix.hhsoftsdkkit.proxy.LoadViewProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    protected Handler handler;
    private Context activityContext;
    /**
     * Created lazily by addCall and null until the first non-null call is added, which is why both
     * lifecycle methods check for null first.
     */
    private Map<String, Call<String>> pendingCalls;

    /**
     * A later call under the same key replaces the earlier entry without cancelling it, so only
     * the newest call per key is cancelled on pause or destroy. Null calls are ignored.
     */
    protected void addCall(String requstKey, Call<String> call) {
        if (call == null) return;
        if (pendingCalls == null) pendingCalls = new HashMap<>();
        pendingCalls.put(requstKey, call);
    }

    protected boolean hasPermissions(String[] groups) {
        // Uses activityContext, so calling this before onCreate passes a null context.
        return EasyPermissions.hasPermissions(getActivityContext(), groups);
    }


    /**
     * @return 当前Activity作为上下文的引用
     */
    public Context getActivityContext() {
        return activityContext;
    }

    /**
     * @param superView 父布局
     * @param id        控件ID
     * @param <T>       控件类型
     * @return 目标控件
     */
    public <T> T findViewCompat(View superView, int id) {
        // Unchecked cast: T comes from the assignment target, so a wrong type shows up as a
        // ClassCastException at the caller, not here.
        return (T) superView.findViewById(id);
    }

    /**
     * @return 是否启用加载视图
     */
    protected boolean isLoadingEnabled() {
        // If the application is not a BaseApplication or has no proxy yet, loading views count as
        // enabled.
        if (getApplication() instanceof BaseApplication) {
            LoadViewProxy proxy = ((BaseApplication) getApplication()).getLoadViewProxy();
            if (proxy != null) return proxy.showLoadView();
        }
        return true;
    }

    /**
     * 安全地请求处理权限
     *
     * @param permissions 请求的权限标识
     * @param rationale   向用户阐明此权限用途的说明。
     */
    protected void requestPermissionsSafely(String rationale, String[] permissions) {
        // The code 1000 must match the checks in onPermissionsGranted, onPermissionsDenied and
        // onRequestPermissionsResult, or results are dropped without notice.
        EasyPermissions.requestPermissions(this, rationale, 1000, permissions);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (1000 == requestCode) {
            onGrantedPermissions(perms);
        }
    }

    /**
     * 当权限允许执行的事件
     *
     * @param perms 已允许的权限组
     */
    protected void onGrantedPermissions(List<String> perms) {

    }

    /**
     * 权限被拒接之后执行的事件
     */
    protected void onDeniedPermissions() {

    }

    /**
     * 处理消息的句柄
     *
     * @param msg 需处理的消息
     */
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // Created here, so handler is null before onCreate. The no-argument Handler binds to the
        // looper of the thread running onCreate.
        handler = new ActivityHandler(this);
    }

    @Override
    protected void onDestroy() {
        // Each call that is still active is cancelled and the map emptied, so no response is left
        // to arrive in a destroyed activity.
        if (pendingCalls != null && pendingCalls.size() > 0) {
            Set<Entry<String, Call<String>>> entrys = pendingCalls.entrySet();
            for (Entry<String, Call<String>> entry : entrys) {
                Call<String> call = entry.getValue();
                if (call == null || call.isCanceled()) continue;
                call.cancel();
            }
            pendingCalls.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cancels but keeps the entries, so they stay until destroy or until replaced under the
        // same key. A call cancelled here is skipped later by the isCanceled check.
        if (pendingCalls != null && pendingCalls.size() > 0) {
            Set<Entry<String, Call<String>>> entrys = pendingCalls.entrySet();
            for (Entry<String, Call<String>> entry : entrys) {
                Call<String> call = entry.getValue();
                if (call == null || call.isCanceled()) continue;
                call.cancel();
            }
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1000 == requestCode) {
            // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
            // activity.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (1000 == requestCode) {
            onDeniedPermissions();
        }
    }

    private class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = this.activityRef.get();
            // The message reaches onHandleMessage only while the weak reference still holds the
            // activity.
            if (activity != null) BaseActivity.this.onHandleMessage(msg);
        }
    }

}
