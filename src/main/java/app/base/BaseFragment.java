/*
 * Base fragment that mirrors BaseActivity. It keeps a keyed map of pending Retrofit calls, cancels
 * them in onPause, and cancels and clears them in onDestroy. Permission results go through
 * EasyPermissions with request code 1001. Only results carrying 1001 reach the empty
 * onGrantedPermissions and onDeniedPermissions hooks, which keeps the fragment's requests apart
 * from the host activity's, which use 1000. The context comes from getSafeContext, so permission
 * checks need the fragment to be attached.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvirix.hhsoftsdkkit.proxy.LoadViewProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

public class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Null until the first addCall, which is why onPause and onDestroy check for null.
     */
    private Map<String, Call<String>> pendingCalls;

    /**
     * A second call under an existing key replaces the first without cancelling it. Null calls are
     * ignored.
     */
    protected void addCall(String requstKey, Call<String> call) {
        if (call == null) return;
        if (pendingCalls == null) pendingCalls = new HashMap<>();
        pendingCalls.put(requstKey, call);
    }

    protected boolean hasPermissions(String[] groups) {
        // Depends on getSafeContext, so the fragment must be attached when this runs.
        return EasyPermissions.hasPermissions(getSafeContext(), groups);
    }

    /**
     * 获取上下文
     */
    protected Context getSafeContext() {
        // Fragment.getContext returns null before attach and after detach. Subclasses may override
        // this to give another context.
        return getContext();
    }

    /**
     * @return 是否启用加载视图
     */
    protected boolean isLoadingEnabled() {
        // getActivity() is dereferenced directly, so this must run while attached. Without a
        // BaseApplication or a proxy, loading views count as enabled.
        if (getActivity().getApplication() instanceof BaseApplication) {
            LoadViewProxy proxy = ((BaseApplication) getActivity().getApplication()).getLoadViewProxy();
            if (proxy != null) return proxy.showLoadView();
        }
        return true;
    }

    /**
     * @param superView 父布局
     * @param id        控件ID
     * @param <T>       控件类型
     * @return 目标控件
     */
    public <T> T findViewCompat(View superView, int id) {
        // Unchecked cast: a mismatch with the caller's target type fails at the caller with a
        // ClassCastException.
        return (T) superView.findViewById(id);
    }

    /**
     * 安全地请求处理权限
     *
     * @param permissions 请求的权限标识
     * @param rationale   向用户阐明此权限用途的说明。
     */
    protected void requestPermissionsSafely(String rationale, String[] permissions) {
        // Requesting through the fragment sends the results to this fragment's
        // onRequestPermissionsResult. The code 1001 must match the three checks below.
        EasyPermissions.requestPermissions(this, rationale, 1001, permissions);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (1001 == requestCode) {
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

    public BaseFragment() {
        new FragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels every call that is still active and empties the map before the fragment is
        // destroyed.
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
    public void onPause() {
        // Cancels but does not clear, so entries stay until destroy or until replaced under the
        // same key.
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
        if (1001 == requestCode) {
            // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
            // fragment.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (1001 == requestCode) {
            onDeniedPermissions();
        }
    }

    private class FragmentHandler extends Handler {
        private WeakReference<BaseFragment> fragmentRef;

        public FragmentHandler(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseFragment fragment = this.fragmentRef.get();
            // The message reaches onHandleMessage only while the weak reference still holds the
            // fragment.
            if (fragment != null) BaseFragment.this.onHandleMessage(msg);
        }
    }
}
