/*
 * Copies a bundled contact XML from assets to external storage once, keyed by a string resource.
 * checkContactInitExec reads that resource into contactFlag and uses it as a key into the default
 * SharedPreferences. Only when the stored value is empty does it copy the asset "<flag>.xml" to
 * "contact/<flag>.xml" under the SD path. A successful copy stores "exists", so later calls skip
 * the copy.
 */
package com.dalritro.incu.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalritro.incu.R;
import com.dalritro.incu.yellowpage.bean.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**拷贝、初始化联系人通讯录。
 * 按照标签，判断是否需要拷贝初始化；
 *
 */
public class ContactInitUtils {
	/**
	 * This is the preference key and the asset base name. It must be assigned before
	 * getContactTagValue or setContactTagValue is called.
	 */
	private String contactFlag=null;//特征串

	/**
	 * 检查是否已经初始化联系人并拷贝资源。
	 */
	public static void checkContactInitExec(Context context) {
		try {
			ContactInitUtils contactInitUtils = new ContactInitUtils();
			// 标志位，判断是否需要初始化。
			contactInitUtils.contactFlag = context.getResources().getString(R.string.contact_flag);
			String tag = contactInitUtils.getContactTagValue(context);
			// 如果已经设置了初始化，不再执行初始化过程。
			if ("".equals(tag)) {
				// 初始化
				FileUtils fileUtils=new FileUtils();
				String tarFile = fileUtils.getSDPATH() + File.separatorChar + "contact/"+ contactInitUtils.contactFlag+".xml";
				Log.i("Contact_init", "begin init contact...");
				boolean result = contactInitUtils.getAssetFile2SD(tarFile, contactInitUtils.contactFlag+".xml", context);//拷贝通讯录文件，忽略路径，直接添加到contact目录中
				// When the copy fails the tag stays empty, so the next call tries the copy again.
				if (result) {
					//文件成功拷贝到SD卡，记录拷贝标志。
					contactInitUtils.setContactTagValue("exists", context);
					Log.i("Contact_init", "contact init over;");
				} else {
					Log.w("Contact_init", "初始化失败！file copy error.");
				}

			} else {
				Log.i("Contact_init", "contact init  is execd;");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a missing resource, is logged here and not rethrown.
			Log.w("Contact_init", "初始化失败！");
		}
	}
	/**保存/更新联系人的标志位
	 * @param tagValue
	 */
	public void setContactTagValue(String tagValue,Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(contactFlag, tagValue);// 新建数据
		editor.commit();
	}
	/**读取初始化的特征标志，未初始化时为空串
	 */
	public String getContactTagValue(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(contactFlag, "");
	}
	/**
	 * 从assets资源文件中拷贝至目标文件
	 * @param tarfile
	 *            目标File完整路径名称
	 */
	public boolean getAssetFile2SD(String tarfile, String assetName, Context context) {
		boolean result=false;
		File file = new File(tarfile);
		// A file over 100 bytes counts as a finished earlier copy and is reported as success
		// without reading the asset.
		if(file.exists() && file.length()>100){//如果已经存在，不再拷贝
			Log.i("Contact_init", "contact init  is exists;");
			result=true;
		} else {
			// Parent directories are created first so that createNewFile and the output stream can
			// open the target path.
			File dir = new File(file.getParentFile().getAbsolutePath());
			dir.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			AssetManager asset = context.getAssets();
			try {
				file.createNewFile();
				InputStream is = asset.open(assetName);

				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = -1;
				// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				is.close();
				fos.close();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();// 拷贝未完成的文件不留，下次重新拷贝
			}
		}
		return result;
	}
}
