package com.valdelin.chaokaixiang;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.SPUtil;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.valdelin.chaokaixiang.bean.RoleResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.http.Encryption;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRetrofitTest {

    @Test
    public void requestCarriesTokenTimeAndSignatureAndDecodesTheEnvelope() throws Exception {
        AtomicReference<Headers> seen = new AtomicReference<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            byte[] body = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"title\":\"规则\",\"content\":\"<p>x</p>\"}}".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            UtilRetrofit.setBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/");
            SPUtil.getInstance().put("token", "tok-1");
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("id", 3);
            BaseResult<RoleResult> result = UtilRetrofit.getInstance().create(Api.class)
                    .richtext(AppTestBase.headers(params), params).blockingFirst();

            assertEquals(1, result.getCode());
            assertEquals("规则", result.getData().getTitle());
            assertEquals("tok-1", seen.get().getFirst("token"));
            long time = Long.parseLong(seen.get().getFirst("time"));
            assertEquals(Encryption.getSr(params, time), seen.get().getFirst("sr"));
        } finally {
            UtilRetrofit.setBaseUrl(null);
            http.stop(0);
        }
    }
}
