/*
 * Sends analytics and ad-monitoring requests. Each report method builds an ordered list of bare
 * positional values: usually a type code, then a sub code, then an event name, then event-specific
 * values. It passes that list, with a log URL from AppConfig.buildLogUrl, to sendStatistics.
 * sendStatistics mirrors the third value to TCAgent.onEvent, puts guest id, user id, channel and
 * version code in front, joins everything with joinParams into a query string, and sends it
 * through RequestManager with a PublicEmptyBean callback. sendMzMonitor and sendAdMasterMonitor
 * work apart from that path: each appends device identifiers to a caller-supplied URL and sends it
 * twice, once as given and once with its host segment replaced.
 */
package com.almemex.ds2.util;

import android.content.Context;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.tendcloud.tenddata.TCAgent;
import org.xutils.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has only static members and keeps no mutable state; every call builds its own list and request.
 * The public String constants are the values placed in the positional slots: TYPE_ codes go first,
 * SUB_ codes second and event names third. The private PARAM_ prefixes are used only by
 * sendMzMonitor, and CODE_0C, CODE_N, CODE_F and CODE_0D only by sendAdMasterMonitor. Some
 * constants share a value: CLICK_SHARE and CLICK_SHARE_VIDEO are both "clickshare", SHARE_VIDEO
 * and SHARE_VIDEO_EVENT are both "sharevideo", and each TYPE_n equals SUB_n as text, so the server
 * sees only the value and its position.
 */
public class StatEvents {
    /**
     * Event names sent as the third positional value, which sendStatistics also passes to
     * TCAgent.onEvent. Changing a value here changes what both receivers record for that event.
     */
    public static final String HOME_LIST = "homelist";
    public static final String HOME_SLIDESHOW_IMP = "homeslideshowimp";
    public static final String HOME_SLIDESHOW = "homeslideshow";
    public static final String CATEGORY = "category";
    public static final String UPDATE = "update";

    public static final String CANCEL_UPDATE = "cancelupdate";
    public static final String SUBMIT_SEARCH = "submitsearch";
    public static final String HOT_SEARCH = "hotsearch";
    public static final String HISTORY = "history";
    public static final String CLEAN = "clean";

    public static final String GOODS_SLIDESHOW_IMP = "goodsslideshowimp";
    public static final String GOODS_SLIDESHOW = "goodsslideshow";
    public static final String GOODS_LIST = "goodslist";
    public static final String GOODS = "goods";
    public static final String CLOSE_GOODS = "closegoods";
    public static final String EXCHANGE = "exchange";
    public static final String COPY_CODE = "copycode";
    public static final String CLOSE_EXCHANGE = "closeexchange";
    public static final String OPEN_CREDIT = "opencredit";
    public static final String CREDIT = "credit";

    public static final String PERSON_INFO = "personinfo";
    public static final String UPDATE_INFO = "updateinfo";
    public static final String UPDATE_ICON = "updateicon";
    public static final String UPDATE_PASSWORD = "updatepassword";
    public static final String COIN_RECORDS = "coinrecords";
    public static final String GOODS_RECORDS = "goodsrecords";
    public static final String CODE_0A = "0a";

    public static final String FULL_SCREEN = "fullscreen";
    public static final String EXIT_FULL_SCREEN = "exitfullscreen";
    public static final String RELATED_VIDEOS = "relatedvideos";
    public static final String COMMENTS = "comments";
    public static final String HOT_ATTENTION = "hotattention";
    public static final String SET_ATTENTION = "setattention";
    public static final String DEL_ATTENTION = "delattention";
    public static final String LIKE = "like";
    public static final String FIND_HOT_ATTENTION = "findhotattention";
    public static final String CLICK_SHARE = "clickshare";
    public static final String SHARE_VIDEO = "sharevideo";
    public static final String EXPAND = "expand";
    public static final String WRITE_COMMENT = "writecomment";
    public static final String SEND_COMMENT = "sendcomment";

    public static final String DEVICE_ACTIVATION = "deviceactvation";
    public static final String APP_LAUNCH = "applaunch";
    public static final String EXIT = "exit";
    public static final String START_PAGE = "startpage";
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";
    public static final String SEND_LOGIN = "sendlogin";
    public static final String SEND_REGISTER = "sendregister";
    public static final String SKIP = "skip";
    public static final String AGREEMENT = "agreement";
    public static final String SERVICE = "service";
    public static final String FORGET = "forget";

    public static final String TAGS = "tags";
    public static final String CANCEL_TAG = "canceltag";
    public static final String FAVE = "fave";
    public static final String DELETE_FAVE = "deletefave";
    public static final String CONFIRM_DELETE_FAVE = "confirmdeletefave";

