// Stand-in for the channel SDK's OperateCenter (sign-in, billing and real-name service): no UI and no
// network; like the real SDK it answers later, on the main Looper.
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OperateCenter {
    private static final OperateCenter INSTANCE = new OperateCenter();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OperateCenterConfig config;
    private OnInitGloabListener globalListener;
    private User current;
    private boolean pays;
    /** The account the person signs in with at the next login; null cancels it. */
    public User signingIn;

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public OperateCenterConfig getConfig() {
        return config;
    }

    public void init(Context context, OnInitGloabListener listener) {
        globalListener = listener;
        main.post(() -> listener.onInitFinished(true, current));
    }

    public void login(Context context, OnLoginFinishedListener listener) {
        main.post(() -> {
            current = signingIn;
            listener.onLoginFinished(current != null, current != null ? 0 : 16, current);
        });
    }

    public void switchAccount(Context context, OnLoginFinishedListener listener) {
        login(context, listener);
    }

    /** The person switches to another account inside the SDK's own UI. */
    public void switchInSdk(User user) {
        main.post(() -> {
            current = user;
            globalListener.onSwitchUserAccountFinished(true, user);
        });
    }

    /** Called by the game, or by the person inside the SDK's own UI. */
    public void logout() {
        main.post(() -> {
            current = null;
            globalListener.onUserAccountLogout(true, 0);
        });
    }

    public User getCurrentAccount() {
        return current;
    }

    /** Only a test's own call makes recharges pay; otherwise the person does not pay. */
    public void setPaysForTest(boolean pays) {
        this.pays = pays;
    }

    public void recharge(Context context, String je, String mark, String productName, OnRechargeFinishedListener listener) {
        boolean paid = pays;
        main.post(() -> listener.onRechargeFinished(paid, paid ? 0 : 4, paid ? "paid " + je : "not paid: " + mark));
    }

    public void nameAuthentication(Activity activity, NameAuthSuccessListener listener) {
        main.post(() -> {
            if (current == null) {
                listener.onCancel();
            } else {
                current.idChecked = true;
                listener.onAuthSuccess(0);
            }
        });
    }

    public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        main.post(() -> listener.onQuitGame(true));
    }

    public void destroy() {
        config = null;
        globalListener = null;
        current = null;
        pays = false;
    }

    public interface OnInitGloabListener {
        void onInitFinished(boolean success, User user);

        void onUserAccountLogout(boolean success, int resultCode);

        void onSwitchUserAccountFinished(boolean success, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String message);
    }

    public interface NameAuthSuccessListener {
        void onAuthSuccess(int resultCode);

        void onCancel();
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }
}
