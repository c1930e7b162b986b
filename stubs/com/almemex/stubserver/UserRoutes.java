// Stand-in for the app's backend API server: the verify code endpoint (login and the other user
// endpoints are AccountRoutes').
package com.almemex.stubserver;

/** ConfigKeys.verifyCodePath "user/verifyCode" {guestId, userId, phone, type}. */
final class UserRoutes {
    static void register(StubApiServer s) {
        // Makes a code per phone + type (ConfigKeys.stepCodes "1".."4"; see Store.newVerifyCode); no data.
        s.publicRoute("user/verifyCode", call -> {
            String phone = call.require("phone");
            String type = call.require("type");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError("10003", "手机号格式不正确");
            }
            if (!type.matches("[1-4]")) {
                throw new ApiError("10003", "验证码类型不正确");
            }
            call.store.newVerifyCode(phone, type);
            return null;
        });
    }
}
