/*
 * Sends form-encoded POST requests and returns the response body as text. login, loginPay and pay
 * are identical wrappers around doRequest. doRequest opens a new HttpURLConnection on each call
 * but keeps it in the urlConn field, which all callers of the single lazily created instance
 * share. Errors are printed and the method returns whatever text was read before the failure.
 */
package com.cyviza.sdk.web;

import android.content.Context;

import com.cyviza.sdk.utils.SFLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetDataImpl {
	private static GetDataImpl instance;
	HttpURLConnection urlConn = null;
	
	private GetDataImpl(Context ctx) {
		
	}
	
	/**
	 * The context is ignored by the constructor; the first call creates the instance and later
	 * calls return it for any context.
	 */
	public static GetDataImpl getInstance(Context ctx) {
		
		if(null == instance) {
			instance = new GetDataImpl(ctx);
		}
		return instance;
	}

	public String login(String url,String param) {
		
		return doRequest(url,param);
		
	}
	public String loginPay(String url,String param) {
		
		return doRequest(url,param);
		
	}
	public String pay(String url,String param) {
		
		return doRequest(url,param);
	}

	//发送请求
	private String doRequest(String urls,String finalParam) {
		
		// Stays "" when the request fails before any line is read, so an error and an empty body
		// return the same value.
		String result="";
		
		try {
			
			URL url = new URL(urls);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			// connect
			urlConn.connect();

			// 得到请求的输出流对象
			final DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
			// writeBytes writes only the low byte of each char, so the parameter string must
			// already be URL-encoded ASCII.
			out.writeBytes(finalParam);

			// flush and close
			out.flush();
			out.close();
			
			System.out.println(finalParam);

			// 读取返回内容
			
			InputStreamReader in = new InputStreamReader(urlConn.getInputStream());
			BufferedReader buffer=new BufferedReader(in);
			String inputLine = null;
			while ((inputLine = buffer.readLine()) != null)
			{
					// Each line gets a trailing "\n", so a one-line reply "ok" comes back as
					// "ok\n".
					result += inputLine+"\n";
			}
			System.out.println(result);
			in.close();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs after success or after a caught failure; any exception here, including one
				// from a null connection, is only printed.
				urlConn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	//处理返回数据
	private String parseIs2Str(InputStream is) {
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		
		try {
			
			while ((len = is.read(buffer)) != -1) {
				
				bos.write(buffer, 0, len);
				
			}
			
			String result = new String(bos.toByteArray());


			String dest = "";
			if (result!=null) {
				// 去除空白字符
				Pattern p = Pattern.compile("\\s*|\t|\r|\n");
				Matcher m = p.matcher(result);
				dest = m.replaceAll("");
			}
			return dest;

		} catch (IOException e) {
			SFLog.msg("数据获取异常");
			e.printStackTrace();
		} catch (NullPointerException e) {
			SFLog.msg("数据获取异常");
			e.printStackTrace();
		} catch (Exception e) {
			SFLog.msg("数据获取异常");
			e.printStackTrace();
		} finally {		
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					SFLog.msg("数据获取异常");
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}

	
}
