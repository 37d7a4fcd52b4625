/*
 * Drives the book list through to one book's detail: the list is started, its category and a book
 * title are awaited, the title is tapped, and the detail screen the tap opened is checked for its
 * description, price and buy button.
 */
package com.app.meiyuan.ui.study;


import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.waitText;

/** Browsing the recommended books and opening one. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    @Test
    public void recommendedBooksOpenTheBookDetail() {
        MybMoreBooksActivity books = start(MybMoreBooksActivity.class);
        waitText(books, "色彩");
        tap(waitText(books, "素描基础教程"));
        // next takes the detail screen that the tap on the list asked to start, so the assertions
        // below run on that screen and not on the list.
        BookDetailActivity detail = next(books, BookDetailActivity.class);
        waitText(detail, "从线条到明暗");
        waitText(detail, "\uffe558.00");
        waitText(detail, "购买");
    }
}
