package com.sybera;

public final class R {

  public static final class id {
    public static final int BOTTOM = 2131296257;
    public static final int LEFT = 2131296279;
    public static final int RIGHT = 2131296287;
    public static final int TOP = 2131296290;
    public static final int butt = 2131296519;
    public static final int round = 2131297778;
    public static final int square = 2131297842;
    public static final int BLOCK = 2131296256;
    public static final int NORMAL = 2131296285;
    public static final int TRIANGLE = 2131296291;
    public static final int fill = 2131296937;
    public static final int stroke = 2131297857;
    public static final int bevel = 2131296420;
    public static final int miter = 2131297541;
    public static final int rtv_msg_tip = 2131297782;
    public static final int left = 2131297276;
    public static final int right = 2131297666;
    public static final int iv_tab_icon = 2131297210;
    public static final int ll_tap = 2131297440;
    public static final int tv_tab_title = 2131298186;
  }

  public static final class layout {
    public static final int layout_tab = 2131427827;
    public static final int layout_tab_bottom = 2131427828;
    public static final int layout_tab_left = 2131427829;
    public static final int layout_tab_right = 2131427830;
    public static final int layout_tab_segment = 2131427831;
    public static final int layout_tab_top = 2131427832;
  }

  public static final class raw {
    public static final int imgview_diamond = 2131623936;
    public static final int imgview_heart = 2131623937;
    public static final int imgview_hexagon = 2131623938;
    public static final int imgview_octogon = 2131623939;
    public static final int imgview_pentagon = 2131623940;
    public static final int imgview_star = 2131623941;
  }

  public static final class drawable {
    public static final int checkswitch_bottom = 2131230939;
    public static final int checkswitch_btn_pressed = 2131230940;
    public static final int checkswitch_btn_unpressed = 2131230941;
    public static final int checkswitch_frame = 2131230942;
    public static final int checkswitch_mask = 2131230943;
  }

  public static final class styleable {
    //  <declare-styleable name="CommonTabLayout">
    public static final int CommonTabLayout_tl_divider_color = 0;
    public static final int CommonTabLayout_tl_divider_padding = 1;
    public static final int CommonTabLayout_tl_divider_width = 2;
    public static final int CommonTabLayout_tl_iconGravity = 3;
    public static final int CommonTabLayout_tl_iconHeight = 4;
    public static final int CommonTabLayout_tl_iconMargin = 5;
    public static final int CommonTabLayout_tl_iconVisible = 6;
    public static final int CommonTabLayout_tl_iconWidth = 7;
    public static final int CommonTabLayout_tl_indicator_anim_duration = 8;
    public static final int CommonTabLayout_tl_indicator_anim_enable = 9;
    public static final int CommonTabLayout_tl_indicator_bounce_enable = 10;
    public static final int CommonTabLayout_tl_indicator_color = 11;
    public static final int CommonTabLayout_tl_indicator_corner_radius = 12;
    public static final int CommonTabLayout_tl_indicator_gravity = 13;
    public static final int CommonTabLayout_tl_indicator_height = 14;
    public static final int CommonTabLayout_tl_indicator_margin_bottom = 15;
    public static final int CommonTabLayout_tl_indicator_margin_left = 16;
    public static final int CommonTabLayout_tl_indicator_margin_right = 17;
    public static final int CommonTabLayout_tl_indicator_margin_top = 18;
    public static final int CommonTabLayout_tl_indicator_style = 19;
    public static final int CommonTabLayout_tl_indicator_width = 20;
    public static final int CommonTabLayout_tl_tab_padding = 21;
    public static final int CommonTabLayout_tl_tab_space_equal = 22;
    public static final int CommonTabLayout_tl_tab_width = 23;
    public static final int CommonTabLayout_tl_textAllCaps = 24;
    public static final int CommonTabLayout_tl_textBold = 25;
    public static final int CommonTabLayout_tl_textSelectColor = 26;
    public static final int CommonTabLayout_tl_textUnselectColor = 27;
    public static final int CommonTabLayout_tl_textsize = 28;
    public static final int CommonTabLayout_tl_underline_color = 29;
    public static final int CommonTabLayout_tl_underline_gravity = 30;
    public static final int CommonTabLayout_tl_underline_height = 31;
    public static final int[] CommonTabLayout = new int[]{2130969133, 2130969134, 2130969135,
        2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
        2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
        2130969150, 2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969157,
        2130969158, 2130969159, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166,
        2130969167};
    //  </declare-styleable>