    public static final String SIGN = "sign";
    public static final String SIGNED = "signed";
    public static final String ENTER_SHARE_APP = "entershareapp";
    public static final String SHARE_APP = "shareapp";
    public static final String NOTICE = "notice";
    public static final String EXPAND_NOTICE = "expandnotice";
    public static final String HELP = "help";
    public static final String VERSION = "version";
    public static final String GOOD_SCORE = "goodscore";
    public static final String BAD_SCORE = "badscore";
    public static final String SETTING = "setting";
    public static final String FEEDBACK = "feedback";
    public static final String SUBMIT_FEEDBACK = "submitfeedback";
    public static final String CACHE = "cache";
    public static final String COPYRIGHT = "copyright";
    public static final String CLOSE_INFO = "closeinfo";
    public static final String COIN_TOKEN = "cointoken";

    public static final String PLAY_START = "playstart";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String PLAY_END = "playend";
    public static final String CODE_0C = "0c";

    public static final String DISC_SCENE_TITLE = "discscenetitle";
    public static final String DISC_SCENE_VIDEO = "discscenevideo";
    public static final String DISC_SCENE_HOUR = "discscenehour";
    public static final String DISC_COLUMN_TITLE = "disccolumntitle";
    public static final String DISC_COLUMN_VIDEO = "disccolumnvideo";
    public static final String DISC_COLUMN_CLICK = "disccolumnclick";
    public static final String DISC_BRAND_TITLE = "discbrandtitle";
    public static final String DISC_BRAND_VIDEO = "discbrandvideo";
    public static final String DISC_BRAND_CLICK = "discbrandclick";
    public static final String DISCOVERY_SEARCH = "discoverysearch";
    public static final String DISC_CATEGORY_CLICK = "disccategoryclick";

    public static final String ERROR = "error";
    public static final String UPLOAD_DEVICE_INFO = "XWFUploadDeviceInfo";

    public static final String LOTTERY = "lottery";
    public static final String GET_LOTTERY = "getlottery";
    public static final String FLOATING_AD_IMPRESSION = "floatingadimpression";
    public static final String FLOATING_AD_CLICK = "floatingadclick";

    public static final String ATTENTION_ALERT = "attentionalert";
    public static final String ATTENTION_ALERT_CLICK = "attentionalertclick";
    public static final String GET_RED_PACKET = "getredpacket";
    public static final String GET_GLOBAL_TOKEN = "getglobaltoken";

    public static final String CLICK_EMOJI = "clickemoji";
    public static final String SHARE_EMOJI = "shareemoji";
    /**
     * Query-key prefixes for sendMzMonitor; each already ends in "=", so the device value is
     * concatenated straight after it to form a key=value pair.
     */
    private static final String PARAM_MO = "mo=";
    private static final String PARAM_NS = "ns=";
    private static final String PARAM_M2 = "m2=";

    public static final String RESET = "reset";
    public static final String HOT_CATEGORY = "hcategory";
    public static final String SET_CATEGORY_ATTENTION = "setcategoryattention";
    public static final String CANCEL_CATEGORY_ATTENTION = "cancelcategoryattention";
    public static final String VIDEO_IMP = "videoimp";
    public static final String INFO = "info";
    public static final String BRAND = "brand";
    /**
     * Same string as CLICK_SHARE, so reportShareClickEvent records under the same event name as
     * anything that sends CLICK_SHARE.
     */
    public static final String CLICK_SHARE_VIDEO = "clickshare";
    /**
     * Same string as SHARE_VIDEO; reportShareVideoEvent uses this one.
     */
    public static final String SHARE_VIDEO_EVENT = "sharevideo";
    public static final String BRAND_LIST = "brandlist";

    //splash
    public static final String SPLASH_IMPRESSION = "splashimpression";
    public static final String SPLASH_CLICK = "splashclick";
    public static final String SPLASH_CLOSE = "splashclose";
    public static final String SPLASH_END = "splashend";
    public static final String CLICK_BRAND = "clickbrand";
    public static final String YOUR_LIKE = "yourlike";
    public static final String SUGGESTION = "suggestion";
    public static final String REVIEW_COMMENT = "reviewcomment";
    public static final String REVIEW_REPLAY = "reviewreplay";
    public static final String LOAD_TIMELINE = "loadtimeline";
    public static final String TL_VIDEO_CLICK = "tlvideoclick";
    public static final String TL_COLUMN_TITLE = "tlcolumntitle";
    public static final String TL_COLUMN_CLICK = "tlcolumnclick";
    public static final String TL_BRAND_TITLE = "tlbrandtitle";
    public static final String TL_BRAND_CLICK = "tlbrandclick";
    public static final String DISCOVERY_TAB = "discoverytab";

    /**
     * Prefix for the MAC value in sendAdMasterMonitor. Like CODE_0C, CODE_F and CODE_0D it carries
     * no separator, so prefix and value run together, as in "n" followed by the encoded MAC.
     */
    public static final String CODE_N = "n";
    private static final String PARAM_M1A = "m1a=";
    private static final String PARAM_M1 = "m1=";
    private static final String PARAM_M6 = "m6=";
    private static final String PARAM_M6A = "m6a=";
    private static final String PARAM_NN = "nn=";
    /**
     * Separators passed to joinParams. The ampersand join may URL-encode values, but the comma
     * join never does.
     */
    private static final String AMPERSAND = "&";
    private static final String COMMA = ",";

