package com.app.meiyuan.mvp.framework.event;

/**
 * 课程详情：评价
 */

public class CurriculumEvaluateEvent {
}
