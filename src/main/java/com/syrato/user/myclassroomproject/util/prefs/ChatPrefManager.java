/*
 * Keeps a single chat id in the "chat_prefs" shared preferences file through one shared instance;
 * writes are applied in the background.
 */
package com.syrato.user.myclassroomproject.util.prefs;

import android.support.annotation.NonNull;

public class ChatPrefManager extends BasePrefManager {
    private static final String PREFS_NAME = "chat_prefs";
    private static final String CHAT_ID = "chat_id";
    private static final ChatPrefManager INSTANCE = new ChatPrefManager();

    public static ChatPrefManager getInstance() {
        return INSTANCE;
    }

    private ChatPrefManager() {
    }

    public void setChatId(@NonNull String chatId) {
        getSharedPreferences(PREFS_NAME).edit().putString(CHAT_ID, chatId).apply();
    }

    public String getChatId() {
        // Returns an empty string rather than null when no chat id has been stored.
        return getSharedPreferences(PREFS_NAME).getString(CHAT_ID, "");
    }

}
