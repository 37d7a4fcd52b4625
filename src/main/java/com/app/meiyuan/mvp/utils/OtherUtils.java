/*
 * Opens the chat client with a view intent whose URI is built from a number and one of three type
 * constants.
 */
package com.app.meiyuan.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OtherUtils {

    public static final int PERSONAL_TYPE = 1;
    public static final int PERSONAL_INFO_TYPE = 2;
    public static final int GROUP_INFO_TYPE = 3;

    public static void startQQ(Context mContext, int type, String qqNum) {
        String url = null;
        // Each type picks a URI: PERSONAL_TYPE a chat, PERSONAL_INFO_TYPE a person card,
        // GROUP_INFO_TYPE a group card, each with qqNum appended as the uin parameter.
        switch (type) {
            case PERSONAL_TYPE:
                url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
                break;
            case PERSONAL_INFO_TYPE:
                url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + qqNum + "&card_type=person&source=qrcode";
                break;
            case GROUP_INFO_TYPE:
                url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + qqNum + "&card_type=group&source=qrcode";
                break;
            default:
                break;
        }
        // startActivity throws ActivityNotFoundException when no app handles the URI;
        // BottomDialogUtils checks for the client package before calling here.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
