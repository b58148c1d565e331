/*
 * Copies view ids from the generated R class into static constants in this package, so code here
 * can name them without importing R. They cover a top bar, a container, two video views with their
 * range seek bars, time labels and play buttons, and three settings entries.
 */
package com.vd.vdedit;

import self.odjoq.videl.R;

public final class ViewIds {
    public static final int topBarLayout = R.id.topBarLayout;
    public static final int container = R.id.container;
    public static final int layoutSeekBar = R.id.layoutSeekBar;
    public static final int video_view1 = R.id.video_view1;
    public static final int video_view2 = R.id.video_view2;
    public static final int sb_range_time1 = R.id.sb_range_time1;
    public static final int sb_range_time2 = R.id.sb_range_time2;
    public static final int tv_video_cutter_time1 = R.id.tv_video_cutter_time1;
    public static final int tv_video_cutter_time2 = R.id.tv_video_cutter_time2;
    public static final int ib_play1 = R.id.ib_play1;
    public static final int ib_play2 = R.id.ib_play2;
    public static final int feedback = R.id.feedback;
    public static final int privacy = R.id.privacy;
    public static final int agreement = R.id.agreement;
}
