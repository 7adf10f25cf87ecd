// Stand-in for the Getui push SDK's command-result message.
package com.igexin.sdk.message;

/**
 * 命令回执消息（应用不读取其内容）
 */
public class GTCmdMessage {
}
