/*
 * Three constants identifying which dialog button an action came from.
 */
package com.zenvirix.hhsoftsdkkit.utils.dialog;

/**
 * 对话框的按钮
 */
public enum HHSoftDialogActionEnum {
	POSITIVE,
	NEGATIVE,
	NEUTRAL
}
