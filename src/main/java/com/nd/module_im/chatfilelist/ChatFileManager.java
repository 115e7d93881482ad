package com.nd.module_im.chatfilelist;

import com.nd.module_im.chatfilelist.dao.ChatFileDbHelper;
import com.nd.module_im.chatfilelist.dao.FileRecordDao;
import com.nd.module_im.chatfilelist.dao.FileRowCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry to the chat file lists: the fetcher of a chat's files from the file service (with the
 * device cache for offline use) and, per chat type (1 one-to-one, 2 group), the store of the
 * records of files being sent.
 */
public final class ChatFileManager {

    private static final ChatFileManager INSTANCE = new ChatFileManager();

    private final Map<Integer, FileStore> stores = new ConcurrentHashMap<>();
    private ChatFileDbHelper dbHelper;
    private FileListFetcher fetcher;

    private ChatFileManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ChatFileManager getInstance() {
        return INSTANCE;
    }

    private synchronized ChatFileDbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new ChatFileDbHelper(AppFactory.instance().getApplicationContext());
        }
        return dbHelper;
    }

    public synchronized FileListFetcher getFetcher() {
        if (fetcher == null) {
            fetcher = new FileListFetcher(new FileRowCache(getDbHelper()));
        }
        return fetcher;
    }

    public FileStore getStore(int chatType) {
        FileStore store = stores.get(chatType);
        if (store == null) {
            store = new FileStore(new FileRecordDao(getDbHelper()));
            stores.put(chatType, store);
        }
        return store;
    }

    /** The store of the chat type, as the chat screens name it. */
    public FileStore getFileListManager(int chatType) {
        return getStore(chatType);
    }

    /** The records of files being sent in chats of one type. */
    public static class FileStore {
        private final FileRecordDao dao;

        FileStore(FileRecordDao dao) {
            this.dao = dao;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public FileRecordDao getDao() {
            return dao;
        }
    }
}
