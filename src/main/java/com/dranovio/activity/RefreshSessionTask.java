/*
 * Renews the stored session in the background. After a one-second wait it sends the current
 * network name and the stored session id to AccountClient.refreshSession, then acts on errorCode.
 * Code 0 saves the new session id and key, 23 broadcasts a session error that MainReceiver turns
 * into a logout, 998 starts a fresh task, and any other code is ignored.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.util.ThreadUtils;

import org.json.JSONObject;

final class RefreshSessionTask extends AsyncTask
{

    public RefreshSessionTask(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    protected final Object doInBackground(Object params[])
    {
        ThreadUtils.sleep(1000L);
        Account account = AccountManager.getAccount(MainActivity.context);
        return com.p2p.core.c.AccountClient.getInstance(MainActivity.context).refreshSession(NetworkState.networkName, account.sessionId);
    }

    protected final void onPostExecute(Object result)
    {
        com.p2p.core.c.RefreshSessionResult refresh = com.p2p.core.c.AccountClient.refreshSessionResult((JSONObject)result);
        switch(Integer.parseInt(refresh.errorCode))
        {
        default:
            return;

        case 23:
            Intent intent = new Intent();
            intent.setAction("com.dranovio.babycam.SESSION_ID_ERROR");
            MyApp.instance.sendBroadcast(intent);
            return;

        case 0:
            try
            {
                String sessionId = refresh.sessionId;
                String sessionKey = refresh.sessionKey;
                // Read again on the main thread, so anything saved since doInBackground is kept
                // and only the two session fields are replaced.
                Account account = AccountManager.getAccount(MainActivity.context);
                if(account == null)
                    account = new Account();
                account.sessionId = sessionId;
                account.sessionKey = sessionKey;
                AccountManager.saveAccount(MainActivity.context, account);
                return;
            }
            catch(Exception exception)
            {
                // An exception while reading or saving the account is only printed, and the
                // session is left unsaved.
                exception.printStackTrace();
            }
            return;

        case 998:
            // the server asks for the request to be sent again
            (new RefreshSessionTask(activity)).execute();
            break;
        }
    }

    final MainActivity activity;
}
