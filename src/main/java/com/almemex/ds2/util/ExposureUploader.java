/*
 * Periodically posts stored video exposure records to the log endpoint in batches. startTimer
 * schedules an UploadTimerTask that calls uploadBatch, which reads up to BATCH_SIZE records from
 * VideoExposureStore into pendingExposures and sends them with an UploadCallback. On success that
 * callback deletes the records held in pendingExposures and calls uploadBatch again, so the store
 * drains batch by batch. On failure the records stay and are sent again on the next tick.
 * pendingExposures is the state that sender and callback share, and it is replaced on each send.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.VideoImpExposureBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 视频曝光上传
 *        1、每次最多取100条记录(从数据库里获取)；
 *        2、成功上传后将记录移除，失败不移除（下次上传时会继续上传）。
 *        <p>
 */
public class ExposureUploader {

    /**
     * One minute in milliseconds (1 × 60 × 1000 = 60000); startTimer takes its period as an
     * argument, so this applies only where a caller passes it.
     */
    public static final long INTERVAL_MS = 1 * 60 * 1000;
    static final int BATCH_SIZE = 100;
    final String TAG = getClass().getName();

    private static ExposureUploader instance = null;
    List<VideoImpExposureBean> pendingExposures;

    private Timer timer;
    private TimerTask uploadTask = new UploadTimerTask(this);
    private BeanCallback uploadCallback = new UploadCallback(this, PublicEmptyBean.class);

    /**
     * Created lazily on the first call, and later calls return the same object, so the timer and
     * both callbacks are shared by every caller.
     */
    public static ExposureUploader getInstance() {
        if (instance == null) {
            instance = new ExposureUploader();
        }
        return instance;
    }


    /**
     * Only the first call schedules anything: once timer is set, further calls are ignored even
     * with a different pushTime. The first run is immediate (delay 0), then it repeats every
     * pushTime ms.
     */
    public void startTimer(long pushTime) {
        if (null == timer) {
            timer = new Timer();
            timer.schedule(uploadTask, 0, pushTime);
        }
    }


    /**
     * Sends one batch of at most BATCH_SIZE per run, so 250 goes out as 100, 100, 50 over three runs.
     * If the count lookup throws, dealCount stays 0 and nothing is sent.
     */
    private void uploadAll() {
        int dealCount = 0;
        Logger.debug(TAG, "dealCount ------start");
        try {
            dealCount = Integer.parseInt(VideoExposureStore.countExposures(VideoImpExposureBean.class) + "");
        } catch (Exception e) {
            Logger.debug(TAG, "Integer.parseInt(DBUtils.getCount(VideoImpExposureBean.class)+\"\") exception" + e.toString());
        }

        if (dealCount > 0) {
            if (dealCount > BATCH_SIZE) {
                uploadBatch(BATCH_SIZE);
                dealCount -= BATCH_SIZE;
            } else {
                uploadBatch(dealCount);
                dealCount -= dealCount;
            }
        }
    }

    void uploadBatch(int batchSize) {
        Logger.debug(TAG, "uploadDataPost ------start" + VideoExposureStore.countExposures(VideoImpExposureBean.class));
        try {
            if (VideoExposureStore.countExposures(VideoImpExposureBean.class) > 0) {
                // A fresh list on each call, so pendingExposures holds the batch most recently
                // queried, which is the set the success callback deletes.
                pendingExposures = new ArrayList<>();
                pendingExposures.addAll(VideoExposureStore.queryExposures(batchSize));
                if (null != pendingExposures && pendingExposures.size() != 0) {

                    JSONObject grandJson = new JSONObject();
                    JSONArray list = new JSONArray();
                    for (VideoImpExposureBean bean : pendingExposures) {
                        StringBuffer json = new StringBuffer();
                        // Each record becomes eleven fields joined by '&' in a fixed order, and an
                        // empty coinnum is sent as "0"; a record with coinnum "" and position 3
                        // therefore ends in "&0&3".
                        json.append(bean.getWeid()).append("&").append(bean.getUid()).append("&")
                                .append(bean.getChannel()).append("&").append(bean.getVersion()).append("&")
                                .append(bean.getModulename()).append("&").append(bean.getReturnmsg()).append("&")
                                .append(bean.getAction()).append("&").append(bean.getVideolistid()).append("&")
                                .append(bean.getVideoid()).append("&").append(StringUtils.isEmpty(bean.getCoinnum()) ? "0" : bean.getCoinnum()).append("&")
                                .append(bean.getPosition());
                        list.put(json.toString());
                    }
                    grandJson.put("data", list);

                    // The JSON text {"data":[...]} goes to the builder's setUrl and is posted as
                    // JSON content to the log/videolist path.
                    RequestParams request = new RequestBuilder(AppConfig.getInstance().buildLogUrl("log/videolist")).setUrl(grandJson.toString()).getRequest();
                    request.setAsJsonContent(true);
                    RequestManager.getInstance().send(request, uploadCallback);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