    //  <declare-styleable name="RoundFrameLayout">
    public static final int RoundFrameLayout_rv_backgroundColor = 0;
    public static final int RoundFrameLayout_rv_backgroundPressColor = 1;
    public static final int RoundFrameLayout_rv_cornerRadius = 2;
    public static final int RoundFrameLayout_rv_cornerRadius_BL = 3;
    public static final int RoundFrameLayout_rv_cornerRadius_BR = 4;
    public static final int RoundFrameLayout_rv_cornerRadius_TL = 5;
    public static final int RoundFrameLayout_rv_cornerRadius_TR = 6;
    public static final int RoundFrameLayout_rv_isRadiusHalfHeight = 7;
    public static final int RoundFrameLayout_rv_isWidthHeightEqual = 8;
    public static final int RoundFrameLayout_rv_strokeColor = 9;
    public static final int RoundFrameLayout_rv_strokePressColor = 10;
    public static final int RoundFrameLayout_rv_strokeWidth = 11;
    public static final int[] RoundFrameLayout = new int[]{2130968964, 2130968965, 2130968966,
        2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
        2130968974, 2130968975};
    //  </declare-styleable>

    //  <declare-styleable name="RoundLinearLayout">
    public static final int RoundLinearLayout_rv_backgroundColor = 0;
    public static final int RoundLinearLayout_rv_backgroundPressColor = 1;
    public static final int RoundLinearLayout_rv_cornerRadius = 2;
    public static final int RoundLinearLayout_rv_cornerRadius_BL = 3;
    public static final int RoundLinearLayout_rv_cornerRadius_BR = 4;
    public static final int RoundLinearLayout_rv_cornerRadius_TL = 5;
    public static final int RoundLinearLayout_rv_cornerRadius_TR = 6;
    public static final int RoundLinearLayout_rv_isRadiusHalfHeight = 7;
    public static final int RoundLinearLayout_rv_isWidthHeightEqual = 8;
    public static final int RoundLinearLayout_rv_strokeColor = 9;
    public static final int RoundLinearLayout_rv_strokePressColor = 10;
    public static final int RoundLinearLayout_rv_strokeWidth = 11;
    public static final int[] RoundLinearLayout = new int[]{2130968964, 2130968965, 2130968966,
        2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
        2130968974, 2130968975};
    //  </declare-styleable>

    //  <declare-styleable name="RoundRelativeLayout">
    public static final int RoundRelativeLayout_rv_backgroundColor = 0;
    public static final int RoundRelativeLayout_rv_backgroundPressColor = 1;
    public static final int RoundRelativeLayout_rv_cornerRadius = 2;
    public static final int RoundRelativeLayout_rv_cornerRadius_BL = 3;
    public static final int RoundRelativeLayout_rv_cornerRadius_BR = 4;
    public static final int RoundRelativeLayout_rv_cornerRadius_TL = 5;
    public static final int RoundRelativeLayout_rv_cornerRadius_TR = 6;
    public static final int RoundRelativeLayout_rv_isRadiusHalfHeight = 7;
    public static final int RoundRelativeLayout_rv_isWidthHeightEqual = 8;
    public static final int RoundRelativeLayout_rv_strokeColor = 9;
    public static final int RoundRelativeLayout_rv_strokePressColor = 10;
    public static final int RoundRelativeLayout_rv_strokeWidth = 11;
    public static final int[] RoundRelativeLayout = new int[]{2130968964, 2130968965, 2130968966,
        2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
        2130968974, 2130968975};
    //  </declare-styleable>

