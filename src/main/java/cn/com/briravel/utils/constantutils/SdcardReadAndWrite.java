/*
 * Saves and reads UTF-8 text files named name + ext in a given directory. A null directory,
 * meaning no SD card, makes saves do nothing, existence checks false and reads null. I/O errors
 * are printed, and a failed read returns null.
 */
package cn.com.briravel.utils.constantutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡上的文本缓存；目录为null(没有SD卡)时不保存也找不到
 */
public class SdcardReadAndWrite {

	public static void saveTextInfoFile(String name, String ext, String dir, String text) {
		if (dir == null || text == null) {
			return;
		}
		try {
			// FileOutputStream truncates an existing file, so each save replaces the whole text.
			OutputStream out = new FileOutputStream(new File(dir, name + ext));
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isExitsFileName(String name, String ext, String dir) {
		return dir != null && new File(dir, name + ext).isFile();
	}

	public static String readStringFromSdCard(String dir, String name, String ext) {
		if (dir == null) {
			return null;
		}
		File file = new File(dir, name + ext);
		try {
			InputStream in = new FileInputStream(file);
			// The buffer is sized to the file, and the loop keeps reading because one read may
			// return fewer bytes than asked.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			// Only the bytes actually read are decoded, so a file that shrank mid-read gives a
			// shorter string.
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
