/*
 * Exercises custom widgets on a bare Activity, under the plain Application set by @Config. Each
 * test builds its widget in code, drives it with measure and layout calls, main-looper time or
 * synthetic touches, and reads back positions, pages or ratings. The emoji test goes from a raw
 * string through EmojiParser to text codes and then through ParseEmojiMsgUtil to image spans.
 */
package com.app.meiyuan.widgets;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreWidgetsTest {

    /**
     * A plain Activity taken through setup, used only as context and host window for the widgets.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void emojiCharactersBecomeCodesAndThenImageSpans() {
        Activity activity = activity();
        String parsed = EmojiParser.getInstance(activity).parseEmoji("好\uD83D\uDE04\uFE0F!");
        assertEquals("好[e]1f604[/e]!", parsed);
        assertEquals("plain", EmojiParser.getInstance(activity).parseEmoji("plain"));

        SpannableString spans = ParseEmojiMsgUtil.getExpressionString(activity, parsed);
        ImageSpan[] images = spans.getSpans(0, spans.length(), ImageSpan.class);
        // One ImageSpan covers the whole code, from index 1 to the final "!"; the 14-character
        // parsed string gives a span from 1 to 13.
        assertEquals(1, images.length);
        assertEquals(1, spans.getSpanStart(images[0]));
        assertEquals(parsed.length() - 1, spans.getSpanEnd(images[0]));
    }

    @Test
    public void autoLinefeedLayoutWrapsChildrenThatDoNotFit() {
        Activity activity = activity();
        AutoLinefeedLayout layout = new AutoLinefeedLayout(activity);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 20);
            lp.rightMargin = 5;
            child.setLayoutParams(lp);
            layout.addView(child);
        }
        // 每个子View占45px，宽100时一行放两个，第三个换行
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Two rows of 20 px children give the measured height of 40; the third child starts the
        // second row at left 0, top 20.
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(45, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
    }

    @Test
    public void autoScrollPagerAdvancesEachIntervalAndWrapsToFirst() {
        Activity activity = activity();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new ImageView(activity));
        }
        activity.setContentView(pager);
        pager.setAdapter(new PublicViewPagerAdapter(pages));
        // With a 5000 ms interval the page moves at 5 s, 10 s and 15 s; after 4 s it is still 0,
        // and at 15 s the three pages wrap from 2 back to 0.
        pager.setInterval(5000);
        pager.startAutoScroll();

        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // 每次只推进一个间隔：idleFor先拨钟再执行到期任务
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void ratingStarsFollowTouchOnlyWhenClickable() {
        Activity activity = activity();
        RatingStarView stars = new RatingStarView(activity);
        activity.setContentView(stars);
        // Idling lets the view be laid out, so getWidth is set before x is taken from it.
        shadowOf(Looper.getMainLooper()).idle();
        stars.setRating(2);
        // 点在第4颗星上
        float x = stars.getWidth() * 0.7f;

        // Without a click listener the tap leaves the rating at 2.
        tap(stars, x);
        assertEquals(2f, stars.getRating(), 0f);

        final float[] clicked = {0};
        // Setting a listener makes the view clickable, so the same tap now moves the rating to the
        // fourth star and onClick reads 4.
        stars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = ((RatingStarView) v).getRating();
            }
        });
        tap(stars, x);
        assertEquals(4f, clicked[0], 0f);
    }

    /**
     * Down and up at one x, 10 ms apart, then an idle so posted click handling runs before the
     * caller asserts.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
