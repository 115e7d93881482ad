package com.nd.module_im.chatfilelist;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.nd.module_im.chatfilelist.dao.FileRowCache;
import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

/**
 * Reads a chat's file list from the file service: group files from GET
 * {IM_GROUP_FILE_URL}/groups/{gid}/files, one-to-one files from GET {IM_CONV_FILE_URL}/users/{uid}/files,
 * with $filter, $limit and $orderby (and keyword for a search). The answer is a JSON array of rows or
 * an object with "items". Each fetched page is kept on the device for offline use.
 */
public class FileListFetcher {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final FileRowCache cache;

    FileListFetcher(FileRowCache cache) {
        this.cache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The url of a chat's file list; chat type 2 is a group, others one-to-one chats. */
    public static ClientResource filesResource(int chatType, long targetId, String subPath) {
        ClientResource resource = chatType == 2
                ? new ClientResource(GroupFileTransmitConfig.getTransmitUrl() + "/groups/${target}/files" + subPath)
                : new ClientResource(TransmitConfig.getTransmitUrl() + "/users/${target}/files" + subPath);
        resource.bindArgument("target", targetId);
        ClientResourceTool.addContactHeader(resource);
        return resource;
    }

    public List<FileRow> queryPage(String query, int limit, String orderBy, int chatType, long targetId) throws ResourceException, IOException {
        return fetch(null, query, limit, orderBy, chatType, targetId);
    }

    public List<FileRow> searchPage(String keyword, String query, int limit, String orderBy, int chatType, long targetId) throws ResourceException, IOException {
        return fetch(keyword, query, limit, orderBy, chatType, targetId);
    }

    /** Every cached row of the chat. */
    public List<FileRow> queryLocal(int chatType, long targetId) {
        return cache.query(chatType, targetId, null);
    }

    /** The cached rows of the chat whose name contains the keyword. */
    public List<FileRow> searchLocal(String keyword, int chatType, long targetId) {
        return cache.query(chatType, targetId, keyword);
    }

    public FileRowCache getCache() {
        return cache;
    }

    private List<FileRow> fetch(String keyword, String query, int limit, String orderBy, int chatType, long targetId) throws ResourceException, IOException {
        ClientResource resource = filesResource(chatType, targetId, "");
        if (!TextUtils.isEmpty(keyword)) {
            resource.addField("keyword", keyword);
        }
        if (!TextUtils.isEmpty(query)) {
            resource.addField("$filter", query);
        }
        resource.addField("$limit", limit);
        if (!TextUtils.isEmpty(orderBy)) {
            resource.addField("$orderby", orderBy);
        }
        List<FileRow> rows = parseRows(resource.get());
        cache.save(chatType, targetId, rows);
        return rows;
    }

    static List<FileRow> parseRows(String json) throws IOException {
        List<FileRow> rows = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return rows;
        }
        JsonNode node = MAPPER.readTree(json);
        JsonNode items = node.isArray() ? node : node.get("items");
        if (items != null) {
            for (JsonNode item : items) {
                rows.add(MAPPER.treeToValue(item, FileRow.class));
            }
        }
        return rows;
    }
}
