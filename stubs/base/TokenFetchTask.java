// Stand-in for Firebase Cloud Messaging's token fetch (kind 11 is the only one): the token goes
// into the source's task.
package base;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskSource;

public class TokenFetchTask implements Runnable {

    private final FirebaseMessaging messaging;
    private final TaskSource source;

    public TokenFetchTask(FirebaseMessaging messaging, int kind, TaskSource source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        source.setResult(messaging.blockingGetToken());
    }
}
