/*
 * Builds and runs the dialogs for managing collection folders: create, delete, rename, add an item
 * to a folder and move an item between folders, plus an un-collect request that opens no dialog.
 * Each show method inflates a layout, sizes the window and wires buttons that fire a request
 * through ApiService; the request runs on the io scheduler, and its result is handled on the main
 * thread. Dialogs and views are kept in fields that the request callbacks read later, and some of
 * those fields are shared. Create and rename both set the hint, button and input fields, and add
 * and move both set the list-dialog fields, so callbacks act on whichever dialog was built most
 * recently. Each request that takes a listener reports start first, then success or fail once a
 * result is judged, then end.
 */
package com.app.meiyuan.mvp.utils.collection;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.mvp.framework.adapter.AddCollectionListAdapter;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.CollectionActionResultEntity;
import com.app.meiyuan.mvp.pojo.CollectionFolderInfoData;
import com.app.meiyuan.mvp.pojo.MeCollectionListEntity;
import com.app.meiyuan.mvp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance is bound to one context and one folder id; the show methods can be called
 * repeatedly, and each call replaces the dialog and view fields it uses.
 */
public class CollectionDialogUtils {
    /**
     * Used to inflate layouts, build dialogs and show toasts, so every dialog and request on this
     * instance depends on it.
     */
    private Context context;
    /**
     * Only the delete and rename requests read this folder; add and move take their target folder
     * as a parameter instead.
     */
    private String folderId;

    //创建画夹
    Dialog createdDialog;
    /**
     * Both showCreatedDialog and showChangeDialog assign these three fields, so setResultHint and
     * the request callbacks touch whichever dialog assigned them last.
     */
    TextView resultHint;
    TextView createdAction;
    EditText inputName;

    //删除画夹
    Dialog deleteDialog;

    //更换名称
    Dialog changeDialog;

    //添加到
    Dialog addDialog;
    /**
     * Along with addDialog, listData and adapter, these are set by both showAddDialog and
     * showMoveDialog and read later by getAddList and the item callbacks.
     */
    private RecyclerView addRecyclerView;
    private View addEmptyView;
    /**
     * Item clicks look up the tapped folder here by adapter position, so this list's order must
     * match what the adapter shows.
     */
    List<CollectionFolderInfoData> listData;
    AddCollectionListAdapter adapter;

    /**
     * folderId may be null when only create, add, move or cancel are used, since only delete and
     * rename read it.
     */
    public CollectionDialogUtils(Context context, String folderId) {
        this.context = context;
        this.folderId = folderId;
    }

    /**
     * Private, and it leaves context unset; the public constructor is the one that supplies what
     * the dialogs need.
     */
    private CollectionDialogUtils() {
    }

    /**
     * 新建画夹弹窗
     */
    public Dialog showCreatedDialog() {
        // A null listener is allowed because the action helpers skip it.
        return showCreatedDialog(null);
    }

