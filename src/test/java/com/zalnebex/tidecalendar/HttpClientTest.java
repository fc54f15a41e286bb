/*
 * JUnit test of HttpClient.getHttpResult against the stub server. It checks that parameters go out
 * URL-encoded, and that a request with no data behind it or an unreachable server gives an empty
 * string.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.HttpClient;
import app.repository.TideUtils;
import app.request.RequestParams;

import org.junit.Test;

import server.StubServer;

public class HttpClientTest {

    @Test
    public void sendsTheParamsUrlEncodedAndGivesEmptyOnFailure() {
        HttpClient client = new HttpClient();
        StubServer server = StubServer.start(0);
        Host.proxy(server.port());
        try {
            // The device value contains a space, Hangul and "&ad_view=N". Without encoding, the &
            // would split off a separate ad_view parameter, so a reply for the granted device
            // shows the value arrived whole.
            String device = "기기 1&ad_view=N";
            server.grantAdPass(device);
            RequestParams pass = new RequestParams();
            pass.put("dv_info", device);
            assertTrue(client.getHttpResult(TideUtils.URL_ADPASS_TIMESTAMP, pass, 6000).contains("\"ad_view\":\"N\""));

            String week = TideUtils.URL_KOR_WEATHER + "?locationCode=DT_0001";
            RequestParams grid = new RequestParams();
            grid.put("nx", "53");
            grid.put("ny", "124");
            assertTrue(client.getHttpResult(week, grid, 6000).startsWith("[{\"code\""));
            // Only the grid 53/124 is expected to have data, so 53/125 must come back as the empty
            // string.
            grid.put("ny", "125");
            assertEquals("", client.getHttpResult(week, grid, 6000));
        } finally {
            server.stop();
        }
        // After the server has stopped, a closed port makes the request fail, and the one-argument
        // overload also gives an empty string.
        Host.proxy(Host.closedPort());
        assertEquals("", client.getHttpResult(TideUtils.URL_KOR_WEATHER));
    }
}
