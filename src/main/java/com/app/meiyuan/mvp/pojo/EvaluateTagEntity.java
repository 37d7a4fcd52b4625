/*
 * Maps one grade level, grade_key, with the list of EvaluateTagData tags offered for it.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.ArrayList;

public class EvaluateTagEntity{

    /**
     * grade_key : 1
     * tag_data : [{"tag_key":1,"tag_name":"红门系（91/92/93/94/95/96/97...)"},{"tag_key":2,"tag_name":"校牌，你值得拥有"},{"tag_key":3,"tag_name":"喂c，我真的这么出众"},{"tag_key":4,"tag_name":"没脑子的人最可爱"},{"tag_key":5,"tag_name":"lian曰大侠麾下一菜农"},{"tag_key":6,"tag_name":"从此以后，做题于我即是人生"}]
     */

    public int grade_key;
    /**
     * Uses ArrayList rather than List, so callers get index access without conversion.
     */
    public ArrayList<EvaluateTagData> tag_data;
}
