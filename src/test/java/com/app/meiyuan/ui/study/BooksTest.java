package com.app.meiyuan.ui.study;

import android.content.Intent;

import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.meiyuan.ui.pay.P8Support.follow;
import static com.app.meiyuan.ui.pay.P8Support.start;
import static com.app.meiyuan.ui.pay.P8Support.tap;
import static com.app.meiyuan.ui.pay.P8Support.waitText;

/** Job 59: browsing the recommended books and opening one. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    @Test
    public void recommendedBooksOpenTheBookDetail() {
        MybMoreBooksActivity books = start(MybMoreBooksActivity.class, new Intent(RuntimeEnvironment.getApplication(), MybMoreBooksActivity.class));
        waitText(books, "色彩");
        tap(waitText(books, "素描基础教程"));
        BookDetailActivity detail = follow(books, BookDetailActivity.class);
        waitText(detail, "从线条到明暗");
        waitText(detail, "\uffe558.00");
        waitText(detail, "购买");
    }
}
