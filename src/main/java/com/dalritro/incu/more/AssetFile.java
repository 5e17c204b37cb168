/*
 * Reads a named file from the app's assets into a byte array, afresh on each getData call.
 */
package com.dalritro.incu.more;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets目录下的文件
 */
public class AssetFile {
	private Context context;
	private String fileName;

	public AssetFile(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	/**
	 * @return 文件的全部内容
	 */
	public byte[] getData() throws IOException {
		// A missing file makes open throw IOException before the try, so there is nothing to
		// close.
		InputStream in = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
