/*
 * Sends one high-score entry to a server and reports the result through a listener. post builds a
 * query string from the entry's fields plus an MD5 hash of tag and score, sends it asynchronously
 * through libGDX networking and returns at once. The response later calls the listener's success
 * for 2xx status codes and fail for other codes or errors.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.syrarix.engine.util.HiscoreEntry;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class HiscorePoster { 
	private String url;
	private String platform;
	
	public HiscorePoster(String url, String platform)
	{
		this.url = url;
		this.platform = platform;
	}

	/**
	 * Returns true once the request is sent, not when it succeeds; false only if the tag cannot be
	 * URL-encoded.
	 */
	public boolean post(HiscoreEntry scoreToPost, final String gameNamePlusHighscoreName, final boolean hasBought, final String version, final HiscorePosterListener hiscorePosterListener)
	{
		String tag = scoreToPost.tag;
		String encode_tag =""; 
		try {
			encode_tag = URLEncoder.encode(tag, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		} 
		
		String hashtext = createHashtag(scoreToPost); 
		
		// Only the tag and difficulty are URL-encoded; the other values go in as they are.
		String gameUrl = "g="+gameNamePlusHighscoreName+"&p="+this.platform+"&u="+encode_tag+"&s="+scoreToPost.score+"&t="+hasBought+"&h="+hashtext+"&v="+version+"&tm="+scoreToPost.time+"&diff="+URLEncoder.encode( scoreToPost.difficulty)+"&stage="+scoreToPost.stage;

		/* Send the request */
		Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
		httpRequest.setUrl(url);

		// The parameters are set as the request content, not appended to the URL.
		httpRequest.setContent(gameUrl);
	
		final String finalTag = encode_tag;
		
		// async! don't know when it arrives!!
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int status = httpResponse.getStatus().getStatusCode();
				// Success passes the URL-encoded tag, not the original.
				if (status >= 200 && status < 300)
					hiscorePosterListener.success(finalTag, gameNamePlusHighscoreName);
				else
					hiscorePosterListener.fail();
			}
			
			@Override
			public void failed(Throwable t)
			{
				hiscorePosterListener.fail();
			}

			// A cancelled request calls neither listener method.
			@Override
			public void cancelled()
			{
			}
		});
		
		
		return true;
	}
	
	/**
	 * BigInteger.toString(16) drops leading zeros, so a digest beginning with byte 0x0a yields
	 * text starting "a" and shorter than 32 characters; returns an empty string if hashing throws.
	 */
	protected String createHashtag(HiscoreEntry scoreToPost)
	{
		String hashtext="";
		try {
			String salt = scoreToPost.tag + scoreToPost.score + "salt";

			byte[] bytesOfMessage;
			bytesOfMessage = salt.getBytes("UTF-8");

			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] thedigest = md.digest(bytesOfMessage);

			BigInteger bigInt = new BigInteger(1,thedigest);
			hashtext = bigInt.toString(16); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return hashtext;
	}
}
