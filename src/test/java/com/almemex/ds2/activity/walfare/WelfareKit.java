package com.almemex.ds2.activity.walfare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Set-up and reading helpers of the welfare tests. */
public final class WelfareKit {
    private static final AtomicInteger NEXT_PHONE = new AtomicInteger((int) (System.nanoTime() % 10000000));

    private WelfareKit() {
    }

    /** A new server user with these coins (ledger) and credit coins, logged in on the app. */
    public static Store.User newUser(int coins, int credit) {
        Store store = StubServer.get().getStore();
        Store.User user = store.addUser(String.format("147%08d", NEXT_PHONE.incrementAndGet()), "pass1234", "福利");
        if (coins != 0) {
            store.getLedger().addCoins(user.userId, coins, "测试", "test");
        }
        store.setCreditCoins(user.userId, credit);
        return StubServer.login(user);
    }

    /** Runs the main looper, its clock going on, until the activity starts another; that one's intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        StubServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** The main screen, its welfare tab tapped and its goods shown. */
    public static MainActivity openWelfareTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabWelfare).performClick();
        StubServer.waitFor(() -> texts(main.findViewById(R.id.welfareFragment)).contains("保温杯"));
        return main;
    }

    /** The goods details as a goods row opens them (GoodsClickListener), details and coins shown. */
    public static ProductDetailsActivity openDetails(String goodsId) {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        StubServer.waitFor(() -> !text(details, R.id.goodsName).isEmpty() && !text(details, R.id.myCoin).endsWith("：0"));
        return details;
    }

    /** Waits for a dialog that shows, its text starting so; that dialog. */
    public static Dialog showingDialog(String text) {
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The intent of the next screen the activity starts, which must be of that class. */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        Intent next = nextStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The text of a TextView of the activity. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a TextView under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under the view, in order, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
