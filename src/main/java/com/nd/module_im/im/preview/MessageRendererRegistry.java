/*
 * Keeps an enum singleton that maps each message content type to one preview renderer, built once
 * when INSTANCE is first used. getRenderer parses the message's content-type string and looks up
 * the matching renderer. Each renderer instance is shared by every message of its type, so
 * renderers must keep no per-message state.
 */
package com.nd.module_im.im.preview;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum MessageRendererRegistry {
    INSTANCE;

    /**
     * Filled only in the constructor and never changed afterwards, so lookups only read it.
     */
    private HashMap<ContentType, MessageRenderer> renderers;
    MessageRendererRegistry() {
        renderers = new HashMap<>();

        renderers.put(ContentType.ARTICLE, new ArticleMessageRenderer());
        renderers.put(ContentType.AUDIO, new AudioMessagePreview());
        // Box messages use MessageSummary rather than a class named like the other renderers.
        renderers.put(ContentType.BOX, new MessageSummary());
        renderers.put(ContentType.FILE, new FileMessageRenderer());
        renderers.put(ContentType.PICTURE, new PictureMessageRenderer());
        renderers.put(ContentType.RICH, new RichMessageRenderer());
        renderers.put(ContentType.STREAM, new StreamMessageRenderer());
        // SYSTEM and SYSTEM_P2P each get their own SystemMessageRenderer instance with the same
        // behavior.
        renderers.put(ContentType.SYSTEM, new SystemMessageRenderer());
        renderers.put(ContentType.SYSTEM_P2P, new SystemMessageRenderer());
        renderers.put(ContentType.TEXT, new TextMessageRenderer());
        renderers.put(ContentType.VIDEO, new VideoMessageRenderer());
        renderers.put(ContentType.LINK, new LinkMessageRenderer());
        renderers.put(ContentType.CONTROL,new ControlMessageRenderer());
        renderers.put(ContentType.SMILEY,new SmileyMessageRenderer());
        renderers.put(ContentType.ASSOCIATE, new AssociateMessagePreview());
        renderers.put(ContentType.UNKNOWN,new UnknownMessageRenderer());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageRenderer getRenderer(ISDPMessage message) {
        // message must be non-null. If the string does not map to a type, null is returned, and a
        // type without an entry also yields null from the map, so callers must handle null.
        ContentType contentType = ContentType.getTypeByString(message.getContentType());
        if (contentType == null) {
            return null;
        } else {
            return renderers.get(contentType);
        }
    }
}
