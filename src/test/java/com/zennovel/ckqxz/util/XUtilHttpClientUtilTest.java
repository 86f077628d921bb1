/*
 * Starts a local HTTPS echo server, posts "{}" to it through XUtilHttpClientUtil, then polls
 * Robolectric's captured log until that tag records a message and checks it.
 */
package com.zennovel.ckqxz.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.*;
import java.net.InetSocketAddress;
import javax.net.ssl.SSLContext;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class XUtilHttpClientUtilTest {
    @Test
    public void httpsPostTrustsAppCertificate() throws Exception {
        // Port 0 takes any free port; backlog 0 uses the system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", e -> {
            // Length 0 means a chunked response of unknown size.
            e.sendResponseHeaders(200, 0);
            e.getRequestBody().transferTo(e.getResponseBody());
            e.close();
        });
        server.start();
        // xUtils must be initialized with an application before requests.
        x.Ext.init(RuntimeEnvironment.getApplication());
        XUtilHttpClientUtil.getInstance().post("https://localhost:" + server.getAddress().getPort(), "{}", true);
        // Polls at most 200 times at 50 ms, about 10 seconds, idling the main looper so callbacks
        // posted there run.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("XUtilHttpClientUtil").isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The first logged message must carry the echoed body.
        assertEquals("onSuccess:{}", ShadowLog.getLogsForTag("XUtilHttpClientUtil").get(0).msg);
    }
}