    //  <declare-styleable name="RoundTextView">
    public static final int RoundTextView_rv_backgroundColor = 0;
    public static final int RoundTextView_rv_backgroundPressColor = 1;
    public static final int RoundTextView_rv_cornerRadius = 2;
    public static final int RoundTextView_rv_cornerRadius_BL = 3;
    public static final int RoundTextView_rv_cornerRadius_BR = 4;
    public static final int RoundTextView_rv_cornerRadius_TL = 5;
    public static final int RoundTextView_rv_cornerRadius_TR = 6;
    public static final int RoundTextView_rv_isRadiusHalfHeight = 7;
    public static final int RoundTextView_rv_isWidthHeightEqual = 8;
    public static final int RoundTextView_rv_strokeColor = 9;
    public static final int RoundTextView_rv_strokePressColor = 10;
    public static final int RoundTextView_rv_strokeWidth = 11;
    public static final int RoundTextView_rv_textPressColor = 12;
    public static final int[] RoundTextView = new int[]{2130968964, 2130968965, 2130968966,
        2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
        2130968974, 2130968975, 2130968976};
    //  </declare-styleable>

    //  <declare-styleable name="SegmentTabLayout">
    public static final int SegmentTabLayout_tl_bar_color = 0;
    public static final int SegmentTabLayout_tl_bar_stroke_color = 1;
    public static final int SegmentTabLayout_tl_bar_stroke_width = 2;
    public static final int SegmentTabLayout_tl_divider_color = 3;
    public static final int SegmentTabLayout_tl_divider_padding = 4;
    public static final int SegmentTabLayout_tl_divider_width = 5;
    public static final int SegmentTabLayout_tl_indicator_anim_duration = 6;
    public static final int SegmentTabLayout_tl_indicator_anim_enable = 7;
    public static final int SegmentTabLayout_tl_indicator_bounce_enable = 8;
    public static final int SegmentTabLayout_tl_indicator_color = 9;
    public static final int SegmentTabLayout_tl_indicator_corner_radius = 10;
    public static final int SegmentTabLayout_tl_indicator_height = 11;
    public static final int SegmentTabLayout_tl_indicator_margin_bottom = 12;
    public static final int SegmentTabLayout_tl_indicator_margin_left = 13;
    public static final int SegmentTabLayout_tl_indicator_margin_right = 14;
    public static final int SegmentTabLayout_tl_indicator_margin_top = 15;
    public static final int SegmentTabLayout_tl_tab_padding = 16;
    public static final int SegmentTabLayout_tl_tab_space_equal = 17;
    public static final int SegmentTabLayout_tl_tab_width = 18;
    public static final int SegmentTabLayout_tl_textAllCaps = 19;
    public static final int SegmentTabLayout_tl_textBold = 20;
    public static final int SegmentTabLayout_tl_textSelectColor = 21;
    public static final int SegmentTabLayout_tl_textUnselectColor = 22;
    public static final int SegmentTabLayout_tl_textsize = 23;
    public static final int[] SegmentTabLayout = new int[]{2130969130, 2130969131, 2130969132,
        2130969133, 2130969134, 2130969135, 2130969141, 2130969142, 2130969143, 2130969144,
        2130969145, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969155,
        2130969156, 2130969157, 2130969158, 2130969159, 2130969161, 2130969163, 2130969164};
    //  </declare-styleable>

    //  <declare-styleable name="ShaderImageView">
    public static final int ShaderImageView_siArrowPosition = 0;
    public static final int ShaderImageView_siBorderAlpha = 1;
    public static final int ShaderImageView_siBorderColor = 2;
    public static final int ShaderImageView_siBorderType = 3;
    public static final int ShaderImageView_siBorderWidth = 4;
    public static final int ShaderImageView_siForeground = 5;
    public static final int ShaderImageView_siRadius = 6;
    public static final int ShaderImageView_siShape = 7;
    public static final int ShaderImageView_siSquare = 8;
    public static final int ShaderImageView_siStrokeCap = 9;
    public static final int ShaderImageView_siStrokeJoin = 10;
    public static final int ShaderImageView_siStrokeMiter = 11;
    public static final int ShaderImageView_siTriangleHeight = 12;
    public static final int[] ShaderImageView = new int[]{2130968997, 2130968998, 2130968999,
        2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006,
        2130969007, 2130969008, 2130969009};
    //  </declare-styleable>

