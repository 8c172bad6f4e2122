// Stand-in for the channel SDK's signed-in account.
package cn.m4399.operate;

public class User {
    private final String uid;
    private final String state;
    boolean idChecked;

    public User(String uid, String state) {
        this.uid = uid;
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public String getState() {
        return state;
    }

    public boolean isIdCheckedReal() {
        return idChecked;
    }

    @Override
    public String toString() {
        return "User{uid=" + uid + ", state=" + state + ", idChecked=" + idChecked + "}";
    }
}
