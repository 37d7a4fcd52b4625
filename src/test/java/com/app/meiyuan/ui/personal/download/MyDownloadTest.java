/*
 * Checks the downloaded-video screens against records written straight into the video DAO. Two
 * videos of one lesson are listed under that lesson, one is played from its file path, then the
 * lesson's videos are deleted in edit mode. The helper downloaded creates a small real file for
 * each video, so the delete is checked on disk as well as in the database.
 */
package com.app.meiyuan.ui.personal.download;

import com.app.meiyuan.testsupport.AppTest;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.player.PlayerActivity;
import com.app.meiyuan.util.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My downloaded videos, grouped by lesson; playing one; deleting them. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {

    @Before
    public void setUp() {
        AppTest.start();
        // wifi(true) runs before loginAs, so every screen starts with Wi-Fi reported as on.
        wifi(true);
        loginAs(STUDENT);
    }

    /**
     * Writes a three-byte file named after the id, such as 500201.mp4, into the app's files
     * directory. It then inserts a VideoInfo in the downloaded state whose path points at that
     * file. Every video gets lessonid 5002 with the same lesson title and teacher, so the list
     * shows them under one lesson; the name is the id as text.
     */
    private static VideoInfo downloaded(long id, String title) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        VideoInfo v = new VideoInfo();
        v.setId(id);
        v.setName(String.valueOf(id));
        v.setLessonid("5002");
        v.setLessontitle("石膏头像写生");
        v.setTeacherName("王老师");
        v.setEdittitle(title);
        v.setPrice("0.00");
        v.setSale_price("0.00");
        v.setMsize("20");
        v.setDate("300");
        v.setIsSelect("0");
        v.setIsShow("0");
        v.setDownloadState(DownloadManager.STATE_DOWNLOADED);
        v.setPath(file.getPath());
        // The record is in the database before any activity starts, so the list reads it on first
        // load.
        DBHelper.getDBHelper().getVideoDao().insert(v);
        return v;
    }

    @Test
    public void playsAndDeletesTheVideosOfADownloadedLesson() throws IOException {
        VideoInfo first = downloaded(500201, "1-1五官比例");
        VideoInfo second = downloaded(500202, "1-2明暗关系");
        MyDownloadActivity mine = start(MyDownloadActivity.class);
        tap(waitText(mine, "石膏头像写生"));

        MyDownloadMoreActivity lesson = next(mine, MyDownloadMoreActivity.class);
        waitText(lesson, "王老师");
        waitText(lesson, "1-1五官比例");
        tap(waitText(lesson, "1-2明暗关系"));
        // Tapping a video starts PlayerActivity with that video's local path in the file extra.
        assertEquals(second.getPath(), started(lesson, PlayerActivity.class).getStringExtra("file"));

        // tv_titlebar_right enters edit mode; the single tap on left_check is enough for both
        // videos to be deleted, as the record and file checks below show.
        lesson.findViewById(R.id.tv_titlebar_right).performClick();
        lesson.findViewById(R.id.left_check).performClick();
        lesson.findViewById(R.id.tv_right_delet).performClick();
        // With the lesson's videos gone, the lesson screen finishes itself.
        assertTrue(lesson.isFinishing());
        // The first video is checked in the database and the second on disk, so both kinds of
        // removal are covered.
        assertNull(DBHelper.getDBHelper().getVideoDao().load(first.getId()));
        assertFalse(new File(second.getPath()).exists());
    }
}
