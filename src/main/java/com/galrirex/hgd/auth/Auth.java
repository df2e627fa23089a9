/*
 * Carries the OAuth consumer key, consumer secret and token secret as a plain mutable holder. The
 * two consumer fields start from the public constants, the token secret starts empty, and each
 * setter overwrites its field.
 */
package com.galrirex.hgd.auth;

public class Auth
{
	public static final String OAUTH_CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String OAUTH_CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	/**
	 * Field initializers copy these constants into every new instance.
	 */
	private String oauth_consumer_key = OAUTH_CONSUMER_KEY;
	private String oauth_consumer_secret = OAUTH_CONSUMER_SECRET;
	private String oauth_token_secret = "";

	public Auth()
	{
	}

	public String getOauth_consumer_key()
	{
		return this.oauth_consumer_key;
	}

	public void setOauth_consumer_key(String oauth_consumer_key)
	{
		this.oauth_consumer_key = oauth_consumer_key;
	}

	public String getOauth_consumer_secret()
	{
		return this.oauth_consumer_secret;
	}

	public void setOauth_consumer_secret(String oauth_consumer_secret)
	{
		this.oauth_consumer_secret = oauth_consumer_secret;
	}

	public String getOauth_token_secret()
	{
		return this.oauth_token_secret;
	}

	public void setOauth_token_secret(String oauth_token_secret)
	{
		this.oauth_token_secret = oauth_token_secret;
	}
}
