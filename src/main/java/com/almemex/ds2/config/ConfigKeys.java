/*
 * Collects plain string constants: endpoint paths that AppConfig.buildUrl joins to the base URL,
 * page paths under the same base, and a few fixed codes and tags. Nothing is computed at run time.
 * Each path is relative with no leading slash, so it can be appended directly to a base URL ending
 * in "/". Several constants are aliases that hold the same string under a second name.
 */
package com.almemex.ds2.config;

/**
 * Endpoint paths under AppConfig's base URL, and the fixed codes that go with them.
 */
public class ConfigKeys {
    public static final String LOG_TAG = "DS2";
    /**
     * Same text as LOG_TAG; as a compile-time constant assigned from it, it changes whenever
     * LOG_TAG does.
     */
    public static final String logTag = LOG_TAG;
    /**
     * Fixed message text; any code comparing against it must match this exact string.
     */
    public static final String CALLBACK_MESSAGE = "config loaded";

    // session, guest and device check
    public static final String IS_OPEN_PATH = "session/isOpen";
    /**
     * Alias of IS_OPEN_PATH, so the is-open check and the XWF code reach one endpoint.
     */
    public static final String XWF_IS_OPEN = IS_OPEN_PATH;
    public static final String SESSION_REPORT_PATH = "session/report";
    public static final String BIND_SESSION_PATH = "session/bind";
    /**
     * Alias of BIND_SESSION_PATH: generating a guest id and binding a session use the same path.
     */
    public static final String XWF_GENERATE_GUEST = BIND_SESSION_PATH;
    public static final String verifyCodePath = "user/verifyCode";
    /** Verify code types: register, reset password, apply credit, exchange. */
    public static final String[] stepCodes = {"1", "2", "3", "4"};
    /** Token event levels: start, timer check, token refused by the server. */
    public static final String[] levelCodes = {"0", "1", "2"};

    // user centre
    public static final String PERSONAL_MAIN_INFO = "user/mainInfo";
    public static final String SHARE_CTRL_PATH = "share/ctrl";
    /**
     * Alias of SHARE_CTRL_PATH; SHARE_CTRL_TAG below is a separate name, not a path.
     */
    public static final String SHARE_CTRL = SHARE_CTRL_PATH;
    public static final String NOTIFY_MSG = "user/notifyMsg";
    public static final String USER_COIN = "user/coin";
    /**
     * Unlike the constants around them, these two hold names without a slash, not endpoint paths.
     */
    public static final String PERSONAL_INFO_TAG = "personalInfo";
    public static final String SHARE_CTRL_TAG = "shareCtrl";

    // home and discover
    public static final String homeListApi = "home/list";
    /**
     * Home and discover constants use camelCase names while most others are upper case; only the
     * string values matter.
     */
    public static final String homeBannerApi = "home/banner";
    public static final String homeAdvert = "home/advert";
    public static final String brandNewHint = "brand/newHint";
    public static final String newFoundTitleApi = "found/titles";
    public static final String searchKeywordsApi = "search/keywords";
    public static final String dailySceneApi = "found/dailyScene";
    public static final String topicBrandsApi = "found/topicBrands";
    public static final String topicListApi = "found/topicList";
    public static final String topBrandApi = "found/topBrands";
    public static final String authorBrandListApi = "found/authorBrands";
    public static final String explorationClassifyApi = "found/classify";

    // attentions
    public static final String ATTENTION_LIST = "attention/list";
    public static final String ATTENTION_SET = "attention/set";
    public static final String RECENTLY_UPDATE_LIST = "attention/recentlyUpdate";

    // videos and comments
    public static final String approveVideo = "video/approve";
    public static final String VIDEO_LAST = "video/last";
    public static final String SEARCH_VIDEO_COMMENT = "comment/list";
    public static final String COMMENT_DETAIL = "comment/detail";
    public static final String COMMENT_LIKE = "comment/like";
    public static final String COMMENT_COMMIT = "comment/commit";
    public static final String videoEmojiList = "video/emojis";
    public static final String RED_GIFT = "video/redGift";

    // welfare
    public static final String GOODS_CATEGORIES = "goods/categories";
    public static final String WELFARE_BANNER = "welfare/banner";
    public static final String GOODS_LIST = "goods/list";
    /**
     * exchangeUrl and applyCreditUrl hold relative paths despite their names, so they still need
     * buildUrl to become full addresses.
     */
    public static final String exchangeUrl = "goods/exchange";
    public static final String applyCreditUrl = "credit/apply";
    // records, likes, past activities, share pages
    public static final String COIN_RECORD = "user/coinRecord";
    public static final String GOODS_RECORD = "user/goodsRecord";
    public static final String LIKE_LIST = "like/list";
    public static final String LIKE_DELETE = "like/delete";
    public static final String PAST_LIST = "past/list";
    public static final String PAST_PRIZE = "past/prize";
    /**
     * Paths ending in .html are pages under the same base URL, like AppConfig's help and credit
     * pages, rather than data endpoints.
     */
    public static final String SHARE_APP_PAGE = "page/share.html";
    public static final String SHARE_INVITE_PAGE = "page/invite.html";
    // login, register, password, personal info, settings, about, feedback, notices
    public static final String LOGIN = "user/login";
    public static final String REGISTER = "user/register";
    public static final String RESET_PASSWORD = "user/resetPassword";
    public static final String CHECK_LOGIN = "user/checkLogin";
    public static final String LOGOUT = "user/logout";
    public static final String PERSONAL_INFO = "user/info";
    public static final String UPDATE_PERSONAL_INFO = "user/updateInfo";
    public static final String UPLOAD_PHOTO = "user/uploadPhoto";
    public static final String UPDATE_PASSWORD = "user/updatePassword";
    public static final String FEEDBACK = "user/feedback";
    public static final String NOTICES = "user/notices";
    public static final String ABOUT_INFO = "about/info";
    public static final String COPYRIGHT_PAGE = "page/copyright.html";
    // start sequence and main screen
    public static final String TEMP_TOKEN = "token/temp";
    /**
     * APP_CONFIG is only a path; AppConfig does not read it and resolves its base URL solely from
     * the system property or the resource.
     */
    public static final String APP_CONFIG = "app/config";
    public static final String APP_LAUNCH = "app/launch";
    public static final String STARTUP_DATA = "app/startup";
    public static final String STARTUP_USER = "app/startupUser";
    public static final String UPDATE_APP = "app/update";
    // welfare, exchange, credit, receive goods
    public static final String GOODS_DETAILS = "goods/details";
    public static final String EXCHANGE_CHECK = "goods/exchangeCheck";
    public static final String CREDIT_CHECK = "credit/check";
    /**
     * The three prize paths share the "prize/" prefix, so changing that prefix means editing each
     * one.
     */
    public static final String RECEIVE_LIST = "prize/receiveList";
    public static final String RECEIVE_GOODS = "prize/receive";
    public static final String RECEIVE_ADDRESS = "prize/address";
    // search results, brand detail, special (column) detail
    public static final String searchResultApi = "search/result";
    public static final String brandDetailApi = "brand/detail";
    public static final String specialDetailApi = "special/detail";
    // video players (details, coin reward while watching, video banners)
    public static final String VIDEO_DETAILS = "video/details";
    /**
     * These player paths share the "video/" prefix with approveVideo, VIDEO_LAST, videoEmojiList
     * and RED_GIFT above.
     */
    public static final String VIDEO_USER_ACTION = "video/userAction";
    public static final String VIDEO_TOKEN = "video/token";
    public static final String VIDEO_COIN = "video/coin";
    public static final String VIDEO_BANNER = "video/banner";
}
