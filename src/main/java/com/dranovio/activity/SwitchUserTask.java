/*
 * Logs the given account out in the background using its accountId and sessionId; MainReceiver
 * starts it just before clearing the stored account. A result of 998 starts a new task with the
 * same account, and any other result is dropped.
 */
package com.dranovio.activity;

import android.os.AsyncTask;

import com.dranovio.device.Account;

final class SwitchUserTask extends AsyncTask
{

    public SwitchUserTask(MainActivity mainactivity, Account account)
    {
        super();
        activity = mainactivity;
        this.account = account;
    }

    protected final Object doInBackground(Object params[])
    {
        return com.p2p.core.c.AccountClient.getInstance(MainActivity.context).logout(account.accountId, account.sessionId);
    }

    protected final void onPostExecute(Object result)
    {
        switch((Integer)result)
        {
        default:
            return;

        case 998:
            // the server asks for the request to be sent again
            (new SwitchUserTask(activity, account)).execute();
            break;
        }
    }

    final MainActivity activity;
    Account account;
}
