/*
 * Posts the content and email as form fields to the feedback service on its own thread. It reads
 * the integer "result" from the JSON reply and passes it to the listener.
 */
package com.dranovio.feedback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class SubmitThread extends Thread
{
	private final String content;
	private final String email;
	private final FeedbackListener listener;
	
	SubmitThread(String content, String email, FeedbackListener listener)
	{
		this.content = content;
		this.email = email;
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("content", content));
		param.add(new BasicNameValuePair("email", email));
		
		
		try {
			String str = Feedback.postForm(param, "http://api.example:8089/Service/commitSuggestions");
			// A failed post already comes back as 999 JSON. A body that is not JSON or has no
			// result throws into the catch, which also reports 999.
			JSONObject json = new JSONObject(str);
			int result = json.getInt("result");
			listener.onResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onResult(999);
		}
	}
}
