package com.app.meiyuan.mvp.framework.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.row;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.view;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionFoldersTest {

    @Before
    public void signIn() {
        AppTest.start();
        loginAs(STUDENT);
    }

    static Intent folder(String folderId) {
        return new Intent(RuntimeEnvironment.getApplication(), CollectionDetailMvpActivity.class)
                .putExtra("user_id", "1001").putExtra("folder_id", folderId);
    }

    static Dialog typeIntoDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.collection_input_content)).setText(name);
        dialog.findViewById(R.id.collection_created_action).performClick();
        return dialog;
    }

    /** the folder screen's more menu, with its popup */
    static View moreMenu(CollectionDetailMvpActivity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_more_item, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void createsAFolderAndOpensOne() {
        MeCollectionMvpActivity folders = start(MeCollectionMvpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeCollectionMvpActivity.class).putExtra("user_id", "1001"));
        waitText(folders, "素描参考");

        folders.findViewById(R.id.appbar_right_add_imv).performClick();
        typeIntoDialog("速写");
        waitText(folders, "速写");
        assertEquals(1, AppTest.store().filter("fav_folders", "name", "速写").size());

        RecyclerView list = (RecyclerView) folders.findViewById(R.id.collection_recycler_view);
        row(list, "色彩").performClick();
        CollectionDetailMvpActivity detail = next(folders, CollectionDetailMvpActivity.class);
        waitText(detail, "色彩静物直播");
        assertNotNull(text(root(detail), "1个内容"));
    }

    @Test
    public void renamesMovesAndDeletesFromTheFolderScreens() {
        CollectionDetailMvpActivity detail = start(CollectionDetailMvpActivity.class, folder("701"));
        waitText(detail, "素描几何体入门");
        moreMenu(detail).findViewById(R.id.collection_more_change_item).performClick();
        typeIntoDialog("素描作业");
        AppTest.waitFor(() -> "素描作业".equals(((TextView) detail.findViewById(R.id.bar_title_tv)).getText().toString()));
        assertEquals("素描作业", AppTest.store().find("fav_folders", "folderid", "701").get("name"));

        CollectionMoveMvpActivity move = start(CollectionMoveMvpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionMoveMvpActivity.class).putExtra("folder_id", "701"));
        waitText(move, "素描几何体入门");
        RecyclerView items = (RecyclerView) move.findViewById(R.id.collection_detail_list_view);
        tap(items, row(items, "素描几何体入门"));
        assertEquals("转移(1)", ((TextView) move.findViewById(R.id.collection_move_selected_num_tv)).getText().toString());
        move.findViewById(R.id.collection_move_selected_num_tv).performClick();
        AppTest.waitFor("the folder dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.collection_add_recycler) != null);
        RecyclerView folders = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.collection_add_recycler);
        AppTest.waitFor("the folders in the dialog", () -> folders.getChildCount() == 2);
        view(folders, "色彩").performClick();
        AppTest.waitFor("the move", () -> "702".equals(AppTest.store().find("favorites", "fid", "7001").get("folderid")));
        AppTest.waitFor("the move screen to close", move::isFinishing);

        moreMenu(detail).findViewById(R.id.collection_more_delete_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.collection_delete_action).performClick();
        AppTest.waitFor("the delete", detail::isFinishing);
        assertNull(AppTest.store().find("fav_folders", "folderid", "701"));
        assertTrue(AppTest.store().filter("favorites", "folderid", "701").isEmpty());
    }

    @Test
    public void anItemOfAnUnknownTypeLeavesTheFolderScreensShowingTheRest() {
        AppTest.store().list("favorites").add(Json.obj("fid", "7009", "uid", "1001", "folderid", "701", "tid", "1",
                "type", 12, "ctime", "1765009000"));
        CollectionDetailMvpActivity detail = start(CollectionDetailMvpActivity.class, folder("701"));
        waitText(detail, "素描几何体入门");
        CollectionMoveMvpActivity move = start(CollectionMoveMvpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionMoveMvpActivity.class).putExtra("folder_id", "701"));
        waitText(move, "素描几何体入门");
    }

    @Test
    public void aFolderNeedsANameNotUsedYet() {
        MeCollectionMvpActivity folders = start(MeCollectionMvpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeCollectionMvpActivity.class).putExtra("user_id", "1001"));
        waitText(folders, "素描参考");
        folders.findViewById(R.id.appbar_right_add_imv).performClick();
        Dialog dialog = typeIntoDialog("  ");
        TextView hint = (TextView) dialog.findViewById(R.id.collection_result_hint);
        assertEquals("请输入画夹名", hint.getText().toString());

        typeIntoDialog("色彩");
        AppTest.waitFor("the server's answer", () -> "画夹名已存在".equals(hint.getText().toString()));
        assertTrue(dialog.isShowing());
        List<Map<String, Object>> mine = AppTest.store().filter("fav_folders", "uid", "1001");
        assertEquals(2, mine.size());
    }

    @Test
    public void anotherUsersFoldersShowTheirNameAndNoAddButton() {
        MeCollectionMvpActivity folders = start(MeCollectionMvpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeCollectionMvpActivity.class)
                        .putExtra("user_id", "1002").putExtra("user_name", "王老师"));
        waitText(folders, "王老师的范画");
        assertEquals("王老师的收藏", ((TextView) folders.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(View.GONE, folders.findViewById(R.id.appbar_right_add_imv).getVisibility());
    }

    @Test
    public void listsWhoCollectedAnItemAndOpensTheirFolder() {
        CollectionPersonListMvpActivity people = start(CollectionPersonListMvpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionPersonListMvpActivity.class)
                        .putExtra("tid", "5001").putExtra("type", "7"));
        waitText(people, "王老师");
        assertNotNull(text(root(people), "小明"));
        RecyclerView list = (RecyclerView) people.findViewById(R.id.collection_list_view);
        row(list, "王老师").performClick();
        Intent folder = started(people, CollectionDetailMvpActivity.class);
        assertEquals("703", folder.getStringExtra("folder_id"));
        assertEquals("1002", folder.getStringExtra("user_id"));
    }
}
