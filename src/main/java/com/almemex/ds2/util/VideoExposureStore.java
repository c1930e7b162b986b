package com.almemex.ds2.util;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.VideoImpExposureBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The video impressions waiting for upload, in the app's xUtils database (VideoImpExposureBean's
 * table). A database fault is logged and counts as no rows.
 */
public class VideoExposureStore {
    private static final String TAG = "VideoExposureStore";

    private static DbManager db() throws DbException {
        return x.getDb(DS2Application.getInstance().getDbManager());
    }

    public static void saveExposure(VideoImpExposureBean bean) {
        try {
            db().save(bean);
        } catch (DbException e) {
            Logger.error(TAG, "save: " + e);
        }
    }

    public static long countExposures(Class<?> table) {
        try {
            return db().selector(table).count();
        } catch (DbException e) {
            Logger.error(TAG, "count: " + e);
            return 0;
        }
    }

    /** The oldest rows first, at most limit of them. */
    public static List<VideoImpExposureBean> queryExposures(int limit) {
        try {
            List<VideoImpExposureBean> rows = db().selector(VideoImpExposureBean.class).orderBy("id").limit(limit).findAll();
            return rows == null ? new ArrayList<VideoImpExposureBean>() : rows;
        } catch (DbException e) {
            Logger.error(TAG, "query: " + e);
            return new ArrayList<>();
        }
    }

    /** Removes rows once they are uploaded. */
    public static void deleteExposures(List<VideoImpExposureBean> uploaded) {
        try {
            db().delete(uploaded);
        } catch (DbException e) {
            Logger.error(TAG, "delete: " + e);
        }
    }
}
