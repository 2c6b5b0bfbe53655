/*
 * Drives XGApi.pay after login and checks both the result codes and the buy info MiCommplatform
 * last received, in amount mode and product-code mode.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.ui.activity.XGWapPayActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;

public class XGApiPayTest extends GameTest {

    /**
     * The price is in fen; the count is always 2. Returns the error code of the single pay result.
     */
    private int pay(int priceInFen, String propsId) throws InterruptedException {
        GamePropsInfo props = new GamePropsInfo();
        props.setPropsPrice(priceInFen);
        props.setPropsId(propsId);
        props.setPropsNumber(2);
        props.setPropsName("元宝");
        props.setGameOrderId("G-1");
        props.setRoleName("勇者");
        props.setServerName("一区");
        XGApi.getInstance().pay(activity, props, result -> results.add(result));
        awaitResults(1);
        return ((SdkPayResult) results.remove(0)).getErrorCode();
    }

    private MiBuyInfo lastBuyInfo() {
        return MiCommplatform.getInstance().getLastBuyInfo();
    }

    @Test
    public void payBeforeLoginFails() throws Exception {
        // Paying before login answers error 8.
        assertEquals(8, pay(600, ""));
    }

    @Test
    public void channelPayInAmountModeIsUnpaidByDefault() throws Exception {
        loginGame();
        // 600 fen reaches MiCommplatform as amount 6, with a server order id starting "FF".
        // Without setNextPayCode the pay answers 1.
        assertEquals(1, pay(600, ""));
        assertEquals(6, lastBuyInfo().getAmount());
        assertTrue(lastBuyInfo().getCpOrderId().startsWith("FF"));
        assertEquals("勇者", lastBuyInfo().getExtraInfo().getString("roleName"));
        assertEquals("一区", lastBuyInfo().getExtraInfo().getString("serverName"));
    }

    @Test
    public void channelPayInProductCodeModeSucceedsWhenPaid() throws Exception {
        loginGame();
        MiCommplatform.getInstance().setNextPayCode(0);
        // A non-empty propsId selects product-code mode; the code is the propsId and the count is
        // propsNumber.
        assertEquals(0, pay(600, "gold_6"));
        assertEquals("gold_6", lastBuyInfo().getProductCode());
        assertEquals(2, lastBuyInfo().getCount());
    }

    @Test
    public void amountModeRejectsPartYuanPrices() throws Exception {
        loginGame();
        // 50 and 150 fen are not whole multiples of 100, so each fails with 1 before any buy info
        // is sent.
        assertEquals(1, pay(50, ""));
        assertEquals(1, pay(150, ""));
        assertNull(lastBuyInfo());
    }

    @Test
    public void paySwitchOffFails() throws Exception {
        server.setPayOpen(false);
        loginGame();
        // With pay switched off the answer is 8, the same as before login, and MiCommplatform is
        // never called.
        assertEquals(8, pay(600, ""));
        assertNull(lastBuyInfo());
    }

    @Test
    public void orderFailureReachesTheInstancesOwnListener() throws Exception {
        loginGame();
        PayCreateEvent payCreateEvent = new PayCreateEvent(activity);
        // A PayCreateEvent used directly sends the server's order error to its own listener; the
        // missing props name is what fails here.
        payCreateEvent.setSdkPayListener(result -> results.add(result));
        GamePropsInfo props = new GamePropsInfo();
        props.setPropsPrice(600);
        payCreateEvent.startPayCreate(props);
        awaitResults(1);
        assertEquals("缺少参数props_name", ((SdkPayResult) results.get(0)).getErrorMesage());
    }

    @Test
    public void wapPayOpensThePayPageWithTheOrder() throws Exception {
        Intent intent = payAtWapPage();
        assertEquals(XGWapPayActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("pay_url").startsWith("FF"));
        // The order reaches the page as pay_url; the game gets no result until the page answers.
        assertTrue(results.isEmpty());
    }

    @Test
    public void testPacketPayUsesTheGameOrder() throws Exception {
        setTestPacket();
        loginGame();
        assertEquals(1, pay(600, ""));
        // In test-packet mode the buy info carries the game's own order id G-1 instead of a server
        // order.
        assertEquals("G-1", lastBuyInfo().getCpOrderId());
    }
}
