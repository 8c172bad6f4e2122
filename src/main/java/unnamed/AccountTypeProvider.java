/*
 * Holds one process-wide identity type, written by AccountRequester after a successful login and
 * read through getInstance; it is 0 until then.
 */
package unnamed;

/**
 * Keeps the identity type of the account that logged in last.
 */
public class AccountTypeProvider {
    private static final AccountTypeProvider INSTANCE = new AccountTypeProvider();
    private int identityType;

    public static AccountTypeProvider getInstance() {
        return INSTANCE;
    }

    public int getIdentityType() {
        return identityType;
    }

    void setIdentityType(int identityType) {
        this.identityType = identityType;
    }
}
