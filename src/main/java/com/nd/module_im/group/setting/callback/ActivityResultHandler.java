package com.nd.module_im.group.setting.callback;

/**
 * Same role as {@link com.nd.module_im.group.setting.listener.ActivityResultHandler}, under the
 * name another version of the rows imports.
 */
public interface ActivityResultHandler extends com.nd.module_im.group.setting.listener.ActivityResultHandler {
}
