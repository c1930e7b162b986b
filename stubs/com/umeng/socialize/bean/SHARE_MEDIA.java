/* Stand-in for the Umeng share service's platform names (not served by any registry here). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
