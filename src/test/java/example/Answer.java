/*
 * Implements the account, switch and pay callbacks at once, so a test can pass one object
 * anywhere. It keeps the latest success and failure in public fields and prints each as Gson JSON,
 * tagged with its name; a later call of the same kind overwrites the earlier value.
 */
package example;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.google.gson.Gson;

/** A host callback that keeps and prints the answer it gets. */
public class Answer<T> implements IAccountCallback<T>, ISwitchCallback<T>, IPayCallback<T> {
    private final String name;
    public T success;
    public T failed;

    public Answer(String name) {
        this.name = name;
    }

    @Override
    public void onSuccess(T result) {
        success = result;
        System.out.println(name + " onSuccess " + new Gson().toJson(result));
    }

    @Override
    public void onFailed(T result) {
        failed = result;
        System.out.println(name + " onFailed " + new Gson().toJson(result));
    }
}