    //  <declare-styleable name="SlidingTabLayout">
    public static final int SlidingTabLayout_tl_divider_color = 3;
    public static final int SlidingTabLayout_tl_divider_padding = 4;
    public static final int SlidingTabLayout_tl_divider_width = 5;
    public static final int SlidingTabLayout_indicatorColor = 0;
    public static final int SlidingTabLayout_tabBackgroundTextViewId = 2;
    public static final int SlidingTabLayout_shouldExpand = 1;
    public static final int SlidingTabLayout_tl_indicator_color = 6;
    public static final int SlidingTabLayout_tl_indicator_corner_radius = 7;
    public static final int SlidingTabLayout_tl_indicator_gravity = 8;
    public static final int SlidingTabLayout_tl_indicator_height = 9;
    public static final int SlidingTabLayout_tl_indicator_margin_bottom = 10;
    public static final int SlidingTabLayout_tl_indicator_margin_left = 11;
    public static final int SlidingTabLayout_tl_indicator_margin_right = 12;
    public static final int SlidingTabLayout_tl_indicator_margin_top = 13;
    public static final int SlidingTabLayout_tl_indicator_style = 14;
    public static final int SlidingTabLayout_tl_indicator_width = 15;
    public static final int SlidingTabLayout_tl_indicator_width_equal_title = 16;
    public static final int SlidingTabLayout_tl_tab_padding = 17;
    public static final int SlidingTabLayout_tl_tab_space_equal = 18;
    public static final int SlidingTabLayout_tl_tab_width = 19;
    public static final int SlidingTabLayout_tl_textAllCaps = 20;
    public static final int SlidingTabLayout_tl_textBold = 21;
    public static final int SlidingTabLayout_tl_textDefaultBold = 22;
    public static final int SlidingTabLayout_tl_textSelectColor = 23;
    public static final int SlidingTabLayout_tl_textSelectedBold = 24;
    public static final int SlidingTabLayout_tl_textUnselectColor = 25;
    public static final int SlidingTabLayout_tl_textsize = 26;
    public static final int SlidingTabLayout_tl_underline_color = 27;
    public static final int SlidingTabLayout_tl_underline_gravity = 28;
    public static final int SlidingTabLayout_tl_underline_height = 29;
    public static final int[] SlidingTabLayout = new int[]{2130968784, 2130968992, 2130969067,
        2130969133, 2130969134, 2130969135, 2130969144, 2130969145, 2130969146, 2130969147,
        2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
        2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
        2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167};
    //  </declare-styleable>

    //  <declare-styleable name="StaggeredGridView">
    public static final int StaggeredGridView_column_count = 0;
    public static final int StaggeredGridView_column_count_landscape = 1;
    public static final int StaggeredGridView_column_count_portrait = 2;
    public static final int StaggeredGridView_drawSelectorOnTop = 3;
    public static final int StaggeredGridView_grid_paddingBottom = 4;
    public static final int StaggeredGridView_grid_paddingLeft = 5;
    public static final int StaggeredGridView_grid_paddingRight = 6;
    public static final int StaggeredGridView_grid_paddingTop = 7;
    public static final int StaggeredGridView_itemMargin = 8;
    public static final int StaggeredGridView_item_margin = 9;
    public static final int StaggeredGridView_numColumns = 10;
    public static final int[] StaggeredGridView = new int[]{2130968676, 2130968677, 2130968678,
        2130968725, 2130968764, 2130968765, 2130968766, 2130968767, 2130968804, 2130968808,
        2130968893};
    //  </declare-styleable>
  }

