package app.auth;

/**
 * Holder for a single token string that can be read and replaced.
 */
public interface TokenHolder {
    String getToken();
    void setToken(String token);
}
