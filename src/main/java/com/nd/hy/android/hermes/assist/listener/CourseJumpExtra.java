package com.nd.hy.android.hermes.assist.listener;

import java.io.Serializable;

/**
 * Extra data of a jump to a course's details.
 */
public class CourseJumpExtra implements JumpInfo, Serializable {
}