    /**
     * The dialog is shown at once, and a name is sent only when confirm is tapped with non-blank
     * input.
     */
    public Dialog showCreatedDialog(final CollectionActionStateListener listener) {
        createdDialog = new Dialog(context, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.collection_created_dialog, null);
        resultHint = (TextView) dialogView.findViewById(R.id.collection_result_hint);
        createdAction = (TextView) dialogView.findViewById(R.id.collection_created_action);
        inputName = (EditText) dialogView.findViewById(R.id.collection_input_content);
        AppUtils.InputFilterUtils.setEditTextInhibitInputSpace(inputName);

        dialogView.findViewById(R.id.collection_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createdDialog.dismiss();
            }
        });
        createdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the trimmed text, so input of only spaces counts as empty:
                // "  " trims to "" and shows the hint instead of sending.
                if (TextUtils.isEmpty(inputName.getText().toString().trim())) {
                    setResultHint("请输入画夹名");
                } else {
                    resultHint.setVisibility(View.INVISIBLE);
                    // The button stays disabled while the request is pending and is re-enabled in
                    // the subscriber's onCompleted, so repeated taps do not send duplicate create
                    // requests.
                    createdAction.setEnabled(false);
                    sendCreatedCollection(inputName.getText().toString().trim(), listener);
                }
            }
        });
        createdDialog.setContentView(dialogView);
        // Width is 80% of the screen width from Constants, so 1080 px gives 864 px, and height
        // follows the content; every dialog here repeats this sizing.
        WindowManager.LayoutParams lp = createdDialog.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        createdDialog.getWindow().setAttributes(lp);
        // Tapping outside the dialog does not close it; the cancel button does.
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.show();
        return createdDialog;
    }

    /**
     * The null check covers calls made before any create or rename dialog has been built.
     */
    private void setResultHint(String hint) {
        if (null != resultHint) {
            resultHint.setVisibility(View.VISIBLE);
            resultHint.setText(hint);
        }
    }

    private void sendCreatedCollection(String name, final CollectionActionStateListener listener) {
        // Newlines are removed after trimming, so "ab\ncd" is sent as "abcd".
        name = name.replace("\n", "");
        // The request is subscribed on the io scheduler and delivered on the main thread, so the
        // callbacks below can update views directly.
        HttpManager.getInstance().create(ApiService.class)
                .createdCollection(name)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionActionResultEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The listener gets startAction when the subscription begins, before any
                        // result arrives.
                        actionStart(listener);
                    }

                    @Override
                    public void onCompleted() {
                        actionEnd(listener);
                        if (createdAction != null) {
                            createdAction.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.ToastUtil.showToast(context, "创建失败");
                        actionFail(listener);
                        // An RxJava stream ends with either onError or onCompleted, not both, so
                        // the error path calls onCompleted itself to still fire endAction and
                        // re-enable the button.
                        onCompleted();
                    }

                    @Override
                    public void onNext(CollectionActionResultEntity resultEntity) {
                        // A null body or a non-zero errno counts as failure, and the dialog stays
                        // open so the name can be edited.
                        if (resultEntity == null || resultEntity.getErrno() != 0) {
                            actionFail(listener);
                            // The server's error message goes into the hint line only when the
                            // response carries a data object.
                            if (null != resultEntity && null != resultEntity.getData()) {
                                setResultHint(resultEntity.getData().getErrmsg());
                            }
                        } else {
                            // On success the toast is shown, the dialog closes and successAction
                            // fires; when this dialog was opened from the add or move list, that
                            // listener reloads the folder list.
                            if (createdDialog != null) {
                                AppUtils.ToastUtil.showToast(context, "创建成功");
                            }
                            createdDialog.dismiss();
                            actionSuccess(listener);
                        }
                    }
                });
    }

    /**
     * 删除收藏夹弹窗
     */
    public Dialog showDeleteDialog() {
        return showDeleteDialog(null);
    }

    /**
     * Tapping delete closes the dialog before the response arrives, so the outcome is reported
     * only by toast and listener.
     */
    public Dialog showDeleteDialog(final CollectionActionStateListener listener) {
        deleteDialog = new Dialog(context, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.collection_delete_dialog, null);

        dialogView.findViewById(R.id.collection_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.collection_delete_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeleteCollection(listener);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = deleteDialog.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        deleteDialog.getWindow().setAttributes(lp);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        return deleteDialog;
    }

    /**
     * Deletes the folder whose id was given to the constructor.
     */
    private void sendDeleteCollection(final CollectionActionStateListener listener) {
        HttpManager.getInstance().create(ApiService.class)
                .deleteCollection(folderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionActionResultEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        actionStart(listener);
                    }

                    @Override
                    public void onCompleted() {
                        actionEnd(listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        actionFail(listener);
                        AppUtils.ToastUtil.showToast(context, "删除失败");
                        // Calling onCompleted here makes endAction still follow the failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(CollectionActionResultEntity resultEntity) {
                        // Failure is reported only when the response has a data object; a null
                        // response, or one without data, gets no fail callback and no toast, only
                        // endAction from onCompleted.
                        if (resultEntity == null || resultEntity.getErrno() != 0) {
                            if (null != resultEntity && null != resultEntity.getData()) {
                                actionFail(listener);
                                AppUtils.ToastUtil.showToast(context, "删除失败");
                            }
                        } else {
                            actionSuccess(listener);
                            AppUtils.ToastUtil.showToast(context, "删除成功");
                            // The null check guards a dismiss of a dialog that the click handler
                            // has normally already closed.
                            if (deleteDialog != null) {
                                deleteDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 更换名称弹窗
     */
    public Dialog showChangeDialog(String oldFolderName) {
        return showChangeDialog(oldFolderName, null);
    }


    /**
     * Reuses the create dialog's fields for its hint, confirm button and input, so opening it
     * replaces the views a create dialog had bound.
     */
    public Dialog showChangeDialog(String oldFolderName, final CollectionActionStateListener listener) {
        changeDialog = new Dialog(context, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.collection_change_dialog, null);
        resultHint = (TextView) dialogView.findViewById(R.id.collection_result_hint);
        createdAction = (TextView) dialogView.findViewById(R.id.collection_created_action);
        inputName = (EditText) dialogView.findViewById(R.id.collection_input_content);
        AppUtils.InputFilterUtils.setEditTextInhibitInputSpace(inputName);
        // Prefills the current name and puts the cursor at its end; a five-character name gets
        // selection 5.
        if (!TextUtils.isEmpty(oldFolderName)) {
            inputName.setText(oldFolderName);
            inputName.setSelection(oldFolderName.length());
        } else {
            // Without an old name, a four-character placeholder is filled in, so selection 4 puts
            // the cursor at its end.
            inputName.setText("未知名称");
            inputName.setSelection(4);
        }

        dialogView.findViewById(R.id.collection_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDialog.dismiss();
            }
        });
        // Same blank check and button disabling as the create dialog, but the request renames the
        // constructor's folder.
        createdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(inputName.getText().toString().trim())) {
                    setResultHint("请输入画夹名");
                } else {
                    resultHint.setVisibility(View.INVISIBLE);
                    createdAction.setEnabled(false);
                    sendChangeCollection(inputName.getText().toString().trim(), listener);
                }
            }
        });
        changeDialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = changeDialog.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        changeDialog.getWindow().setAttributes(lp);
        changeDialog.setCanceledOnTouchOutside(false);
        changeDialog.show();

        return changeDialog;
    }

    /**
     * Renames folderId to the trimmed name with newlines removed; on failure the dialog stays open
     * with the server's message, and on success it closes.
     */
    private void sendChangeCollection(String name, final CollectionActionStateListener listener) {
        name = name.replace("\n", "");
        HttpManager.getInstance().create(ApiService.class)
                .changeCollection(name, folderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionActionResultEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        actionStart(listener);
                    }

                    @Override
                    public void onCompleted() {
                        actionEnd(listener);
                        if (createdAction != null) {
                            createdAction.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.ToastUtil.showToast(context, "修改失败");
                        actionFail(listener);
                        // The manual onCompleted keeps endAction and the button re-enable on the
                        // error path.
                        onCompleted();
                    }

                    @Override
                    public void onNext(CollectionActionResultEntity resultEntity) {
                        // A null body or a non-zero errno fails, and the server message is shown
                        // only when data is present.
                        if (resultEntity == null || resultEntity.getErrno() != 0) {
                            actionFail(listener);
                            if (null != resultEntity && null != resultEntity.getData()) {
                                setResultHint(resultEntity.getData().getErrmsg());
                            }
                        } else {
                            AppUtils.ToastUtil.showToast(context, "修改成功");
                            actionSuccess(listener);
                            if (changeDialog != null) {
                                changeDialog.dismiss();
                            }

                        }
                    }
                });
    }

    /**
     * 添加到收藏
     * 获取我的画夹列表
     *
     * @param tId  实体的id
     */
    public Dialog showAddDialog(String tId, String type) {
        return showAddDialog(tId, type, null);
    }

    /**
     * Unlike the other dialogs this one is not shown here; getAddList shows it once the
     * folder-list request ends, whether it succeeded or failed.
     */
    public Dialog showAddDialog(final String tId, final String type, final CollectionActionStateListener listener) {
        addDialog = new Dialog(context, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.collection_add_dialog, null);
        addRecyclerView = (RecyclerView) dialogView.findViewById(R.id.collection_add_recycler);
        addEmptyView = dialogView.findViewById(R.id.collection_dialog_empty);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        addRecyclerView.setLayoutManager(layoutManager);
        // Each call makes a fresh list and adapter, and getAddList fills this list in place.
        listData = new ArrayList<>();
        adapter = new AddCollectionListAdapter(context, listData);
        adapter.setOnItemClickListener(new AddCollectionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the tapped folder's name and id with the item id and type; the name is
                // used only in the success toast.
                sendAddCollectionAction(listData.get(position).getName(), listData.get(position).getFolderid(),
                        tId, type, listener);
            }
        });
        addRecyclerView.setAdapter(adapter);

        dialogView.findViewById(R.id.collection_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.collection_add_created_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the create dialog over this list; its success reloads the list, so a new
                // folder appears without reopening. The caller's listener is not passed on.
                showCreatedDialog(new CollectionActionStateListener() {
                    @Override
                    public void startAction() {

                    }

                    @Override
                    public void successAction() {
                        getAddList();
                    }

                    @Override
                    public void failAction() {

                    }

                    @Override
                    public void endAction() {

                    }
                });
            }
        });
        addDialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = addDialog.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addDialog.getWindow().setAttributes(lp);
        addDialog.setCanceledOnTouchOutside(false);

        // Loads the folders; the dialog is shown from that request's completion, not here.
        getAddList();
        return addDialog;
    }

    /**
     * Fetches the user's folders into whichever list dialog was built last and shows addDialog
     * when the request ends; it runs again after a create succeeds or an add or move fails, to
     * refresh the list.
     */
    private void getAddList() {
        HttpManager.getInstance().create(ApiService.class)
                .getActionCollectionList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MeCollectionListEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        // This also runs on a refresh while the dialog is already open.
                        addDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list is left unchanged and the dialog is still shown.
                        onCompleted();
                    }

                    @Override
                    public void onNext(MeCollectionListEntity resultEntity) {
                        // A null body, a non-zero errno or an empty list all show the empty view
                        // instead of the list.
                        if (resultEntity != null && resultEntity.getErrno() == 0) {
                            if (resultEntity.getData() != null && resultEntity.getData().size() > 0) {
                                addEmptyView.setVisibility(View.GONE);
                                addRecyclerView.setVisibility(View.VISIBLE);
                                // removeAll with the list itself empties it in place, so positions
                                // read by item clicks match the new data: three folders, then a
                                // reply of two, leave exactly two entries.
                                listData.removeAll(listData);
                                listData.addAll(resultEntity.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                addEmptyView.setVisibility(View.VISIBLE);
                                addRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            addEmptyView.setVisibility(View.VISIBLE);
                            addRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The folderId parameter is the target folder and shadows the field; tId and type identify the
     * item being added.
     */
    public void sendAddCollectionAction(final String folderName, final String folderId, String tId, String type,
                                        final CollectionActionStateListener listener) {
        HttpManager.getInstance().create(ApiService.class)
                .addToCollection(folderId, tId, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionActionResultEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        actionStart(listener);
                    }

                    @Override
                    public void onCompleted() {
                        actionEnd(listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        actionFail(listener);
                        AppUtils.ToastUtil.showToast(context, "收藏失败");
                        // On a request error the list is reloaded so the dialog reflects the
                        // server's current folders.
                        getAddList();
                        onCompleted();
                    }

                    @Override
                    public void onNext(CollectionActionResultEntity collectionActionResultEntity) {
                        // A null response ends with only endAction: no fail callback, toast or
                        // reload.
                        if (collectionActionResultEntity != null) {
                            if (collectionActionResultEntity.getErrno() == 0) {
                                actionSuccess(listener);
                                // On success the list dialog closes and the toast names the chosen
                                // folder.
                                addDialog.dismiss();
                                AppUtils.ToastUtil.showToast(context, "已收藏到 " + folderName, R.mipmap.collection_action_success_icon);
                            } else {
                                actionFail(listener);
                                AppUtils.ToastUtil.showToast(context, "收藏失败");
                                // On a non-zero errno the dialog stays open and the list is
                                // reloaded.
                                getAddList();
                            }
                        }
                    }
                });

    }

    /**
     * Cancels the collection of an item for the signed-in user taken from AccountManager; it opens
     * no dialog and reports only by toast and listener.
     */
    public void cancelAction(String tId, String type, final CollectionActionStateListener listener) {
        HttpManager.getInstance().create(ApiService.class)
                .cancelCollection(AccountManager.getInstance().getUserId(), tId, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionActionResultEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        actionStart(listener);
                    }

                    @Override
                    public void onCompleted() {
                        actionEnd(listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        actionFail(listener);
                        // The error path shows no toast, only failAction and then endAction
                        // through the manual onCompleted.
                        onCompleted();
                    }

                    @Override
                    public void onNext(CollectionActionResultEntity resultEntity) {
                        // A null body or a non-zero errno counts as failure, each with its own
                        // toast.
                        if (resultEntity == null || resultEntity.getErrno() != 0) {
                            AppUtils.ToastUtil.showToast(context, "取消收藏失败");
                            actionFail(listener);
                        } else {
                            AppUtils.ToastUtil.showToast(context, "取消收藏成功");
                            actionSuccess(listener);
                        }
                    }
                });

    }

    /**
     * 移动到弹窗
     * 获取全部画夹
     *
     * @param fid 要移动对象的id
     */
    public Dialog showMoveDialog(String fid) {
        return showMoveDialog(fid, null);
    }

    /**
     * Same layout and flow as showAddDialog, writing the same fields, so opening one replaces the
     * other's list state on this instance.
     */
    public Dialog showMoveDialog(final String fid, final CollectionActionStateListener listener) {
        addDialog = new Dialog(context, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.collection_add_dialog, null);
        addRecyclerView = (RecyclerView) dialogView.findViewById(R.id.collection_add_recycler);
        addEmptyView = dialogView.findViewById(R.id.collection_dialog_empty);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        addRecyclerView.setLayoutManager(layoutManager);
        listData = new ArrayList<>();
        adapter = new AddCollectionListAdapter(context, listData);
        adapter.setOnItemClickListener(new AddCollectionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Moves the item fid into the tapped folder.
                sendMoveCollectionAction(listData.get(position).getName(), listData.get(position).getFolderid(),
                        fid, listener);
            }
        });
        addRecyclerView.setAdapter(adapter);

        dialogView.findViewById(R.id.collection_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.collection_add_created_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreatedDialog(new CollectionActionStateListener() {
                    @Override
                    public void startAction() {

                    }

                    @Override
                    public void successAction() {
                        getAddList();
                    }

                    @Override
                    public void failAction() {

                    }

                    @Override
                    public void endAction() {

                    }
                });
            }
        });
        addDialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = addDialog.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addDialog.getWindow().setAttributes(lp);
        addDialog.setCanceledOnTouchOutside(false);

        // As with add, the dialog appears only when the folder-list request ends.
        getAddList();
        return addDialog;
    }


    /**
     * folderId is the destination and shadows the field; fid is the item being moved. Result
     * handling mirrors sendAddCollectionAction.
     */
    public void sendMoveCollectionAction(final String folderName, final String folderId, String fid,
                                         final CollectionActionStateListener listener) {
        HttpManager.getInstance().create(ApiService.class)
                .moveToCollection(folderId, fid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionActionResultEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        actionStart(listener);
                    }

                    @Override
                    public void onCompleted() {
                        actionEnd(listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        actionFail(listener);
                        AppUtils.ToastUtil.showToast(context, "转移失败");
                        // On a request error the list is reloaded and the dialog stays open for
                        // another choice.
                        getAddList();
                        onCompleted();
                    }

                    @Override
                    public void onNext(CollectionActionResultEntity collectionActionResultEntity) {
                        // A null response gets only endAction, with no toast or reload.
                        if (collectionActionResultEntity != null) {
                            if (collectionActionResultEntity.getErrno() == 0) {
                                actionSuccess(listener);
                                addDialog.dismiss();
                                AppUtils.ToastUtil.showToast(context, "已转移到 " + folderName, R.mipmap.collection_action_success_icon);
                            } else {
                                actionFail(listener);
                                AppUtils.ToastUtil.showToast(context, "转移失败");
                                getAddList();
                            }
                        }
                    }
                });

    }


    /**
     * 收藏的操作的回调
     */
    public interface CollectionActionStateListener {
        /**
         * Called from onStart, before any result.
         */
        void startAction();

        /**
         * Called when the server returns errno 0.
         */
        void successAction();

        /**
         * Called on a failed result or a request error, though some null-response paths skip it.
         */
        void failAction();

        /**
         * Called last from onCompleted, including after errors, since each onError here calls
         * onCompleted.
         */
        void endAction();
    }

    /**
     * 操作开始
     */
    private void actionStart(CollectionActionStateListener listener) {
        // Every listener is optional, and these four helpers turn a null listener into a no-op.
        if (listener != null) {
            listener.startAction();
        }
    }

    /**
     * 操作成功
     */
    private void actionSuccess(CollectionActionStateListener listener) {
        if (listener != null) {
            listener.successAction();
        }
    }

    /**
     * 操作失败
     */
    private void actionFail(CollectionActionStateListener listener) {
        if (listener != null) {
            listener.failAction();
        }
    }

    /**
     * 操作结束
     */
    private void actionEnd(CollectionActionStateListener listener) {
        if (listener != null) {
            listener.endAction();
        }
    }
}
