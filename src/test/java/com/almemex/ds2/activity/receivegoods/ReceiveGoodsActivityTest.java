/*
 * Robolectric tests of the won-prizes list and its two ways to claim. openWithPrizes seeds four
 * prizes for a new user, one of each shown state, and builds the screen until all four rows show.
 * A tap on a prize to claim either asks for confirmation and claims it directly, or, for the
 * type-2 prize, opens the address screen. Tests then check the stub store: goods records, the
 * click log, each prize's status and address. The server's refusal of a second claim is checked,
 * along with the list reloading on resume.
 */
package com.almemex.ds2.activity.receivegoods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.ReceiveListBean;
import com.almemex.stubserver.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.almemex.ds2.activity.walfare.WelfareKit.newUser;
import static com.almemex.ds2.activity.walfare.WelfareKit.nextStarted;
import static com.almemex.ds2.activity.walfare.WelfareKit.text;
import static com.almemex.ds2.activity.walfare.WelfareKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W7: the prizes the user won; claim one directly or with a delivery address. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGoodsActivityTest {
    /**
     * The stub server's store, shared by seeding and by the checks on what the server kept.
     */
    private final Store store = StubServer.get().getStore();
    private Store.User user;
    private ActivityController<ReceiveGoodsActivity> controller;
    private ListView list;
    /**
     * The type-2 prize, kept so the address test can read its stored status and address.
     */
    private JsonObject bag;

    /** A new user who won prizes of each type and state; the screen as the user centre opens it. */
    private void openWithPrizes() {
        user = newUser(0, 0);
        // Status 0 shows 领取, 1 shows 已领取 and 2 shows 未中奖, as the row text asserted in the first
        // test expects.
        prize("a1", "签到抽奖", "10元话费", 1, 0);
        bag = prize("a2", "夏日有礼", "帆布袋", 2, 0);
        prize("a3", "新年抽奖", "蓝牙音箱", 3, 1);
        prize("a4", "春节抽奖", "", 1, 2);
        // Built with no intent extras and taken through setup. The list then loads asynchronously,
        // hence the wait for four rows.
        controller = Robolectric.buildActivity(ReceiveGoodsActivity.class).setup();
        list = (ListView) controller.get().findViewById(R.id.receiveList);
        StubServer.waitFor(() -> list.getChildCount() == 4);
    }

    private JsonObject prize(String activityId, String activityName, String prizeName, int type, int status) {
        // Builds the prize with Gson's lenient parsing, which accepts the unquoted keys and
        // single-quoted values.
        JsonObject p = JsonParser.parseString(String.format("{userId:'%s',activityId:'%s',activityName:'%s',prizeName:'%s',"
                + "prizeType:%d,status:%d}", user.userId, activityId, activityName, prizeName, type, status)).getAsJsonObject();
        store.getPrizes().add(p);
        return p;
    }

    /** A field of the prize as the server holds it now. */
    private String stored(JsonObject prize, String field) {
        // Reads under the prize list's monitor, so the read does not interleave with code that
        // locks the same list.
        synchronized (store.getPrizes()) {
            return prize.get(field).getAsString();
        }
    }

    @Test
    public void aPrizeIsClaimedAfterAConfirmAndOnlyOnce() {
        openWithPrizes();
        assertEquals("10元话费|签到抽奖|领取|帆布袋|夏日有礼|领取|蓝牙音箱|新年抽奖|已领取|春节抽奖|未中奖|", texts(list));
        list.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).startsWith("确认领取10元话费？|取消|领取|"));
        confirm.findViewById(R.id.dialog_walefare_warn_right).performClick();
        // A confirmed claim opens ReceiveGoodsDialog, and the claimed prize appears in the user's
        // goods record.
        Intent done = nextStarted(controller.get(), ReceiveGoodsDialog.class);
        assertEquals("10元话费", store.getLedger().goodsRecords(user.userId).get(0).get("goodsName").getAsString());
        // The claim also sends a click log whose query holds the GET_LOTTERY event between "&"
        // separators.
        StubServer.waitFor(() -> store.getLogHits("log/click").stream()
                .anyMatch(hit -> hit.get("query").contains("&" + StatEvents.GET_LOTTERY + "&")));

        ReceiveGoodsDialog dialog = Robolectric.buildActivity(ReceiveGoodsDialog.class, done).setup().get();
        assertEquals("领取成功|10元话费已存入您的物品记录|知道了|", texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.receiveGoodsOk).performClick();
        assertTrue(dialog.isFinishing());

        // The list, not yet loaded again, still offers it: the server refuses a second claim.
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_walefare_warn_right).performClick();
        StubServer.waitFor(() -> "奖品已领取".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no activity is started, so no success dialog follows.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Back on the list the prize is claimed (after those to claim); its row takes no more taps.
        controller.pause().resume();
        // After reloading, the claimed 10元话费 moves below 帆布袋, which is still to claim.
        StubServer.waitFor(() -> texts(list).startsWith("帆布袋|夏日有礼|领取|10元话费|签到抽奖|已领取|"));
        list.getChildAt(1).performClick();
        // The latest dialog is not showing, so tapping the claimed row opened no confirm.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An answer with no details empties the list, and the list is told.
        new ReceiveListCallback(controller.get(), ReceiveListBean.class).onSuccess("{\"code\":\"10000\",\"message\":\"ok\",\"data\":{\"detail\":null}}");
        // Runs the UI update that the callback posted before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());
    }

    @Test
    public void aPrizeSentByPostNeedsTheWholeAddress() {
        openWithPrizes();
        // The type-2 prize opens the address screen instead of a confirm.
        list.getChildAt(1).performClick();
        Intent edit = nextStarted(controller.get(), AddressEditActivity.class);
        AddressEditActivity address = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        assertEquals("帆布袋", text(address, R.id.prizeName));

        address.findViewById(R.id.submitButton).performClick();
        StubServer.waitFor(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
        // The empty form is refused, and the prize's stored status is still 0.
        assertEquals("0", stored(bag, "status"));

        ((TextView) address.findViewById(R.id.nameInput)).setText("张三");
        ((TextView) address.findViewById(R.id.phoneInput)).setText("13900001111");
        ((TextView) address.findViewById(R.id.addressInput)).setText("北京市朝阳区建国路1号");
        address.findViewById(R.id.submitButton).performClick();
        Intent done = nextStarted(address);
        // The success intent carries the message naming the prize and the postal delivery.
        assertEquals("帆布袋将寄往您填写的地址", done.getStringExtra("ReceiveGoodsDialog_name"));
        assertEquals("北京市朝阳区建国路1号", stored(bag, "address"));
        // Feeding the success dialog's result back makes the address screen finish.
        shadowOf(address).receiveResult(done, Activity.RESULT_OK, null);
        assertTrue(address.isFinishing());
    }
}
