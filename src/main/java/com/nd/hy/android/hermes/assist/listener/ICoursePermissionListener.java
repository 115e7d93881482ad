package com.nd.hy.android.hermes.assist.listener;

/**
 * Goes with a jump to a course's details, for the screen that checks whether the user may open it.
 */
public interface ICoursePermissionListener extends JumpInfo {
}
