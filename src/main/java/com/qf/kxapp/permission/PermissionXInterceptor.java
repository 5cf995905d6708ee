/*
 * The interceptor the app hands to every XXPermissions request; it keeps the library's default
 * flow (request, then the callback's onGranted or onDenied).
 */
package com.qf.kxapp.permission;

import com.hjq.permissions.IPermissionInterceptor;

public class PermissionXInterceptor implements IPermissionInterceptor {
}
