/*
 * Thread that sends the registration fields as a UTF-8 form POST and turns the reply into a code
 * for RegisterManager's handler. An HTTP 200 reply with body "200", "201", "202" or "204" gives 0,
 * 1, 2 or 3, and any other body gives 4. A non-200 status or a caught exception leaves the code at
 * -1. The code is posted as an empty message in every one of those cases.
 */
package com.calrorix.candy.panel;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class RegisterRequest extends Thread {
	final RegisterManager owner;
	private final List params;

	RegisterRequest(RegisterManager manager, List list) {
		owner = manager;
		params = list;
	}

	@Override
	public final void run() {
		RegisterManager manager = this.owner;
		List params = this.params;
		Handler handler = owner.handler;
		// -1 marks a status other than 200 or a caught exception. RegisterHandler ignores it, so
		// registration is tried again later.
		int i = -1;
		HttpPost tmpPost = new HttpPost("http://www.appreg.example:7079/appreg.ashx");
		try {
			tmpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			try {
				HttpResponse localHttpResponse = new DefaultHttpClient().execute(tmpPost);
				switch (localHttpResponse.getStatusLine().getStatusCode()) {
				case 200:
					String result = EntityUtils.toString(localHttpResponse.getEntity());
					// The response body is compared as text, not the HTTP status. Only "200" and
					// "201" lead RegisterHandler to save the flag.
					if(result.equals("200")){
						i = 0;
					}else if(result.equals("201")){
						i = 1;
					}else if(result.equals("202")){
						i = 2;
					}else if(result.equals("204")){
						i = 3;
					}else {
						Log.d("HttpUtility", "未定义异常--------------->" + result);
						i = 4;
					}
					break;

				default:
					Log.d("HttpUtility", "Error Response: " + localHttpResponse.getStatusLine().toString());
				}
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This line runs after each caught exception too, so the handler always hears back unless
		// an uncaught runtime exception ends the thread.
		handler.sendEmptyMessage(i);
	}
}
