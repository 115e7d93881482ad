// Stand-in for com.trello:rxlifecycle 0.5 (ActivityEvent), which no registry here serves.
package com.trello.rxlifecycle;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
