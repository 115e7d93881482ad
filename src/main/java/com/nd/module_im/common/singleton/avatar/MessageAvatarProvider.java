/*
 * Maps a message entity type to its avatar manager for chat messages. PERSON gets a content
 * manager and PUBLIC_NUMBER gets a public-account resource manager. The five agent and
 * file-assistant entities share one AgentAvatarManager instance, so a removeCache or clearCache
 * made through any of those keys acts on the same manager. Any other key, including null, gets a
 * new DefaultAvatarManager on every lookup, so the base class's null-manager fallbacks are never
 * reached through getAvatarManager.
 */
package com.nd.module_im.common.singleton.avatar;

import com.nd.module_im.R;
import com.nd.module_im.psp.IMRelevant.PspResourceAvatarManager;
import com.nd.module_im.viewInterface.common.AgentAvatarManager;
import com.nd.module_im.viewInterface.common.ContentAvatarManager;
import com.nd.module_im.viewInterface.common.DefaultAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class MessageAvatarProvider extends AbstractAvatarProvider<MessageEntity> {

    @Override
    IAvatarManager getAvatarManager(MessageEntity messageEntity) {
        return findManager(messageEntity);
    }

    public MessageAvatarProvider() {
        registerAvatarManager(MessageEntity.PERSON,
                new ContentAvatarManager(R.drawable.contentservice_ic_circle_default));
        registerAvatarManager(MessageEntity.PUBLIC_NUMBER, new PspResourceAvatarManager(R.drawable.im_psp_default_circle));
        // One instance registered under five keys, so they share its state.
        AgentAvatarManager agentManager = new AgentAvatarManager(R.drawable.chat_system_message);
        registerAvatarManager(MessageEntity.APP_AGENT, agentManager);
        registerAvatarManager(MessageEntity.FRIEND_AGENT, agentManager);
        registerAvatarManager(MessageEntity.GROUP_AGENT, agentManager);
        registerAvatarManager(MessageEntity.PSP_AGENT, agentManager);
        registerAvatarManager(MessageEntity.FILE_ASSISTANT, agentManager);
    }

    IAvatarManager findManager(MessageEntity key) {
        IAvatarManager manager = managers.get(key);
        if (manager == null) {
            return new DefaultAvatarManager(key);
        }
        return manager;
    }


}
