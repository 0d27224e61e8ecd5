/*
 * Sends URL-encoded form posts over Apache HttpClient and starts feedback submission on a
 * background thread. postForm encodes the pairs as UTF-8 and posts them with 10-second connect and
 * read timeouts. On HTTP 200 it returns the body as text. On any other status or any exception it
 * returns the JSON text with result 999, so the caller gets a string in every case.
 */
package com.dranovio.feedback;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Feedback
{
	/**
	 * Built from Package.toString(), which puts "package " before the name, rather than from
	 * getName().
	 */
	public static final String netPackage = Feedback.class.getPackage().toString() + ".Net";
	
	public static String postForm(List<NameValuePair> param, String url) throws UnsupportedEncodingException
	{
        String result;
        HttpPost request = new HttpPost(url); 
        request.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));
        
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        
        try {
            HttpResponse response = client.execute(request);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                 result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            }else{
            	Log.e("my", "HttpPost方式请求失败");
            	result = "{\"result\":999}";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            result = "{\"result\":999}";
        }
        finally {
            // Runs on success and on failure, so the one-off client's connections are always
            // released before returning.
            client.getConnectionManager().shutdown();
        }
        return result;
        
    }
	
	/**
	 * Returns at once; the listener is called later on the new thread, not on the caller's thread.
	 */
	public static void submitSuggestion(String content, String email, FeedbackListener listener)
	{
		SubmitThread thread = new SubmitThread(content, email, listener);
		thread.start();
	}
}