    private static final String LOG_TAG = "Statistics";
    /**
     * CODE_F prefixes the raw IP address and CODE_0D the encoded Android id in
     * sendAdMasterMonitor.
     */
    public static final String CODE_F = "f";
    public static final String CODE_0D = "0d";

    /**
     * First positional value of most events. The report methods below use TYPE_1 for home and list
     * events, TYPE_3 for goods, TYPE_4 for personal and settings pages, TYPE_5 for video info and
     * comments, TYPE_6 for app and account events, TYPE_7 for ad events and TYPE_8 for the
     * discovery page.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String TYPE_6 = "6";
    public static final String TYPE_7 = "7";
    public static final String TYPE_8 = "8";

    /**
     * Second positional value. Most methods send SUB_0 and let callers pass their own sub id only
     * where the method takes one. reportBrandListEvent also sends SUB_10 as its fourth value.
     */
    public static final String SUB_1 = "1";
    public static final String SUB_2 = "2";
    public static final String SUB_3 = "3";
    public static final String SUB_4 = "4";
    public static final String SUB_5 = "5";
    public static final String SUB_6 = "6";
    public static final String SUB_7 = "7";
    public static final String SUB_8 = "8";
    public static final String SUB_9 = "9";
    public static final String SUB_10 = "10";
    public static final String SUB_0 = "0";

    /**
     * Event names used by reportClickEvent and reportSearchClick.
     */
    public static final String CLICK = "click";
    public static final String SEARCH = "search";

    /**
     * MZ统计地址监测
     */
    public static void sendMzMonitor(String strUrlMz,Context context) {
        // An empty or null URL sends nothing and only logs "url is null".
        if (!StringUtils.isEmpty(strUrlMz)) {
            List<String> paramList = new ArrayList<String>();
            // Builds eight key=value pairs in a fixed order. The IP address (ns) and the first
            // Android id (m1) go in unencoded. m1a, m2, m6 and m6a pass through
            // EncodeUtils.encode, and m6a is the MAC with its colons removed before encoding.
            paramList.add(PARAM_MO + "0");
            paramList.add(PARAM_NS + DeviceInfo.getIpAddress(context));
            paramList.add(PARAM_M2 + EncodeUtils.encode((DeviceInfo.getImei(context))));
            paramList.add(PARAM_M1 + DeviceInfo.getAndroidId(context));
            paramList.add(PARAM_M1A + EncodeUtils.encode(DeviceInfo.getAndroidId(context)));
            paramList.add(PARAM_M6 + EncodeUtils.encode(DeviceInfo.getMacAddress2(context)));
            paramList.add(PARAM_M6A + EncodeUtils.encode(DeviceInfo.getMacAddress2(context).replace(":", "")));
            // Falls back to a fixed literal app name when context is null; otherwise it reads
            // R.string.app_name.
            paramList.add(PARAM_NN + (context == null ? "点视" : context.getString(R.string.app_name)));
            StringBuilder sb = new StringBuilder();
            sb.append(strUrlMz);
            sb.append(AMPERSAND);
            sb.append(joinParams(paramList, AMPERSAND));
            Logger.debug("doMZ url:",sb.toString());
            RequestParams request = new RequestBuilder(sb.toString()).getRequest();
            // First send, to the URL exactly as built.
            RequestManager.getInstance().send(request, new BeanCallback(PublicEmptyBean.class));
            
            
            // 使用替换现在的域名
            StringBuffer newDomain = new StringBuffer();
            String [] urlStrings = sb.toString().split("/");
            urlStrings[2] = "tracker.example";
            for (int i = 0; i < urlStrings.length; i++) {
                // Adds "/" after every piece except the last, so the rejoined string has no
                // separator at its end.
                if (i == (urlStrings.length-1)) {
                    newDomain.append(urlStrings[i]);
                }else {
                    newDomain.append(urlStrings[i]+"/");
                }
            }
            Logger.debug("doMZ new url",newDomain.toString());
            // Second send to the rewritten host. Both requests use the same empty-bean callback,
            // and neither sets setCancelFast.
            RequestParams request2 = new RequestBuilder(newDomain.toString()).getRequest();
            RequestManager.getInstance().send(request2, new BeanCallback(PublicEmptyBean.class));
        } else {
            Logger.debug("doMZ","url is null");
        }
    }

