// Stand-in for com.trello:rxlifecycle 0.5 (FragmentEvent), which no registry here serves.
package com.trello.rxlifecycle;

public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
