/*
 * Empty subclass of the Getui SDK's PushService, giving the app its own service class.
 */
package com.calvora.onlineshopkeeper.utils.getui;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
