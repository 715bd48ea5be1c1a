/*
 * Static helpers used across the app: reads and writes on one preference file named after the
 * package, storage and network checks, byte-size formatting, MD5 hashing, APK icon extraction and
 * rendering to PNG, store-page launching, and blocking HTTP GET and POST. The HTTP helpers create
 * a fresh client per call and return the body text or null on the failures they catch.
 * HttpRequestTask calls them from its background thread.
 */
package com.nortatro.rocketclean;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public final class AppUtils
{
    /**
     * get integer under preference
     */
    public static int getPrefInt(Context _context, String _key)
    {
        // Every preference helper opens the same file, named after the package, with
        // MODE_MULTI_PROCESS; a missing int key reads as 0.
        SharedPreferences sp = _context.getSharedPreferences(_context.getPackageName(), Context.MODE_MULTI_PROCESS);
        return sp.getInt(_key, 0);
    }

    /**
     * get boolean under preference
     */
    public static boolean getPrefBoolean(Context _context, String _key, boolean _default)
    {
        SharedPreferences sp = _context.getSharedPreferences(_context.getPackageName(), Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(_key, _default);
    }

    /**
     * 获取可用存储空间
     */
    public static long getAvailableStorage()
    {
        // Adds free external storage, when mounted, to free space on the internal data partition.
        // The result is in bytes.
        long avalableStorage = 0;
        boolean externalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            externalStorageAvailable = true;
        }

        if (externalStorageAvailable)
        {
        	// Free bytes are block size times available blocks, multiplied as long; e.g. 4096-byte
        	// blocks with 1,000,000 free give 4,096,000,000 bytes.
        	StatFs sdCardStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long sdCardBlockSize = sdCardStat.getBlockSize();
            long sdAvailBlockCount = sdCardStat.getAvailableBlocks();
            avalableStorage += sdCardBlockSize * sdAvailBlockCount;
        }

        File path = Environment.getDataDirectory();
        StatFs rootStat = new StatFs(path.getPath());
        long rootBlockSize = rootStat.getBlockSize();
        long rootAvailBlockCount = rootStat.getAvailableBlocks();
        avalableStorage += rootBlockSize * rootAvailBlockCount;

        return avalableStorage;
    }

    /**
     * Drawable转换Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable _drawable)
    {
        // Always renders into a fixed 200×200 ARGB square whatever the drawable's own size, and
        // changes the drawable's bounds as a side effect.
        int iconWidth = 200;
        Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconWidth, Bitmap.Config.ARGB_8888);
        _drawable.setBounds(0, 0, iconWidth, iconWidth);
        Canvas canvas = new Canvas(bitmap);
        _drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 转换成Pair类
     * 
     * @return 转换后数据
     */
    public static Pair<String, String> splitSize(long _size)
    {
        // Divides by 1024 until the value is under 1000, so 1000 to 1023 of one unit shows as
        // about 0.98 of the next; e.g. 1,536,000 bytes becomes 1500 KB, then "1.46 " MB. Anything
        // still 1000 or more after GB is labelled TB.
        final String[] units = new String[] { "B", "KB", "MB", "GB" };
        float mySize = _size;
        for (int i = 0; i < 4; ++i)
        {
            if (mySize < 1000)
            {
                return new Pair<String, String>(String.format("%.2f ", mySize), units[i]);
            }
            mySize /= 1024;
        }
        return new Pair<String, String>(String.format("%.2f ", mySize), "TB");
    }

    /**
     * 数字转换成带单位的String
     * 
     * @return 带单位数字
     */
    public static String formatSize(long _size)
    {
        // The number part already ends in a space, so the result reads like "1.46 MB".
        Pair<String, String> size = splitSize(_size);
        return size.first + size.second;
    }

    /**
     * A 3 MiB (3 × 1024 × 1024) read buffer, allocated anew on each md5OfFile call.
     */
    private static final int CHECK_PATH_BUFFER_SIZE = 3145728;
    /**
     * 生成文件的MD5码
     */
    public static String md5OfFile(String _targetFile)
    {
        // Stays null when the file can't be opened or read, since every exception below is
        // swallowed.
        String value = null;
        byte[] mTmpBytes = new byte[CHECK_PATH_BUFFER_SIZE];
        // 生成文件的md5码
        InputStream mInputStream = null;
        try
        {
            mInputStream = new FileInputStream(_targetFile);
            MessageDigest messagedigest = MessageDigest.getInstance("md5");
            int tCount = 0;
            // read returns -1 at end of stream, which ends the loop; only the bytes actually read
            // are fed to the digest.
            while ((tCount = mInputStream.read(mTmpBytes)) > 0)
            {
                messagedigest.update(mTmpBytes, 0, tCount);
            }
            value = bytesToHex(messagedigest.digest());
        }
        catch (Exception ex)
        {
        }
        finally
        {
            // The stream is closed on a read error too.
            try
            {
                if (mInputStream != null)
                {
                    mInputStream.close();
                }
            }
            catch (Exception ex)
            {
            }
        }
        return value;
    }

    /**
     * 生成固定值的byte[]的MD5码
     */
    public static String md5OfBytes(byte[] _value)
    {
    	String value = null;
    	try
    	{
    		// Returns null only if the MD5 algorithm is unavailable.
    		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
    		messageDigest.update(_value);
            value = bytesToHex(messageDigest.digest());
    	}
    	catch (NoSuchAlgorithmException e)
    	{
    	}
    	return value;
    }
    
    private static String bytesToHex(byte[] bytes)
    {
        final char[] hexDigits =
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        // 二进制转十六进制字符串
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking before the unsigned shift removes sign extension; e.g. byte -1 (0xFF) gives
            // 'F','F'. Output is uppercase, two characters per byte, 32 for an MD5.
            sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static void putPrefInt(Context _context, String _key, int _value)
    {
        // commit writes synchronously, and its success result is ignored.
        SharedPreferences.Editor prefEditor = _context.getSharedPreferences(_context.getPackageName(), Context.MODE_MULTI_PROCESS).edit();
        prefEditor.putInt(_key, _value);
        prefEditor.commit();
    }

    public static void putPrefBoolean(Context _context, String _key, boolean _value)
    {
        SharedPreferences.Editor prefEditor = _context.getSharedPreferences(_context.getPackageName(), Context.MODE_MULTI_PROCESS).edit();
        prefEditor.putBoolean(_key, _value);
        prefEditor.commit();
    }

    public static boolean isNetworkAvailable(Context _context)
    {
        ConnectivityManager m = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = m.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static Drawable loadApkIcon(Context _mContext, String _apkPath)
    {
        Drawable drawable = null;
        PackageManager manager = _mContext.getPackageManager();
        // Parses the archive without installing it; null for files that can't be read as a
        // package.
        PackageInfo info = manager.getPackageArchiveInfo(_apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null)
        {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon read the icon from the
            // uninstalled file's resources.
            appInfo.sourceDir = _apkPath;
            appInfo.publicSourceDir = _apkPath;
            try
            {
                drawable = appInfo.loadIcon(manager);
            }
            catch (OutOfMemoryError ex)
            {
            }
        }
        return drawable;
    }

    public static byte[] drawableToPng(Drawable _draw)
    {
        Bitmap bitmap = drawableToBitmap(_draw);
        int maxWidth = 200;
        int maxHeight = 200;
        if (bitmap.getHeight() > maxHeight || bitmap.getWidth() > maxWidth)
        {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            if (ratio > 0)
            {
                maxHeight = (int) (maxWidth / ratio);
            }
            else
            {
                maxWidth = (int) (maxHeight * ratio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        try
        {
            baos.close();
        }
        catch (IOException e)
        {
            // A failed close discards the bytes already produced and returns null.
            byteArray = null;
        }
        return byteArray;
    }

    public static void rateApp(Context _mContext)
    {
    	String mPackageName = _mContext.getPackageName();
		try
        {
            // A market: URI needs an app to handle it; without one startActivity throws and the
            // catch opens the same listing as a web URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName));
            _mContext.startActivity(intent);
        }
        catch (Exception e)
        {
            String url = "https://play.google.com/store/apps/details?id=" + mPackageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            _mContext.startActivity(intent);
        }
        
		// Set after either launch path succeeds; if the web fallback also throws, the exception
		// propagates and the flag stays unset.
		putPrefBoolean(_mContext, AppConfig.firstRateKey, true);
    }

    /**
     * Post to server
     */
	public static String httpPost(String url, Map<String, String> headers, Map<String, String> params)
	{
		String response = null;
		// A new client per call, with 5 s to connect and 10 s of socket timeout.
		HttpClient httpClient = HttpClientFactory.createHttpClient();
		BasicHttpContext httpContext = new BasicHttpContext();

		// time out
		httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
		httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));

		HttpPost post = new HttpPost(url);
		try
		{
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			// Each param becomes a UTF-8 text/plain multipart field; HttpRequestTask passes a
			// single one named data.
			for (String key : params.keySet())
			{
				String param = params.get(key);
				ContentType charset = ContentType.create("text/plain", "UTF-8");
				StringBody paramBody = new StringBody(param, charset);
				builder.addPart(key, paramBody);
			}
			
            if(headers != null)
            {
                for (String key : headers.keySet())
                {
                	post.addHeader(key, headers.get(key));
                }
            }
			
			post.setEntity(builder.build());

			long startTime = System.currentTimeMillis();
			// Blocks until the response arrives, so callers must stay off the main thread; the
			// elapsed time is logged only when DebugLog is enabled.
			HttpResponse httpResponse = httpClient.execute(post, httpContext);
			long endTime = System.currentTimeMillis();
			DebugLog.logDebug("ScanTime", String.format("httpPost:%s:%d", url, endTime - startTime));
			response = EntityUtils.toString(httpResponse.getEntity());
		}
		catch (Exception e)
		{
			// Any failure, including timeouts, yields null; HTTP error statuses do not throw, so
			// their body is still returned.
			DebugLog.logError("antivirus", "httpPost Exception", e);
			response = null;
		}
		return response;
	}

	public static String httpGet(String url, Map<String, String> headers, Map<String, String> params)
	{
		String response = null;
		HttpClient httpClient = HttpClientFactory.createHttpClient();
		BasicHttpContext httpContext = new BasicHttpContext();

		// time out
		httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
		httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));

		String paramString = "";
		boolean isFirst = true;
		// Builds ?k1=v1&k2=v2 with keys and values URL-encoded; e.g. {data: "a b"} appends
		// ?data=a+b. An empty map leaves the URL unchanged.
		for (String key : params.keySet())
		{
			paramString += (isFirst ? "?" : "&") + URLEncoder.encode(key) + "="
					+ URLEncoder.encode(String.valueOf(params.get(key)));
			isFirst = false;
		}

		url += paramString;

		HttpGet get = new HttpGet(url);
		if(headers != null)
		{
			try
			{
				for (String key : headers.keySet())
				{
					get.addHeader(key, headers.get(key));
				}
			}
			catch (Exception e)
			{
				DebugLog.logError("antivirus", "httpGet Exception", e);
				return null;
			}
		}

		try
		{
			// Timeouts and connection failures are IOExceptions and give null.
			response = EntityUtils.toString(httpClient.execute(get, httpContext).getEntity());
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			response = null;
		}
		return response;
	}
}
