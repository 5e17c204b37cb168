/*
 * File helpers for external storage: every name is appended straight to SDPATH, the storage root
 * ending in a slash, so callers pass paths relative to that root. The helpers create files and
 * single directories, test existence, and copy a text stream or an HTTP download into a file. They
 * also open a URL stream, find an XML file in a directory, and mark a directory's entries for
 * deletion at VM exit. Most errors are printed and end in a null or empty result.
 */
package com.dalritro.incu.yellowpage.bean;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
* @ClassName: FileUtils
* @Description: 文件操作工具类
*
*/
public class FileUtils {
/** SD卡根路径 */
private String SDPATH = Environment.getExternalStorageDirectory() + "/";

  public String getSDPATH() {
      return SDPATH;
  }

  /** 在SD卡上创建文件 */
  public File createSDFile(String fileName) throws IOException {
      File file = new File(SDPATH + fileName);
      // createNewFile returns false for an existing file and that result is ignored, so an
      // existing file is returned untouched; a missing parent directory makes it throw
      // IOException.
      file.createNewFile();
      return file;
  }

  /** 在SD卡上创建目录 */
  public File createSDDir(String dirName) {
      File dir = new File(SDPATH + dirName);
      if(!dir.exists()){
      	// mkdir creates only the last level, so a dirName whose parent is missing yields a File
      	// that still does not exist.
      	dir.mkdir();
      }
      return dir;
  }

  /** 判断SD卡上的文件是否存在 */
  public boolean isFileExist(String fileName) {
      File file = new File(SDPATH + fileName);
      return file.exists();
  }

  /**
   * 方法: 写入流文件
   */
  public File write2SDFromInput(String path, String fileName, InputStream input) {
	  File file = null;
      OutputStream output = null;
      BufferedReader mBufferedReader = null;
      try {
      	createSDDir(path);
          file = createSDFile(path + File.separator + fileName);
          output = new FileOutputStream(file);
          String line = "";  
          //把数据写入文件（输出） 
          mBufferedReader=new BufferedReader(new InputStreamReader(input,"UTF-8")); 
          while((line = mBufferedReader.readLine()) != null){
              output.write((line + "\n").getBytes()); 
          }                     
        
          output.flush();
      } catch (Exception e) {
          // On a failure after the file is opened, the partly written file is still returned.
          e.printStackTrace();
      } finally {
          try {
              output.close();
          } catch (IOException e) {
              e.printStackTrace();
          }
      }
      return file;
  }

  /**
   * 根据URl下载文件保存在本地
   */
  public File writeNewApkbyUrl(String path, String fileName, String url) {
      HttpClient client = new DefaultHttpClient();
      HttpGet get = new HttpGet(url);
      File file = null;
      createSDDir(path);
      try {
          HttpResponse response = client.execute(get);
          HttpEntity entity = response.getEntity();
          entity.getContentLength();
          InputStream is = entity.getContent();
          FileOutputStream fileOutputStream = null;
          if (is != null) {
              file = new File(SDPATH + path + File.separator + fileName);
              fileOutputStream = new FileOutputStream(file);
              byte[] buf = new byte[1024];
              int ch = -1;
              int count = 0;
              while ((ch = is.read(buf)) != -1) {
                  fileOutputStream.write(buf, 0, ch);
                  count += ch;
  
              }
          }
          fileOutputStream.flush();
          if (fileOutputStream != null) {
              fileOutputStream.close();
          }
      } catch (ClientProtocolException e) {
          e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      }
      // Null when the request itself fails with an I/O or protocol error.
      return file;
  }
  

  /***
   * 根据URL获取对应的InputStream
   */
  public InputStream getInputStreamFromURL(String urlStr) throws IOException {
      // Throws on a bad URL or I/O error (e.g. the server answers 503), so the caller's failure
      // path runs.
      HttpURLConnection urlConn = null;
      // The caller owns the returned stream and must close it.
      InputStream inputStream = null;
      try {
          URL url = new URL(urlStr);
          urlConn = (HttpURLConnection) url.openConnection();
          inputStream = urlConn.getInputStream();

      } catch (MalformedURLException e) {
          e.printStackTrace();
          throw e;
      } catch (IOException e) {
          e.printStackTrace();
          throw e;
      }

      return inputStream;
  }

  public String queryVersion(String path) {
      return "";
  }

  public String getXMLPath(String xmlPath) {
      String version = "";
      File file;
      file = new File(SDPATH + xmlPath);
      // A missing directory is created and the empty string returned.
      if (!file.exists()) {
          createSDDir(xmlPath);
      } else {
          // 获取path路径下的文件
          File[] files = file.listFiles();
          if (files.length > 0) {
              for (File file2 : files) {
                  // The first entry whose name contains xml anywhere, such as routes.xml, is
                  // returned by name only; listFiles gives no fixed order, so with several matches
                  // the choice is not defined.
                  if (file2.getName().indexOf("xml") != -1) {
                      version = file2.getName();
                      return version;
                  }
              }
          }
      }
      return version;
  }

  /**
   * 在程序退出时删除指定目录下的所有文件
   * 
   * @param src
   *            String 目录相对SD卡根路径的路径
   */
  public void deleteAllFile(String src) {
      File file = new File(SDPATH + src);
      // 文件存在时
      if (file.exists()) {
          // 获取路径下的所有子文件
          File[] files = file.listFiles();
          for (File file2 : files) {
              // deleteOnExit only marks each entry: deletion happens when the VM exits normally,
              // and a directory that still has contents at that point is not removed.
              file2.deleteOnExit();
          }

      }
  }

}
