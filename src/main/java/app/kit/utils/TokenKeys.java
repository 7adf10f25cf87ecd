/*
 * Holds the preference key names for token data; the first two come from PreferenceKeys, and the
 * other two are literal strings.
 */
package app.kit.utils;

import app.constants.PreferenceKeys;

/**
 * 刷新accessToken时保存token信息所用的key，和登录时保存的key一致
 */
public class TokenKeys {
    public static final String ACCESS_TOKEN = PreferenceKeys.accessToken;
    public static final String REFRESH_TOKEN = PreferenceKeys.refreshToken;
    public static final String ACCESS_TOKEN_CODE = "access_token_code";
    public static final String TOKEN_TIME = "token_time";
}
