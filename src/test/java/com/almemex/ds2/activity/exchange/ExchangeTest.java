/*
 * Drives an exchange of goods for coins through the details screen, the voice-code step and the
 * success screen. The store behind StubServer is read directly for verify codes under type "4",
 * the coin balance and goods records. openVoiceStep builds the voice step without the details
 * screen, from a Gson-made goods bean and a new session. It returns only once a code exists for
 * the user's phone. enterCode only sets the field's text; the tests assert outcomes straight after
 * it, so filling the field is what submits the code.
 */
package com.almemex.ds2.activity.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.walfare.ProductDetailsActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.stubserver.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import static com.almemex.ds2.activity.walfare.WelfareKit.newUser;
import static com.almemex.ds2.activity.walfare.WelfareKit.nextStarted;
import static com.almemex.ds2.activity.walfare.WelfareKit.openDetails;
import static com.almemex.ds2.activity.walfare.WelfareKit.showingDialog;
import static com.almemex.ds2.activity.walfare.WelfareKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W4, W5: the exchange with the voice code read out to the user's phone, and its success screen. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    /**
     * The same store the app talks to through the stub server, so codes and ledgers read here are
     * the ones the screens use.
     */
    private final Store store = StubServer.get().getStore();

    /** The voice step as the goods details open it, once the code is sent to the user. */
    private ExChangeVoiceActivity openVoiceStep(Store.User user, String goodsId) {
        String sessionId = UUID.randomUUID().toString();
        // The session must exist in the store before its id is handed to the activity.
        store.openSession(sessionId, "");
        // The bean carries only goodsId and stockStatus 3; the other fields stay at their JSON
        // defaults.
        WalfareGoldsBean goods = new Gson().fromJson("{\"goodsId\":\"" + goodsId + "\",\"stockStatus\":3}", WalfareGoldsBean.class);
        ExChangeVoiceActivity voice = Robolectric.buildActivity(ExChangeVoiceActivity.class,
                new Intent().putExtra("goods", goods).putExtra("sessionId", sessionId)).setup().get();
        // The code is sent once the step is created, so callers may read it only after this wait.
        StubServer.waitFor(() -> store.getVerifyCode(user.phone, "4") != null);
        return voice;
    }

    /**
     * No button is pressed after setting the text.
     */
    private static void enterCode(ExChangeVoiceActivity voice, String code) {
        ((TextView) voice.findViewById(R.id.pwdEditText)).setText(code);
    }

    private static String otherThan(String code) {
        // Returns a four-digit code that always differs from the given one: "0000" unless the code
        // is "0000", in which case it returns "1111".
        return code.equals("0000") ? "1111" : "0000";
    }

    @Test
    public void theRightCodeSpendsTheCoinsAndOpensTheSuccessScreen() {
        // The user starts with 100 coins and no credit.
        Store.User user = newUser(100, 0);
        ProductDetailsActivity details = openDetails("g4");
        // Stock is kept from before the exchange so the drop by one can be checked at the end.
        String stock = text(details, R.id.goodsStock);
        details.findViewById(R.id.exchangeButton).performClick();
        Intent voiceIntent = nextStarted(details);
        // The voice step is built from the intent the details screen started, so its result can
        // later be fed back to that screen.
        ExChangeVoiceActivity voice = Robolectric.buildActivity(ExChangeVoiceActivity.class, voiceIntent).setup().get();
        assertTrue(text(voice, R.id.voiceHint).contains(user.phone));
        StubServer.waitFor(() -> store.getVerifyCode(user.phone, "4") != null);
        enterCode(voice, store.getVerifyCode(user.phone, "4"));

        showingDialog("兑换成功");
        Intent success = nextStarted(voice, ExchangeSuccessActivity.class);
        // 100 - 80 = 20, which is the price of "g4" that the second test relies on.
        assertEquals(80, store.getLedger().balance(user.userId));
        List<JsonObject> records = store.getLedger().goodsRecords(user.userId);
        assertEquals("帆布袋", records.get(0).get("goodsName").getAsString());
        // The code given to the success screen is the one recorded on the server.
        assertEquals(success.getStringExtra("exchangeCode"), records.get(0).get("exchangeCode").getAsString());

        // Done on the success screen closes the voice step, and the details show fewer coins and stock.
        shadowOf(voice).receiveResult(success, Activity.RESULT_OK, null);
        // The success screen's OK makes the voice step finish with OK too.
        assertTrue(voice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        // Passing the voice step's OK to the details screen is what makes it reload coins and
        // stock.
        shadowOf(details).receiveResult(voiceIntent, Activity.RESULT_OK, null);
        StubServer.waitFor(() -> text(details, R.id.myCoin).equals("我的金点：80"));
        // The stock text is "库存:N", and substring(3) drops the three-character prefix. For
        // example, "库存:12" gives 12, and the test then waits for "库存:11".
        int before = Integer.parseInt(stock.substring(3));
        StubServer.waitFor(() -> text(details, R.id.goodsStock).equals("库存:" + (before - 1)));
    }

    @Test
    public void aWrongCodeOffersToCallAgainAndMissingCoinsAreWarned() {
        Store.User user = newUser(100, 0);
        ExChangeVoiceActivity voice = openVoiceStep(user, "g4");
        // The first code sent, before any wrong entry.
        String code = store.getVerifyCode(user.phone, "4");
        enterCode(voice, otherThan(code));

        // Call again: a new code is sent.
        Dialog retry = showingDialog("验证码错误，请重新输入或重新呼叫|取消|重新呼叫");
        // A wrong entry leaves the first code valid on the server.
        assertTrue(store.checkVerifyCode(user.phone, "4", code));
        // The right button is "重新呼叫"; it closes the dialog and a new code is then awaited.
        retry.findViewById(R.id.dialog_walefare_warn_right).performClick();
        assertFalse(retry.isShowing());
        StubServer.waitFor(() -> store.getVerifyCode(user.phone, "4") != null);
        // Cancel only closes the dialog.
        enterCode(voice, otherThan(store.getVerifyCode(user.phone, "4")));
        retry = showingDialog("验证码错误");
        retry.findViewById(R.id.dialog_walefare_warn_left).performClick();
        assertFalse(retry.isShowing());
        // Neither wrong code nor cancel cost anything; the balance is still 100.
        assertEquals(100, store.getLedger().balance(user.userId));

        // Coins spent meanwhile: the right code is answered with a warning.
        store.getLedger().addCoins(user.userId, -90, "其他", "test");
        enterCode(voice, store.getVerifyCode(user.phone, "4"));
        // The warning is a WarnDialog activity with its text in "show_msg", not an in-window
        // dialog.
        Intent warn = nextStarted(voice, WarnDialog.class);
        assertEquals("金点不足，无法兑换", warn.getStringExtra("show_msg"));
    }

    @Test
    public void theSuccessScreenShowsTheGoodsItsCodesAndTheNewCoinsAndDoneAnswersOk() {
        // 150 coins; "g5" costs 100, leaving the 50 checked below.
        Store.User user = newUser(150, 0);
        ExChangeVoiceActivity voice = openVoiceStep(user, "g5");
        enterCode(voice, store.getVerifyCode(user.phone, "4"));
        Intent intent = nextStarted(voice);
        ExchangeSuccessActivity screen = Robolectric.buildActivity(ExchangeSuccessActivity.class, intent).setup().get();
        StubServer.waitFor(() -> text(screen, R.id.goodsName).equals("10元话费卡"));
        assertEquals("100金点", text(screen, R.id.goodsPrice));
        JsonObject record = store.getLedger().goodsRecords(user.userId).get(0);
        assertEquals(record.get("exchangeCode").getAsString(), text(screen, R.id.exchangeCode));
        assertEquals(record.get("cardNo").getAsString(), text(screen, R.id.exchangeCardNum));
        // The app's own asset info must reach 150 - 100 = 50, not only the server ledger.
        StubServer.waitFor(() -> DS2Application.getInstance().getAssetInfo().getCurrentCoinNum() == 50);

        // Done finishes the success screen with OK, the result the first test feeds to the voice
        // step.
        screen.findViewById(R.id.doneButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
