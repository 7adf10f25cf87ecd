package app.constants;

import android.Manifest;

/**
 * 定义一些权限组
 */

public class PermissionGroups {
    /**
     * 地址权限组
     */
    public static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * 相机权限
     */
    public static String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA};
}
