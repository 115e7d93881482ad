// Stand-in for com.trello:rxlifecycle 0.5 (ActivityLifecycleProvider), which no registry here serves.
// Only the members the project calls.
package com.trello.rxlifecycle;

/** The lifecycle of an activity; the project calls none of its members. */
public interface ActivityLifecycleProvider {
}
