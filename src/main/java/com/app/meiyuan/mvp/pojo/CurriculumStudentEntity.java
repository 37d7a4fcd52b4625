/*
 * Reply holding errno and a list of the student's sessions.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

public class CurriculumStudentEntity {

    /**
     * errno : 0
     * msg :
     */

    public List<CurriculumItemData> data;
    public int errno;
}
