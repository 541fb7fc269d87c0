/*
 * Permission callback for a chat window: once the requested permission is granted, it starts
 * PictureService with that activity as context, and a refusal does nothing.
 */
package com.dallalix.truetouch.chat.controller;

import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.services.PictureService;

class ChatWindowPictureServiceApply implements TTPermissionApply.PermissionApply {

    final ChatWindowActivity chatWindowActivity;

    ChatWindowPictureServiceApply(ChatWindowActivity chatWindowActivity) {
        this.chatWindowActivity = chatWindowActivity;
    }

    @Override
    public void isPermission(boolean permission) {
        if (!permission) {
            return;
        }
        PictureService.startPictureService(chatWindowActivity, 0, "");
    }
}