    public static void sendAdMasterMonitor(String adMasterUrl,Context context){
        // An empty or null URL sends nothing and only logs "url is null".
        if (!StringUtils.isEmpty(adMasterUrl)) {
            List<String> paramList = new ArrayList<String>();
            // Builds five values in a fixed order; each after the literal first one is a prefix
            // code run straight into its value. Only the IP address (CODE_F) is not passed through
            // EncodeUtils.encode.
            paramList.add("0a0");
            paramList.add(CODE_0C + EncodeUtils.encode((DeviceInfo.getImei(context))));
            paramList.add(CODE_N + EncodeUtils.encode(DeviceInfo.getMacAddress2(context)));
            paramList.add(CODE_F + DeviceInfo.getIpAddress(context));
            paramList.add(CODE_0D + EncodeUtils.encode(DeviceInfo.getAndroidId(context)));
            StringBuilder sb = new StringBuilder();
            sb.append(adMasterUrl);
            sb.append(COMMA);
            sb.append(joinParams(paramList, COMMA));

            Logger.debug("doAdMasterMonitor",sb.toString());
            RequestParams request = new RequestBuilder(sb.toString()).getRequest();
            // Only this first request is marked cancel-fast; the rewritten copy below is sent
            // without it.
            request.setCancelFast(true);
            RequestManager.getInstance().send(request, new BeanCallback(PublicEmptyBean.class));

            // 使用替换现在的域名

            StringBuffer newDomain = new StringBuffer();
            // Same host rewrite as in sendMzMonitor: index 2 of the "/"-split string is replaced
            // and the pieces are rejoined. The URL needs at least three "/"-separated segments, or
            // the assignment throws, and a trailing "/" does not survive the split.
            String [] urlStrings = sb.toString().split("/");
            urlStrings[2] = "tracker.example";
            for (int i = 0; i < urlStrings.length; i++) {
                if (i == (urlStrings.length-1)) {
                    newDomain.append(urlStrings[i]);
                } else {
                    newDomain.append(urlStrings[i] + "/");
                }
            }
            Logger.debug("doAdMasterMonitor2",newDomain.toString());
            RequestParams request2 = new RequestBuilder(newDomain.toString()).getRequest();
            // Second send to the rewritten host.
            RequestManager.getInstance().send(request2, new BeanCallback(PublicEmptyBean.class));
        }else {
            Logger.debug("doAdMasterMonitor","url is null");
        }
    }

    /**
     * Every report method funnels through here. The caller's list must have at least three values,
     * because index 2 is the event name; a null or shorter list is logged at error level and
     * neither TCAgent nor the server is told.
     */
    public static void sendStatistics(String url, ArrayList<String> params) {
        if (null == params || params.size() < 3) {
            Logger.error("doSendStatistics", "参数异常");
            return;
        }
        // Reports the third caller value to TCAgent before anything is sent to the server, so
        // TCAgent sees the event even if building the URL later fails.
        TCAgent.onEvent(DS2Application.appContext, params.get(2));
        ArrayList<String> paramList = new ArrayList<String>();
        // The first two prefix values are the guest id and the logged-in user id, each replaced by
        // "0" when empty. getUserBean() is dereferenced directly, so it must not be null.
        String userId = StringUtils.isEmpty(DS2Application.getInstance().getGuestId()) ? "0" : DS2Application.getInstance().getGuestId();
        paramList.add(userId);
        userId = StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getUserId()) ? "0" : DS2Application.getInstance().getUserBean().getUserId();
        paramList.add(userId);
        // An empty channel is sent as "unknow".
        paramList.add(StringUtils.isEmpty(DS2Application.getChannel()) ? "unknow" : DS2Application.getChannel());
        String versionCode = StringUtils.isEmpty(DeviceInfo.getVersionCodeOrZero() + "") ? "0" : DeviceInfo.getVersionCodeOrZero() + "";
        paramList.add(versionCode);
        // Caller values follow the four prefix values. reportUpdateClick, for example, yields
        // [guest, user, channel, version, "1", "0", "update"] and the URL
        // "url?guest&user&channel&version&1&0&update": bare values with no keys, so the server
        // reads them by position and order must be kept.
        paramList.addAll(params);

        // "?" is added here, so url must come without a query string. If joinParams fails it
        // returns "", and the request goes to url followed by a lone "?".
        RequestParams request = new RequestBuilder(url + "?" + joinParams(paramList, "&")).getRequest();
        request.setCancelFast(true);
        Logger.debug("StatisticsdoSendStatistics", request.toString()+params.get(2));

