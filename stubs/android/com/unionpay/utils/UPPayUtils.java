// Stand-in for the UnionPay payment plugin's helper library, which can't be had here.
// It does the plain work its callers need: look a package up, copy an asset, start the installer.
package com.unionpay.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers with no shared state: a package lookup that turns NameNotFoundException into
 * false, an asset copy into the files folder, and a view intent to the installer.
 */
public class UPPayUtils {

	/** Whether the package is installed. */
	public static boolean checkApkExist(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Copies an asset into the files folder under fileName; false when there is no such asset. */
	public static boolean retrieveApkFromAssets(Context context, String assetName, String fileName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Hands the APK at path to the package installer. */
	public static void installApp(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
