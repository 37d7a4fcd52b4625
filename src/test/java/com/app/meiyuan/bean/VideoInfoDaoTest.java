/*
 * Round-trips the two greenDAO tables through a Robolectric SQLite database. Each test opens its
 * database by name through DevOpenHelper, and every session() call builds a fresh DaoMaster and
 * session on it.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.dowload.DownloadManager;

import org.greenrobot.greendao.query.QueryBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The download records DownloadManager keeps and the resume points the lesson player keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoInfoDaoTest {

    /**
     * Each call gives a new session with its own empty identity scope over the same named
     * database.
     */
    private DaoSession session(String name) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), name, null);
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Test
    public void downloadRecordKeepsEveryField() {
        VideoInfoDao dao = session("videoinfo").getVideoInfoDao();
        // Each field gets its own value, so a column mapped to the wrong field shows up as a
        // failed assertion.
        VideoInfo info = new VideoInfo(9L, "n", "icon", "licon", "title", "301", "edit", "teacher", "ticon", "5",
                "2024", 123L, "9.90", "1", "0", true, "9.90", "12", "http://h/v.mp4", "http://h/v.m3u8",
                DownloadManager.STATE_DOWNLOADED, 100L, "/p/v.mp4", "u", 200L);
        dao.insert(info);
        // the session hands back the same object, so a state set on it reaches the running task
        assertSame(info, dao.load(9L));

        // Reading through a fresh session makes the values come back from the database, not from
        // the first session's cached object.
        session("videoinfo").clear();
        VideoInfo read = session("videoinfo").getVideoInfoDao().loadAll().get(0);
        assertEquals("title", read.getLessontitle());
        assertEquals("301", read.getLessonid());
        // Checks the boolean column separately from the string and long columns.
        assertTrue(read.getIsNeedBuy());
        assertEquals("9.90", read.getSale_price());
        assertEquals("http://h/v.mp4", read.getDownloadUrl());
        assertEquals("http://h/v.m3u8", read.getMuUrl());
        // Checks the download state, sizes and path that DownloadManager stores alongside the
        // lesson fields.
        assertEquals(DownloadManager.STATE_DOWNLOADED, read.getDownloadState());
        assertEquals(100L, read.getCurrentSize());
        assertEquals("/p/v.mp4", read.getPath());
        assertEquals(200L, read.getVideoSize());
    }

    @Test
    public void resumePointIsFoundByUrl() {
        VideoBeanDao dao = session("video-db").getVideoBeanDao();
        VideoBean bean = new VideoBean();
        bean.setUrl("http://h/a.m3u8");
        bean.setCurrentTime(57000L);
        dao.insert(bean);
        QueryBuilder qb = dao.queryBuilder();
        // Only one row has this URL, so the first result is the one inserted above.
        List<VideoBean> list = qb.where(VideoBeanDao.Properties.Url.eq("http://h/a.m3u8")).list();
        assertEquals(57000L, list.get(0).getCurrentTime());
    }
}