        Logger.error("Statistics"+"url ====== ", url + joinParams(paramList, "&"));
        // Sends the request; the PublicEmptyBean callback means no response data is used here.
        RequestManager.getInstance().send(request, new BeanCallback(PublicEmptyBean.class));
    }

    /**
     * Joins values with a one-character separator. Each value is written followed by the
     * separator, and then a single trailing separator is stripped. A null or empty list gives "",
     * and so does any exception while encoding or building.
     */
    private static String joinParams(List<String> paramList, String key) {
        String params = "";
        if (null == paramList || paramList.size() == 0) {
            return params;
        }
        try {
            StringBuffer buffer = new StringBuffer();
            for (String param : paramList) {
                // Comma joins are never encoded. Ampersand joins encode only the values that
                // StringUtils.needsEncoding flags.
                if (key.equals(COMMA)) {
                    buffer.append(param + key);
                } else if (StringUtils.needsEncoding(param)) {
                    buffer.append(URLEncoder.encode(param, "UTF-8") + key);
                } else {
                    buffer.append(param + key);
                }
            }
            params = buffer.toString();
            // Removes exactly one trailing separator. ["a", "b"] with "&" gives "a&b&" and then
            // "a&b". If the last value is empty, as in ["a", ""], "a&&" becomes "a&", so the empty
            // value keeps its slot. The check compares only the last character, which matches the
            // single-character keys used here.
            if (key.equals(params.substring(params.length() - 1))) {
                params = params.substring(0, params.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            params = "";
        }

        return params;
    }

    /**
     * The caller's category takes the type slot, where other methods use a TYPE_ constant;
     * "search" is the event name.
     */
    public static void reportSearchClick(String category) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(category);
        paramArray.add(SUB_0);
        paramArray.add(SEARCH);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Layout [TYPE_1, SUB_0, "homelist", vid] sent to log/click.
     */
    public static void reportHomeListClick(String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.add(HOME_LIST);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Six values: caller type, SUB_0, then group in the event-name slot, so TCAgent records the
     * group and not the event argument. The event, ref and vid values follow in that order.
     */
    public static void reportGenericClick(String type, String group, String event, String ref, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(type);
        paramArray.add(SUB_0);
        paramArray.add(group);
        paramArray.add(event);
        paramArray.add(ref);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Layout [TYPE_1, SUB_0, "category", category].
     */
    public static void reportCategoryClick(String category) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.add(CATEGORY);
        paramArray.add(category);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Three values only, the minimum sendStatistics accepts.
     */
    public static void reportUpdateClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.add(UPDATE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The error text is URL-encoded here as UTF-8 before the list is built. A null errorContent
     * makes URLEncoder throw, and an empty string then takes its slot, so the event is still sent.
     * joinParams later encodes again any value that StringUtils.needsEncoding flags, which can
     * include this already-encoded text.
     */
    public static void reportErrorClick(String errorContent) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(ERROR);
        try {
            paramArray.add(URLEncoder.encode(errorContent, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            paramArray.add("");
        }
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The wifi and base-station strings are added as given, without encoding in this method; any
     * encoding happens only in joinParams.
     */
    public static void reportDeviceUpload(String wifi, String baseStations) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(TYPE_6);
        params.add(SUB_0);
        params.add(UPLOAD_DEVICE_INFO);
        params.add(wifi);
        params.add(baseStations);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), params);
    }

    /**
     * The page argument takes the event-name slot, so it is also what TCAgent.onEvent receives.
     */
    public static void reportPageClick(String page) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(page);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Layout [TYPE_6, SUB_0, "startpage", subid].
     */
    public static void reportStartPageClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(START_PAGE);
        paramArray.add(subid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportLoginClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(LOGIN);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportRegisterClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(REGISTER);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The caller's subid replaces SUB_0 in the second slot, and the login type follows the event
     * name.
     */
    public static void reportSendLogin(String subid, String type) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(subid);
        paramArray.add(SEND_LOGIN);
        paramArray.add(type);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Same layout as reportSendLogin but with the "sendregister" event name.
     */
    public static void reportSendRegister(String subid, String type) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(subid);
        paramArray.add(SEND_REGISTER);
        paramArray.add(type);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportSkipClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(SKIP);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportAgreementClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(AGREEMENT);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportServiceClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(SERVICE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportForgetClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(FORGET);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The subid goes in the sub slot, and no values follow the event name.
     */
    public static void reportResetClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(subid);
        paramArray.add(RESET);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportExitClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(EXIT);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Uses TYPE_1, while the other app-level events near it use TYPE_6.
     */
    public static void reportCancelUpdateClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.add(CANCEL_UPDATE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Category and sub both come from the caller; the keywords follow "hotsearch" as the fourth
     * value.
     */
    public static void reportHotSearchClick(String category, String sub, String keywords) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(category);
        paramArray.add(sub);
        paramArray.add(HOT_SEARCH);
        paramArray.add(keywords);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Same layout as reportHotSearchClick with "submitsearch" as the event name.
     */
    public static void reportSubmitSearchClick(String category, String sub, String keywords) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(category);
        paramArray.add(sub);
        paramArray.add(SUBMIT_SEARCH);
        paramArray.add(keywords);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Same layout with "history" as the event name.
     */
    public static void reportSearchHistoryClick(String category, String sub, String keywords) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(category);
        paramArray.add(sub);
        paramArray.add(HISTORY);
        paramArray.add(keywords);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Layout [TYPE_2, SUB_0, "hcategory", category]; this is the only method here that uses
     * TYPE_2.
     */
    public static void reportHotCategoryClick(String category) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_2);
        paramArray.add(SUB_0);
        paramArray.add(HOT_CATEGORY);
        paramArray.add(category);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportCleanClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.add(CLEAN);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The sub argument goes in the first slot, the one other methods fill with a TYPE_ code; SUB_0
     * and "click" follow.
     */
    public static void reportClickEvent(String sub) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(sub);
        paramArray.add(SUB_0);
        paramArray.add(CLICK);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Sent to log/videolist and not log/click. vid takes the first slot and "info" is the event
     * name; title, event, anchor and click value follow in that order.
     */
    public static void reportVideoInfoEvent(String vid, String videoTitle,
                                 String videoEvent, String anchor, String clickValue) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(vid);
        params.add(SUB_0);
        params.add(INFO);
        params.add(videoTitle);
        params.add(videoEvent);
        params.add(anchor);
        params.add(clickValue);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/videolist"), params);
    }

    /**
     * Same layout as reportVideoInfoEvent with "brand" as the event name.
     */
    public static void reportBrandVideoEvent(String vid, String videoTitle,
                                  String videoEvent, String anchor, String clickValue) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(vid);
        params.add(SUB_0);
        params.add(BRAND);
        params.add(videoTitle);
        params.add(videoEvent);
        params.add(anchor);
        params.add(clickValue);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/videolist"), params);
    }

    /**
     * Same layout with "clickshare" as the event name.
     */
    public static void reportShareClickEvent(String vid, String videoTitle,
                                  String videoEvent, String anchor, String clickValue) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(vid);
        params.add(SUB_0);
        params.add(CLICK_SHARE_VIDEO);
        params.add(videoTitle);
        params.add(videoEvent);
        params.add(anchor);
        params.add(clickValue);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/videolist"), params);
    }

    /**
     * Eight values; media is added after clickValue, making this the longest fixed list sent to
     * log/videolist.
     */
    public static void reportShareVideoEvent(String vid, String videoTitle,
                                  String videoEvent, String anchor, String clickValue, String media) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(vid);
        params.add(SUB_0);
        params.add(SHARE_VIDEO_EVENT);
        params.add(videoTitle);
        params.add(videoEvent);
        params.add(anchor);
        params.add(clickValue);
        params.add(media);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/videolist"), params);
    }

    /**
     * Sent to log/videolist. The fixed SUB_10 sits in the fourth slot, ahead of the caller's
     * videoType, source and anchor.
     */
    public static void reportBrandListEvent(String videoType, String source, String anchor) {
        ArrayList<String> params = new ArrayList<String>();
        params.add(TYPE_1);
        params.add(SUB_0);
        params.add(BRAND_LIST);
        params.add(SUB_10);
        params.add(videoType);
        params.add(source);
        params.add(anchor);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/videolist"), params);
    }

    /**
     * Layout [TYPE_3, SUB_0, "goodslist", gid].
     */
    public static void reportGoodsListClick(String gid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(SUB_0);
        paramArray.add(GOODS_LIST);
        paramArray.add(gid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportOpenCreditClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(SUB_0);
        paramArray.add(OPEN_CREDIT);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Seven values: TYPE_3, SUB_0, "goods", then gid, goodsId, credit and exchange in that order.
     */
    public static void reportGoodsEvent(String gid, String goodsId, String credit, String exchange) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(SUB_0);
        paramArray.add(GOODS);
        paramArray.add(gid);
        paramArray.add(goodsId);
        paramArray.add(credit);
        paramArray.add(exchange);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Layout [TYPE_4, SUB_0, "deletefave", gid]; reportConfirmDeleteFaveClick differs only in its
     * event name.
     */
    public static void reportDeleteFaveClick(String gid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(DELETE_FAVE);
        paramArray.add(gid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportConfirmDeleteFaveClick(String gid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(CONFIRM_DELETE_FAVE);
        paramArray.add(gid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The uuid and mode follow "canceltag" as the fourth and fifth values.
     */
    public static void reportCancelTagClick(String uuid, String mode) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(CANCEL_TAG);
        paramArray.add(uuid);
        paramArray.add(mode);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The id and anchor follow "closegoods".
     */
    public static void reportCloseGoodsClick(String id, String anchor) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(SUB_0);
        paramArray.add(CLOSE_GOODS);
        paramArray.add(id);
        paramArray.add(anchor);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The caller's sub replaces SUB_0, then "exchange", id and exchange.
     */
    public static void reportExchangeClick(String sub, String id, String exchange) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(sub);
        paramArray.add(EXCHANGE);
        paramArray.add(id);
        paramArray.add(exchange);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportCopyCodeClick(String id) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(SUB_0);
        paramArray.add(COPY_CODE);
        paramArray.add(id);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportCloseExchangeClick(String id) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(SUB_0);
        paramArray.add(CLOSE_EXCHANGE);
        paramArray.add(id);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The caller's sub fills the second slot, and no values follow "credit".
     */
    public static void reportCreditClick(String sub) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_3);
        paramArray.add(sub);
        paramArray.add(CREDIT);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The caller's sub goes after the event name, in the fourth slot, not the second.
     */
    public static void reportCloseInfoClick(String sub) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(CLOSE_INFO);
        paramArray.add(sub);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * No fixed event name. The user value lands in slot 2, so sendStatistics passes it to
     * TCAgent.onEvent as the event, and the comment goes fourth.
     */
    public static void reportInfoClick(String sub, String user, String comment) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(sub);
        paramArray.add(user);
        paramArray.add(comment);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Same layout as reportInfoClick plus an anchor; user is again the value TCAgent receives.
     */
    public static void reportInfoDetailClick(String sub, String user, String comment, String anchor) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(sub);
        paramArray.add(user);
        paramArray.add(comment);
        paramArray.add(anchor);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * No SUB_ code or event name: author takes the second slot and content the third, so content
     * is what TCAgent.onEvent receives.
     */
    public static void reportInfoFullClick(String author, String content, String onlineNum, String anchor, String gid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(author);
        paramArray.add(content);
        paramArray.add(onlineNum);
        paramArray.add(anchor);
        paramArray.add(gid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportPersonInfoClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(PERSON_INFO);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Seven values: TYPE_4, subid, "updateinfo", uuid, nick, gender and addr.
     */
    public static void reportUpdateInfoClick(String subid, String uuid, String nick, String gender, String addr) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(subid);
        paramArray.add(UPDATE_INFO);
        paramArray.add(uuid);
        paramArray.add(nick);
        paramArray.add(gender);
        paramArray.add(addr);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * subid fills the sub slot; nothing follows the event name.
     */
    public static void reportUpdateIconClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(subid);
        paramArray.add(UPDATE_ICON);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportUpdatePasswordClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(subid);
        paramArray.add(UPDATE_PASSWORD);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportCoinRecordsClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(COIN_RECORDS);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportGoodsRecordsClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(GOODS_RECORDS);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportTagsClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(TAGS);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportFaveClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(FAVE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The subid goes after the event name, while SUB_0 stays in the sub slot.
     */
    public static void reportEnterShareAppClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(ENTER_SHARE_APP);
        paramArray.add(subid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Here subid fills the sub slot and anchor follows "shareapp", the reverse of
     * reportEnterShareAppClick.
     */
    public static void reportShareAppClick(String subid, String anchor) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(subid);
        paramArray.add(SHARE_APP);
        paramArray.add(anchor);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportNoticeClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(NOTICE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The subid follows "expandnotice" as the fourth value.
     */
    public static void reportExpandNoticeClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(EXPAND_NOTICE);
        paramArray.add(subid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportHelpClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(HELP);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportVersionClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(VERSION);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportGoodScoreClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(GOOD_SCORE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportBadScoreClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(BAD_SCORE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportSettingClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(SETTING);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportFeedbackClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(FEEDBACK);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * subid fills the sub slot; nothing follows "submitfeedback".
     */
    public static void reportSubmitFeedbackClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(subid);
        paramArray.add(SUBMIT_FEEDBACK);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportCacheClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(CACHE);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportCopyrightClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(COPYRIGHT);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * No event name constant: vid takes the sub slot and subid the event-name slot, so subid is
     * what TCAgent receives; condition comes last.
     */
    public static void reportTypedEvent(String vid, String subid, String condition) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(vid);
        paramArray.add(subid);
        paramArray.add(condition);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Sent to log/ad. area takes the event-name slot. condition is added only when non-empty, so
     * the list has five or six values and the server tells the cases apart by count.
     */
    public static void reportAdEvent(String area,String level,String subid,String condition) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_7);
        paramArray.add(SUB_0);
        paramArray.add(area);
        paramArray.add(level);
        paramArray.add(subid);
        if (!StringUtils.isEmpty(condition)) {
            paramArray.add(condition);
        }
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/ad"), paramArray);
    }

    /**
     * Layout [TYPE_5, SUB_0, "clickbrand", brand].
     */
    public static void reportBrandClick(String brand) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(CLICK_BRAND);
        paramArray.add(brand);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * sub, vid and anchor follow "yourlike" in that order.
     */
    public static void reportYourLikeClick(String sub, String vid, String anchor) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(YOUR_LIKE);
        paramArray.add(sub);
        paramArray.add(vid);
        paramArray.add(anchor);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * user, vid and anchor follow "suggestion".
     */
    public static void reportSuggestionClick(String user, String vid, String anchor) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(SUGGESTION);
        paramArray.add(user);
        paramArray.add(vid);
        paramArray.add(anchor);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * vid is placed in the sub slot and user after "reviewcomment".
     */
    public static void reportReviewCommentClick(String user, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(vid);
        paramArray.add(REVIEW_COMMENT);
        paramArray.add(user);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * vid in the sub slot; user and reviewUser follow "reviewreplay".
     */
    public static void reportReviewReplayClick(String user, String reviewUser, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(vid);
        paramArray.add(REVIEW_REPLAY);
        paramArray.add(user);
        paramArray.add(reviewUser);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Puts TYPE_1 and SUB_0 in front of the caller's values, so the first vararg becomes the event
     * name. Called with no varargs, the list has only two values, so sendStatistics logs an error
     * and sends nothing.
     */
    public static void reportRawClick(String... values) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.addAll(Arrays.asList(values));
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Discovery events use TYPE_8 and SUB_0 followed by the event name and their ids.
     */
    public static void reportDiscoveryTabClick(String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISCOVERY_TAB);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportDiscSceneTitleClick(String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_SCENE_TITLE);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportDiscSceneVideoClick(String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_SCENE_VIDEO);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * vid and anchor follow "discscenehour".
     */
    public static void reportDiscSceneHourClick(String vid, String anchor) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_SCENE_HOUR);
        paramArray.add(vid);
        paramArray.add(anchor);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * gid and vid follow "disccolumntitle", the same layout as reportDiscColumnClick.
     */
    public static void reportDiscColumnTitleClick(String gid, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_COLUMN_TITLE);
        paramArray.add(gid);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Three ids after the event name: gid, gtype, vid.
     */
    public static void reportDiscColumnVideoClick(String gid, String gtype, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_COLUMN_VIDEO);
        paramArray.add(gid);
        paramArray.add(gtype);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportDiscColumnClick(String gid, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_COLUMN_CLICK);
        paramArray.add(gid);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportDiscBrandTitleClick(String gid, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_BRAND_TITLE);
        paramArray.add(gid);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Same three-id layout as reportDiscColumnVideoClick with "discbrandvideo".
     */
    public static void reportDiscBrandVideoClick(String gid, String gtype, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_BRAND_VIDEO);
        paramArray.add(gid);
        paramArray.add(gtype);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportDiscBrandClick(String gid, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_BRAND_CLICK);
        paramArray.add(gid);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Three values only, with no id after the event name.
     */
    public static void reportDiscoverySearchClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISCOVERY_SEARCH);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * gtype and vid follow "disccategoryclick".
     */
    public static void reportDiscCategoryClick(String gtype, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_8);
        paramArray.add(SUB_0);
        paramArray.add(DISC_CATEGORY_CLICK);
        paramArray.add(gtype);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportSignClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(SIGN);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The subid follows "signed"; reportSignClick sends no value after "sign".
     */
    public static void reportSignedClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(SIGNED);
        paramArray.add(subid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportLotteryClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(LOTTERY);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The id follows "getlottery".
     */
    public static void reportGetLotteryEvent(String id) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_4);
        paramArray.add(SUB_0);
        paramArray.add(GET_LOTTERY);
        paramArray.add(id);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * user fills the sub slot and the comment follows "sendcomment".
     */
    public static void reportSendCommentClick(String user, String comment) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(user);
        paramArray.add(SEND_COMMENT);
        paramArray.add(comment);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * subid goes after "writecomment", with SUB_0 in the sub slot.
     */
    public static void reportWriteCommentClick(String subid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(WRITE_COMMENT);
        paramArray.add(subid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * Sent to log/ad with [TYPE_7, SUB_0, "floatingadimpression", gtype, vid].
     */
    public static void reportFloatingAdImpression(String gtype, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_7);
        paramArray.add(SUB_0);
        paramArray.add(FLOATING_AD_IMPRESSION);
        paramArray.add(gtype);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/ad"), paramArray);
    }

    /**
     * Same layout as the impression event with "floatingadclick".
     */
    public static void reportFloatingAdClick(String gtype, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_7);
        paramArray.add(SUB_0);
        paramArray.add(FLOATING_AD_CLICK);
        paramArray.add(gtype);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/ad"), paramArray);
    }

    /**
     * Builds the same values and the same log/ad URL as reportFloatingAdClick.
     */
    public static void reportFloatingAdClickRetry(String gtype, String vid) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_7);
        paramArray.add(SUB_0);
        paramArray.add(FLOATING_AD_CLICK);
        paramArray.add(gtype);
        paramArray.add(vid);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/ad"), paramArray);
    }

    /**
     * Both attention-alert events send three values under TYPE_1.
     */
    public static void reportAttentionAlert() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.add(ATTENTION_ALERT);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    public static void reportAttentionAlertClick() {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_1);
        paramArray.add(SUB_0);
        paramArray.add(ATTENTION_ALERT_CLICK);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The boolean is turned into the text "true" or "false" by string concatenation.
     */
    public static void reportRedPacketEvent(String gid, boolean isDouble) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(GET_RED_PACKET);
        paramArray.add(gid);
        paramArray.add(isDouble + "");
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The channelId passed here follows "getglobaltoken"; it is separate from the channel
     * sendStatistics puts in front.
     */
    public static void reportGlobalTokenEvent(String channelId) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_6);
        paramArray.add(SUB_0);
        paramArray.add(GET_GLOBAL_TOKEN);
        paramArray.add(channelId);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * The id and name follow "clickemoji".
     */
    public static void reportClickEmoji(String id, String name) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(CLICK_EMOJI);
        paramArray.add(id);
        paramArray.add(name);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }

    /**
     * gtype, gid and contents follow "shareemoji"; contents are encoded only if joinParams finds
     * they need it.
     */
    public static void reportShareEmoji(String gtype, String gid, String contents) {
        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(TYPE_5);
        paramArray.add(SUB_0);
        paramArray.add(SHARE_EMOJI);
        paramArray.add(gtype);
        paramArray.add(gid);
        paramArray.add(contents);
        sendStatistics(AppConfig.getInstance().buildLogUrl("log/click"), paramArray);
    }
}
