// Stand-in for Firebase Cloud Messaging's entry point. It contacts nothing: the token is made on
// the device, and a topic subscription succeeds at once.
package com.google.firebase.messaging;

import java.util.UUID;
import java.util.concurrent.Executor;

import dispatch.DirectExecutor;
import services.TaskUtils;
import tasks.Task;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /** Runs the token fetch; there is nothing to wait for, so at once. */
    public final Executor f = DirectExecutor.INSTANCE;
    /** The topic subscriber, ready at once (this object subscribes). */
    public final Task h = TaskUtils.forResult(this);
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized String blockingGetToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }

    public Task subscribeToTopic(String topic) {
        return TaskUtils.forResult(null);
    }
}
