package app.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import static android.content.Context.ACCOUNT_SERVICE;
import static android.content.Context.MODE_PRIVATE;

/**
 * Static helpers around the platform AccountManager for the app's single account type. The account
 * name chosen as current is kept separately in the "app_prefs" SharedPreferences.
 */
public class AccountHelper {

    /**
     * Creates the account with no password and no user data. The result of addAccountExplicitly is
     * ignored, so the returned Account is built locally even if the add was refused.
     */
    @SuppressLint("MissingPermission")
    public static Account addAccount(final Context context, final String accountName) {
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        Account account = new Account(accountName, context.getString(R.string.account_type));
        accountManager.addAccountExplicitly(account, null, null);
        return account;
    }

    /**
     * Returns null when no name was saved, or when the saved name no longer matches any account of
     * this type.
     */
    public static Account getSavedAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", MODE_PRIVATE);
        String accountName = prefs.getString("account_name", null);
        if(accountName == null) {
            return null;
        }

        return findAccountByName(context, accountName);
    }

    /**
     * Exact, case-sensitive match on the name. The first match wins, and the result is null when
     * nothing matches.
     */
    public static Account findAccountByName(Context context, String name) {
        for (Account account : getAccounts(context)) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static Account[] getAccounts(Context context) {
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        return accountManager.getAccountsByType(context.getString(R.string.account_type));
    }

    /**
     * Blocks until the authenticator answers, so it must not run on the main thread. Cancellation,
     * I/O and authenticator errors all come back as null.
     */
    @SuppressLint("MissingPermission")
    public static String getAuthToken(Context context, Account account) {
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        try {
            return accountManager.blockingGetAuthToken(account, "auth_lorlalia_token", true);
        }
        catch (OperationCanceledException | IOException | AuthenticatorException e) {
            return null;
        }
    }

    /**
     * Returns null when getUserData rejects the account with IllegalArgumentException.
     */
    @SuppressLint("MissingPermission")
    public static String getUserId(Context context, Account account) {
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        try {
            return accountManager.getUserData(account, "user_id");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The saved name is cleared before removal is attempted, so it stays cleared even when removal
     * fails or returns false.
     */
    @SuppressLint("MissingPermission")
    public static boolean removeAccount(Context context, Account account) {
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        try {
            // API 22 added the four-argument removeAccount, which returns a Bundle. Older releases
            // only have the Boolean future.
            if(Build.VERSION.SDK_INT >= 22) {
                context.getSharedPreferences("app_prefs", MODE_PRIVATE).
                        edit().remove("account_name").commit();
                AccountManagerFuture<Bundle> future = accountManager.removeAccount(account, null, null, null);
                // getResult blocks until the removal finishes.
                Bundle bnd = future.getResult();
                return bnd.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
            } else {
                context.getSharedPreferences("app_prefs", MODE_PRIVATE).
                        edit().remove("account_name").commit();
                AccountManagerFuture<Boolean> future = accountManager.removeAccount(account, null, null);
                return future.getResult();
            }
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            return false;
        }
    }

    /**
     * commit writes synchronously, so a getSavedAccount call right after this sees the new name.
     */
    public static void saveAccountName(Context context, Account account) {
        context.getSharedPreferences("app_prefs", MODE_PRIVATE).
                edit().putString("account_name", account.name).commit();
    }

    @SuppressLint("MissingPermission")
    public static void setUserId(Context context, Account account, String userId) {
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        accountManager.setUserData(account, "user_id", userId);
    }

    @SuppressLint("MissingPermission")
    public static void setAuthToken2(Context context, Account account, String authToken) {
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        accountManager.setAuthToken(account, "auth_lorlalia_token", authToken);
    }

}
