/*
 * Sends a registration request for the login screen on a background thread and turns the server's
 * error code into UI feedback. doInBackground waits one second, then calls AccountClient.register.
 * onPostExecute parses errorCode and either retries, broadcasts the credentials, signals a session
 * error, or shows a toast. Each branch that handles the loading dialog also nulls the field. User
 * messages are skipped once the activity's canceled flag is set.
 */
package com.dranovio.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;

import org.json.JSONObject;

final class LoginTask extends AsyncTask
{

    public LoginTask(LoginActivity loginactivity, String account, String username, String password, String code)
    {
        super();
        activity = loginactivity;
        this.account = account;
        this.username = username;
        this.password = password;
        this.code = code;
    }

    protected final Object doInBackground(Object params[])
    {
        ThreadUtils.sleep(1000L);
        // The password fills two slots and the other string slots get empty strings; the returned
        // JSONObject is what onPostExecute parses.
        return com.p2p.core.c.AccountClient.getInstance(LoginActivity.context).register(account, username, "", "", password, password, "", code);
    }

    protected final void onPostExecute(Object result)
    {
        // Integer.parseInt throws NumberFormatException when errorCode is null or not numeric, and
        // that propagates out of onPostExecute.
        switch(Integer.parseInt(com.p2p.core.c.AccountClient.registerResult((JSONObject)result).errorCode))
        {
        case 998:
            // the server asks for the request to be sent again
            (new LoginTask(activity, account, username, password, code)).execute();
            return;

        case 0:
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if(!activity.canceled)
            {
                Intent intent = new Intent();
                // On success the credentials are not used here; they are handed on by broadcast to
                // whatever receives this action.
                intent.setAction("com.dranovio.babycam.REPLACE_EMAIL_LOGIN");
                // Limited to this package: the broadcast carries the password.
                intent.setPackage(LoginActivity.context.getPackageName());
                intent.putExtra("username", username);
                intent.putExtra("password", password);
                LoginActivity.context.sendBroadcast(intent);
                return;
            }
            break;

        case 23:
            Intent intent1 = new Intent();
            intent1.setAction("com.dranovio.babycam.SESSION_ID_ERROR");
            // Code 23 becomes a session error broadcast, which MainReceiver handles by logging out
            // and returning to LoginActivity; the loading dialog is left as it is.
            MyApp.instance.sendBroadcast(intent1);
            return;

        case 10:
            // Code 10 only closes the dialog and shows no message.
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
                return;
            }
            break;

        case 4:
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if(!activity.canceled)
            {
                Toast toast = Toast.makeText(activity.getApplicationContext(), LoginActivity.context.getResources().getString(R.string.email_format_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            break;

        case 7:
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if(!activity.canceled)
            {
                Toast toast1 = Toast.makeText(activity.getApplicationContext(), LoginActivity.context.getResources().getString(R.string.email_used), Toast.LENGTH_LONG);
                toast1.setGravity(Gravity.CENTER, 0, 0);
                toast1.show();
                return;
            }
            break;

        default:
            // Any other code closes the dialog and shows a generic error unless the user canceled.
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if(!activity.canceled)
                ToastUtil.show(LoginActivity.context, R.string.operator_error);
            break;
        }
    }

    final LoginActivity activity;
    /**
     * Kept so a retry can rebuild the task with identical values.
     */
    String account;
    String code;
    String password;
    String username;
}
