/*
 * Collects the string keys shared across the app as public static fields, so every reader and
 * writer of a value uses the same spelling.
 */
package app.constants;

/**
 * 当前项目中所用到的一些key
 */
public class PreferenceKeys {
    /**
     * 是否已同意隐私协议
     */
    public static String isAgreePrivacy = "is_agree_privacy_protect";
    /**
     * The user, access and refresh token keys are three distinct strings, so each token has its
     * own entry.
     */
    public static String userToken = "user_token";
    public static String accessToken="access_token";
    public static String refreshToken="refresh_token";
    /**
     * 是否第一次注册
     */
    public static String isFirstRegister="is_first_register";
    /**
     * 客户端id
     */
    public static String clientId="client_id";
    /**
     * 用户头像
     */
    public static String headImg="head_img";
    /**
     * 用户登录名
     */
    public static String loginName="login_name";
    /**
     * 用户昵称
     */
    public static String nickName="nick_name";
    /**
     * 店铺id
     */
    public static String storeId="store_id";
    /**
     * 注册奖励的红包
     */
    public static String registerRedAmount="register_red_amount";
    /**
     * 当前位置的经纬度
     */
    public static String userLng="user_lng";
    /**
     * userLat pairs with userLng. The three city keys below are separate strings, so each value
     * has its own entry.
     */
    public static String userLat="user_lat";
    public static String userCityLoca="user_city_loca";
    public static String userCity="user_city";
    public static String userCityId="user_city_id";


    /*是否已设置支付密码*/
    public static String isSetPaypwd="is_set_paypwd";
}
