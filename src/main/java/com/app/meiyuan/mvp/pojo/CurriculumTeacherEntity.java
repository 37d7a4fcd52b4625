/*
 * Same shape as CurriculumStudentEntity: errno and a list of sessions.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

public class CurriculumTeacherEntity {

   public int errno;
   public List<CurriculumItemData> data;
}
