// Stand-in for Firebase Cloud Messaging's entry point. It contacts nothing: the token is made on
// the device, and subscribed topics are only kept.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;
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
    public final Set<String> topics = new HashSet<>();
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized String blockingGetToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }

    public synchronized Task subscribeToTopic(String topic) {
        topics.add(topic);
        return TaskUtils.forResult(null);
    }
}
