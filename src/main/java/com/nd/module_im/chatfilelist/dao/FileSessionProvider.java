package com.nd.module_im.chatfilelist.dao;

import com.nd.module_im.chatfilelist.ChatFileManager;
import com.nd.module_im.chatfilelist.FileListFetcher;
import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.module_im.chatfilelist.model.UploadSessionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Changes to a chat's file list on the file service.
 */
public final class FileSessionProvider {

    private FileSessionProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Removes the file with fileRow's url from the chat's list: DELETE .../files/{id} on the file
     * service, and from the device cache. The id is the cached row's, else the listed row's with
     * that url; a file that is not listed is only dropped from the cache.
     */
    public static void deleteFileRow(FileRow fileRow, int chatType, long targetId) throws Exception {
        FileRowCache cache = ChatFileManager.getInstance().getFetcher().getCache();
        String recordKey = fileRow.getRecordKey();
        if (recordKey == null) {
            FileRow cached = cache.findByUrl(chatType, targetId, fileRow.getUrl());
            recordKey = cached == null ? null : cached.getRecordKey();
        }
        if (recordKey == null) {
            List<FileRow> rows = ChatFileManager.getInstance().getFetcher()
                    .queryPage("url eq '" + String.valueOf(fileRow.getUrl()).replace("'", "''") + "'", 20, null, chatType, targetId);
            for (FileRow row : rows) {
                if (fileRow.getUrl() != null && fileRow.getUrl().equals(row.getUrl())) {
                    recordKey = row.getRecordKey();
                    break;
                }
            }
        }
        if (recordKey != null) {
            ClientResource resource = FileListFetcher.filesResource(chatType, targetId, "/${id}");
            resource.bindArgument("id", recordKey);
            resource.delete();
        }
        cache.delete(chatType, targetId, fileRow.getUrl());
    }

    /**
     * The content-service session and folder of the chat's files (chat type 2 a group, others a
     * one-to-one chat with targetId); refresh drops the kept sessions and asks again. Null when the
     * chat has no conversation or the service gives no session.
     */
    public static UploadSessionInfo getSession(int chatType, long targetId, boolean refresh) {
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(targetId),
                chatType == 2 ? EntityGroupType.GROUP : EntityGroupType.P2P);
        if (conversation == null) {
            return null;
        }
        if (refresh) {
            SessionProvider.instance.clear();
        }
        ISession session = SessionProvider.instance.getSessionByConversationId(conversation.getConversationId(), true, ContentType.FILE);
        if (session == null) {
            return null;
        }
        String path = session instanceof GroupSession ? ((GroupSession) session).getFile_path() : session.getPath();
        return new UploadSessionInfo(session.getSession(), path);
    }
}
