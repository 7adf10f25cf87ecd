// Stand-in for the Getui push SDK's notification message.
package com.igexin.sdk.message;

/**
 * 通知消息（应用不读取其内容）
 */
public class GTNotificationMessage {
}
