/*
 * Checks FallbackRequest against an HTTP server on the loopback interface. A request with a
 * fallback cache setting emits a cached body and, when that cache is stale, a network body after
 * it. The server numbers each answer "net-1", "net-2" and so on, and sends the Cache-Control
 * max-age the test chose, so the emitted list shows where each body came from. served counts
 * network hits and lastMethod records the HTTP method.
 */
package com.garvira.retrofit;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FallbackRequestTest {

    private HttpServer server;
    private String url;
    private int served;
    private String maxAge;
    private String lastMethod;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            // served is incremented before it is used, so the first answer is "net-1".
            byte[] body = ("net-" + ++served).getBytes();
            exchange.getResponseHeaders().set("Cache-Control", "max-age=" + maxAge);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config/data";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private List<String> fetch() {
        List<String> bodies = new ArrayList<>();
        // toList gathers every body the request emits before blocking: a cache answer first if
        // there is one, then the network one.
        for (ResponseBody body : new FallbackRequest(url, BaseRequest.Method.get)
                .setFallbackCacheSetting(BaseRequest.CacheSetting.forCacheOnly(url, CacheControl.FORCE_CACHE))
                .executeWithFallback(context).toList().blockingGet()) {
            try {
                bodies.add(body.string());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return bodies;
    }

    @Test
    public void freshCacheAnswersWithoutNetwork() {
        maxAge = "600";
        assertEquals("[net-1]", fetch().toString());
        assertEquals("[net-1]", fetch().toString());
        // With max-age=600 the second fetch is answered from the cache alone, so the server was
        // reached only once.
        assertEquals(1, served);
    }

    @Test
    public void staleCacheAnswersFirstThenNetwork() {
        maxAge = "0";
        assertEquals("[net-1]", fetch().toString());
        // max-age=0 makes the cached net-1 stale at once; it is still emitted, and then the
        // network answers with net-2.
        assertEquals("[net-1, net-2]", fetch().toString());
    }

    @Test
    public void deleteReachesServer() throws Exception {
        maxAge = "0";
        new FallbackRequest(url, BaseRequest.Method.delete).executeWithFallback(context).blockingFirst().string();
        assertEquals("DELETE", lastMethod);
    }
}