  public static final class attr {
    public static final int tl_divider_padding = 2130969134;
    public static final int tl_indicator_color = 2130969144;
    public static final int tl_textUnselectColor = 2130969163;
    public static final int tl_divider_width = 2130969135;
    public static final int tl_underline_color = 2130969165;
    public static final int tl_textAllCaps = 2130969158;
    public static final int tl_tab_space_equal = 2130969156;
    public static final int rv_cornerRadius_BL = 2130968967;
    public static final int tl_iconWidth = 2130969140;
    public static final int tl_textBold = 2130969159;
    public static final int tl_iconHeight = 2130969137;
    public static final int tl_bar_stroke_color = 2130969131;
    public static final int tl_indicator_height = 2130969147;
    public static final int tl_bar_color = 2130969130;
    public static final int tl_textSelectColor = 2130969161;
    public static final int siTriangleHeight = 2130969009;
    public static final int siBorderAlpha = 2130968998;
    public static final int siStrokeJoin = 2130969007;
    public static final int tl_indicator_anim_enable = 2130969142;
    public static final int tl_tab_padding = 2130969155;
    public static final int rv_isWidthHeightEqual = 2130968972;
    public static final int tl_iconGravity = 2130969136;
    public static final int tl_indicator_margin_top = 2130969151;
    public static final int siBorderWidth = 2130969001;
    public static final int rv_cornerRadius_TL = 2130968969;
    public static final int item_margin = 2130968808;
    public static final int column_count_portrait = 2130968678;
    public static final int rv_strokePressColor = 2130968974;
    public static final int tl_divider_color = 2130969133;
    public static final int tl_indicator_width = 2130969153;
    public static final int tl_indicator_margin_right = 2130969150;
    public static final int tl_indicator_style = 2130969152;
    public static final int column_count_landscape = 2130968677;
    public static final int siSquare = 2130969005;
    public static final int tl_indicator_bounce_enable = 2130969143;
    public static final int tl_underline_height = 2130969167;
    public static final int rv_strokeWidth = 2130968975;
    public static final int rv_cornerRadius_BR = 2130968968;
    public static final int siBorderType = 2130969000;
    public static final int grid_paddingBottom = 2130968764;
    public static final int tl_tab_width = 2130969157;
    public static final int grid_paddingTop = 2130968767;
    public static final int tl_indicator_corner_radius = 2130969145;
    public static final int rv_strokeColor = 2130968973;
    public static final int tl_indicator_anim_duration = 2130969141;
    public static final int tl_indicator_width_equal_title = 2130969154;
    public static final int tl_bar_stroke_width = 2130969132;
    public static final int siForeground = 2130969002;
    public static final int tl_underline_gravity = 2130969166;
    public static final int tl_indicator_margin_bottom = 2130969148;
    public static final int rv_cornerRadius = 2130968966;
    public static final int siStrokeCap = 2130969006;
    public static final int rv_isRadiusHalfHeight = 2130968971;
    public static final int siShape = 2130969004;
    public static final int grid_paddingLeft = 2130968765;
    public static final int tl_indicator_margin_left = 2130969149;
    public static final int tl_iconMargin = 2130969138;
    public static final int tl_textSelectedBold = 2130969162;
    public static final int siStrokeMiter = 2130969008;
    public static final int siArrowPosition = 2130968997;
    public static final int rv_backgroundPressColor = 2130968965;
    public static final int rv_cornerRadius_TR = 2130968970;
    public static final int tl_textsize = 2130969164;
    public static final int tl_indicator_gravity = 2130969146;
    public static final int rv_backgroundColor = 2130968964;
    public static final int grid_paddingRight = 2130968766;
    public static final int rv_textPressColor = 2130968976;
    public static final int siBorderColor = 2130968999;
    public static final int tl_iconVisible = 2130969139;
    public static final int column_count = 2130968676;
    public static final int tl_textDefaultBold = 2130969160;
    public static final int siRadius = 2130969003;
  }
}
