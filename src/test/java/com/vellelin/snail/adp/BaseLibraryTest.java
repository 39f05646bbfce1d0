/*
 * Checks the shared library under Robolectric. The tests cover coin spending and rewards in
 * AccountService as stored by LocalSpUtil, and ad switches kept per channel. They cover
 * ResParserUtil's rule that only code 200 with data yields an object, and the message store's
 * update and listing order. They also cover HttpUtil.post against a local HttpServer. The post
 * helper turns HttpUtil's callback into a blocking result through a CompletableFuture.
 */
package com.vellelin.snail.adp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vellelin.snail.adp.base.BaseResponseModel;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.module.adsdk.BusiAdModel;
import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.MsgCommonDaoUtils;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.adp.module.passport.AccountService;
import com.vellelin.snail.adp.utils.HttpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    @Test
    public void coinsAreTakenOnlyWhenEnoughAndRewardsAdded() {
        AccountService account = new AccountService(RuntimeEnvironment.getApplication());
        LocalSpUtil.setGoldCoin("12");
        // With 12 coins, spending 5 returns and keeps 7; spending 10 then returns 7 - 10 = -3, and
        // the stored balance stays 7, so a negative result means the spend was refused.
        assertEquals(7, account.costCoin("5"));
        assertEquals(-3, account.costCoin("10"));
        assertEquals("7", LocalSpUtil.getGoldCoin());
        // addCoin returns and stores the new total: 7 + 20 = 27.
        assertEquals(27, account.addCoin("20"));
        assertEquals("27", LocalSpUtil.getGoldCoin());
    }

    @Test
    public void switchesAreKeptPerChannel() {
        LocalSpUtil.setAdSwitch("104", ResParserUtil.parseObjRes("{\"code\":200,\"data\":{\"channelId\":104,"
                + "\"adSwitch\":true,\"splashAdSwitch\":false,\"rewardVideoSwitch\":true}}", BusiAdModel.class));
        // Channel 105 sends no switch fields, so every switch reads false; 106 was never stored
        // and reads false as well.
        LocalSpUtil.setAdSwitch("105", ResParserUtil.parseObjRes("{\"code\":200,\"data\":{\"channelId\":105}}",
                BusiAdModel.class));
        assertTrue(LocalSpUtil.getAdSwitch("104"));
        assertFalse(LocalSpUtil.getSplashAdSwitch("104"));
        assertTrue(LocalSpUtil.getRewardVideoSwitch("104"));
        assertFalse(LocalSpUtil.getAdSwitch("105"));
        assertFalse(LocalSpUtil.getRewardVideoSwitch("105"));
        assertFalse(LocalSpUtil.getAdSwitch("106"));
    }

    @Test
    public void responsesAreReadOnlyWithCode200AndData() {
        assertEquals(104, ResParserUtil.parseObjRes("{\"code\":200,\"data\":{\"channelId\":104}}",
                BusiAdModel.class).getChannelId());
        // A code other than 200 gives null even with data present, and so do a missing data field
        // and text that is not JSON.
        assertNull(ResParserUtil.parseObjRes("{\"code\":400,\"msg\":\"no\",\"data\":{\"channelId\":104}}",
                BusiAdModel.class));
        assertNull(ResParserUtil.parseObjRes("{\"code\":200,\"msg\":\"ok\"}", BusiAdModel.class));
        assertNull(ResParserUtil.parseObjRes("<html>", BusiAdModel.class));
        List<BusiAdModel> list = ResParserUtil.parseRes("{\"code\":200,\"data\":[{\"channelId\":1},{\"channelId\":2}]}",
                BusiAdModel.class);
        assertEquals(2, list.get(1).getChannelId());
        assertNull(ResParserUtil.parseRes("{\"code\":500,\"data\":[]}", BusiAdModel.class));
        // getResModel keeps the envelope whatever the code, so a refusal's msg can be shown; only
        // unparsable text gives null.
        BaseResponseModel refused = ResParserUtil.getResModel("{\"code\":400,\"msg\":\"昵称不能为空\"}");
        assertEquals("昵称不能为空", refused.getMsg());
        assertNull(ResParserUtil.getResModel("not json"));
        // parseLocalJson reads a bare array with no code/data envelope.
        assertEquals(1, ResParserUtil.parseLocalJson("[{\"channelId\":3}]", BusiAdModel.class).size());
    }

    @Test
    public void messagesAreStoredUpdatedAndListedNewestFirst() {
        MsgCommonDaoUtils dao = DaoUtilsStore.getInstance().getMsgCommonDaoUtils();
        AFlowerMsg first = new AFlowerMsg();
        first.setTitle("一");
        first.setContent("第一条");
        first.setDt("2026-12-01 08:00:00");
        assertTrue(dao.insert(first));
        AFlowerMsg second = new AFlowerMsg();
        second.setTitle("二");
        assertTrue(dao.insert(second));
        first.setIsRead(1);
        assertTrue(dao.update(first));

        List<AFlowerMsg> all = dao.queryAll();
        assertEquals(2, all.size());
        // The message inserted last is listed first, and update changed only the first message's
        // row.
        assertEquals("二", all.get(0).getTitle());
        assertEquals(0, all.get(0).getIsRead());
        assertEquals("第一条", all.get(1).getContent());
        assertEquals(1, all.get(1).getIsRead());
    }

    @Test
    public void postsTheMapAndReportsSuccessAndFailure() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the request body, so the first assertion sees exactly what HttpUtil sent: the map
        // as JSON.
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            // -1 means the 500 answer has no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("ok:{\"keyword\":\"花\"}", post(base + "/echo"));
            assertTrue(post(base + "/broken").startsWith("failed:"));
        } finally {
            server.stop(0);
        }
        // After stop nothing listens on that port, so the connection itself fails and onFailure is
        // called.
        assertTrue(post(base + "/echo").startsWith("failed:"));
    }

    private static String post(String url) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        new HttpUtil().post(url, Collections.singletonMap("keyword", "花"), new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                result.complete("ok:" + response);
            }

            @Override
            public void onFailure(String msg) {
                result.complete("failed:" + msg);
            }
        });
        // Bounded wait: a callback that never comes ends the test with a TimeoutException after 10
        // s instead of hanging.
        return result.get(10, TimeUnit.SECONDS);
    }
}
