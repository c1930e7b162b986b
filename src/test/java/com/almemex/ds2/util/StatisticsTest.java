/*
 * Checks two paths by which statistics reach the stub server's log routes. A click event is sent
 * at once as a positional query. Impressions saved locally are sent by ExposureUploader in one
 * request and then deleted. Each test reads the requests the store recorded, which setUp clears
 * beforehand.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.StubServer;
import com.almemex.ds2.bean.VideoImpExposureBean;
import com.almemex.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S7: click statistics reach the log endpoint; stored impressions are uploaded, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.get().getStore();
        // Without clearing, hits left by earlier requests could make get(0) and the size check
        // read the wrong request.
        store.clearLogHits();
    }

    @Test
    public void clickStatisticIsSentWithItsPositionalValues() {
        StatEvents.reportUpdateClick();
        StubServer.waitFor(() -> !store.getLogHits("log/click").isEmpty());
        String query = store.getLogHits("log/click").get(0).get("query");
        // guest id and user id fall back to 0, then the channel and version, then the event's own values
        assertTrue(query, query.startsWith("0&0&yyb_1&"));
        // Values are joined by '&', so the event's own constant is the last field.
        assertTrue(query, query.endsWith("&" + StatEvents.UPDATE));
    }

    @Test
    public void storedImpressionsAreUploadedInOneBatchAndDeleted() {
        for (String video : new String[]{"v1", "v2"}) {
            VideoImpExposureBean bean = new VideoImpExposureBean();
            bean.setVideoid(video);
            VideoExposureStore.saveExposure(bean);
        }
        assertEquals(2, VideoExposureStore.countExposures(VideoImpExposureBean.class));

        // The stored count falling to zero is the signal that the upload ran; the recorded hits
        // are read only after that.
        ExposureUploader.getInstance().startTimer(60 * 1000);
        StubServer.waitFor(() -> VideoExposureStore.countExposures(VideoImpExposureBean.class) == 0);

        List<Map<String, String>> hits = store.getLogHits("log/videolist");
        // A single hit whose body holds both video ids shows that the two saved impressions went
        // out in one request.
        assertEquals(1, hits.size());
        String body = hits.get(0).get("body");
        assertTrue(body, body.contains("videoimp&&v1&0&") && body.contains("videoimp&&v2&0&"));
    }
}
